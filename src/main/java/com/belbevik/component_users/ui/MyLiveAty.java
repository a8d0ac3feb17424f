/*
 * Presents the user's live streams in two tabs, landscape and portrait. Each tab is a
 * SingleLiveFragment that receives its LiveType under the "type" argument. The tab titles come
 * from the same two LiveType values in the same order, so each label stays matched to its page.
 * The base activity's indicator helper then links tabs and pager, and the back button finishes the
 * activity.
 */
package com.belbevik.component_users.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.component_users.SingleLiveFragment;
import com.belbevik.component_users.entity.LiveType;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.base.BaseViewPager2Adapter;
import com.belbevik.core.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyLiveAty extends BaseAty {

    @BindView(R2.id.indicator)
    MagicIndicator indicator;

    @BindView(R2.id.titleBar)
    TitleBar titleBar;

    @BindView(R2.id.viewPager)
    ViewPager2 viewPager;

    private List<String> titles = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.aty_my_live;
    }

    @Override
    protected void init() {
        super.init();

        titleBar.setMiddleTitle(getString(R.string.my_live_title));

        // Titles follow the order of fragment1 and fragment2 below; changing one order without the
        // other mislabels the pages.
        titles.add(LiveType.LANDSCAPE.getName());
        titles.add(LiveType.PORTRAIT.getName());

        BaseViewPager2Adapter adapter = new BaseViewPager2Adapter(this);

        //横屏直播
        Fragment fragment1 = new SingleLiveFragment();
        Bundle bundle1 = new Bundle();
        // The LiveType stored under "type" is the only difference between the two fragment
        // instances built here.
        bundle1.putSerializable("type", LiveType.LANDSCAPE);
        fragment1.setArguments(bundle1);

        //竖屏直播
        Fragment fragment2 = new SingleLiveFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("type", LiveType.PORTRAIT);
        fragment2.setArguments(bundle2);

        // Adapter order sets page order: landscape becomes page 0 and portrait page 1.
        adapter.addFragment(fragment1);
        adapter.addFragment(fragment2);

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
