/*
 * Draws the video control layer in code, on top of an optional subclass layout, and keeps the
 * player's mode, state, type and feature flags in fields. Each update method or setter stores its
 * value and then calls refreshViews, which works out every visibility from all those fields
 * together, so no view is shown or hidden anywhere else. User actions go out through Callback. The
 * layer never changes its own mode or state; the player has to call the matching update method
 * back. Auto-hiding is one posted runnable, and it only runs while the state is PLAYING.
 */
package com.belbevik.core.player.ui.sdplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belbevik.core.R;
import com.belbevik.core.player.SuperPlayerDef;

import java.util.Locale;

/**
 * Control layer laid over the video, used in window and in full-screen mode: back button, title,
 * live label, cast and share on top; play/pause, loading and error in the middle; time, seek bar and
 * the danmaku, shop, gift and full-screen buttons at the bottom.
 * <p>
 * The controls are built in code. A subclass may give a layout through initFullLayout, which is
 * inflated underneath them. The layer reports what the user does to its Callback, which is the
 * player.
 */
public class SDWindowPlayer extends FrameLayout {

    /**
     * How the control layer talks back to its player.
     */
    public interface Callback {
        /**
         * 播放/暂停按钮
         */
        void onTogglePlay();

        /**
         * Position in milliseconds, taken from the seek bar, whose max is set to the duration in
         * milliseconds. It is sent once, when the finger is lifted.
         */
        void onSeekTo(long positionMs);

        /**
         * Only a request: the layer keeps its current mode until the player calls updatePlayMode.
         */
        void onSwitchPlayMode(SuperPlayerDef.PlayerMode playerMode);

        /**
         * 窗口模式下的返回按钮
         */
        void onBackClick();

        /**
         * Reported without any other handling by the layer.
         */
        void onShareClick();

        /**
         * 投屏按钮
         */
        void onCastClick();

        /**
         * 点了出错提示
         */
        void onRetryClick();

        /**
         * 点在播放器上没有按钮的地方
         */
        void onTap();
    }

    /**
     * While playing, the bars hide again this long after the last touch.
     */
    private static final long HIDE_DELAY = 4000;

    /**
     * 首页直播挂件：only the picture is shown, without any control. The widget draws its own
     * cover, play button and progress from the state callbacks.
     */
    public boolean isHomeLive;

    /**
     * Shows the played time; it follows updateVideoProgress, and while the user drags it follows
     * the thumb.
     */
    protected TextView mTvCurrent;
    private TextView mTvDuration;
    private SeekBar mSeekBar;

    private LinearLayout mTopBar;
    private LinearLayout mBottomBar;
    private TextView mTvBack;
    private TextView mTvTitle;
    private TextView mTvTag;
    private ImageView mIvShare;
    private ImageView mIvPlay;
    private ProgressBar mPbLoading;
    private TextView mTvError;
    private TextView mTvDanmaku;
    private TextView mTvShop;
    private TextView mTvGift;
    private TextView mTvFullscreen;

    private Callback mCallback;
    /**
     * Starting values are WINDOW, END and VOD, so a new layer shows the top bar and play button
     * and hides the bottom bar.
     */
    private SuperPlayerDef.PlayerMode mPlayMode = SuperPlayerDef.PlayerMode.WINDOW;
    private SuperPlayerDef.PlayerState mPlayState = SuperPlayerDef.PlayerState.END;
    private SuperPlayerDef.PlayerType mPlayType = SuperPlayerDef.PlayerType.VOD;
    /**
     * Takes precedence over the LIVE type when choosing the top label.
     */
    private boolean mIsLiveReview;
    private boolean mShowBack;
    /**
     * In window mode this listener runs before Callback.onBackClick.
     */
    private OnClickListener mBackListener;
    private boolean mShowShare;
    private boolean mDanmakuEnabled;
    private boolean mShopEnabled;
    private boolean mGiftEnabled;
    /**
     * Only matters while PLAYING; in every other state refreshViews shows the bars regardless.
     */
    private boolean mControlsShowing;
    /**
     * Cleared by hideError or by moving to LOADING or PLAYING, so a new attempt removes an old
     * error.
     */
    private boolean mErrorShowing;
    /**
     * While true, updateVideoProgress returns early, so the player's progress ticks do not move
     * the thumb under the user's finger.
     */
    private boolean mIsSeeking;

