/*
 * Shows a vertical, swipeable list of video pages, one fragment for each HomeVideoDetail held by
 * MyAdapter. HomeVideoListViewModel supplies lists through mHomeVideoListFromIDData. The observer
 * replaces the adapter's data while a pull-to-refresh is running and appends it otherwise. When a
 * page within the last two items is selected, more items are requested starting from the last
 * item's id, and every selected page's id goes to readHomeVideo. mLoadMoreSuccess lets through one
 * page-driven request at a time, until the next list arrives.
 */
package com.belbevik.component_live.live.home_video;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.component_live.R;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.util.NoDoubleClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class HomeVideoListAty extends BaseAty {

    /**
     * Read at the end of onCreate to choose the first request's start id; null, empty or "0" falls
     * back to "0".
     */
    String param;

    /**
     * Starts false, so no paging request fires before the first list arrives; it is set true on
     * every delivered list and cleared when a page selection asks for more.
     */
    private boolean mLoadMoreSuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_aty_vertical_live);
        ImmersionBar.with(this).init();
        ARouter.getInstance().inject(this);

        ViewPager2 pager = findViewById(R.id.live_vertical_vp_container);
        // Keeps one neighbouring page alive on each side, so the next video's fragment is built
        // before the user swipes to it.
        pager.setOffscreenPageLimit(1);
        SmartRefreshLayout mLiveVerticalSR = findViewById(R.id.live_vertical_sr);
        ImageView close = findViewById(R.id.home_video_list_close);
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        // 设置垂直滑动
        pager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        MyAdapter myAdapter = new MyAdapter(getSupportFragmentManager(), getLifecycle());
        pager.setAdapter(myAdapter);
        HomeVideoListViewModel mHomeVideoListVM = getAtyScopeVm(HomeVideoListViewModel.class);

        // Only pull-to-refresh is enabled; further pages come from the page-change callback, not
        // from the refresh layout's load-more.
        mLiveVerticalSR.setEnableLoadMore(false);
        mLiveVerticalSR.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts from id "0" with the same arguments as the default first
                // request, and its result replaces the pages in the observer below.
                mHomeVideoListVM.requestHomeVideoListDetailFromID("0", 2);
            }
        });

        mHomeVideoListVM.mHomeVideoListFromIDData
                .observe(this, new Observer<List<HomeVideoDetail>>() {
                    @Override
                    public void onChanged(List<HomeVideoDetail> homeVideoDetails) {
                        mLoadMoreSuccess = true;
                        // A list that arrives during a refresh replaces all pages; any other list,
                        // the first load included, is appended after the existing ones.
                        if (mLiveVerticalSR.isRefreshing()) {
                            mLiveVerticalSR.finishRefresh();
                            myAdapter.setNewData(homeVideoDetails);
                        } else {
                            myAdapter.addData(homeVideoDetails);
                        }
                    }
                });

        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                List<HomeVideoDetail> mDataList = myAdapter.mDataList;
                // 加载下一页
                if (position >= (mDataList.size() - 2) && mLoadMoreSuccess) {
                    mLoadMoreSuccess = false;
                    mHomeVideoListVM.requestHomeVideoListDetailFromID(mDataList.get(mDataList.size() - 1).getId(), 2);
                }
                mHomeVideoListVM.readHomeVideo(myAdapter.mDataList.get(position).getId());
            }
        });


        // A caller-supplied id other than "0" starts the list from that id with 1 as the second
        // argument; otherwise the list starts from "0" with 2.
        if (!TextUtils.isEmpty(param) && !param.equals("0")) {
            mHomeVideoListVM.requestHomeVideoListDetailFromID(param, 1);
        } else {
            mHomeVideoListVM.requestHomeVideoListDetailFromID("0", 2);
        }

    }

    /**
     * Item ids are the hashCode of each detail's id, so ViewPager2 keys each kept fragment to its
     * item rather than its position; getItemId and containsItem must use the same rule.
     */
    private static class MyAdapter extends FragmentStateAdapter {

        private List<HomeVideoDetail> mDataList;

        public MyAdapter(@NonNull FragmentManager fragmentManager,
                         @NonNull Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
            mDataList = new ArrayList<>();
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return HomeVideoListFragment.newInstance(mDataList.get(position));
        }

        @Override
        public int getItemCount() {
            // Returns 0 when the list is null; the constructor always sets a list, so this only
            // matters if setNewData is passed null.
            return mDataList == null ? 0 : mDataList.size();
        }

        public void setNewData(List<HomeVideoDetail> dataList) {
            mDataList = dataList;
            notifyDataSetChanged();
        }

        public void addData(List<HomeVideoDetail> dataList) {
            mDataList.addAll(dataList);
            // The range starts after the old items: 10 items plus 5 new gives size 15 and notifies
            // positions 10 to 14.
            notifyItemRangeInserted(mDataList.size() - dataList.size(), dataList.size());
        }

        @Override
        public long getItemId(int position) {
            return mDataList == null ? super.getItemId(position) : mDataList.get(position).getId().hashCode();
        }

        @Override
        public boolean containsItem(long itemId) {
            // Matches getItemId: an id is held when an item's detail id has that hash.
            for (HomeVideoDetail detail : mDataList) {
                if (detail.getId().hashCode() == itemId) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Inserts at the head and notifies only position 0, so every existing page shifts down by
         * one.
         */
        public void addFirstData(HomeVideoDetail entity) {
            mDataList.add(0, entity);
            notifyItemInserted(0);
        }
    }

}
