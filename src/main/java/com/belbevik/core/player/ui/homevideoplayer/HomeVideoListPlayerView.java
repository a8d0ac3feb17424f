/*
 * Player for home video lists and the live widget that adds nothing to SDVideoPrePlayer. Load with
 * playWithModel and start with play(url); each constructor only passes its arguments up.
 */
package com.belbevik.core.player.ui.homevideoplayer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.belbevik.core.player.ui.sdplayer.SDVideoPrePlayer;

/**
 * 首页视频列表和直播挂件的播放器
 */
public class HomeVideoListPlayerView extends SDVideoPrePlayer {

    public HomeVideoListPlayerView(Context context) {
        super(context);
    }

    public HomeVideoListPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeVideoListPlayerView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
