package com.belbevik.component_live.view.livelikeview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * 点赞飘心: every addFavor sends one of the like images up from the bottom centre along a random
 * curve, fading out on the way, and removes it at the top.
 */
public class KsgLikeView extends FrameLayout {

    /**
     * Height used when the layout gives none (wrap_content)
     */
    private static final int DEFAULT_HEIGHT_DP = 260;
    private static final int FAVOR_SIZE_DP = 36;

    private final List<Integer> mLikeImages = new ArrayList<>();
    private final Random mRandom = new Random();

    public KsgLikeView(@NonNull Context context) {
        this(context, null);
    }

    public KsgLikeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KsgLikeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Taps go through to the views below.
        setClickable(false);
    }

    /**
     * The images to pick from, one per favor
     */
    public void addLikeImages(Integer[] images) {
        if (images != null) {
            Collections.addAll(mLikeImages, images);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = SizeUtils.dp2px(DEFAULT_HEIGHT_DP);
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Sends one image up; it reaches the top after duration ms. Nothing happens before the
     * images are set or while the view has no size yet.
     */
    public void addFavor(int duration) {
        int width = getWidth();
        int height = getHeight();
        if (mLikeImages.isEmpty() || width <= 0 || height <= 0) {
            return;
        }
        int size = SizeUtils.dp2px(FAVOR_SIZE_DP);

        ImageView favor = new ImageView(getContext());
        favor.setImageResource(mLikeImages.get(mRandom.nextInt(mLikeImages.size())));
        addView(favor, new LayoutParams(size, size));

        // Start at the bottom centre and end at a random x along the top; the two control points
        // bend the path left or right at random.
        PointF start = new PointF((width - size) / 2f, height - size);
        PointF end = new PointF(mRandom.nextInt(Math.max(1, width - size)), 0);
        PointF control1 = new PointF(mRandom.nextInt(Math.max(1, width - size)), height * 3 / 4f);
        PointF control2 = new PointF(mRandom.nextInt(Math.max(1, width - size)), height / 4f);

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(duration, 1));
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            float t = (float) animation.getAnimatedValue();
            float u = 1 - t;
            float x = u * u * u * start.x + 3 * u * u * t * control1.x + 3 * u * t * t * control2.x + t * t * t * end.x;
            float y = u * u * u * start.y + 3 * u * u * t * control1.y + 3 * u * t * t * control2.y + t * t * t * end.y;
            favor.setX(x);
            favor.setY(y);
            // Grows to full size over the first fifth, then fades out.
            float scale = Math.min(1f, 0.4f + t * 3f);
            favor.setScaleX(scale);
            favor.setScaleY(scale);
            favor.setAlpha(1 - t);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeFavor(favor);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                removeFavor(favor);
            }
        });
        animator.start();
    }

    private void removeFavor(View favor) {
        if (favor.getParent() == this) {
            removeView(favor);
        }
    }
}
