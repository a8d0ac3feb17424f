/*
 * Acts as a SmartRefreshLayout load-more footer that shows a looping Lottie loading animation,
 * centred in a horizontal LinearLayout. The refresh layout calls onStartAnimator to play the
 * animation and onFinish to reset and stop it. onFinish returns a 500ms delay to the layout. Drag,
 * state, colour and no-more-data callbacks change nothing, so the footer looks the same in every
 * other state.
 */
package com.belbevik.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.blankj.utilcode.util.SizeUtils;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class CustomRefreshFooter extends LinearLayout implements RefreshFooter {

    private LottieAnimationView animationView;
    private RefreshLayout refreshLayout;

    public CustomRefreshFooter(Context context) {
        this(context,null);
    }

    public CustomRefreshFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setGravity(Gravity.CENTER);

        // The animation comes from assets/icons/loading.json and repeats without end, so it loops
        // until onFinish cancels it.
        animationView = new LottieAnimationView(context);
        // 设置加载动画资源
        animationView.setAnimation("icons/loading.json");
        // 动画重复次数
        animationView.setRepeatCount(LottieDrawable.INFINITE);
        // The view is 40dp by 30dp; the margins of 10 and 20 are raw pixels, not dp.
        LayoutParams layoutParams = new LayoutParams(SizeUtils.dp2px(40), SizeUtils.dp2px(30));
        layoutParams.topMargin=10;
        layoutParams.bottomMargin=20;
        addView(animationView,layoutParams);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // This reports true but changes nothing, so the footer looks the same whether or not more
        // data remains.
        return true;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {

        return false;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate style makes the footer move with the content as it is pulled, instead of
        // staying fixed behind it.
        return SpinnerStyle.Translate;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
        // The null check guards against a call before the constructor has created the animation
        // view.
        if(animationView!=null){
            animationView.playAnimation();
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }



    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {

        if(animationView!=null){

            // The progress is reset before cancelling, so the next play starts from the first
            // frame instead of where it stopped.
            animationView.setProgress(0);
            animationView.cancelAnimation();
        }
        // 500 is the time in milliseconds the refresh layout waits after finishing before it
        // closes the footer.
        return 500;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }
}
