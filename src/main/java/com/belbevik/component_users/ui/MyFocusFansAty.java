/*
 * Shows two tabs for fans and followed users. init builds the tab titles and a pager adapter
 * holding two fragments, then passes both to the base activity's indicator helper, which ties the
 * MagicIndicator tabs to the ViewPager2. The back button closes the screen.
 */
package com.belbevik.component_users.ui;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.belbevik.component_users.FocusAndFansFragment;
import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.base.BaseViewPager2Adapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyFocusFansAty extends BaseAty {

    @BindView(R2.id.indicator)
    MagicIndicator indicator;

    @BindView(R2.id.viewPager)
    ViewPager2 viewPager;

    /**
     * Tab labels matched by position to the adapter's fragments, so the fans label names page 0;
     * titles and fragments must be added in the same order.
     */
    private List<String> titles = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.aty_my_focus_fans;
    }

    @Override
    protected void init() {
        super.init();

        titles.add(getString(R.string.fans));
        titles.add(getString(R.string.focus_title));

        BaseViewPager2Adapter adapter = new BaseViewPager2Adapter(this);
        // The adapter's page order is the order of these calls, and each call lines up with the
        // title at the same index.
        adapter.addFragment(new FocusAndFansFragment());
        adapter.addFragment(new FocusAndFansFragment());

        initIndicatorAndViewPager2(titles, indicator, viewPager, adapter, false);
    }

    /**
     * 返回
     */
    @OnClick(R2.id.img_back)
    void imgBack() {
        finish();
    }
}
