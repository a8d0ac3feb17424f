package com.belbevik.core.player.ui.sdplayer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.belbevik.core.player.SuperPlayerModel;

/**
 * Player for a list row. A row binds its model with initPlayModel without starting it; the list
 * (PlayerUT, the row's play button) starts it with startPlay.
 */
public class RecycleSDPlayer extends SDBasePlayer {

    public RecycleSDPlayer(Context context) {
        super(context);
    }

    public RecycleSDPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecycleSDPlayer(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stops what the recycled view played before and makes model current without starting it,
     * whatever its isAutoPlay says. null leaves the row with nothing to play.
     */
    public void initPlayModel(SuperPlayerModel model) {
        loadModel(model, false);
    }
}
