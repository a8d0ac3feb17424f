/*
 * A pager tab title with 16sp text and 50px horizontal padding that restyles itself as the
 * indicator selects or deselects it. When selected it shows a heart icon to the left of white text
 * over one background drawable. When deselected it drops the icon and uses black text over another
 * background.
 */
package com.belbevik.component_volunteer.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.belbevik.component_volunteer.R;

import java.util.Objects;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class NavigationTitleView2 extends ColorTransitionPagerTitleView {
    Context context;
    public NavigationTitleView2(Context context) {
        super(context);
        initView();
        // The stored context is read only by onSelected and onDeselected; setting it in the
        // constructor guarantees it is present before either runs.
        this.context=context;
    }

    private void initView() {
        setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        setPadding(50,0,50,0);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setNormalColor(Color.BLACK);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.navigation_back_false);
       setBackground(drawable);
       // Passing four nulls removes the heart icon that onSelected added.
       setCompoundDrawables(null,null,null,null);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        Drawable drawable = ContextCompat.getDrawable(context,R.drawable.heart);
        // setCompoundDrawables draws nothing unless bounds are set, so the bounds come from the
        // drawable's minimum size; requireNonNull makes a missing resource fail here with a
        // NullPointerException.
        Objects.requireNonNull(drawable).setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        setCompoundDrawablePadding(10);
        Drawable drawable2 = ContextCompat.getDrawable(context,R.drawable.navigation_back_true);
        setBackground(drawable2);
        setCompoundDrawables(drawable,null,null,null);
        setSelectedColor(Color.WHITE);

    }
}
