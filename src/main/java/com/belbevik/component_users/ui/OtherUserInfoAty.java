/*
 * Shows a refreshable list of collect entries in a RecyclerView inside a SmartRefreshLayout, with
 * the activity itself as the refresh and load-more listener. init fills the adapter with four
 * empty CollectEntity items, and both refresh and load-more only end their spinner without loading
 * anything.
 */
package com.belbevik.component_users.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.component_users.adapter.CollectAdapter;
import com.belbevik.component_users.entity.CollectEntity;
import com.belbevik.core.base.BaseAty;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class OtherUserInfoAty extends BaseAty implements OnRefreshLoadMoreListener {

    /**
     * Created in init and attached to recyclerView; it holds the rows and the child-click wiring.
     */
    private CollectAdapter collectAdapter;

    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;

    @Override
    protected int getContentViewId() {
        return R.layout.aty_other_user_info;
    }

    @Override
    protected void init() {
        super.init();
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        collectAdapter = new CollectAdapter();
        collectAdapter.addData(new CollectEntity());
        collectAdapter.addData(new CollectEntity());
        collectAdapter.addData(new CollectEntity());
        collectAdapter.addData(new CollectEntity());
        recyclerView.setAdapter(collectAdapter);

        // Only views with these two ids inside a row report child clicks, and each such click, at
        // any position, shows the same short toast.
        collectAdapter.addChildClickViewIds(R.id.content, R.id.txt_cancel);
        collectAdapter.setOnItemChildClickListener((adapter, view, position) -> ToastUtils.showShort("hello"));
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Ends the load-more animation at once so the footer does not stay spinning; no items are
        // added.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh is closed the same way, and the list keeps its four rows.
        refreshLayout.finishRefresh();
    }
}
