/*
 * Window-mode player built on SDWindowPlayer that uses vertical_live_player_window as its full
 * layout. Whenever the play type changes, it shows mTvCurrent for on-demand playback and hides it
 * for live streams.
 */
package com.belbevik.component_live.vertical_live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belbevik.component_live.R;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.ui.sdplayer.SDWindowPlayer;

public class VerticalLiveWinPlayer extends SDWindowPlayer {

    public VerticalLiveWinPlayer(@NonNull Context context) {
        super(context);
    }

    public VerticalLiveWinPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalLiveWinPlayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int initFullLayout() {
        return R.layout.vertical_live_player_window;
    }

    @Override
    public void updatePlayType(SuperPlayerDef.PlayerType playerType) {
        // The base update runs first, so the visibility set below is the final one.
        super.updatePlayType(playerType);
        // Any play type other than VOD or LIVE leaves mTvCurrent as it was.
        switch (playerType) {
            case VOD:
                mTvCurrent.setVisibility(View.VISIBLE);
                break;
            case LIVE:
                mTvCurrent.setVisibility(View.GONE);
                break;
        }
    }
}
