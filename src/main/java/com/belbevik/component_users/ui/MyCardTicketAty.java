/*
 * Shows the user's card tickets on two tabs titled by the TICKET and CODE constants, each a
 * CardTicketFragment created with "ticket" or "code". It builds its own MagicIndicator navigator
 * with custom title views and keeps it in step with a ViewPager2 in both directions. Tapping a
 * title sets the pager's page, and the pager's page-change callback forwards scrolls and
 * selections to the indicator. The titles list and the fragment list must keep the same order and
 * length, since tab i labels fragment i.
 */
package com.belbevik.component_users.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.belbevik.component_users.CardTicketFragment;
import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.base.BaseViewPager2Adapter;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class MyCardTicketAty extends BaseAty {

    @BindView(R2.id.titleBar)
    TitleBar titleBar;
    @BindView(R2.id.indicator)
    MagicIndicator indicator;
    @BindView(R2.id.viewPager)
    ViewPager2 viewPager;
    /**
     * Tab labels, filled in init; the navigator adapter reads its count and text from this list.
     */
    private List<String> titles = new ArrayList<>();
    private final static String TICKET = "优惠券";
    private final static String CODE = "兑换码";
    private final static String MY_CODE = "我的卡券";


    @Override
    protected int getContentViewId() {
        return R.layout.aty_my_card_ticket;
    }

    @Override
    protected void init() {
        super.init();
        initStatusBar();
        titleBar.setMiddleTitle(MY_CODE);
        titleBar.setMiddleTitleTextSize(18);
        titleBar.setViewLineVisibility(View.GONE);
        titles.add(TICKET);
        titles.add(CODE);
        BaseViewPager2Adapter adapter = new BaseViewPager2Adapter(this);
        List<Fragment> list = new ArrayList<>();
        list.add(new CardTicketFragment("ticket"));
        list.add(new CardTicketFragment("code"));
        // Fragments are in the same order as the titles: index 0 is "ticket" and index 1 is
        // "code".
        adapter.setFragments(list);
        initIndicatorAndViewPager2(adapter);
    }

    private void initIndicatorAndViewPager2(FragmentStateAdapter adapter) {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the indicator's width rather than letting
        // them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reports no tabs for a null or empty list, so no title views are requested.
                if (titles == null || titles.size() <= 0)
                    return 0;
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title is inflated from its own layout. Because getIndicator returns null,
                // the line image under the text does the job of an indicator.
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(MyCardTicketAty.this);
                commonPagerTitleView.setContentView(R.layout.aty_mycard_title_titleview);
                final ImageView imageLine = commonPagerTitleView.findViewById(R.id.mycard_title_line);
                final TextView titleView = commonPagerTitleView.findViewById(R.id.mycard_title_title);
                titleView.setText(titles.get(index));
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    // A selected title shows the line, bold text and full opacity. A deselected
                    // title hides the line with INVISIBLE, which keeps its space so the titles do
                    // not shift, and fades to 0.8 alpha.
                    @Override
                    public void onSelected(int index, int totalCount) {
                        imageLine.setVisibility(View.VISIBLE);
                        titleView.setTypeface(Typeface.DEFAULT_BOLD);
                        titleView.setAlpha(1f);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        imageLine.setVisibility(View.INVISIBLE);
                        titleView.setTypeface(Typeface.DEFAULT);
                        titleView.setAlpha(0.8f);
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }
                });
                // The captured index is the tab's position, which equals the page index because
                // titles and fragments share their order.
                titleView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        indicator.setNavigator(commonNavigator);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        viewPager.setAdapter(adapter);
        // Without forwarding these three events, the indicator would not follow swipes. A title
        // tap changes the page, and the resulting selection comes back through onPageSelected to
        // restyle the titles.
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
}
