package com.belbevik.core.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.belbevik.core.player.castscreen.PlayerCastScreenDialogFragment;
import com.belbevik.core.player.castscreen.dlnasevice.manager.ClingManager;
import com.belbevik.core.player.ui.sdplayer.SDWindowPlayer;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.util.AtyIntent;

/**
 * 播放器：plays a SuperPlayerModel with MediaPlayer on a TextureView, under the SDWindowPlayer
 * control layer. It shows the model's pre-roll ad before the content and its pause ad while
 * paused, switches between window and full screen, and reports every state change to the
 * OnCustomPlayStateCallBack.
 * <p>
 * Where nothing can be decoded (the JVM test runtime has no media decoder) opening the source
 * fails: the player shows "播放失败" and reports END.
 */
public class SuperPlayerView extends FrameLayout {

    private static final String TAG = "SuperPlayerView";

    /**
     * getCurrentADMode: no ad, an image pre-roll, a video pre-roll
     */
    public static final int AD_MODE_NONE = 0;
    public static final int AD_MODE_IMAGE = 1;
    public static final int AD_MODE_VIDEO = 2;

    private static final long PROGRESS_INTERVAL = 500;

    /**
     * 控制层。It is the SDWindowPlayer found in initLayout's layout, or a plain one built here.
     */
    public SDWindowPlayer mWindowPlayer;

    /**
     * The model last given to playWithModel (or loaded by a subclass), null before that.
     */
    protected SuperPlayerModel mCurrentModel;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private TextureView mTextureView;
    private Surface mSurface;
    private MediaPlayer mMediaPlayer;
    private boolean mIsPrepared;
    /**
     * Paused before the source was ready: it is not started once prepared.
     */
    private boolean mPendingPause;
    /**
     * The MediaPlayer plays the pre-roll video ad rather than the content.
     */
    private boolean mPlayingAd;
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Set by startCurrentModel, so the next playWithModel starts even if the model has
     * isAutoPlay false.
     */
    private boolean mStartRequested;

    private SuperPlayerDef.PlayerState mCurrentState = SuperPlayerDef.PlayerState.END;
    private SuperPlayerDef.PlayerMode mCurrentMode = SuperPlayerDef.PlayerMode.WINDOW;
    private boolean mIsMute;

    // 前贴广告
    private int mAdMode = AD_MODE_NONE;
    private boolean mAdPaused;
    private int mAdElapsed;
    private FrameLayout mAdLayer;
    private ImageView mAdImage;
    private TextView mAdCountdown;
    private TextView mAdClose;
    private final Runnable mAdTick = this::onAdTick;

    // 暂停广告
    private FrameLayout mPauseAdLayer;
    private ImageView mPauseAdImage;

    // 全屏前的状态
    private ViewGroup.LayoutParams mWindowLayoutParams;
    private int mWindowWidth;
    private int mWindowHeight;
    private int mWindowSystemUi;
    private int mWindowOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    private View mHiddenForAccessibility;

    private OnSuperPlayerViewCallback mPlayerViewCallback;
    private OnCustomPlayStateCallBack mOnCustomPlayStateCallBack;
    private OnPlayerClickListener mOnPlayerClickListener;
    private OnPlayerShareListener mOnPlayerShareListener;
    private OnADPlayerClickListener mOnADPlayerClickListener;

    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            if (mMediaPlayer != null && mIsPrepared && !mPlayingAd) {
                try {
                    mWindowPlayer.updateVideoProgress(mMediaPlayer.getCurrentPosition(), mMediaPlayer.getDuration());
                } catch (IllegalStateException e) {
                    Log.w(TAG, "progress: " + e);
                }
            }
            mHandler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public SuperPlayerView(Context context) {
        this(context, null);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Some callers pass -1 for "no default style".
        super(context, attrs, Math.max(defStyleAttr, 0));
        initialize(context);
    }

