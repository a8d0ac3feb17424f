/*
 * Shows a popup centred across the screen, placed below its anchor when it fits there and above it
 * otherwise, and dims the host Activity's window while it is open. setView must come before show,
 * because show uses the anchor and the position that setView stores. Dismissing by any path puts
 * the window back to full opacity.
 */
package com.belbevik.core.util;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.ScreenUtils;

/**
 * 自适应位置的弹窗：水平居中，锚点下方放得下时显示在锚点下方，否则显示在锚点上方。
 * 显示时把 Activity 背景调暗，关闭时恢复。
 */
public class FitPopupWindow extends PopupWindow {

    /**
     * 弹窗显示时 Activity 窗口的透明度
     */
    private static final float DIM_ALPHA = 0.7f;

    private final Activity context;
    private View anchorView;
    // x, y of the window's top-left corner on screen.
    private int[] windowPos = new int[2];

    public FitPopupWindow(Activity context, int width, int height) {
        super(width, height);
        this.context = context;
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setOnDismissListener(() -> setWindowAlpha(1f));
    }

    /**
     * 设置内容和锚点，并计算显示位置
     */
    public void setView(View contentView, View anchorView) {
        this.anchorView = anchorView;
        setContentView(contentView);
        // The position is computed once, here, so it reflects the anchor's screen location at this
        // call.
        windowPos = calculatePopWindowPos(anchorView, contentView);
    }

    /**
     * 在 setView 计算出的位置显示
     */
    public void show() {
        showAtLocation(anchorView, Gravity.TOP | Gravity.START, windowPos[0], windowPos[1]);
        setWindowAlpha(DIM_ALPHA);
    }

    private int[] calculatePopWindowPos(View anchorView, View contentView) {
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();

        int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        int anchorHeight = anchorView.getHeight();

        // A non-positive width (a MATCH_PARENT or WRAP_CONTENT size) is treated as the full screen
        // width.
        int popupWidth = getWidth() > 0 ? getWidth() : screenWidth;
        int heightSpec = getHeight() > 0
                ? View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // The content is measured here, before it is shown, so its height is known.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(popupWidth, View.MeasureSpec.EXACTLY), heightSpec);
        int popupHeight = contentView.getMeasuredHeight();

        int[] pos = new int[2];
        pos[0] = Math.max(0, (screenWidth - popupWidth) / 2);
        int below = anchorLoc[1] + anchorHeight;
        // Example: a 1920 px screen, the anchor at y 1500 and 100 px high, and a 400 px popup give
        // 1600 + 400 > 1920, so the popup goes to y 1100.
        if (below + popupHeight <= screenHeight) {
            pos[1] = below;
        } else {
            pos[1] = Math.max(0, anchorLoc[1] - popupHeight);
        }
        return pos;
    }

    private void setWindowAlpha(float alpha) {
        if (context == null || context.getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        context.getWindow().setAttributes(lp);
    }
}
