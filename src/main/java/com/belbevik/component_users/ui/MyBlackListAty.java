/*
 * Lists the users on the blacklist page by page and lets each be removed after a confirmation
 * dialog. Requests go through an activity-scoped UsersViewModel, and results come back via
 * blackListLiveData and removeLiveData, whose observers update the adapter and the LoadSir state
 * view. The page field is shared state: refresh resets it to 1, load-more increments it before
 * asking, and the list observer chooses between replacing and appending from it. The row chosen
 * for removal is kept in clickItem so the removal observer knows which row to drop.
 */
package com.belbevik.component_users.ui;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.component_users.adapter.MyBlackListAdapter;
import com.belbevik.component_users.entity.BlackBean;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.callback.EmptyCallback;
import com.belbevik.core.callback.ErrorCallback;
import com.belbevik.core.view.CommonDialog;
import com.belbevik.core.view.TitleBar;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class MyBlackListAty extends BaseAty implements OnRefreshLoadMoreListener {
    @BindView(R2.id.titleBar)
    TitleBar titleBar;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    private MyBlackListAdapter adapter;
    UsersViewModel viewModel;
    private LoadService loadService;
    /**
     * Current page, counted from 1. The list observer relies on it still naming the page just
     * requested when the reply arrives.
     */
    private int page = 1;
    private int pageSize = 10;
    BlackBean clickItem;

    @Override
    protected int getContentViewId() {
        return R.layout.aty_my_collect;
    }

    @Override
    protected void init() {
        super.init();
        initStatusBar();
        // LoadSir wraps the refresh layout so that error and empty views can replace it, and
        // tapping the error view re-requests the current page. viewModel is only assigned later in
        // initData, which works because a reload can fire only after a callback view is shown.
        loadService = LoadSir.getDefault().register(refreshLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                viewModel.getBlackList(page, pageSize);
            }
        });
        titleBar.setMiddleTitle(getString(R.string.my_blacklist));
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyBlackListAdapter();
        recyclerView.setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.txt_remove);
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            if (view.getId() == R.id.txt_remove) {
                CommonDialog dialog = new CommonDialog(this);
                dialog.setTitle("确定将该用户从黑名单移除吗")
                        .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                // The tapped item is stored only on confirmation, so cancelling
                                // leaves the previous removal target unchanged.
                                clickItem = (BlackBean) baseQuickAdapter.getItem(i);
                                viewModel.removeBlackList(String.valueOf(clickItem.getId()));
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegativeClick() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onDialogDismiss() {

                            }
                        }).show();
            }
        });
        initData();
    }

    private void initData() {
        // Assigned here at the end of init, so anything that touches viewModel must run after
        // initData.
        viewModel = getAtyScopeVm(UsersViewModel.class);
        viewModel.blackListLiveData.observe(this, entities -> {
            // Page 1 outcomes: null shows the error view, empty shows the empty view, and anything
            // else replaces the list. Later pages: null steps the page back so it is asked again,
            // empty ends paging, and anything else appends.
            if (page == 1) {
                if (entities == null) {
                    loadService.showCallback(ErrorCallback.class);
                } else if (entities.isEmpty()) {
                    loadService.showCallback(EmptyCallback.class);
                } else {
                    loadService.showSuccess();
                    adapter.setNewInstance(entities);
                }
            } else {
                loadService.showSuccess();
                if (entities == null) {
                    // Stepping back means the next load-more asks for the failed page again; for
                    // example, if page 3 fails, page returns to 2 and the next load-more requests
                    // 3.
                    page--;
                } else if (entities.isEmpty()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    adapter.addData(entities);
                }
            }
        });
        viewModel.getBlackList(page, pageSize);

        // The reply is not inspected: each emission shows the toast and removes clickItem from the
        // adapter. The empty view appears only while on page 1 once the last row is gone.
        viewModel.removeLiveData.observe(this, new Observer<JsonObject>() {
            @Override
            public void onChanged(JsonObject jsonObject) {
                ToastUtils.showShort("移除成功!");
                adapter.remove(clickItem);
                if (page == 1) {
                    if (adapter.getData().size() == 0) {
                        loadService.showCallback(EmptyCallback.class);
                    }
                }
            }
        });

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request so the observer sees a page above 1 and appends.
        // finishLoadMore runs at once rather than waiting for the reply.
        page++;
        viewModel.getBlackList(page, pageSize);
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 makes the observer replace the list instead of appending to it.
        page = 1;
        viewModel.getBlackList(page, pageSize);
        refreshLayout.finishRefresh();
    }

}