    /**
     * Builds the player. Runs from the constructor, so a subclass override runs before the
     * subclass's own field initializers.
     */
    protected void initialize(Context context) {
        setBackgroundColor(Color.BLACK);

        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(new SurfaceListener());
        addView(mTextureView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        int layoutId = initLayout();
        if (layoutId != 0) {
            LayoutInflater.from(context).inflate(layoutId, this, true);
        }
        mWindowPlayer = findWindowPlayer(this);
        if (mWindowPlayer == null) {
            mWindowPlayer = new SDWindowPlayer(context);
            addView(mWindowPlayer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mWindowPlayer.setCallback(new ControllerCallback());
    }

    /**
     * Layout inflated into the player, 0 for none. An SDWindowPlayer in it becomes the control
     * layer.
     */
    protected int initLayout() {
        return 0;
    }

    private static SDWindowPlayer findWindowPlayer(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof SDWindowPlayer) {
                return (SDWindowPlayer) child;
            }
            if (child instanceof ViewGroup) {
                SDWindowPlayer found = findWindowPlayer((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Without an exact height (wrap_content in a layout) the player takes 16:9 of its width.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY && width > 0) {
            int height = width * 9 / 16;
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The progress timer stops while the view is off screen (a recycled row, or on its way into
     * full screen); playback itself goes on.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopProgress();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mCurrentState == SuperPlayerDef.PlayerState.PLAYING) {
            startProgress();
        }
    }

    // ======================= 播放 =======================

    /**
     * Plays the model: its pre-roll ad first if it has one, then the url. With isAutoPlay false
     * the model is only loaded; startPlay or the play button starts it.
     */
    public void playWithModel(SuperPlayerModel model) {
        if (model == null) {
            return;
        }
        boolean start = model.isAutoPlay || mStartRequested;
        mStartRequested = false;
        loadModel(model, start);
    }

    /**
     * Stops whatever plays, makes the model current and starts it when start is true. A null
     * model only stops.
     */
    protected void loadModel(SuperPlayerModel model, boolean start) {
        stopAd();
        stopMedia();
        hidePauseAd();
        mWindowPlayer.hideError();
        mWindowPlayer.resetProgress();
        mCurrentModel = model;
        mWindowPlayer.updateTitle(model == null ? null : model.title);
        mWindowPlayer.updatePlayType(model != null && model.isLive
                ? SuperPlayerDef.PlayerType.LIVE : SuperPlayerDef.PlayerType.VOD);
        onModelChanged(model);
        if (model == null || !start) {
            updatePlayState(SuperPlayerDef.PlayerState.END);
            return;
        }
        if (hasPreRollAd(model.adModel)) {
            startAd(model.adModel);
        } else {
            openMedia(model.url, false);
        }
    }

    /**
     * Plays the current model again from the start, through playWithModel so that subclasses see
     * it, whatever its isAutoPlay says.
     */
    protected void startCurrentModel() {
        if (mCurrentModel == null) {
            return;
        }
        mStartRequested = true;
        playWithModel(mCurrentModel);
    }

    /**
     * Called whenever a model becomes current (null included), before it starts.
     */
    protected void onModelChanged(SuperPlayerModel model) {
    }

    /**
     * Pauses playback (or the pre-roll ad). Paused before the source is ready, it stays paused
     * once ready.
     */
    public void onPause() {
        if (mAdMode != AD_MODE_NONE) {
            pauseAd();
            return;
        }
        if (mCurrentState != SuperPlayerDef.PlayerState.PLAYING && mCurrentState != SuperPlayerDef.PlayerState.LOADING) {
            return;
        }
        if (mMediaPlayer != null && mIsPrepared) {
            try {
                mMediaPlayer.pause();
            } catch (IllegalStateException e) {
                Log.w(TAG, "pause: " + e);
            }
        } else {
            mPendingPause = true;
        }
        stopProgress();
        updatePlayState(SuperPlayerDef.PlayerState.PAUSE);
    }

    /**
     * Resumes a paused player; in any other state it does nothing.
     */
    public void onResume() {
        if (mAdMode != AD_MODE_NONE) {
            resumeAd();
            return;
        }
        if (mCurrentState != SuperPlayerDef.PlayerState.PAUSE) {
            return;
        }
        mPendingPause = false;
        if (mMediaPlayer != null && mIsPrepared) {
            try {
                mMediaPlayer.start();
            } catch (IllegalStateException e) {
                Log.w(TAG, "resume: " + e);
                onMediaError();
                return;
            }
            updatePlayState(SuperPlayerDef.PlayerState.PLAYING);
            startProgress();
        } else {
            // still opening the source (or waiting for one, see upDataLoad)
            updatePlayState(SuperPlayerDef.PlayerState.LOADING);
        }
    }

    /**
     * Stops playback and any ad. The model stays, so it can be started again; the state becomes
     * END.
     */
    public void resetPlayer() {
        stopAd();
        stopMedia();
        hidePauseAd();
        mWindowPlayer.hideError();
        mWindowPlayer.resetProgress();
        updatePlayState(SuperPlayerDef.PlayerState.END);
    }

    /**
     * Frees the decoder and drops pending timers. The view stays usable: the current model can be
     * played again.
     */
    public void release() {
        resetPlayer();
        mHandler.removeCallbacksAndMessages(null);
    }

    public SuperPlayerDef.PlayerState getPlayerState() {
        return mCurrentState;
    }

    public SuperPlayerDef.PlayerMode getPlayerMode() {
        return mCurrentMode;
    }

    public int getCurrentADMode() {
        return mAdMode;
    }

    public void setMute(boolean mute) {
        mIsMute = mute;
        applyVolume();
    }

    public boolean getMute() {
        return mIsMute;
    }

    /**
     * Reports the state to the controls and, when it changed, to the OnCustomPlayStateCallBack.
     */
    protected void updatePlayState(SuperPlayerDef.PlayerState state) {
        mWindowPlayer.updatePlayState(state);
        setKeepScreenOn(state == SuperPlayerDef.PlayerState.PLAYING);
        if (state == SuperPlayerDef.PlayerState.PAUSE) {
            showPauseAd();
        } else {
            hidePauseAd();
        }
        if (state == mCurrentState) {
            return;
        }
        mCurrentState = state;
        if (mOnCustomPlayStateCallBack != null) {
            mOnCustomPlayStateCallBack.onCallBack(state);
        }
    }

    private void openMedia(String url, boolean isAd) {
        stopMedia();
        mPlayingAd = isAd;
        if (TextUtils.isEmpty(url)) {
            if (isAd) {
                finishAd();
            } else {
                mWindowPlayer.showError("暂无播放地址");
                updatePlayState(SuperPlayerDef.PlayerState.END);
            }
            return;
        }
        if (!isAd) {
            updatePlayState(SuperPlayerDef.PlayerState.LOADING);
        }
        MediaPlayer player = new MediaPlayer();
        mMediaPlayer = player;
        player.setOnPreparedListener(this::onMediaPrepared);
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (mp != mMediaPlayer) {
                return;
            }
            mVideoWidth = width;
            mVideoHeight = height;
            applyVideoTransform();
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (mp != mMediaPlayer || mPlayingAd) {
                return false;
            }
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && mCurrentState == SuperPlayerDef.PlayerState.PLAYING) {
                updatePlayState(SuperPlayerDef.PlayerState.LOADING);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && mCurrentState == SuperPlayerDef.PlayerState.LOADING) {
                updatePlayState(SuperPlayerDef.PlayerState.PLAYING);
            }
            return false;
        });
        player.setOnCompletionListener(this::onMediaCompletion);
        player.setOnErrorListener((mp, what, extra) -> {
            Log.e(TAG, "play error " + what + "/" + extra + ": " + url);
            if (mp == mMediaPlayer) {
                onMediaError();
            }
            return true;
        });
        try {
            player.setDataSource(getContext(), Uri.parse(url));
            player.setLooping(!isAd && mCurrentModel != null && mCurrentModel.isLoop && !mCurrentModel.isLive);
            applyVolume();
            if (mSurface != null) {
                player.setSurface(mSurface);
            }
            player.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "cannot open " + url + ": " + e);
            onMediaError();
        }
    }

