/*
 * Shows live channels as tabs: the view model's mVerticalLiveListTab feeds both the indicator
 * titles and the pager, with one VerticalLiveListFragment per channel id. init sets up back and
 * search, attaches the adapter and then asks for the tab list. With zero or one channel the
 * indicator is hidden. An empty list is swapped for a single placeholder channel, so the screen
 * still shows one page. The navigator is built on the first list with two or more channels and
 * only refreshed after that.
 */
package com.belbevik.component_live.vertical_live;

import android.content.Context;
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

import com.belbevik.component_live.R;
import com.belbevik.component_live.R2;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.channeldao.ChannelData;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.CustomVPHelper;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class VerticalLiveListAty extends BaseAty {

    @BindView(R2.id.mLiveBack)
    ImageView mLiveBack;
    @BindView(R2.id.mLiveIndicator)
    MagicIndicator mLiveIndicator;
    @BindView(R2.id.mLiveSearch)
    ImageView mLiveSearch;
    @BindView(R2.id.mLiveViewpager)
    ViewPager2 mLiveViewpager;
    @BindView(R2.id.mTitle)
    TextView mTitle;

    /**
     * Replaced as a whole on each emission. The navigator adapter reads it each time it is called,
     * so titles always follow the latest list.
     */
    List<ChannelData> mDataList;
    private LiveFragmentAdapter mLiveFragmentAdapter;

    private VerticalLiveViewModel mVerticalLiveTabViewModel;

    @Override
    protected int getContentViewId() {
        return R.layout.live_fragment_live_vertical;
    }

    @Override
    protected void init() {
        // super.init runs before the fields below are used.
        super.init();
        //状态栏深色文字
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        mLiveBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        mLiveSearch.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AtyIntent.to("search", "live");
            }
        });
        mLiveFragmentAdapter = new LiveFragmentAdapter(this);
        mLiveViewpager.setAdapter(mLiveFragmentAdapter);
        // initViewModel assigns mVerticalLiveTabViewModel, so it has to run before the request on
        // the next line.
        initViewModel();
        mVerticalLiveTabViewModel.requestVerticalLiveTab();
    }

    protected void initViewModel() {
        mVerticalLiveTabViewModel = getAtyScopeVm(VerticalLiveViewModel.class);
        mVerticalLiveTabViewModel.mVerticalLiveListTab.observe(this, dataList -> {
            mDataList = dataList;
            if (this.mDataList.size() <= 1) {
                mLiveIndicator.setVisibility(View.GONE);
                // For example, an empty list posts a list holding ChannelData(0, ""). postValue
                // delivers later on the main thread, so this call first passes the empty list to
                // the adapter. The next call then sees size 1, hides the indicator and gives the
                // pager one page for id 0.
                if (this.mDataList.size() <= 0) {
                    List<ChannelData> placeholderList = new ArrayList<>();
                    placeholderList.add(new ChannelData(0, ""));
                    mVerticalLiveTabViewModel.mVerticalLiveListTab.postValue(placeholderList);
                }
            } else {
                // Built once; later lists with two or more channels only refresh it.
                if (commonNavigator == null) {
                    commonNavigator = new CommonNavigator(this);
                    commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                        @Override
                        public int getCount() {
                            return mDataList == null ? 0 : mDataList.size();
                        }

                        @Override
                        public IPagerTitleView getTitleView(Context context, final int index) {
                            SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                            // index comes from the navigator and points into the current list.
                            ChannelData channel = mDataList.get(index);
                            simplePagerTitleView.setText(channel.getCategoryName());
                            simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.color_live_mIndicator_top));
                            // Normal and selected colors are the same, so only the line indicator
                            // marks the selected tab.
                            simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.color_live_mIndicator_top));
                            simplePagerTitleView.setOnClickListener(new NoDoubleClickListener() {
                                @Override
                                protected void onNoDoubleClick(View v) {
                                    // Tapping a title moves the pager to the matching page.
                                    mLiveViewpager.setCurrentItem(index);
                                }
                            });
                            return simplePagerTitleView;
                        }

                        @Override
                        public IPagerIndicator getIndicator(Context context) {
                            LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                            // The line is 14dp wide and 2dp high, converted to pixels.
                            linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 14));
                            linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 2));
                            // The radius is passed as given, with no conversion from dp, unlike
                            // the width and height.
                            linePagerIndicator.setRoundRadius(2);
                            return linePagerIndicator;
                        }
                    });
                    mLiveIndicator.setNavigator(commonNavigator);
                    // Runs only once, alongside setNavigator, when the navigator is first built.
                    CustomVPHelper.bind(mLiveIndicator, mLiveViewpager);
                }
                this.commonNavigator.notifyDataSetChanged();
            }
            // Runs for every list, including the empty one that comes before the placeholder.
            mLiveFragmentAdapter.setNewData(mDataList);
        });
    }

    /**
     * Until setNewData first runs, mData is null and the pager shows no pages.
     */
    private static class LiveFragmentAdapter extends FragmentStateAdapter {
        private List<ChannelData> mData;

        public LiveFragmentAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        /**
         * Stores the caller's list without copying it and refreshes the whole pager.
         */
        private void setNewData(List<ChannelData> dataList) {
            this.mData = dataList;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // The position indexes the list passed to setNewData most recently.
            ChannelData data = mData.get(position);
            return VerticalLiveListFragment.newInstance(data.getId());
        }

        @Override
        public int getItemCount() {
            return mData == null ? 0 : mData.size();
        }
    }

    /**
     * Null until the first list with two or more channels arrives.
     */
    private CommonNavigator commonNavigator;
}
