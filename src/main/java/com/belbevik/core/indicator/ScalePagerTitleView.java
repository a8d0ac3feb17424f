/*
 * Tab title that shrinks to minScale while its page is being left and grows back to full size on
 * entering. This runs on top of the inherited colour blend, which here goes between two greys.
 * Both overrides call super first so the colour blend keeps running.
 */
package com.belbevik.core.indicator;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.belbevik.core.R;

/**
 * 带颜色渐变和缩放功能的标题
 */
public class ScalePagerTitleView extends CommonTitleView {
    private float minScale = 0.9f;
    public ScalePagerTitleView(Context context) {
        super(context);
        setNormalColor(ContextCompat.getColor(context, R.color.black_999));
        setSelectedColor(ContextCompat.getColor(context, R.color.black_333));
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Scale falls linearly from 1.0 to minScale: leavePercent 0.5 gives 1 + (0.9 - 1) × 0.5 =
        // 0.95, and 1.0 gives 0.9.
        setScaleX(1.0f + (minScale - 1) * leavePercent);
        setScaleY(1.0f + (minScale - 1) * leavePercent);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Mirror of onLeave: enterPercent 0.5 gives 0.9 + 0.1 × 0.5 = 0.95, and 1.0 restores full
        // size.
        setScaleX(minScale + (1.0f - minScale) * enterPercent);
        setScaleY(minScale + (1.0f - minScale) * enterPercent);
    }
}
