package com.belbevik.core.player.ui.sdplayer;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.belbevik.core.player.SuperPlayerModel;

/**
 * 竖屏预览播放器: the page loads the video with playWithModel (isAutoPlay false) and starts it
 * with play(url) once it is shown.
 */
public class SDVideoPrePlayer extends SDBasePlayer {

    public SDVideoPrePlayer(Context context) {
        super(context);
    }

    public SDVideoPrePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SDVideoPrePlayer(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts url: the loaded model when it has this url, otherwise a new model for it.
     */
    public void play(String url) {
        if (mCurrentModel != null && TextUtils.equals(mCurrentModel.url, url)) {
            startPlay();
            return;
        }
        SuperPlayerModel model = new SuperPlayerModel();
        model.url = url;
        playWithModel(model);
    }
}
