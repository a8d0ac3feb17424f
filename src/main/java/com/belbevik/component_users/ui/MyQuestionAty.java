/*
 * Shows the user's questions in four tabs that are built by hand rather than through the base
 * helper. init injects the routed "param" value, sets the title bar from it when one was passed,
 * and fills the four fixed titles. initIndicator then creates a FragmentStateAdapter and a
 * CommonNavigator whose tab views restyle themselves when selected. CustomVPHelper links the
 * indicator and the pager so that swipes and tab taps stay in step. Both adapters read the shared
 * titles list, so its size sets the tab and page count.
 */
package com.belbevik.component_users.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.component_users.AskGovernmentFragment;
import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.util.CustomVPHelper;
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

/*
 * 我的问答
 **/
public class MyQuestionAty extends BaseAty {
    /**
     * Shared by the navigator adapter and PagerAdapter: its size is both the tab count and the
     * page count, and index i labels page i.
     */
    private List<String> titles = new ArrayList<>();
    private static final String TITLE_ALL = "全部";
    private static final String TITLE_DOING = "办理中";
    private static final String TITLE_REPLY = "已回复";
    private static final String TITLE_END = "已办结";
    @BindView(R2.id.myquestion_magic)
    MagicIndicator magicIndicator;
    @BindView(R2.id.myquestion_viewPager)
    ViewPager2 viewPager2;
    @BindView(R2.id.titleBar)
    TitleBar titleBar;
    /**
     * Filled by ARouter injection in init from the route value "param"; it stays null until then,
     * and also when the caller sends nothing.
     */
    @Autowired(name = "param")
    String title;

    @Override
    protected int getContentViewId() {
        return R.layout.aty_my_question;
    }

    @Override
    protected void init() {
        super.init();
        // Injection must come before the title check below, or title would still be null.
        ARouter.getInstance().inject(this);
        // An empty or missing title leaves whatever title the layout gives the title bar.
        if (!TextUtils.isEmpty(title)) {
            titleBar.setMiddleTitle(title);
        }
        titles.add(TITLE_ALL);
        titles.add(TITLE_DOING);
        titles.add(TITLE_REPLY);
        titles.add(TITLE_END);
        initIndicator();
    }

    private void initIndicator() {
        // PagerAdapter's getItemCount reads titles, which init fills before calling this method.
        PagerAdapter pagerAdapter = new PagerAdapter(MyQuestionAty.this);
        viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        viewPager2.setAdapter(pagerAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(MyQuestionAty.this);
        CommonNavigatorAdapter adapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each tab is inflated from its own layout, which holds a text view and an
                // underline image.
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(MyQuestionAty.this);
                commonPagerTitleView.setContentView(R.layout.aty_my_question_title_layout);
                final ImageView imageLine = commonPagerTitleView.findViewById(R.id.my_question_title_line);
                final TextView titleView = commonPagerTitleView.findViewById(R.id.my_question_title_title);
                titleView.setText(titles.get(index));
                // The navigator calls these as the selected page changes. The chosen tab shows its
                // underline in bold blue, and the others hide it and turn grey.
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        imageLine.setVisibility(View.VISIBLE);
                        titleView.setTypeface(Typeface.DEFAULT_BOLD);
                        titleView.setTextColor(ContextCompat.getColor(MyQuestionAty.this, R.color.my_question_blue));
                        titleView.setAlpha(1f);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        // INVISIBLE rather than GONE keeps the underline's space, so tab height
                        // does not change when the selection moves.
                        imageLine.setVisibility(View.INVISIBLE);
                        titleView.setTypeface(Typeface.DEFAULT);
                        titleView.setTextColor(ContextCompat.getColor(MyQuestionAty.this, R.color.black_999));
                    }

                    // The scroll-progress callbacks are empty, so styling switches in one step on
                    // selection rather than fading during a swipe.
                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                // A tap moves the pager to this tab's index; NoDoubleClickListener filters the
                // click before onNoDoubleClick runs.
                titleView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        viewPager2.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no shared indicator bar; the underline inside each tab
                // serves instead.
                return null;
            }
        };
        commonNavigator.setAdapter(adapter);
        // Adjust mode spreads the tabs evenly across the navigator's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        CustomVPHelper.bind(magicIndicator, viewPager2);
        // Allowing as many offscreen pages as there are tabs keeps all four fragments attached
        // once created, so switching tabs does not rebuild them.
        viewPager2.setOffscreenPageLimit(titles.size());
    }

    class PagerAdapter extends FragmentStateAdapter {

        public PagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Maps position to the filter value given to AskGovernmentFragment: 0 gives "", 1
            // gives "1", 2 gives "2" and 3 gives "3". Any other position also falls through to "".
            switch (position) {
                case 1:
                    return new AskGovernmentFragment("1");
                case 2:
                    return new AskGovernmentFragment("2");
                case 3:
                    return new AskGovernmentFragment("3");
                case 0:
                default:
                    return new AskGovernmentFragment("");
            }
        }

        @Override
        public int getItemCount() {
            return titles.size();
        }

        @Override
        public long getItemId(int position) {
            // Each page's id equals its position, which stays stable because the title list does
            // not change after init.
            return position;
        }
    }
}
