/*
 * Shows live streams in a vertical swipe pager, one VerticalLiveFragment per entry, built from
 * that entry's id. Lists from VerticalLiveViewModel's mVerticalLiveFromIDListData only ever get
 * appended to the adapter. The first request uses the routed id, pull-to-refresh asks from "0",
 * and scrolling near the end asks for the entries after the last id. mLoadMoreSuccess is false
 * from the moment a paging request is sent until any answer arrives, which blocks a second request
 * in between.
 */
package com.belbevik.component_live.vertical_live;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.component_live.R;
import com.belbevik.component_live.live.LiveListDetailBean;
import com.belbevik.core.base.BaseAty;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class VerticalLiveDetailAty extends BaseAty {


    /**
     * ARouter fills this from the "param" extra during inject in onCreate; before that it is null.
     */
    @Autowired(name = "param")
    String mCurrentID;

    private static class MyAdapter extends FragmentStateAdapter {

        /**
         * The adapter owns this list and only appends to it, so pager positions stay stable.
         */
        private final List<LiveListDetailBean> mDataList = new ArrayList<>();

        public MyAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // The pager position is used directly as the index into the list.
            return VerticalLiveFragment.newInstance(mDataList.get(position).getId());
        }

        @Override
        public int getItemCount() {
            return mDataList == null ? 0 : mDataList.size();
        }

        /**
         * Appends and reports just the new range. For example, 10 existing items plus 5 new ones
         * gives a size of 15, and an insert reported at 10 with a count of 5.
         */
        public void addData(List<LiveListDetailBean> dataList) {
            mDataList.addAll(dataList);
            notifyItemRangeInserted(mDataList.size() - dataList.size(), dataList.size());
        }
    }

    private boolean mLoadMoreSuccess = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_aty_vertical_live);
        // Injection has to come before the check on mCurrentID further down.
        ARouter.getInstance().inject(this);
        getWindow().setStatusBarColor(getResources().getColor(android.R.color.black));
        getWindow().setNavigationBarColor(getResources().getColor(android.R.color.black));
        SmartRefreshLayout mLiveVerticalSR = findViewById(R.id.live_vertical_sr);
        ViewPager2 pager = findViewById(R.id.live_vertical_vp_container);
        pager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        // Keeps two pages on each side of the current one alive while swiping.
        pager.setOffscreenPageLimit(2);
        MyAdapter myAdapter = new MyAdapter(getSupportFragmentManager(), getLifecycle());
        pager.setAdapter(myAdapter);

        VerticalLiveViewModel mVerticalLiveVM = getAppScopeVm(VerticalLiveViewModel.class);
        // The refresh gesture is the only one enabled; paging is driven by the scroll callback
        // below.
        mLiveVerticalSR.setEnableLoadMore(false);//不加载更多
        mLiveVerticalSR.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh requests from "0", the same as a start with no id, and the result is
                // appended through the observer below.
                mVerticalLiveVM.requestLiveVerticalListFromID("0");
            }
        });

        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                List<LiveListDetailBean> dataList = myAdapter.mDataList;
                // onPageScrolled fires many times per swipe, so the flag lets only one request run
                // at a time. For example, with 10 entries, reaching position 8 asks for the
                // entries after entry 9's id. An empty list has no last id to ask after.
                if (!dataList.isEmpty() && position >= dataList.size() - 2 && mLoadMoreSuccess) {
                    mLoadMoreSuccess = false;
                    String id = dataList.get(dataList.size() - 1).getId();
                    mVerticalLiveVM.requestLiveVerticalListFromID(id);
                }

            }
        });
        // Every answer, whether from a refresh or from paging, ends the refresh spinner and allows
        // paging again. A null answer adds nothing but still resets the flag.
        mVerticalLiveVM.mVerticalLiveFromIDListData.observe(this, new Observer<List<LiveListDetailBean>>() {
            @Override
            public void onChanged(List<LiveListDetailBean> dataList) {
                if (mLiveVerticalSR.isRefreshing()) mLiveVerticalSR.finishRefresh();
                mLoadMoreSuccess = true;
                if (dataList != null) {
                    myAdapter.addData(dataList);
                }
            }
        });
        // An id other than empty or "0" goes through the two-argument overload with 1. Otherwise
        // the list starts from "0".
        if (!TextUtils.isEmpty(mCurrentID) && !mCurrentID.equals("0")) {
            mVerticalLiveVM.requestLiveVerticalListFromID(mCurrentID, 1);
        } else {
            mVerticalLiveVM.requestLiveVerticalListFromID("0");
        }
    }

}