    private void onMediaPrepared(MediaPlayer mp) {
        if (mp != mMediaPlayer) {
            return;
        }
        mIsPrepared = true;
        if (mPendingPause) {
            return;
        }
        mp.start();
        if (!mPlayingAd) {
            updatePlayState(SuperPlayerDef.PlayerState.PLAYING);
            startProgress();
        }
    }

    private void onMediaCompletion(MediaPlayer mp) {
        if (mp != mMediaPlayer) {
            return;
        }
        if (mPlayingAd) {
            finishAd();
            return;
        }
        if (mp.isLooping()) {
            return;
        }
        if (mIsPrepared) {
            mWindowPlayer.updateVideoProgress(mp.getDuration(), mp.getDuration());
        }
        stopMedia();
        updatePlayState(SuperPlayerDef.PlayerState.END);
    }

    /**
     * A broken ad is skipped; broken content shows the error and ends.
     */
    private void onMediaError() {
        if (mPlayingAd) {
            stopMedia();
            finishAd();
            return;
        }
        stopMedia();
        mWindowPlayer.showError("播放失败，点击重试");
        updatePlayState(SuperPlayerDef.PlayerState.END);
    }

    private void stopMedia() {
        stopProgress();
        MediaPlayer player = mMediaPlayer;
        mMediaPlayer = null;
        mIsPrepared = false;
        mPendingPause = false;
        mPlayingAd = false;
        mVideoWidth = 0;
        mVideoHeight = 0;
        if (player != null) {
            player.setOnPreparedListener(null);
            player.setOnCompletionListener(null);
            player.setOnErrorListener(null);
            player.setOnInfoListener(null);
            player.setOnVideoSizeChangedListener(null);
            player.release();
        }
    }

