/*
 * Displays the user's subscriptions as two tabs, each a SingleSubscribeFragment given an integer
 * kind. init builds the fragment list and puts it in a BaseViewPager2Adapter. It then passes the
 * titles, indicator, pager and adapter to IndicatorUtil's chained builder, and showIndicator
 * displays the tabs.
 */
package com.belbevik.component_users.ui;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.component_users.SingleSubscribeFragment;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.base.BaseViewPager2Adapter;
import com.belbevik.core.indicator.IndicatorUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MySubscribeAty extends BaseAty {

    @BindView(R2.id.indicator)
    MagicIndicator indicator;

    @BindView(R2.id.viewPager)
    ViewPager2 viewPager;

    @Override
    protected int getContentViewId() {
        return R.layout.aty_my_subscribe;
    }

    @Override
    protected void init() {
        super.init();
        BaseViewPager2Adapter adapterA = new BaseViewPager2Adapter(this);
        List<Fragment> fragmentListA = new ArrayList<>();
        // List order must match the titles passed to setTitles below: kind 1 becomes page 0 under
        // the first title, and kind 0 becomes page 1 under the second.
        fragmentListA.add(new SingleSubscribeFragment(1));//视听号
        fragmentListA.add(new SingleSubscribeFragment(0));//闪电号
        adapterA.setFragments(fragmentListA);
        // showIndicator comes last in the chain, after every setter has supplied its part.
        new IndicatorUtil(this).setTitles("视听号","闪电号")
                .setIndicator(indicator).setViewPager(viewPager).setAdapter(adapterA)
                .showIndicator();
    }
}
