/*
 * Shows a paged list: init wires the title bar, refresh layout and adapter, observes
 * sellerRecordData and requests page 1. Refresh and load-more both call getSellerRecord, and the
 * observer uses loadingPage to decide whether a result replaces or extends the list, moving page
 * forward only when rows arrive.
 */
package com.belbevik.component_users.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.component_users.R;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.component_users.adapter.WriteOffRecordAdapter;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.view.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 核销记录 [/my/writeorder]: the coupons the seller has written off (the me tab's "coupon_record"
 * row), paged through getSellerRecord into WriteOffRecordAdapter.
 */
public class WriteOffRecordAty extends BaseAty implements OnRefreshLoadMoreListener {

    private WriteOffRecordAdapter adapter;
    private UsersViewModel viewModel;
    private SmartRefreshLayout refreshLayout;
    /**
     * page is the last page shown; loadingPage is the page most recently requested, and the
     * observer reads it.
     */
    private int page = 1;
    private int loadingPage = 1;
    private int pageSize = 10;

    @Override
    protected int getContentViewId() {
        return R.layout.layout_common_title_and_list;
    }

    @Override
    protected void init() {
        super.init();
        initStatusBar();
        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setMiddleTitle("核销记录");
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WriteOffRecordAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.core_layout_common_empty);

        viewModel = getAtyScopeVm(UsersViewModel.class);
        // Page 1 replaces the list and later pages append; a failed page posts nothing.
        viewModel.sellerRecordData.observe(this, entity -> {
            if (entity == null || entity.getLists() == null) {
                return;
            }
            if (loadingPage == 1) {
                adapter.setNewInstance(entity.getLists());
            } else if (entity.getLists().isEmpty()) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                adapter.addData(entity.getLists());
                // page advances only on a non-empty page: with page 2 shown, a load-more asks for
                // page 3, and page becomes 3 only once rows come back.
                page = loadingPage;
            }
        });
        viewModel.getSellerRecord(0, page, pageSize);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadingPage = page + 1;
        viewModel.getSellerRecord(0, loadingPage, pageSize);
        // finishLoadMore runs right after the request, not when data arrives, so the footer closes
        // before the list grows.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting both counters makes the next result replace the list and restarts paging from
        // the first page.
        page = 1;
        loadingPage = 1;
        viewModel.getSellerRecord(0, page, pageSize);
        refreshLayout.finishRefresh();
    }
}
