/*
 * Wires a MagicIndicator tab strip to a ViewPager2 through chained setters that only store values
 * in fields. showIndicator must come last, since it reads those fields. It sets the strip's
 * visibility, attaches a CommonNavigator with title spacing, gives the adapter to the pager and
 * forwards page events to the strip. The navigator adapter reads titles, pagerTitleViews and
 * linePagerIndicator when the navigator builds its views. Tab clicks then move the pager, and
 * pager scrolls move the strip.
 */
package com.belbevik.core.indicator;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class IndicatorUtil {
    private Context context;
    private MagicIndicator indicator;
    private ViewPager2 viewPager;
    private LinePagerIndicator linePagerIndicator;
    private List<String> titles;
    private boolean isAdjust;
    private FragmentStateAdapter adapter;
    private List<ColorTransitionPagerTitleView> pagerTitleViews;
    public IndicatorUtil(Context context) {
        this.context = context;
    }

    //设置标题
    public IndicatorUtil setTitles(List<String> titles){
        this.titles = titles;
        return this;
    }

    //设置标题
    public IndicatorUtil setTitles(String... titles){
        // Appends instead of replacing: calling it with "A" and then "B" gives [A, B]. A list
        // passed earlier to the List overload is added to in place.
        if(this.titles==null){
            this.titles = new ArrayList<>();
        }
        Collections.addAll(this.titles, titles);
        return this;
    }

    //设置标题间距是否加宽
    public IndicatorUtil setAdjust(boolean adjust){
        isAdjust = adjust;
        return this;
    }

    //设置Indicator
    public IndicatorUtil setIndicator(MagicIndicator indicator){
        this.indicator = indicator;
        return this;
    }

    //设置ViewPager
    public IndicatorUtil setViewPager(ViewPager2 viewPager){
        this.viewPager = viewPager;
        return this;
    }

    //设置Adapter
    public IndicatorUtil setAdapter(FragmentStateAdapter adapter){
        this.adapter = adapter;
        return this;
    }

    //设置View
    public IndicatorUtil setPagerTitleViews(List<ColorTransitionPagerTitleView> pagerTitleViews){
        // When non-empty, views are picked by tab index, so the list needs one view per title.
        this.pagerTitleViews = pagerTitleViews;
        return this;
    }

    //设置View
    public IndicatorUtil setLinePagerIndicator(LinePagerIndicator linePagerIndicator){
        this.linePagerIndicator = linePagerIndicator;
        return this;
    }

    /**
     * Needs viewPager and indicator already set. The strip is told of the selection directly, as
     * well as through the pager callback.
     */
    public void setCurrentItem(int currentItem){
        viewPager.setCurrentItem(currentItem);
        indicator.onPageSelected(currentItem);
    }

    //设置完成预览
    public void showIndicator(){
        // A single tab hides the whole strip; with no titles set, the visibility is left as it is.
        if(titles!=null){
            indicator.setVisibility(titles.size()==1?View.GONE:View.VISIBLE);
        }

        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(navigatorAdapter);
        indicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // The divider draws nothing and only adds space between titles, not at the ends: 50dp when
        // isAdjust is true, otherwise 15dp.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                if(isAdjust){
                    return UIUtil.dip2px(context, 50);
                }
                return UIUtil.dip2px(context, 15);
            }
        });

        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        viewPager.setAdapter(adapter);
        // Each pager event is passed on, so the strip's line and title colours follow the swipe.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        });
    }

    CommonNavigatorAdapter navigatorAdapter = new CommonNavigatorAdapter() {

        @Override
        public int getCount() {
            // Null titles give zero tabs.
            return titles == null ? 0 : titles.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            ColorTransitionPagerTitleView colorTransitionPagerTitleView;
            if (pagerTitleViews != null && pagerTitleViews.size() > 0) {
                colorTransitionPagerTitleView = pagerTitleViews.get(index);
            } else {
                colorTransitionPagerTitleView = new CommonTitleView(context);
            }

            colorTransitionPagerTitleView.setText(titles.get(index));
            // A click selects the page; the pager callback then passes the selection back to the
            // strip.
            colorTransitionPagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
            return colorTransitionPagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            // One tab gets no line at all. Otherwise the configured line is used, or a
            // CommonLineIndicator preset is built.
            if (getCount() == 1) {
                return null;
            } else {
                return linePagerIndicator != null ? linePagerIndicator : new CommonLineIndicator(context);
            }
        }
    };
}
