/*
 * Provides a tab title for the MagicIndicator navigator that shows the given text at 17sp and
 * shifts its colour from black_999 to primary as it becomes selected.
 */
package com.belbevik.core.view;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.belbevik.core.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class CommonTabView extends ColorTransitionPagerTitleView {

    public CommonTabView(Context context, String title) {
        super(context);
        initView(title);
    }

    private void initView(String title) {
        setNormalColor(ContextCompat.getColor(getContext(),R.color.black_999));
        setSelectedColor(ContextCompat.getColor(getContext(),R.color.primary));
        setTextSize(17f);
        setText(title);
    }
}