    private void applyVolume() {
        if (mMediaPlayer != null) {
            float volume = mIsMute ? 0f : 1f;
            try {
                mMediaPlayer.setVolume(volume, volume);
            } catch (IllegalStateException e) {
                Log.w(TAG, "volume: " + e);
            }
        }
    }

    private void startProgress() {
        mHandler.removeCallbacks(mProgressTask);
        if (mCurrentModel != null && !mCurrentModel.isLive) {
            mHandler.post(mProgressTask);
        }
    }

    private void stopProgress() {
        mHandler.removeCallbacks(mProgressTask);
    }

    private void seekTo(long positionMs) {
        if (mMediaPlayer != null && mIsPrepared && !mPlayingAd) {
            try {
                mMediaPlayer.seekTo((int) positionMs);
            } catch (IllegalStateException e) {
                Log.w(TAG, "seek: " + e);
            }
        }
    }

    private void togglePlay() {
        switch (mCurrentState) {
            case PLAYING:
            case LOADING:
                onPause();
                break;
            case PAUSE:
                onResume();
                break;
            case END:
            default:
                startCurrentModel();
                break;
        }
    }

    /**
     * Fits the video into the view, keeping its aspect ratio.
     */
    private void applyVideoTransform() {
        int viewWidth = mTextureView.getWidth();
        int viewHeight = mTextureView.getHeight();
        if (viewWidth == 0 || viewHeight == 0 || mVideoWidth == 0 || mVideoHeight == 0) {
            return;
        }
        float scale = Math.min((float) viewWidth / mVideoWidth, (float) viewHeight / mVideoHeight);
        Matrix matrix = new Matrix();
        matrix.setScale(mVideoWidth * scale / viewWidth, mVideoHeight * scale / viewHeight,
                viewWidth / 2f, viewHeight / 2f);
        mTextureView.setTransform(matrix);
    }

    private class SurfaceListener implements TextureView.SurfaceTextureListener {
        @Override
        public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
            mSurface = new Surface(surfaceTexture);
            if (mMediaPlayer != null) {
                mMediaPlayer.setSurface(mSurface);
            }
            applyVideoTransform();
        }

