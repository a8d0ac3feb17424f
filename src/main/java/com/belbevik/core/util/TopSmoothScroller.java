/*
 * LinearSmoothScroller that snaps the target to the start edge in both directions and takes its
 * speed from millisecondsPerInch.
 */
package com.belbevik.core.util;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * 平滑滚动到目标位置，并让目标项停在列表顶部（横向时停在左侧）。
 */
public class TopSmoothScroller extends LinearSmoothScroller {

    /**
     * 滚动一英寸所用的毫秒数，越大越慢。25 与 LinearSmoothScroller 的默认速度相同。
     */
    private float millisecondsPerInch = 25f;

    public TopSmoothScroller(Context context) {
        super(context);
    }

    /**
     * @param millisecondsPerInch 滚动一英寸所用的毫秒数
     */
    public TopSmoothScroller(Context context, float millisecondsPerInch) {
        super(context);
        this.millisecondsPerInch = millisecondsPerInch;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Time per pixel is milliseconds per inch over dots per inch: 25 ms at 480 dpi gives about
        // 0.052 ms per pixel, so a 1000 px scroll takes about 52 ms.
        return millisecondsPerInch / displayMetrics.densityDpi;
    }
}
