/*
 * Shows the logged-in user's subscriptions as a horizontal row of subscription titles above a
 * paged, vertically scrolling news list. When no user is logged in, it shows a login prompt group
 * instead. initView builds both lists and picks which views are visible. initViewModel wires
 * MySubsModel results into the two adapters and follows AppUserViewModel so that a later login
 * switches the screen over and starts the requests. The page field is shared by the refresh and
 * load-more callbacks and the news observer, and it decides whether a result replaces the list or
 * is appended to it.
 */
package com.belbevik.componentsubscibe.fragment;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.belbevik.componentsubscibe.R;
import com.belbevik.componentsubscibe.R2;
import com.belbevik.componentsubscibe.mysubscribe.MySubsItemAdapter;
import com.belbevik.componentsubscibe.mysubscribe.MySubsModel;
import com.belbevik.componentsubscibe.mysubscribe.MySubsNewsListAdapter;
import com.belbevik.componentsubscibe.rank.RankTitle;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.view.RecyclerViewAtViewPager2;
import com.belbevik.core.vm.AppUserViewModel;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Objects;

public class MySubscribeFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.recyclerView)
    RecyclerViewAtViewPager2 bottomRv;
    RecyclerView topRv;
    MySubsItemAdapter mySubsItemAdapter;
    MySubsNewsListAdapter subsAdapter;
    private MySubsModel mySubsModel;
    private LoadService loadService;

    @Autowired(name = "param")
    String id;


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_my_subscribe;
    }

    /**
     * Page of the news list that was last requested, counted from 1; the news observer replaces
     * the list when it is 1 and appends to it otherwise.
     */
    int page = 1;

    @Override
    protected void initView() {

        // Sets id from the "param" argument through the injector class, so this throws if the
        // fragment was created without arguments.
        ARouter.getInstance().inject(this);
        // Wraps refreshLayout in a LoadSir state view; a reload always asks for page 1 with 20
        // items and leaves page as it is.
        loadService = LoadSir.getDefault().register(refreshLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mySubsModel.requestNewsList(1, 20);
            }
        });
        // The refresh listener is only attached when a user is logged in, so pull gestures do
        // nothing until the userLiveData observer attaches it after a login.
        if (AppUtils.isNotLogin()) {
            loadService.getLoadLayout().setVisibility(View.GONE);
            group.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);

        } else {
            group.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            refreshLayout.setOnRefreshLoadMoreListener(this);
        }


        // The title row is built in code and set as the header of the news adapter, so it scrolls
        // together with the news items.
        topRv = new RecyclerView(requireActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        topRv.setLayoutManager(linearLayoutManager);
        mySubsItemAdapter = new MySubsItemAdapter(R.layout.component_my_subs_item);
        topRv.setAdapter(mySubsItemAdapter);


        bottomRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        subsAdapter = new MySubsNewsListAdapter();
        subsAdapter.setHeaderView(topRv);
        bottomRv.setAdapter(subsAdapter);


    }

    @Override
    protected void initViewModel() {
        mySubsModel = getFragmentScopeVm(MySubsModel.class);

        // Each title list gets a "全部" entry at position 0, so the header shows at least that one
        // item even when the result is null.
        mySubsModel.subListLiveData.observe(this, rankTitles -> {

            Log.i("wwwww", "initViewModel: " + GsonUtils.toJson(rankTitles));

            // A null result becomes an empty list so that add(0, ...) below has a list to insert
            // into; a non-null list from the model is changed in place.
            if (Objects.isNull(rankTitles)) {

                rankTitles = new ArrayList<>();
            }

            RankTitle all = new RankTitle();
            all.setName("全部");

            rankTitles.add(0, all);

            mySubsItemAdapter.setNewInstance(rankTitles);


        });

        mySubsModel.mutableLiveData.observe(this, subsNewsBeans -> {

            loadService.showSuccess();
            // For example, after one onLoadMore page is 2, so that result is appended; after
            // onRefresh page is 1 and the result replaces the list.
            if (page == 1) {
                subsAdapter.setNewInstance(subsNewsBeans);
            } else {
                subsAdapter.addData(subsNewsBeans);
            }
        });

        // A non-null user shows the list, attaches the refresh listener and requests the titles
        // and the first news page; null shows the login group again.
        getAppScopeVm(AppUserViewModel.class).userLiveData.observe(this,
                entity -> {
                    if (entity != null) {
                        group.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        loadService.getLoadLayout().setVisibility(View.VISIBLE);
                        refreshLayout.setOnRefreshLoadMoreListener(MySubscribeFragment.this);
                        mySubsModel.requestSubList();
                        mySubsModel.requestNewsList(1, 20);

                    } else {
                        group.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    }
                });

        if (!AppUtils.isNotLogin()) {
            mySubsModel.requestSubList();
            mySubsModel.requestNewsList(1, 20);
        }

    }

    @OnClick(R2.id.bt_login)
    void btLogin() {
        // Opens the route named "login" through AtyIntent.
        AtyIntent.to("login");
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

        // page goes up before the request is sent. finishLoadMore runs at once instead of waiting
        // for the response.
        page = page + 1;
        mySubsModel.requestNewsList(page, 20);
        refreshLayout.finishLoadMore();
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        // The old titles are cleared right away, so the header row shows no stale items while
        // requestSubList is running.
        mySubsItemAdapter.getData().clear();
        mySubsItemAdapter.notifyDataSetChanged();
        mySubsModel.requestSubList();
        mySubsModel.requestNewsList(page, 20);
        refreshLayout.finishRefresh();

    }

    /**
     * Login prompt views, shown in place of refreshLayout when no user is logged in.
     */
    @BindView(R2.id.group)
    Group group;

}
