/*
 * Shows one category's subscribed accounts in a four-column grid with pull-to-refresh and
 * load-more paging. The category id goes into the arguments bundle in newInstance and is read
 * again on each request. The page field decides whether the next list posted on
 * SubsFragmentModel.rankListLiveData replaces the adapter's data or is appended to it. onRefresh
 * resets page to 1 and onLoadMore advances it before calling request, so page always names the
 * page last asked for.
 */
package com.belbevik.componentsubscibe.rank;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.componentsubscibe.R;
import com.belbevik.componentsubscibe.fragment.SubsFragmentModel;
import com.belbevik.componentsubscibe.mysubscribe.MySubsItemAdapter;
import com.belbevik.core.base.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 订阅号排行的一页：一个分类的订阅号（SubsFragmentModel.requestRankList，按粉丝数排列），
 * 点击打开订阅号详情。
 */
public class RankSubsFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    private static final String CATE_ID = "cate_id";
    /**
     * Page size sent to the server, and also the load-more threshold: a page shorter than this
     * ends paging.
     */
    private static final int PAGE_SIZE = 10;

    private SubsFragmentModel subsFragmentModel;
    private SmartRefreshLayout refreshLayout;
    private MySubsItemAdapter adapter;
    /**
     * 1-based number of the latest requested page; while it is 1, a result replaces the grid.
     */
    private int page = 1;

    public static RankSubsFragment newInstance(String cateId) {
        RankSubsFragment fragment = new RankSubsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CATE_ID, cateId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.component_subscibe_fgm;
    }

    @Override
    protected void initView() {
        // 没有 ButterKnife 绑定，视图在 onViewCreated 里查找
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new MySubsItemAdapter(R.layout.component_my_subs_item);
        // Reads the id from the adapter's current item at the clicked position, so it follows
        // later setNewInstance or addData calls.
        adapter.setOnItemClickListener((a, v, position) -> ARouter.getInstance().build("/subscibe/SubsDetailAty")
                .withString("param", adapter.getItem(position).getId()).navigation());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initViewModel() {
        subsFragmentModel = getFragmentScopeVm(SubsFragmentModel.class);
        // Both spinners are stopped first, whichever one started the request, so a null result
        // still ends the spinner while leaving the list untouched.
        subsFragmentModel.rankListLiveData.observe(this, list -> {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            if (list == null) {
                return;
            }
            if (page == 1) {
                adapter.setNewInstance(list);
            } else {
                adapter.addData(list);
            }
            // With PAGE_SIZE 10, a page of 10 keeps load-more on and a page of 7 turns it off; a
            // refresh whose first page is full turns it on again.
            refreshLayout.setEnableLoadMore(list.size() >= PAGE_SIZE);
        });
    }

    @Override
    protected void loadInitData() {
        request();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        request();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        request();
    }

    private void request() {
        // requireArguments throws when there are no arguments; newInstance always sets them.
        subsFragmentModel.requestRankList(requireArguments().getString(CATE_ID), page, PAGE_SIZE);
    }
}
