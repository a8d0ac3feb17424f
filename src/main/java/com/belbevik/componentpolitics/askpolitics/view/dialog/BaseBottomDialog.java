package com.belbevik.componentpolitics.askpolitics.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

/**
 * 底部弹出对话框基类. The window is transparent and fills the screen; the view from onCreateView
 * sits at its bottom, centred, and slides up from below on every show. A tap outside that view
 * dismisses the dialog when canceled-on-touch-outside is on (the default).
 * <p>
 * onCreateView runs once, on the first show. setUiBeforShow runs on every show, before the
 * content is sized, so settings made between shows take effect at the next show.
 *
 * @param <T> the subclass, returned by the fluent setters
 */
public abstract class BaseBottomDialog<T extends BaseBottomDialog<T>> extends Dialog {

    /**
     * Slide-in time in milliseconds.
     */
    private static final long ANIM_DURATION = 350;
    /**
     * Scale of animateView while the dialog shows.
     */
    private static final float ANIMATE_VIEW_SCALE = 0.9f;

    protected Context mContext;
    /**
     * Optional view outside the dialog (usually the page content) that shrinks slightly while the
     * dialog shows; null for none.
     */
    protected View mAnimateView;
    /**
     * Content width as a fraction of the screen width; 0 wraps the content.
     */
    protected float mWidthScale = 1;
    /**
     * Whether a tap outside the content dismisses the dialog.
     */
    protected boolean mCancel;

    /**
     * Fills the window and keeps the content at the bottom; catches the taps outside the content.
     */
    protected LinearLayout mLlTop;
    /**
     * Holds the content and gets its width from mWidthScale.
     */
    protected LinearLayout mLlControlHeight;
    protected View mOnCreateView;

    public BaseBottomDialog(Context context, View animateView) {
        super(context);
        mContext = context;
        mAnimateView = animateView;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        setCanceledOnTouchOutside(true);
    }

    /**
     * 创建内容布局, once per dialog.
     */
    public abstract View onCreateView();

    /**
     * 显示前设置 UI, on every show.
     */
    public abstract void setUiBeforShow();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLlTop = new LinearLayout(mContext);
        mLlTop.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        mLlControlHeight = new LinearLayout(mContext);
        mLlControlHeight.setOrientation(LinearLayout.VERTICAL);

        mOnCreateView = onCreateView();
        mLlControlHeight.addView(mOnCreateView);
        mLlTop.addView(mLlControlHeight);
        setContentView(mLlTop, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        mLlTop.setOnClickListener(v -> {
            if (mCancel) {
                dismiss();
            }
        });
        // Taps on the content itself must not reach mLlTop.
        mOnCreateView.setClickable(true);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setUiBeforShow();

        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int width = mWidthScale == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (dm.widthPixels * mWidthScale);
        mLlControlHeight.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 从底部滑入
        Animation showAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        showAnim.setDuration(ANIM_DURATION);
        mLlControlHeight.startAnimation(showAnim);

        if (mAnimateView != null) {
            mAnimateView.animate().scaleX(ANIMATE_VIEW_SCALE).scaleY(ANIMATE_VIEW_SCALE).setDuration(ANIM_DURATION).start();
        }
    }

    /**
     * Closes at once (there is no slide-out), so the dialog no longer shows when this returns.
     */
    @Override
    public void dismiss() {
        if (mAnimateView != null) {
            mAnimateView.animate().scaleX(1f).scaleY(1f).setDuration(ANIM_DURATION).start();
        }
        super.dismiss();
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        mCancel = cancel;
        super.setCanceledOnTouchOutside(cancel);
    }

    /**
     * 内容宽度占屏幕宽度的比例, e.g. 0.95f; 0 wraps the content.
     */
    @SuppressWarnings("unchecked")
    public T widthScale(float widthScale) {
        mWidthScale = widthScale;
        return (T) this;
    }

    /**
     * dp 转 px, rounded to the nearest pixel.
     */
    protected int dp2px(float dp) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
