/*
 * Preset tab title whose text colour blends from the text colour to the primary colour as its page
 * becomes selected. It uses the shared title typeface.
 */
package com.belbevik.core.indicator;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.belbevik.core.R;
import com.belbevik.core.util.SDTypeFaces;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class CommonTitleView extends ColorTransitionPagerTitleView {
    public CommonTitleView(Context context) {
        super(context);
        setNormalColor(ContextCompat.getColor(context, R.color.text));
        setSelectedColor(ContextCompat.getColor(context, R.color.primary));
        // Sized in sp, so the title follows the system font scale.
        setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        SDTypeFaces.setTitleTypeface(this);
    }
}
