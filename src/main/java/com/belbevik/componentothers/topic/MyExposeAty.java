/*
 * Shows the signed-in user's own items in a paged, pull-to-refresh list. onCreate sets up the
 * status bar, injects routing arguments and builds the views, then subscribes to the view model's
 * list data. Requests are sent from onResume and from the refresh and load-more gestures. The page
 * field is shared by the request side and the observer, which reads it to decide whether a
 * delivered batch replaces the list (page 1) or is appended.
 */
package com.belbevik.componentothers.topic;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.componentothers.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.CommonEmptyView;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class MyExposeAty extends BaseAty {
    ImageView imageLeft;
    ImageView imageRight;

    TextView textTitle;

    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    CommonEmptyView commonEmptyView;

    private TopicViewModel topicViewModel;
    private TopicListAdapter topicListAdapter;
    private LoadService loadService;
    /**
     * Page number of the latest request, starting at 1. onResume and pull-to-refresh reset it to
     * 1, and load-more increments it before requesting, so when data arrives it still names the
     * page that was asked for.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_expose_aty);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(com.belbevik.core.R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        ARouter.getInstance().inject(this);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a signed-in user no request is made and login is opened instead. With one, the
        // list is reloaded from page 1, so the result replaces the list.
        if (BaseApp.getInstance().getUserEntity() != null) {
            page = 1;
            topicViewModel.requestMyExpose(page);
        } else {
            PointUtil.toLogin(PointConstant.TOPIC_FROM);
        }
    }

    private void initView() {
        String expose_title = "";
        // The title suffix comes from newsclue.title in the cached config JSON. If the config is
        // absent, malformed or lacks newsclue, the exception is swallowed and expose_title stays
        // empty, so the header shows only the fixed prefix.
        String configInfo = mmkv.decodeString("base_config_info");
        try {
            JsonObject jsonObject = GsonUtils.fromJson(configInfo, JsonObject.class);
            JsonObject newsClue = jsonObject.get("newsclue").getAsJsonObject();
            if (newsClue != null && newsClue.has("title")) {
                expose_title = newsClue.get("title").getAsString();
            }
        } catch (Exception ex) {

        }
        imageLeft = findViewById(R.id.img_left);
        imageRight = findViewById(R.id.img_right);
        textTitle = findViewById(R.id.tv_title);
        refreshLayout = findViewById(R.id.expose_my_refreshLayout);
        recyclerView = findViewById(R.id.expose_my_recyclerView);
        commonEmptyView = findViewById(R.id.expose_my_commonemptyview);


        imageLeft.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        imageRight.setVisibility(View.GONE);
        textTitle.setText("我的" + expose_title);




        // Wraps the refresh layout in a LoadSir container. The observer calls showSuccess, so the
        // list content is shown once any data result arrives, even an empty one.
        loadService = LoadSir.getDefault().register(refreshLayout);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        topicListAdapter = new TopicListAdapter(R.layout.core_layout_widget_break_news, false);
        recyclerView.setAdapter(topicListAdapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is bumped before the request, so the observer sees page > 1 and
                // appends. The load-more indicator is finished right away, not when the response
                // arrives.
                page++;
                topicViewModel.requestMyExpose(page);
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                topicViewModel.requestMyExpose(page);
                refreshLayout.finishRefresh();
            }
        });
    }

    private void initData() {
        topicViewModel = getAtyScopeVm(TopicViewModel.class);

        topicViewModel.liveData.observe(this, new Observer<List<TopicListBean>>() {
            @Override
            public void onChanged(List<TopicListBean> topicListBeans) {
                // An empty or null batch on page 1 shows the empty notice. On a later page it
                // leaves the existing rows untouched: a load-more for page 3 that returns nothing
                // keeps pages 1 and 2 on screen.
                loadService.showSuccess();
                commonEmptyView.setVisibility(View.GONE);
                if (topicListBeans != null && topicListBeans.size() > 0) {
                    if (page == 1) {
                        topicListAdapter.setNewInstance(topicListBeans);
                    } else {
                        topicListAdapter.addData(topicListBeans);
                    }
                } else {
                    if (page == 1) {
                        commonEmptyView.setEmptyNotice("暂无相关内容");
                        commonEmptyView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }
}