    /**
     * A single instance, so removeCallbacks can cancel a pending hide before a new one is posted.
     */
    private final Runnable mHideRunnable = this::hideControls;

    public SDWindowPlayer(@NonNull Context context) {
        this(context, null);
    }

    public SDWindowPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SDWindowPlayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Layout inflated under the controls, 0 for none.
     */
    protected int initFullLayout() {
        return 0;
    }

    private void initView(Context context) {
        // Called from the constructor, before any subclass fields are initialised, so an override
        // must return a constant and must not read its own instance fields.
        int layoutId = initFullLayout();
        if (layoutId != 0) {
            // Inflated before the controls are added; FrameLayout draws later children on top, so
            // this layout lies under the bars.
            LayoutInflater.from(context).inflate(layoutId, this, true);
        }

        // 顶部：返回、标题、直播标签、分享
        mTopBar = new LinearLayout(context);
        mTopBar.setOrientation(LinearLayout.HORIZONTAL);
        mTopBar.setGravity(Gravity.CENTER_VERTICAL);
        mTopBar.setPadding(dp(4), dp(4), dp(8), dp(4));
        // Dark at the top edge and fading to clear, so white text stays readable over bright
        // video.
        mTopBar.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0x99000000, 0x00000000}));

        mTvBack = textButton(context, "‹", 28);
        mTvBack.setOnClickListener(v -> {
            // In full screen the back button only asks to go back to window mode and never reaches
            // mBackListener or onBackClick.
            if (mPlayMode == SuperPlayerDef.PlayerMode.FULLSCREEN) {
                if (mCallback != null) {
                    mCallback.onSwitchPlayMode(SuperPlayerDef.PlayerMode.WINDOW);
                }
            } else {
                if (mBackListener != null) {
                    mBackListener.onClick(v);
                }
                if (mCallback != null) {
                    mCallback.onBackClick();
                }
            }
        });
        mTopBar.addView(mTvBack, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mTvTitle = new TextView(context);
        mTvTitle.setTextColor(Color.WHITE);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTvTitle.setSingleLine(true);
        mTvTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTvTitle.setPadding(dp(4), 0, dp(4), 0);
        // Weight 1 with zero width gives the title all the spare width, which pushes the tag, cast
        // and share icons to the end.
        mTopBar.addView(mTvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        mTvTag = new TextView(context);
        mTvTag.setTextColor(Color.WHITE);
        mTvTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        mTvTag.setPadding(dp(6), dp(1), dp(6), dp(1));
        GradientDrawable tagBg = new GradientDrawable();
        tagBg.setColor(0xFFE53935);
        tagBg.setCornerRadius(dp(3));
        mTvTag.setBackground(tagBg);
        mTvTag.setVisibility(GONE);
        mTopBar.addView(mTvTag, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView cast = new ImageView(context);
        cast.setId(R.id.iv_player_cast);
        cast.setImageResource(R.drawable.core_player_cast);
        cast.setContentDescription("投屏");
        cast.setPadding(dp(8), dp(6), dp(4), dp(6));
        cast.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onCastClick();
            }
        });
        mTopBar.addView(cast, new LinearLayout.LayoutParams(dp(36), dp(36)));

        mIvShare = new ImageView(context);
        mIvShare.setImageResource(android.R.drawable.ic_menu_share);
        mIvShare.setPadding(dp(8), dp(4), dp(4), dp(4));
        mIvShare.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onShareClick();
            }
        });
        mTopBar.addView(mIvShare, new LinearLayout.LayoutParams(dp(36), dp(36)));
        addView(mTopBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        // 中间：播放/暂停、加载中、出错提示
        mIvPlay = new ImageView(context);
        mIvPlay.setImageResource(android.R.drawable.ic_media_play);
        mIvPlay.setScaleType(ImageView.ScaleType.FIT_CENTER);
        GradientDrawable playBg = new GradientDrawable();
        playBg.setShape(GradientDrawable.OVAL);
        playBg.setColor(0x66000000);
        mIvPlay.setBackground(playBg);
        mIvPlay.setPadding(dp(8), dp(8), dp(8), dp(8));
        mIvPlay.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onTogglePlay();
            }
            // Restarts the hide countdown; it posts only if the state is PLAYING when this line
            // runs.
            scheduleHide();
        });
        addView(mIvPlay, new LayoutParams(dp(52), dp(52), Gravity.CENTER));

        mPbLoading = new ProgressBar(context);
        mPbLoading.setIndeterminate(true);
        mPbLoading.setVisibility(GONE);
        addView(mPbLoading, new LayoutParams(dp(40), dp(40), Gravity.CENTER));

        mTvError = new TextView(context);
        mTvError.setTextColor(Color.WHITE);
        mTvError.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvError.setGravity(Gravity.CENTER);
        mTvError.setPadding(dp(12), dp(8), dp(12), dp(8));
        mTvError.setVisibility(GONE);
        mTvError.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onRetryClick();
            }
        });
        addView(mTvError, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // 底部：时间、进度条、功能按钮、全屏
        mBottomBar = new LinearLayout(context);
        mBottomBar.setOrientation(LinearLayout.HORIZONTAL);
        mBottomBar.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        mBottomBar.setPadding(dp(8), dp(4), dp(4), dp(4));
        mBottomBar.setBackground(new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{0x99000000, 0x00000000}));

        mTvCurrent = timeText(context);
        mBottomBar.addView(mTvCurrent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mSeekBar = new SeekBar(context);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Only user drags update the text here; updateVideoProgress sets the text
                    // itself when it moves the bar.
                    mTvCurrent.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mIsSeeking = true;
                // Cancels any pending hide so the bars do not disappear in the middle of a drag.
                removeCallbacks(mHideRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mIsSeeking = false;
                if (mCallback != null) {
                    // Seeks once on release, to the last progress value, rather than on every
                    // move.
                    mCallback.onSeekTo(seekBar.getProgress());
                }
                scheduleHide();
            }
        });
        mBottomBar.addView(mSeekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        mTvDuration = timeText(context);
        mBottomBar.addView(mTvDuration, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mTvDanmaku = textButton(context, "发弹幕", 13);
        mTvShop = textButton(context, "购物", 13);
        mTvGift = textButton(context, "礼物", 13);
        mTvFullscreen = textButton(context, "全屏", 13);
        mTvFullscreen.setOnClickListener(v -> {
            if (mCallback != null) {
                // Asks for the opposite of the current mode, so the same button both enters and
                // leaves full screen.
                mCallback.onSwitchPlayMode(mPlayMode == SuperPlayerDef.PlayerMode.FULLSCREEN
                        ? SuperPlayerDef.PlayerMode.WINDOW : SuperPlayerDef.PlayerMode.FULLSCREEN);
            }
        });
        mBottomBar.addView(mTvDanmaku);
        mBottomBar.addView(mTvShop);
        mBottomBar.addView(mTvGift);
        mBottomBar.addView(mTvFullscreen);
        addView(mBottomBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        // 点空白处交给播放器：有点击监听时跳转，否则显示/隐藏控制栏
        setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onTap();
            }
        });

        // Applies the VOD visibility and tag, then one refresh for the starting state: END is not
        // PLAYING, so the top bar and play button show; END also hides the bottom bar.
        updatePlayType(SuperPlayerDef.PlayerType.VOD);
        refreshViews();
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * 点播显示时间和进度条，直播不显示
     */
    public void updatePlayType(SuperPlayerDef.PlayerType playerType) {
        mPlayType = playerType;
        // For example LIVE hides the current time, seek bar and duration, and updateTag shows the
        // live label.
        int visibility = playerType == SuperPlayerDef.PlayerType.VOD ? VISIBLE : GONE;
        mTvCurrent.setVisibility(visibility);
        mSeekBar.setVisibility(visibility);
        mTvDuration.setVisibility(visibility);
        updateTag();
    }

    public void updatePlayState(SuperPlayerDef.PlayerState playerState) {
        mPlayState = playerState;
        // Entering LOADING or PLAYING drops the error flag before the refresh, so a retry hides
        // the old message.
        if (playerState == SuperPlayerDef.PlayerState.LOADING || playerState == SuperPlayerDef.PlayerState.PLAYING) {
            mErrorShowing = false;
        }
        refreshViews();
        // Only PLAYING starts the countdown; any other state cancels a pending hide, so the bars
        // stay up when paused, loading or ended.
        if (playerState == SuperPlayerDef.PlayerState.PLAYING) {
            scheduleHide();
        } else {
            removeCallbacks(mHideRunnable);
        }
    }

    public void updatePlayMode(SuperPlayerDef.PlayerMode playerMode) {
        mPlayMode = playerMode;
        mTvFullscreen.setText(playerMode == SuperPlayerDef.PlayerMode.FULLSCREEN ? "退出全屏" : "全屏");
        refreshViews();
    }

    public void updateTitle(String title) {
        mTvTitle.setText(title == null ? "" : title);
    }

    /**
     * 点播进度，毫秒。Ignored while the user drags the seek bar.
     */
    public void updateVideoProgress(long currentMs, long durationMs) {
        if (mIsSeeking) {
            return;
        }
        // A duration of zero or less leaves the max and the duration text as they were and still
        // updates the current time. With 75000 ms played of 60000, the progress is capped at 60000
        // while the text reads 01:15.
        if (durationMs > 0) {
            mSeekBar.setMax((int) durationMs);
            mSeekBar.setProgress((int) Math.min(currentMs, durationMs));
            mTvDuration.setText(formatTime(durationMs));
        }
        mTvCurrent.setText(formatTime(currentMs));
    }

    public void resetProgress() {
        // Leaves the seek bar max as it was; only the progress and both time texts go back to
        // zero.
        mSeekBar.setProgress(0);
        mTvCurrent.setText(formatTime(0));
        mTvDuration.setText(formatTime(0));
    }

    public void showError(String msg) {
        mErrorShowing = true;
        mTvError.setText(msg);
        refreshViews();
    }

    public void hideError() {
        mErrorShowing = false;
        refreshViews();
    }

    /**
     * 直播回放：the top label reads "回放" instead of "直播".
     */
    public void setLiveReview(boolean isLiveReview) {
        mIsLiveReview = isLiveReview;
        updateTag();
    }

    /**
     * 窗口模式的返回按钮。In full screen the button is always shown and leaves full screen.
     */
    public void setBackButton(boolean visible, OnClickListener listener) {
        // The button is shown if visible is true or the mode is FULLSCREEN, as worked out in
        // refreshViews.
        mShowBack = visible;
        mBackListener = listener;
        refreshViews();
    }

    public void setShareVisible(boolean visible) {
        mShowShare = visible;
        refreshViews();
    }

    public void setDanmakuButton(boolean enabled, OnClickListener listener) {
        mDanmakuEnabled = enabled;
        mTvDanmaku.setOnClickListener(listener);
        refreshViews();
    }

    public void setShopButton(boolean enabled, OnClickListener listener) {
        mShopEnabled = enabled;
        mTvShop.setOnClickListener(listener);
        refreshViews();
    }

    /**
     * The gift button shows in full screen only; in window mode the page has its own.
     */
    public void setGiftButton(boolean enabled, OnClickListener listener) {
        mGiftEnabled = enabled;
        mTvGift.setOnClickListener(listener);
        refreshViews();
    }

    /**
     * Hiding only clears the flag; when the state is not PLAYING, refreshViews still shows the
     * bars, so a toggle while paused shows no change.
     */
    public void toggleControls() {
        if (mControlsShowing) {
            hideControls();
        } else {
            mControlsShowing = true;
            refreshViews();
            scheduleHide();
        }
    }

    private void hideControls() {
        mControlsShowing = false;
        refreshViews();
    }

    private void scheduleHide() {
        // Removes any earlier hide first, so only one countdown runs at a time.
        removeCallbacks(mHideRunnable);
        if (mPlayState == SuperPlayerDef.PlayerState.PLAYING) {
            postDelayed(mHideRunnable, HIDE_DELAY);
        }
    }

    private void updateTag() {
        // A live replay shows its label even when the type is VOD; otherwise only LIVE gets a
        // label.
        if (mIsLiveReview) {
            mTvTag.setText("回放");
            mTvTag.setVisibility(VISIBLE);
        } else if (mPlayType == SuperPlayerDef.PlayerType.LIVE) {
            mTvTag.setText("直播");
            mTvTag.setVisibility(VISIBLE);
        } else {
            mTvTag.setVisibility(GONE);
        }
    }

    /**
     * The bars show after a tap and stay while not playing; the middle shows the loading circle,
     * the error or the play button.
     */
    private void refreshViews() {
        // isHomeLive is a public field and is read only here, so setting it takes effect at the
        // next call that refreshes the views.
        if (isHomeLive) {
            mTopBar.setVisibility(GONE);
            mBottomBar.setVisibility(GONE);
            mIvPlay.setVisibility(GONE);
            mPbLoading.setVisibility(GONE);
            mTvError.setVisibility(GONE);
            return;
        }
        boolean full = mPlayMode == SuperPlayerDef.PlayerMode.FULLSCREEN;
        // For example, paused with the bars hidden still gives showBars true; playing after a
        // timeout with mControlsShowing false gives false.
        boolean showBars = mControlsShowing || mPlayState != SuperPlayerDef.PlayerState.PLAYING;

        mTopBar.setVisibility(showBars ? VISIBLE : GONE);
        // In full screen the back button always shows; in window mode it follows setBackButton.
        mTvBack.setVisibility(full || mShowBack ? VISIBLE : GONE);
        mIvShare.setVisibility(mShowShare ? VISIBLE : GONE);

        // The bottom bar also needs a state other than END, so the time and seek bar stay hidden
        // before playback and after it ends.
        mBottomBar.setVisibility(showBars && mPlayState != SuperPlayerDef.PlayerState.END ? VISIBLE : GONE);
        mTvDanmaku.setVisibility(mDanmakuEnabled ? VISIBLE : GONE);
        mTvShop.setVisibility(mShopEnabled ? VISIBLE : GONE);
        mTvGift.setVisibility(full && mGiftEnabled ? VISIBLE : GONE);

        boolean loading = mPlayState == SuperPlayerDef.PlayerState.LOADING;
        // An error wins over loading: with both, only the error text shows.
        mPbLoading.setVisibility(loading && !mErrorShowing ? VISIBLE : GONE);
        mTvError.setVisibility(mErrorShowing ? VISIBLE : GONE);
        // The play button shares the bars' visibility but gives way to the loading circle or the
        // error in the centre.
        mIvPlay.setVisibility(showBars && !loading && !mErrorShowing ? VISIBLE : GONE);
        // The icon shows the action a tap would take: pause while playing, play in every other
        // state.
        mIvPlay.setImageResource(mPlayState == SuperPlayerDef.PlayerState.PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    private TextView textButton(Context context, String text, int sp) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(8), dp(4), dp(8), dp(4));
        return button;
    }

    private TextView timeText(Context context) {
        TextView time = new TextView(context);
        time.setTextColor(Color.WHITE);
        time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        time.setText(formatTime(0));
        return time;
    }

    /**
     * 75000 ms gives "01:15", an hour or more "1:02:03".
     */
    private static String formatTime(long ms) {
        // Negative values count as zero, and milliseconds are truncated: 59999 ms gives 59 seconds
        // and "00:59".
        long totalSeconds = Math.max(ms, 0) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            // Locale.US keeps the digits ASCII whatever the device locale is.
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private int dp(int value) {
        // Adding 0.5 before the int cast rounds to the nearest pixel; at density 1.5, 3 dp gives
        // 4.5 + 0.5 = 5 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
