/*
 * Plays a firework of coloured sparks from a view's centre. newInstance holds the activity weakly.
 * startAnim finds the anchor's centre inside the activity's content FrameLayout and launches
 * SPARK_COUNT sparks. Each launchSpark adds a small round view, moves it along its own random
 * quadratic Bezier curve with a ValueAnimator while fading it, and removes it when the animation
 * ends. Calls add and move views, so they belong on the UI thread.
 */
package com.belbevik.core.player.liveshop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.util.Random;

/**
 * 购物按钮的烟花动画：a burst of coloured sparks rises from the button along random quadratic
 * Bezier curves and fades out. The sparks are drawn in the activity's content view, so they can
 * leave the button's own parent.
 */
public class BezierFireworkAnim {

    private static final int SPARK_COUNT = 8;
    private static final long DURATION = 1200;
    /**
     * Each spark picks one of these colours at random, so repeats within a burst are expected.
     */
    private static final int[] COLORS = {0xFFFF5252, 0xFFFFC107, 0xFF40C4FF, 0xFF69F0AE, 0xFFE040FB, 0xFFFF6E40};

    /**
     * A weak reference, so a kept instance does not hold a finished activity in memory.
     */
    private final WeakReference<Activity> mActivity;
    private final Random mRandom = new Random();

    private BezierFireworkAnim(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public static BezierFireworkAnim newInstance(Activity activity) {
        return new BezierFireworkAnim(activity);
    }

    /**
     * One burst from the centre of anchor. Does nothing once the activity is gone or while the
     * anchor is not on screen.
     */
    public void startAnim(View anchor) {
        Activity activity = mActivity.get();
        // A null window token means the anchor is not attached, so its window location would be
        // meaningless.
        if (activity == null || activity.isFinishing() || anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        View content = activity.findViewById(android.R.id.content);
        // Sparks are placed by translation inside a FrameLayout, so without one nothing is drawn.
        if (!(content instanceof FrameLayout)) {
            return;
        }
        FrameLayout root = (FrameLayout) content;
        int[] rootLocation = new int[2];
        int[] anchorLocation = new int[2];
        root.getLocationInWindow(rootLocation);
        anchor.getLocationInWindow(anchorLocation);
        // Both locations are window coordinates, so subtracting the root's gives the anchor centre
        // inside root. For example, an anchor at x 300 with width 100 and the root at x 0 gives
        // startX 350.
        float startX = anchorLocation[0] - rootLocation[0] + anchor.getWidth() / 2f;
        float startY = anchorLocation[1] - rootLocation[1] + anchor.getHeight() / 2f;

        float density = activity.getResources().getDisplayMetrics().density;
        for (int i = 0; i < SPARK_COUNT; i++) {
            launchSpark(root, new PointF(startX, startY), density);
        }
    }

    private void launchSpark(FrameLayout root, PointF start, float density) {
        // The diameter is 5 to 9 dp, which is 15 to 27 px at density 3.
        int size = (int) ((5 + mRandom.nextInt(5)) * density);
        View spark = new View(root.getContext());
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(COLORS[mRandom.nextInt(COLORS.length)]);
        spark.setBackground(dot);
        // The spark is added at the root's top-left corner, so only its translation places it.
        root.addView(spark, new FrameLayout.LayoutParams(size, size));

        // 终点在按钮上方左右散开，控制点把轨迹拉成弧线
        PointF end = new PointF(start.x + (mRandom.nextFloat() * 2 - 1) * 90 * density,
                start.y - (120 + mRandom.nextInt(100)) * density);
        // The end lies up to 90 dp to either side and 120 to 219 dp up. The control x falls
        // between the start and twice the end's horizontal offset, and the control is 40 to 99 dp
        // up, which bends the path into an arc.
        PointF control = new PointF(start.x + (end.x - start.x) * 2 * mRandom.nextFloat(),
                start.y - (40 + mRandom.nextInt(60)) * density);
        float half = size / 2f;
        // Offsetting by half the size puts the spark's centre, not its corner, on the curve.
        spark.setTranslationX(start.x - half);
        spark.setTranslationY(start.y - half);

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        // Each spark lasts 1200 to 1599 ms, so the burst does not move in lockstep.
        animator.setDuration(DURATION + mRandom.nextInt(400));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            float t = (float) animation.getAnimatedValue();
            float u = 1 - t;
            // B(t) = u²·start + 2ut·control + t²·end. At t = 0.5 this is a quarter of start, half
            // of control and a quarter of end.
            float x = u * u * start.x + 2 * u * t * control.x + t * t * end.x;
            float y = u * u * start.y + 2 * u * t * control.y + t * t * end.y;
            spark.setTranslationX(x - half);
            spark.setTranslationY(y - half);
            // Alpha follows the decelerated t, falling from 1 to 0 as the spark reaches its end.
            spark.setAlpha(u);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The spark is taken from whatever parent holds it when the animation ends, and a
                // detached spark is left alone.
                ViewGroup parent = (ViewGroup) spark.getParent();
                if (parent != null) {
                    parent.removeView(spark);
                }
            }
        });
        animator.start();
    }
}
