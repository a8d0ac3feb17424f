/*
 * Player view on top of SDBasePlayer that supplies vertical_live_player_view as its layout and
 * keeps the context passed to initialize.
 */
package com.belbevik.component_live.vertical_live;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.belbevik.component_live.R;
import com.belbevik.core.player.ui.sdplayer.SDBasePlayer;

public class VerticalLivePlayerView extends SDBasePlayer {
    private Context mContext;

    public VerticalLivePlayerView(Context context) {
        super(context);
    }

    public VerticalLivePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalLivePlayerView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initialize(Context context) {
        super.initialize(context);
        // mContext is set only here, not in the constructors, so it stays null until the base
        // class calls initialize.
        mContext = context;
    }

    @Override
    protected int initLayout() {
        return R.layout.vertical_live_player_view;
    }
}