        @Override
        public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
            applyVideoTransform();
        }

        /**
         * The surface goes away while the view is detached (e.g. moved for full screen); the sound
         * goes on and the picture comes back with the next surface.
         */
        @Override
        public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surfaceTexture) {
            if (mMediaPlayer != null) {
                try {
                    mMediaPlayer.setSurface(null);
                } catch (IllegalStateException e) {
                    Log.w(TAG, "surface: " + e);
                }
            }
            if (mSurface != null) {
                mSurface.release();
                mSurface = null;
            }
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surfaceTexture) {
        }
    }

    // ======================= 前贴广告 =======================

    /**
     * An image ad needs a positive duration; a video ad without one runs to its end.
     */
    private static boolean hasPreRollAd(SuperPlayerModel.PlayerADModel ad) {
        if (ad == null || TextUtils.isEmpty(ad.url)) {
            return false;
        }
        return !"img".equals(ad.type) || ad.duration > 0;
    }

    private void startAd(SuperPlayerModel.PlayerADModel ad) {
        ensureAdLayer();
        mAdElapsed = 0;
        mAdPaused = false;
        mAdClose.setVisibility(GONE);
        mAdLayer.setVisibility(VISIBLE);
        updateAdCountdown(ad);
        updatePlayState(SuperPlayerDef.PlayerState.LOADING);
        if ("img".equals(ad.type)) {
            mAdMode = AD_MODE_IMAGE;
            mAdImage.setVisibility(VISIBLE);
            Glide.with(this).load(ad.url).centerCrop().into(mAdImage);
        } else {
            mAdMode = AD_MODE_VIDEO;
            mAdImage.setVisibility(GONE);
            openMedia(ad.url, true);
        }
        mHandler.removeCallbacks(mAdTick);
        if (mAdMode != AD_MODE_NONE) {
            mHandler.postDelayed(mAdTick, 1000);
        }
    }

    private void onAdTick() {
        SuperPlayerModel.PlayerADModel ad = mCurrentModel == null ? null : mCurrentModel.adModel;
        if (mAdMode == AD_MODE_NONE || ad == null) {
            return;
        }
        mAdElapsed++;
        if (ad.duration > 0 && mAdElapsed >= ad.duration) {
            finishAd();
            return;
        }
        updateAdCountdown(ad);
        mHandler.postDelayed(mAdTick, 1000);
    }

    /**
     * "广告 5s" while the duration runs; the close button appears once closableDuration seconds
     * have passed (0: the ad cannot be closed).
     */
    private void updateAdCountdown(SuperPlayerModel.PlayerADModel ad) {
        if (ad.duration > 0) {
            mAdCountdown.setText("广告 " + (ad.duration - mAdElapsed) + "s");
        } else {
            mAdCountdown.setText("广告");
        }
        if (ad.closableDuration > 0 && mAdElapsed >= ad.closableDuration) {
            mAdClose.setVisibility(VISIBLE);
        }
    }

    private void pauseAd() {
        if (mAdPaused) {
            return;
        }
        mAdPaused = true;
        mHandler.removeCallbacks(mAdTick);
        if (mPlayingAd && mMediaPlayer != null) {
            if (mIsPrepared) {
                try {
                    mMediaPlayer.pause();
                } catch (IllegalStateException e) {
                    Log.w(TAG, "pause ad: " + e);
                }
            } else {
                mPendingPause = true;
            }
        }
        updatePlayState(SuperPlayerDef.PlayerState.PAUSE);
    }

    private void resumeAd() {
        if (!mAdPaused) {
            return;
        }
        mAdPaused = false;
        if (mPlayingAd && mMediaPlayer != null) {
            mPendingPause = false;
            if (mIsPrepared) {
                try {
                    mMediaPlayer.start();
                } catch (IllegalStateException e) {
                    Log.w(TAG, "resume ad: " + e);
                }
            }
        }
        updatePlayState(SuperPlayerDef.PlayerState.LOADING);
        mHandler.postDelayed(mAdTick, 1000);
    }

    /**
     * Ends the ad and plays the content, unless onAdPlayEnd has already moved on to another
     * model.
     */
    private void finishAd() {
        if (mAdMode == AD_MODE_NONE) {
            return;
        }
        stopAd();
        SuperPlayerModel model = mCurrentModel;
        onAdPlayEnd();
        if (model != null && model == mCurrentModel && mAdMode == AD_MODE_NONE && mMediaPlayer == null) {
            openMedia(model.url, false);
        }
    }

    /**
     * Called when a pre-roll ad ends (run out, closed or failed), before the content starts.
     */
    protected void onAdPlayEnd() {
    }

    private void stopAd() {
        mHandler.removeCallbacks(mAdTick);
        if (mAdMode == AD_MODE_NONE) {
            return;
        }
        mAdMode = AD_MODE_NONE;
        mAdPaused = false;
        if (mPlayingAd) {
            stopMedia();
        }
        if (mAdLayer != null) {
            mAdLayer.setVisibility(GONE);
        }
    }

    private void ensureAdLayer() {
        if (mAdLayer != null) {
            return;
        }
        Context context = getContext();
        mAdLayer = new FrameLayout(context);
        mAdLayer.setOnClickListener(v -> {
            if (mOnADPlayerClickListener != null) {
                mOnADPlayerClickListener.click();
            }
        });
        mAdImage = new ImageView(context);
        mAdImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mAdImage.setBackgroundColor(Color.BLACK);
        mAdLayer.addView(mAdImage, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mAdCountdown = adLabel(context);
        LayoutParams countdownParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        countdownParams.setMargins(0, dp(8), dp(8), 0);
        mAdLayer.addView(mAdCountdown, countdownParams);

        mAdClose = adLabel(context);
        mAdClose.setText("关闭广告");
        mAdClose.setOnClickListener(v -> finishAd());
        LayoutParams closeParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        closeParams.setMargins(0, 0, dp(8), dp(8));
        mAdLayer.addView(mAdClose, closeParams);

        addView(mAdLayer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private TextView adLabel(Context context) {
        TextView label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        label.setPadding(dp(8), dp(3), dp(8), dp(3));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0x80000000);
        bg.setCornerRadius(dp(12));
        label.setBackground(bg);
        return label;
    }

    // ======================= 暂停广告 =======================

    private void showPauseAd() {
        SuperPlayerModel.PlayerADModel ad = mCurrentModel == null ? null : mCurrentModel.adModel;
        if (mAdMode != AD_MODE_NONE || ad == null || TextUtils.isEmpty(ad.adPauseUrl)) {
            return;
        }
        if (mPauseAdLayer == null) {
            Context context = getContext();
            mPauseAdLayer = new FrameLayout(context);
            mPauseAdImage = new ImageView(context);
            mPauseAdImage.setAdjustViewBounds(true);
            mPauseAdImage.setMaxWidth(dp(260));
            mPauseAdImage.setMaxHeight(dp(150));
            mPauseAdImage.setOnClickListener(v -> {
                SuperPlayerModel.PlayerADModel current = mCurrentModel == null ? null : mCurrentModel.adModel;
                if (current != null && !TextUtils.isEmpty(current.adPauseJump)) {
                    // Without an opentype the target is a web page.
                    AtyIntent.to(TextUtils.isEmpty(current.adPauseJumpType) ? "web" : current.adPauseJumpType, current.adPauseJump);
                }
            });
            mPauseAdLayer.addView(mPauseAdImage, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView close = adLabel(context);
            close.setText("×");
            close.setOnClickListener(v -> hidePauseAd());
            mPauseAdLayer.addView(close, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            addView(mPauseAdLayer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        Glide.with(this).load(ad.adPauseUrl).into(mPauseAdImage);
        mPauseAdLayer.setVisibility(VISIBLE);
    }

    private void hidePauseAd() {
        if (mPauseAdLayer != null) {
            mPauseAdLayer.setVisibility(GONE);
        }
    }

    // ======================= 全屏 =======================

    /**
     * Leaves full screen. Returns false when the player was not in full screen, so the caller
     * handles the back key itself.
     */
    public boolean backFromFullToNormal() {
        if (mCurrentMode == SuperPlayerDef.PlayerMode.FULLSCREEN) {
            switchPlayMode(SuperPlayerDef.PlayerMode.WINDOW);
            return true;
        }
        return false;
    }

    /**
     * Full screen turns the screen (landscape, or portrait for a portrait video), hides the
     * system bars and stretches the player over its parent. The OnSuperPlayerViewCallback hears
     * of it while the old mode is still current, so it can move the view elsewhere.
     */
    protected void switchPlayMode(SuperPlayerDef.PlayerMode playerMode) {
        if (playerMode == mCurrentMode) {
            return;
        }
        Activity activity = AppUtils.scanForActivity(getContext());
        if (playerMode == SuperPlayerDef.PlayerMode.FULLSCREEN) {
            ViewGroup.LayoutParams params = getLayoutParams();
            mWindowLayoutParams = params;
            if (params != null) {
                mWindowWidth = params.width;
                mWindowHeight = params.height;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                setLayoutParams(params);
            }
            fullScreen(true);
            if (activity != null) {
                mWindowOrientation = activity.getRequestedOrientation();
                activity.setRequestedOrientation(mVideoHeight > mVideoWidth
                        ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            if (mPlayerViewCallback != null) {
                mPlayerViewCallback.onStartFullScreenPlay();
            }
        } else {
            fullScreen(false);
            if (activity != null) {
                activity.setRequestedOrientation(mWindowOrientation);
            }
            if (mPlayerViewCallback != null) {
                mPlayerViewCallback.onStopFullScreenPlay();
            }
            if (mWindowLayoutParams != null) {
                mWindowLayoutParams.width = mWindowWidth;
                mWindowLayoutParams.height = mWindowHeight;
                setLayoutParams(mWindowLayoutParams);
                mWindowLayoutParams = null;
            }
            if (mHiddenForAccessibility != null) {
                mHiddenForAccessibility.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_AUTO);
                mHiddenForAccessibility = null;
            }
        }
        mCurrentMode = playerMode;
        mWindowPlayer.updatePlayMode(playerMode);
    }

    /**
     * Hides (true) or restores (false) the status and navigation bars.
     */
    protected void fullScreen(boolean isFullScreen) {
        Activity activity = AppUtils.scanForActivity(getContext());
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        if (isFullScreen) {
            mWindowSystemUi = decorView.getSystemUiVisibility();
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            decorView.setSystemUiVisibility(mWindowSystemUi);
        }
    }

    /**
     * For a full-screen player moved over the page (into the decor view): hides the page below
     * from accessibility services so that they read only the player. Undone on leaving full
     * screen.
     */
    public void setFullPlayerForAccessibility() {
        Activity activity = AppUtils.scanForActivity(getContext());
        if (activity == null) {
            return;
        }
        View content = activity.findViewById(android.R.id.content);
        if (content == null || isDescendantOf(content)) {
            return;
        }
        content.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        mHiddenForAccessibility = content;
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    private boolean isDescendantOf(View ancestor) {
        View view = this;
        while (view != null) {
            if (view == ancestor) {
                return true;
            }
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return false;
    }

    // ======================= 监听 =======================

    public void setPlayerViewCallback(OnSuperPlayerViewCallback callback) {
        mPlayerViewCallback = callback;
    }

    public void setOnCustomPlayStateCallBack(OnCustomPlayStateCallBack callBack) {
        mOnCustomPlayStateCallBack = callBack;
    }

    /**
     * With this listener a tap on the player calls it (lists open the article) instead of
     * showing the controls.
     */
    public void setOnPlayerClickListener(OnPlayerClickListener listener) {
        mOnPlayerClickListener = listener;
    }

    public void setOnPlayerShareListener(OnPlayerShareListener listener) {
        mOnPlayerShareListener = listener;
    }

    /**
     * 前贴广告点击
     */
    public void setOnADPlayerClickListener(OnADPlayerClickListener listener) {
        mOnADPlayerClickListener = listener;
    }

    protected int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class ControllerCallback implements SDWindowPlayer.Callback {
        @Override
        public void onTogglePlay() {
            togglePlay();
        }

        @Override
        public void onSeekTo(long positionMs) {
            seekTo(positionMs);
        }

        @Override
        public void onSwitchPlayMode(SuperPlayerDef.PlayerMode playerMode) {
            switchPlayMode(playerMode);
        }

        @Override
        public void onBackClick() {
            if (mPlayerViewCallback != null) {
                mPlayerViewCallback.onClickSmallReturnBtn();
            }
        }

        @Override
        public void onShareClick() {
            if (mOnPlayerShareListener != null) {
                mOnPlayerShareListener.share();
            }
        }

        @Override
        public void onCastClick() {
            // 投屏：the device picked in the dialog gets the address now playing
            PlayerCastScreenDialogFragment.newInstance(getContext()).setOnDeviceSelectedListener(friendlyName -> {
                if (mCurrentModel != null) {
                    ClingManager.getInstance().castUrl(mCurrentModel.url);
                }
            });
        }

        @Override
        public void onRetryClick() {
            startCurrentModel();
        }

        @Override
        public void onTap() {
            if (mOnPlayerClickListener != null) {
                mOnPlayerClickListener.click();
            } else {
                mWindowPlayer.toggleControls();
            }
        }
    }

    /**
     * 全屏切换等播放器事件
     */
    public interface OnSuperPlayerViewCallback {
        /**
         * 进入全屏
         */
        void onStartFullScreenPlay();

        /**
         * 退出全屏; the player still reports FULLSCREEN during this call
         */
        void onStopFullScreenPlay();

        /**
         * 悬浮窗关闭按钮. This player has no floating window, so it never calls it.
         */
        void onClickFloatCloseBtn();

        /**
         * 窗口模式的返回按钮
         */
        void onClickSmallReturnBtn();

        /**
         * 开始悬浮窗播放. This player has no floating window, so it never calls it.
         */
        void onStartFloatWindowPlay();
    }

    /**
     * 播放状态变化
     */
    public interface OnCustomPlayStateCallBack {
        void onCallBack(SuperPlayerDef.PlayerState playerState);
    }

    /**
     * 点击播放器
     */
    public interface OnPlayerClickListener {
        void click();
    }

    /**
     * 播放器上的分享按钮
     */
    public interface OnPlayerShareListener {
        void share();
    }

    /**
     * 点击前贴广告
     */
    public interface OnADPlayerClickListener {
        void click();
    }
}
