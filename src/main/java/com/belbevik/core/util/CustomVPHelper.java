/*
 * Forwards page events from a pager to a MagicIndicator so the indicator tracks scrolling and
 * selection. Three overloads cover the AndroidX ViewPager2, the project's own ViewPager2 class and
 * a Banner. Each registers a listener that passes scroll offset, selected position and scroll
 * state through unchanged.
 */
package com.belbevik.core.util;

import androidx.viewpager2.widget.ViewPager2;

import com.belbevik.core.common.adapter.widgets.banner.WidgetBannerBean;
import com.belbevik.core.common.adapter.widgets.banner.WidgetBannerVideoProvider;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 让MagicIndicator与ViewPager2、自定义ViewPager2及Banner联动
 */
public class CustomVPHelper {

    /**
     * 让MagicIndicator和ViewPager联动
     *
     * @param magicIndicator
     * @param viewPager
     */
    public static void bind(final MagicIndicator magicIndicator, ViewPager2 viewPager) {
        // The callback is added and never removed here, so binding the same pager twice forwards
        // each event twice, and the pager keeps a reference to the indicator while the callback
        // stays registered.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * 让MagicIndicator和ViewPager联动
     *
     * @param magicIndicator
     * @param viewPager
     */
    public static void bind(final MagicIndicator magicIndicator, com.belbevik.core.view.ViewPager2 viewPager) {
        // Same forwarding for the project's ViewPager2, whose callback type is its own nested
        // OnPageChangeCallback rather than the AndroidX one.
        viewPager.registerOnPageChangeCallback(new com.belbevik.core.view.ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * 让MagicIndicator和Banner联动
     *
     * @param magicIndicator
     * @param banner
     */
    public static void bind(final MagicIndicator magicIndicator, Banner<WidgetBannerBean, WidgetBannerVideoProvider.VideoAdapter> banner) {
        // Banner positions are passed on exactly as the banner reports them, so the indicator must
        // be set up for the same position range.
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }
}
