/*
 * Pager title for a MagicIndicator navigator that fades its text between the news_line color when
 * unselected and the primary color when selected, at 16sp with the typeface applied by
 * SDTypeFaces.
 */
package com.belbevik.core.view;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.belbevik.core.R;
import com.belbevik.core.util.SDTypeFaces;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class NavigationTitleView extends ColorTransitionPagerTitleView {
    public NavigationTitleView(Context context) {
        super(context);
        initView();
    }
    private void initView(){
        setNormalColor(ContextCompat.getColor(getContext(), R.color.news_line));
        setSelectedColor(ContextCompat.getColor(getContext(), R.color.primary));
        setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        SDTypeFaces.setTitleTypeface(this);
    }
}
