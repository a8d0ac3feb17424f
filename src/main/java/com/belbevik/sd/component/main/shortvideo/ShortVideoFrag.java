/*
 * Shows two swipeable short-video pages under a tab strip and keeps the two in step. initView
 * builds the strip with a CommonNavigator whose titles move the ViewPager2 when tapped, then
 * passes every page callback of the ViewPager2 on to the MagicIndicator so its highlight follows
 * the pages. PagerAdapter fills each page with a fragment obtained from the "/short/video" route.
 * The tab count in getCount and the page count in getItemCount are separate literals, both 2, and
 * must be changed together.
 */
package com.belbevik.sd.component.main.shortvideo;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.view.CommonPagerIndicator;
import com.belbevik.component_short_videos.SingleShortVideoFragment;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.view.NavigationTitleView;
import com.belbevik.sd.R;
import com.belbevik.sd.R2;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ShortVideoFrag extends BaseFragment {

    @BindView(R2.id.indicator)
    MagicIndicator indicator;
    @BindView(R2.id.viewPager)
    ViewPager2 viewPager;


    private PagerAdapter pagerAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.frag_short_video;
    }

    @Override
    protected void initView() {
        final CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                NavigationTitleView titleView = new NavigationTitleView(context);
                // Titles are built from the index, so the strip reads "index--0" and "index--1".
                titleView.setText("index--" + index);
                titleView.setOnClickListener(v -> {
                    // index is captured per title, so a tap on title 1 selects page 1; the page
                    // callbacks registered below then move the indicator.
                    viewPager.setCurrentItem(index);
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return new CommonPagerIndicator(context);
            }

            @Override
            public int getCount() {
                // Kept equal to PagerAdapter.getItemCount so that each tab has a page behind it.
                return 2;
            }
        });
        indicator.setNavigator(commonNavigator);
        pagerAdapter = new PagerAdapter(ShortVideoFrag.this);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        viewPager.setAdapter(pagerAdapter);
        // The MagicIndicator is not attached to the ViewPager2 in any other way, so these three
        // forwards are what move its highlight, for swipes and for tab taps alike.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    protected void initViewModel() {

    }

    /**
     * Built from ShortVideoFrag, so FragmentStateAdapter keeps the page fragments in this
     * fragment's child fragment manager and may drop and recreate them as pages leave and return,
     * calling createFragment again.
     */
    class PagerAdapter extends FragmentStateAdapter {

        public PagerAdapter(@NonNull Fragment fragment) {
            super(fragment);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Every position gets a new SingleShortVideoFragment through its route, with no
            // "param", so both pages start out alike.
            return (Fragment) ARouter.getInstance().build("/short/video").navigation();
        }

        @Override
        public int getItemCount() {
            return 2;
        }
    }

}
