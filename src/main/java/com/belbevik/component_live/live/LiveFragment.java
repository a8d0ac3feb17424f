/*
 * Shows the live channel tabs as a swipeable pager with a tab indicator, where each page is a list
 * fragment obtained by route for one channel. ARouter fills isHead and data from the arguments in
 * onCreate. initView then configures the header, search and add buttons and attaches the pager
 * adapter. loadInitData asks the view model for the channel list that initViewModel observes. When
 * that list arrives, it may be cut down to the single channel named in the data JSON, and it then
 * drives both the indicator and the adapter through the shared mDataList field.
 */
package com.belbevik.component_live.live;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.belbevik.component_live.R;
import com.belbevik.component_live.R2;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.channeldao.ChannelData;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.CustomVPHelper;
import com.belbevik.core.util.NoDoubleClickListener;
import com.tencent.mmkv.MMKV;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.json.JSONObject;

public class LiveFragment extends BaseFragment {
    @BindView(R2.id.live_viewpager)
    ViewPager2 mLiveViewpager;
    @BindView(R2.id.live_indicator)
    MagicIndicator mLiveIndicator;
    @BindView(R2.id.live_head_container)
    Group mLiveHeadContainer;
    @BindView(R2.id.live_search)
    ImageView mLiveSearch;
    @BindView(R2.id.live_add)
    ImageView mLiveAdd;
    @BindView(R2.id.live_list_title)
    TextView mTitle;

    private LiveFragmentAdapter mLiveFragmentAdapter;
    private LiveFgtViewModel mLiveTabViewModel;

    private CommonNavigator commonNavigator;
    /**
     * Filled from the "live_head" argument; true hides the header group and leaves the search
     * button's visibility untouched by the config check.
     */
    @Autowired(name = "live_head")
    boolean isHead = false;

    /**
     * Optional JSON whose primitive "param" value, if it matches a channel id, limits the tabs to
     * that one channel.
     */
    @Autowired(name = "data")
    String data;

    /**
     * The channel list actually shown; the indicator adapter reads it on every call, so it must be
     * assigned before notifyDataSetChanged.
     */
    List<ChannelData> mDataList;

