/*
 * Shows two tabs, each of which is a fragment built through ARouter with its tab's type and title.
 * TITLES and TYPES are read by position, so index 0 is the TV list and index 1 is radio. The pager
 * adapter and the indicator both take their count from TITLES. Tapping a title moves the pager,
 * and CustomVPHelper.bind ties the indicator to the pager once the navigator is set. All wiring
 * happens in onViewCreated with findViewById, while initView and initViewModel do nothing.
 */
package com.belbevik.sd.component.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.core.util.CustomVPHelper;
import com.belbevik.core.view.NavigationTitleView;
import com.belbevik.sd.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 底部栏目“广电”（opentype radiotv）：电视、广播两个标签，每页是 /tv_radio/list 的列表页。
 * 用与 GovFragment 相同的布局（ViewPager2 + MagicIndicator），视图在 onViewCreated 里取。
 */
public class TVFragment extends BaseFragment {
    /**
     * These are parallel arrays. Adding a title without a matching type would make createFragment
     * throw ArrayIndexOutOfBoundsException for the new position.
     */
    private static final String[] TITLES = {"电视", "广播"};
    private static final TVColumnType[] TYPES = {TVColumnType.TV, TVColumnType.RADIO};

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_ga;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initViewModel() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewPager2 viewPager = view.findViewById(R.id.viewPager);
        MagicIndicator indicator = view.findViewById(R.id.subsIndicator);
        // FragmentStateAdapter(this) hosts the pages in this fragment's child fragment manager,
        // tied to this fragment's lifecycle.
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Each call builds a new instance, passing the type as a Serializable and the
                // title as a string. The cast assumes the route resolves to a Fragment.
                return (Fragment) ARouter.getInstance().build("/tv_radio/list")
                        .withSerializable("type", TYPES[position])
                        .withString("title", TITLES[position])
                        .navigation();
            }

            @Override
            public int getItemCount() {
                return TITLES.length;
            }
        });

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Adjust mode spreads the two titles evenly across the indicator's width instead of
        // letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                NavigationTitleView titleView = new NavigationTitleView(context);
                titleView.setText(TITLES[index]);
                // Each title view keeps its own index, so tapping "广播" moves to page 1.
                titleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator lineIndicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT makes the underline as wide as the title text.
                lineIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                lineIndicator.setColors(ContextCompat.getColor(context, R.color.primary));
                return lineIndicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        // This runs after setNavigator, so the indicator already has its navigator when it is
        // linked to the pager.
        CustomVPHelper.bind(indicator, viewPager);
    }
}
