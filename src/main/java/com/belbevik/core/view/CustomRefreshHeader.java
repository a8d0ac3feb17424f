/*
 * A pull-to-refresh header for SmartRefreshLayout that shows one looping Lottie animation, centred
 * in a LinearLayout. The refresh layout drives it through the RefreshHeader callbacks. onReleased
 * starts the animation when the user lets go of the drag. onFinish cancels it, rewinds it to frame
 * zero for the next pull, and returns the delay before the header closes. The remaining callbacks
 * are empty, so drag distance, colours and state changes do not affect the animation.
 */
package com.belbevik.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.SizeUtils;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class CustomRefreshHeader extends LinearLayout implements RefreshHeader {
    private LottieAnimationView animationView;

    public CustomRefreshHeader(Context context) {
        this(context, null);
    }

    public CustomRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 设置内容居中
        setGravity(Gravity.CENTER);

        // 创建并配置 LottieAnimationView
        animationView = new LottieAnimationView(context);
        // Lottie loads this path from the app's assets folder; the loop set below keeps it playing
        // until onFinish cancels it.
        animationView.setAnimation("icons/refresh_loading.json");
        animationView.setRepeatCount(Animation.INFINITE); // 设置循环播放


        // 设置布局参数，并确保动画居中
        LayoutParams params = new LayoutParams(SizeUtils.dp2px(40), SizeUtils.dp2px(30));
        // These margins are raw pixels, unlike the 40x30 size that is converted from dp, so the
        // spacing around the animation changes with screen density.
        params.topMargin = 10;
        params.bottomMargin = 20;
        this.addView(animationView, params);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // With Translate, the header moves together with the content while the user pulls, rather
        // than staying fixed behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        animationView.playAnimation(); // 播放动画
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        animationView.cancelAnimation(); // 停止动画
        animationView.setProgress(0);  // 重置动画进度
        // The layout waits this many milliseconds before retracting the header, so the rewound
        // first frame stays visible for half a second.
        return 500;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal drag reporting is declined, which matches the empty onHorizontalDrag below.
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }
}
