/*
 * News-list video card player with all its behaviour from RecycleSDPlayer. Bind a row with
 * initPlayModel and start it with startPlay; each constructor only forwards its arguments.
 */
package com.belbevik.core.player.ui.sdplayer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

/**
 * 新闻列表里的视频卡片播放器
 */
public class RecycleNewsSDPlayer extends RecycleSDPlayer {

    public RecycleNewsSDPlayer(Context context) {
        super(context);
    }

    public RecycleNewsSDPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecycleNewsSDPlayer(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
