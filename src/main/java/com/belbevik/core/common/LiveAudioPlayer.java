/*
 * Plays one remote audio URL at a time for list items, driving that item's animation and, when a
 * duration is given, a once-a-second remaining-time countdown in its TextView. startPlay first
 * calls stopPlay to restore the previous item, then records the new item's views and text and
 * prepares the reused MediaPlayer asynchronously; the prepared callback starts sound, animation
 * and countdown. Completion, playback errors and setup failures all lead back to stopPlay, which
 * cancels the countdown, resets the player and gives the item its text back.
 */
package com.belbevik.core.common;

import android.graphics.drawable.AnimationDrawable;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.belbevik.core.util.TimeUtil;

/**
 * 列表里的音频条目（直播图文、问政）共用的播放器，同一时间只放一条。
 * 播放时条目的动画转动，有时长时文字倒数剩余时间；停止或放完后动画和文字复原。
 * 只在主线程调用。
 */
public class LiveAudioPlayer {

    private static final String TAG = "LiveAudioPlayer";

    private static LiveAudioPlayer instance;

    private MediaPlayer playMediaer;
    private TextView textView;
    private AnimationDrawable animationDrawable;
    /**
     * 播放前条目上的文字，停止时还原
     */
    private CharSequence originText;
    /**
     * 音频时长（毫秒），0 表示不倒数
     */
    private int duration;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable countDownTask = new Runnable() {
        @Override
        public void run() {
            // The task stops rescheduling itself once playback has ended or the item was released,
            // so the countdown dies with the playback.
            if (playMediaer == null || textView == null || !playMediaer.isPlaying()) {
                return;
            }
            // Clamped so the text never goes negative; e.g. duration 65000 and position 20000 give
            // 45000 ms, while a position past the duration gives 0.
            int remain = Math.max(duration - playMediaer.getCurrentPosition(), 0);
            textView.setText(TimeUtil.formatTime(remain));
            handler.postDelayed(this, 1000);
        }
    };

    private LiveAudioPlayer() {
    }

    /**
     * Lazily created without locking, which holds only because every call comes from the main
     * thread.
     */
    public static LiveAudioPlayer instance() {
        if (instance == null) {
            instance = new LiveAudioPlayer();
        }
        return instance;
    }

    /**
     * 还没放过时为 null
     */
    public MediaPlayer getPlayMediaer() {
        return playMediaer;
    }

    /**
     * 停掉正在放的（并复原它的条目），再放 url
     *
     * @param textView          显示时长的条目
     * @param animationDrawable 条目上播放时转动的动画
     * @param duration          时长（毫秒），大于 0 时倒数剩余时间
     */
    public void startPlay(String url, TextView textView, AnimationDrawable animationDrawable, int duration) {
        // Runs before the fields are overwritten so the previously playing item gets its own text
        // and animation back.
        stopPlay();
        // An empty URL therefore acts as a plain stop.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        this.textView = textView;
        this.animationDrawable = animationDrawable;
        // Saved now so stopPlay can put it back after the countdown has replaced the text.
        this.originText = textView == null ? null : textView.getText();
        this.duration = duration;

        // Created once and reused; stopPlay's reset returns it to the idle state so setDataSource
        // can be called again.
        if (playMediaer == null) {
            playMediaer = new MediaPlayer();
            playMediaer.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build());
        }
        // Listeners are set on every call because the error message captures this call's URL; the
        // fields are read when prepare finishes, not now.
        playMediaer.setOnPreparedListener(mp -> {
            mp.start();
            if (this.animationDrawable != null) {
                this.animationDrawable.start();
            }
            if (this.duration > 0) {
                handler.post(countDownTask);
            }
        });
        playMediaer.setOnCompletionListener(mp -> stopPlay());
        playMediaer.setOnErrorListener((mp, what, extra) -> {
            Log.e(TAG, "play error " + what + "," + extra + ": " + url);
            stopPlay();
            // Returning true marks the error handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        try {
            playMediaer.setDataSource(url);
            // Nothing plays until the prepared listener fires.
            playMediaer.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "play failed: " + e);
            stopPlay();
        }
    }

    /**
     * 正在放的条目是 textView 时为 true
     */
    public boolean isPlayingOn(TextView textView) {
        return textView != null && this.textView == textView;
    }

    /**
     * 停止播放，复原条目的动画和文字。没在放时只做复原。
     */
    public void stopPlay() {
        // Cancelled first so a pending tick cannot overwrite the text restored below.
        handler.removeCallbacks(countDownTask);
        if (playMediaer != null) {
            try {
                // isPlaying can throw in the player's error state; catching it lets reset and the
                // view restore still run.
                if (playMediaer.isPlaying()) {
                    playMediaer.stop();
                }
            } catch (IllegalStateException e) {
                Log.e(TAG, "stop: " + e);
            }
            playMediaer.reset();
        }
        if (animationDrawable != null) {
            animationDrawable.stop();
            // Frame 0 is selected so the item shows its resting frame, not wherever the animation
            // stopped.
            animationDrawable.selectDrawable(0);
            animationDrawable = null;
        }
        if (textView != null) {
            textView.setText(originText);
            // Clearing the view here is what makes isPlayingOn return false for every view after a
            // stop.
            textView = null;
        }
        originText = null;
        duration = 0;
    }
}
