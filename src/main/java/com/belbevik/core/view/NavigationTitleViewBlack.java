/*
 * Pager title for a MagicIndicator navigator, at 16sp with the SDTypeFaces title typeface, whose
 * colors default to news_line for both states unless given explicitly.
 */
package com.belbevik.core.view;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.belbevik.core.R;
import com.belbevik.core.util.SDTypeFaces;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class NavigationTitleViewBlack extends ColorTransitionPagerTitleView {
    public NavigationTitleViewBlack(Context context) {
        super(context);
        initView(R.color.news_line, R.color.news_line);

    }

    /**
     * Both arguments are color resource ids resolved through ContextCompat.getColor, not ARGB
     * values; an id that is not a color resource throws Resources.NotFoundException.
     */
    public NavigationTitleViewBlack(Context context, int normalColor, int selectedColor) {
        super(context);
        initView(normalColor, selectedColor);

    }


    private void initView(int normalColor, int selectedColor) {
        setNormalColor(ContextCompat.getColor(getContext(), normalColor));
        setSelectedColor(ContextCompat.getColor(getContext(), selectedColor));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        SDTypeFaces.setTitleTypeface(this);
    }
}
