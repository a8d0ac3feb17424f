/*
 * Preset pager line indicator in the primary colour. In MODE_EXACTLY the line is drawn at the
 * fixed width of 70 instead of its title's width; it is 6 high, has radius-2 corners and is offset
 * by 10 on each axis.
 */
package com.belbevik.core.indicator;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.belbevik.core.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class CommonLineIndicator extends LinePagerIndicator {
    public CommonLineIndicator(Context context) {
        super(context);
        setMode(MODE_EXACTLY);
        setColors(ContextCompat.getColor(context, R.color.primary));
        setLineHeight(6.0f);
        setLineWidth(70.0f);
        setRoundRadius(2.0f);
        setXOffset(10.0f);
        setYOffset(10.0f);
    }
}