    @Override
    protected int getContentViewId() {
        return R.layout.live_fragment_live;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills isHead and data from the arguments before any view is configured.
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void initView() {
        if (isHead) {
            // The group then controls the add button and the title together, so hiding the group
            // hides both.
            mLiveHeadContainer.setReferencedIds(new int[]{R.id.live_add, R.id.live_list_title});
            mLiveHeadContainer.setVisibility(View.GONE);
        } else {
            mLiveAdd.setVisibility(View.GONE);
            setTitleTypeface(mTitle);
        }
        // base_config_info is a JSON string in MMKV; if it is absent or is not valid JSON, the
        // exception is caught and search visibility is left unchanged.
        try {
            String base_info = MMKV.defaultMMKV().decodeString("base_config_info");
            JSONObject jsonObject = new JSONObject(base_info);
            if (jsonObject.has("live_search")) {
                if (!isHead) {
                    // A live_search value of 1 shows search and any other number hides it; a
                    // non-numeric value makes getInt throw, which the catch also absorbs.
                    if (jsonObject.getInt("live_search") == 1) {
                        mLiveSearch.setVisibility(View.VISIBLE);
                    } else {
                        mLiveSearch.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mLiveSearch.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AtyIntent.to("search", "live");
            }
        });
        mLiveAdd.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                getActivity().finish();
            }
        });
        mLiveFragmentAdapter = new LiveFragmentAdapter(this);
        mLiveViewpager.setAdapter(mLiveFragmentAdapter);
    }

    @Override
    protected void initViewModel() {
        mLiveTabViewModel = getFragmentScopeVm(LiveFgtViewModel.class);
        // Observed with the view lifecycle, so updates stop when the view is destroyed, and a
        // newly created view receives the latest list again.
        mLiveTabViewModel.mLiveListData.observe(getViewLifecycleOwner(), dataList -> {
            mDataList = dataList;
            if (!TextUtils.isEmpty(data)) {
                JsonObject jsonObject = GsonUtils.fromJson(data, JsonObject.class);
                Log.e("wwww", "jumpTo: " + jsonObject);
                if (jsonObject != null) {
                    if (jsonObject.has("param")) {
                        if (jsonObject.get("param").isJsonPrimitive()) {
                            String id = jsonObject.get("param").getAsString();
                            // Scans for the channel whose id equals param. On a match, mDataList
                            // becomes a one-item subList view; with no match, all channels are
                            // kept. For example, param "7" with ids "3", "7", "9" leaves only
                            // channel "7".
                            for (int i = 0; i < dataList.size(); i++) {
                                if (dataList.get(i).getId().equals(id)) {
                                    mDataList = dataList.subList(i, i + 1);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            // 直播tab长度>1，才显示indicator
            if (mDataList.size() > 1) {
                // The navigator is built once per indicator view. getCount and getTitleView read
                // mDataList on every call, so notifyDataSetChanged picks up a later list.
                if (commonNavigator == null || mLiveIndicator.getNavigator() != commonNavigator) {
                    commonNavigator = new CommonNavigator(getActivity());
                    commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                        @Override
                        public int getCount() {
                            return mDataList == null ? 0 : mDataList.size();
                        }

                        @Override
                        public IPagerTitleView getTitleView(Context context, final int index) {
                            ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                            titleView.setText(mDataList.get(index).getName());
                            titleView.setSelectedColor(Color.parseColor("#333333"));
                            titleView.setNormalColor(Color.parseColor("#888888"));
                            titleView.setOnClickListener(new NoDoubleClickListener() {
                                @Override
                                protected void onNoDoubleClick(View v) {
                                    // index is captured per title, so clicking a title moves the
                                    // pager to that channel's page.
                                    mLiveViewpager.setCurrentItem(index);
                                }
                            });
                            return titleView;
                        }

                        @Override
                        public IPagerIndicator getIndicator(Context context) {
                            LinePagerIndicator indicator = new LinePagerIndicator(context);
                            indicator.setColors(Color.parseColor("#232222"));
                            indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                            return indicator;
                        }
                    });
                    mLiveIndicator.setNavigator(commonNavigator);
                    // Links the indicator to the pager; this runs only when a new navigator is
                    // installed, so the binding is made once per navigator.
                    CustomVPHelper.bind(mLiveIndicator, mLiveViewpager);
                }
                commonNavigator.notifyDataSetChanged();
            } else {
                // With zero or one channel, the indicator is hidden and the pager alone shows the
                // page.
                mLiveIndicator.setVisibility(View.GONE);
            }
            // The adapter receives the same list, possibly the one-item subList, so pages and
            // titles stay in step.
            mLiveFragmentAdapter.setNewData(mDataList);
        });
    }

    @Override
    protected void loadInitData() {
        mLiveTabViewModel.requestLiveTab();
    }

    /**
     * Creates a list fragment for each channel page through ARouter; mData is null until
     * setNewData is first called.
     */
    private static class LiveFragmentAdapter extends FragmentStateAdapter {
        private List<ChannelData> mData;

        public LiveFragmentAdapter(@NonNull Fragment fragment) {
            super(fragment);
        }

        /**
         * notifyDataSetChanged makes ViewPager2 query getItemCount again for the new list.
         */
        private void setNewData(List<ChannelData> data) {
            this.mData = data;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // The route result is cast to Fragment, so the path must resolve to a fragment. With
            // an empty list, the single placeholder page gets an empty live id.
            return (Fragment) ARouter.getInstance()
                    .build("/live/LiveListFragment")
                    .withString(LiveConstance.AROUTER_LIVE_ID, mData.size() == 0 ? "" : mData.get(position).getId())
                    .navigation();
        }

        @Override
        public int getItemCount() {
            // Null data gives no pages, an empty list gives one page, and otherwise there is one
            // page per channel: null→0, []→1, three channels→3.
            return null == mData ? 0 : mData.size() == 0 ? 1 : mData.size();
        }
    }
}
