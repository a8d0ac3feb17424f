package com.belbevik.sd.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 启动页视频。按父布局给的大小铺满（不按视频比例缩放留黑边）。
 * 视频无法播放时不弹系统的“无法播放此视频”对话框，出错直接当作播放结束，
 * 交给调用方设置的 OnCompletionListener，启动流程照常往下走。
 */
public class StartVideoView extends VideoView {
    private MediaPlayer.OnCompletionListener completionListener;

    public StartVideoView(Context context) {
        super(context);
        init();
    }

    public StartVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StartVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        super.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (completionListener != null) {
                    completionListener.onCompletion(mp);
                }
                // 已处理，VideoView 不再弹对话框
                return true;
            }
        });
    }

    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        completionListener = l;
        super.setOnCompletionListener(l);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 不按视频宽高比测量，宽高都取父布局给的尺寸
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
