/*
 * Shows the user's saved items as a paged list. Pulling down refreshes it, swiping up loads more,
 * and each row can be opened or removed. The activity asks UsersViewModel for a page and renders
 * whatever collectLiveData emits; the page field decides whether the list is replaced or extended.
 * A cancel tap goes to CommonBaseViewModel, and its unfavoritesData result removes the row held in
 * cancelItem. initData runs after the adapter and loadService exist, since its observers use both.
 */
package com.belbevik.component_users.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.component_users.adapter.CollectAdapter;
import com.belbevik.component_users.entity.CollectEntity;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.callback.EmptyCallback;
import com.belbevik.core.callback.ErrorCallback;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.view.TitleBar;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class MyCollectAty extends BaseAty implements OnRefreshLoadMoreListener {

    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(5776)
    TitleBar titleBar;

    private UsersViewModel viewModel;
    private CommonBaseViewModel commonViewModel;
    /**
     * page counts from 1. A value of 1 marks a fresh load that replaces the list, and anything
     * higher appends. onLoadMore raises it before the request, onRefresh resets it to 1, and the
     * observer lowers it again when a later page comes back null.
     */
    private int page = 1;
    private int pageSize = 10;
    private CollectAdapter collectAdapter;
    private LoadService loadService;
    /**
     * clickItem holds the row of the latest child tap, whether content or cancel, while cancelItem
     * holds only the row of the latest cancel tap.
     */
    private CollectEntity clickItem;
    private CollectEntity cancelItem;

    @Override
    protected int getContentViewId() {
        return R.layout.aty_my_collect;
    }

    @Override
    protected void init() {
        super.init();
        initStatusBar();
        // LoadSir wraps the refresh layout so its error and empty views can cover the list. A
        // retry from those views asks again for the current page rather than resetting to page 1.
        loadService = LoadSir.getDefault().register(refreshLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                viewModel.getMyCollects(page, pageSize);
            }
        });
        titleBar.setMiddleTitle(getString(R.string.my_collect));
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        collectAdapter = new CollectAdapter();
        recyclerView.setAdapter(collectAdapter);
        // Only taps on these two child views reach the listener below, where the view id picks
        // between opening the entry and cancelling it.
        collectAdapter.addChildClickViewIds(R.id.content, R.id.txt_cancel);
        collectAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // A cancel tap copies this entry to cancelItem, because the cancel result arrives later
            // and removes that entry. A newer tap before that result does not replace it.
            clickItem = (CollectEntity) adapter.getItem(position);
            if (view.getId() == R.id.content) {

                //直播
                if ("tv".equals(clickItem.getType())) {
                    ARouter.getInstance()
                            .build("/tv_radio/detail")
                            .withSerializable("type", TVColumnType.TV)
                            .withString("param", clickItem.getArticleid())
                            .navigation();
                } else if ("radio".equals(clickItem.getType())) {
                    ARouter.getInstance()
                            .build("/tv_radio/detail")
                            .withSerializable("type", TVColumnType.RADIO)
                            .withString("param", clickItem.getArticleid())
                            .navigation();
                } else {
                    AtyIntent.to(clickItem.getOpentype(), clickItem.getArticleid());
                }
            } else if (view.getId() == R.id.txt_cancel) {
                cancelItem = clickItem;
                // The request carries only the type and article id. The row stays in the list
                // until unfavoritesData emits.
                commonViewModel.customCancleFavorites(clickItem.getType(), clickItem.getArticleid());
            }
        });

        initData();
    }

    private void initData() {
        viewModel = getAtyScopeVm(UsersViewModel.class);
        viewModel.collectLiveData.observe(this, collectEntities -> {
            // On page 1, a null list shows the error view and an empty list shows the empty view.
            // On later pages, null steps the page back so it is asked again, and an empty list
            // marks the end of data.
            if (page == 1) {
                if (collectEntities == null) {
                    loadService.showCallback(ErrorCallback.class);
                } else if (collectEntities.isEmpty()) {
                    loadService.showCallback(EmptyCallback.class);
                } else {
                    loadService.showSuccess();
                    collectAdapter.setNewInstance(collectEntities);
                }
            } else {
                // Any later-page result, even null, switches the loading view back to the list so
                // the rows already shown stay visible.
                loadService.showSuccess();
                if (collectEntities == null) {
                    page--;
                } else if (collectEntities.isEmpty()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    collectAdapter.addData(collectEntities);
                }
            }
        });
        // The first request for page 1 is sent only after the observer is attached, so its result
        // lands in the page-1 branch above.
        viewModel.getMyCollects(page, pageSize);


        commonViewModel = getAtyScopeVm(CommonBaseViewModel.class);
        //监听取消收藏
        commonViewModel.unfavoritesData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Removes whatever cancelItem holds when the result is observed. The emitted string
                // is not looked at.
                collectAdapter.remove(cancelItem);
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The counter goes up before the request so the observer treats the result as an append.
        // finishLoadMore is called right away, so the footer stops before the data arrives.
        page++;
        viewModel.getMyCollects(page, pageSize);
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 1 makes the next result replace the list, or show the error or empty view,
        // instead of appending.
        page = 1;
        viewModel.getMyCollects(page, pageSize);
        refreshLayout.finishRefresh();
    }
}
