package com.belbevik.core.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.belbevik.core.common.adapter.widgets.banner.WidgetBannerBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.CacheUtils;
import com.belbevik.core.util.NoDoubleClickListener;

import java.io.File;

/**
 * Video page of the banner widget: plays one WidgetBannerBean's video on a TextureView, with the
 * bean's image as cover until the first frame and its title over the bottom edge.
 * <p>
 * The copy downloaded into the video cache (named after the URL's last path segment) is played
 * when present, the URL otherwise. With play "auto" the video starts as soon as it is ready;
 * otherwise the first tap starts it. A tap while it plays opens the bean's target. The end of the
 * video is reported to the OnPlayerCompletionListener, which the banner uses to turn the page.
 */
public class VideoView extends FrameLayout implements TextureView.SurfaceTextureListener {

    private static final String TAG = "VideoView";

    private TextureView mTextureView;
    private ImageView mCoverView;
    private TextView mTitleView;

    private MediaPlayer mMediaPlayer;
    private Surface mSurface;
    private boolean isPrepared;
    private boolean isMute;

    private WidgetBannerBean bannerBean;
    private OnPlayerCompletionListener onPlayerCompletionListener;

    public VideoView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public VideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(this);
        addView(mTextureView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mCoverView = new ImageView(context);
        mCoverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mCoverView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setTextSize(18);
        mTitleView.setMaxLines(2);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleView.setShadowLayer(4, 0, 1, 0x99000000);
        int padding = SizeUtils.dp2px(15);
        mTitleView.setPadding(padding, 0, padding, padding);
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.BOTTOM;
        addView(mTitleView, titleParams);

        setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (bannerBean == null) {
                    return;
                }
                if (mMediaPlayer != null && isPrepared && !mMediaPlayer.isPlaying()) {
                    mMediaPlayer.start();
                } else {
                    AtyIntent.to(bannerBean.getOpentype(), bannerBean.getParam());
                }
            }
        });
    }

    /**
     * Shows the bean and (re)opens its video. Binding the same video again keeps the player.
     */
    public void setBannerBean(WidgetBannerBean bean) {
        boolean sameVideo = bannerBean != null && bean != null && mMediaPlayer != null
                && TextUtils.equals(bannerBean.getVideo(), bean.getVideo());
        this.bannerBean = bean;
        if (bean == null) {
            release();
            return;
        }
        mTitleView.setText(bean.getTitle());
        if (sameVideo) {
            return;
        }
        release();
        mCoverView.setVisibility(View.VISIBLE);
        Glide.with(getContext()).load(bean.getImage()).centerCrop().into(mCoverView);
        if (mSurface != null) {
            openVideo();
        }
    }

    private boolean isAutoPlay() {
        return bannerBean != null && "auto".equals(bannerBean.getPlay());
    }

    /**
     * The cached download if it exists, else the URL itself.
     */
    private String videoSource() {
        String url = bannerBean.getVideo();
        String cached = CacheUtils.getVideoDir(getContext()) + new File(url).getName();
        return FileUtils.isFileExists(cached) ? cached : url;
    }

    private void openVideo() {
        if (bannerBean == null || TextUtils.isEmpty(bannerBean.getVideo()) || mSurface == null) {
            return;
        }
        release();
        MediaPlayer player = new MediaPlayer();
        mMediaPlayer = player;
        try {
            player.setSurface(mSurface);
            player.setDataSource(videoSource());
            player.setOnPreparedListener(mp -> {
                isPrepared = true;
                applyVolume();
                if (isAutoPlay()) {
                    mp.start();
                }
            });
            player.setOnInfoListener((mp, what, extra) -> {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    mCoverView.setVisibility(View.GONE);
                }
                return false;
            });
            player.setOnCompletionListener(mp -> {
                if (onPlayerCompletionListener != null) {
                    onPlayerCompletionListener.onComplete();
                }
            });
            player.setOnErrorListener((mp, what, extra) -> {
                Log.e(TAG, "play error " + what + "/" + extra);
                mCoverView.setVisibility(View.VISIBLE);
                return true;
            });
            player.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "openVideo: " + e.getMessage());
            release();
        }
    }

    private void applyVolume() {
        if (mMediaPlayer != null) {
            float volume = isMute ? 0f : 1f;
            mMediaPlayer.setVolume(volume, volume);
        }
    }

    private void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnCompletionListener(null);
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        isPrepared = false;
    }

    /**
     * Silences the video, now and for the rest of this view's playback.
     */
    public void setMuteVolume() {
        isMute = true;
        if (isPrepared) {
            applyVolume();
        }
    }

    public TextureView getVideoTextureView() {
        return mTextureView;
    }

    /**
     * The title TextView, which the banner's page transformer fades.
     */
    public View getVideoTitle() {
        return mTitleView;
    }

    public void setOnPlayerCompletionListener(OnPlayerCompletionListener onPlayerCompletionListener) {
        this.onPlayerCompletionListener = onPlayerCompletionListener;
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        mSurface = new Surface(surface);
        openVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
    }

    /**
     * The surface goes when the page leaves the window; the player goes with it and is opened
     * again when a new surface arrives.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        release();
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        mCoverView.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
    }

    public interface OnPlayerCompletionListener {
        void onComplete();
    }
}
