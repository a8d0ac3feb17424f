/*
 * Shows a paged list of topics for one circle id and opens a topic's detail page when a row is
 * clicked. onCreate injects extras, builds the views and refresh handlers in initView, then
 * observes data and makes the first request in initData. The pageNum counter is shared by the
 * gestures and the observer: it is sent with each request and decides whether results replace or
 * extend the list. Row clicks come back through adapterOnitemClick, which passes the theme id and
 * the circle id to the detail route.
 */
package com.belbevik.componentpolitics.askpolitics.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.componentpolitics.R;
import com.belbevik.componentpolitics.askpolitics.adapter.PoliticsZhikuAdapter;
import com.belbevik.componentpolitics.askpolitics.net.PoliticsZhikuViewModel;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.CommonEmptyView;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Implements the adapter's item-click callback; the adapter receives this activity as its
 * listener.
 */
public class PoliticsZhikAty extends BaseAty implements PoliticsZhikuAdapter.AdapterOnitemClick {
    // 上一步
    private ImageView btnLeft;
    // 标题
    private TextView textHead;
    // 下一步
    private ImageView imageRight;
    // 问政知库
    private RecyclerView recyclerView;
    private PoliticsZhikuAdapter mAdapter;
    private  SmartRefreshLayout smartRefreshLayout;
    // 页码
    private int pageNum=1;
    /**
     * Fixed page size, converted to a string together with pageNum for each request.
     */
    private int pageSize=10;
    // 查询
    private PoliticsZhikuViewModel viewModel;
    private LoadService loadService;
    String circleId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_politics_zhik_aty);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(com.belbevik.core.R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        ARouter.getInstance().inject(this);
        initView();
        initData();
    }
    private void initView() {
        // Sets circleId to a fixed value after injection has run, so requests and detail
        // navigation use "92" whatever the "param" extra held.
        circleId="92";
        // 上一步
        btnLeft =findViewById(R.id.img_left);
        // 下一步
        imageRight=findViewById(R.id.img_right);
        imageRight.setVisibility(View.GONE);
        //标题
        textHead = findViewById(R.id.tv_title);
        textHead.setText("问政");
        setTitleTypeface(textHead);
        btnLeft.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                finish();
            }
        });
        smartRefreshLayout=findViewById(R.id.politics_zhiku_smart);
        // The load-state holder wraps the refresh layout; the observer moves it to success on
        // every delivery.
        loadService = LoadSir.getDefault().register(smartRefreshLayout);
        recyclerView=findViewById(R.id.politics_zhiku_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter=new PoliticsZhikuAdapter(this,R.layout.politics_zhiku_layout,this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request so the observer treats the result as a later page
                // and appends it.
                pageNum++;
                viewModel.requestPoliticsZhikus(circleId,pageNum+"",pageSize+"");
                refreshLayout.finishLoadMore();
            }
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Back to page 1, so the next result replaces the list.
                pageNum=1;
                viewModel.requestPoliticsZhikus(circleId,pageNum+"",pageSize+"");
                refreshLayout.finishRefresh();
            }
        });
        recyclerView.setAdapter(mAdapter);
    }
    private void initData() {
        viewModel=getAtyScopeVm(PoliticsZhikuViewModel.class);
        viewModel.politicsZhikuData.observe(this, commentList -> {
            loadService.showSuccess();
            if (commentList!= null && commentList.size()>0){
                if (pageNum==1){
                    // On page 1 the first item is removed before display. A page with a single
                    // item becomes empty and shows the empty view instead. Later pages are
                    // appended in full.
                    commentList.remove(0);
                    if (commentList.size()>0) {
                        mAdapter.setNewInstance(commentList);
                    }else {
                        mAdapter.setEmptyView(new CommonEmptyView(PoliticsZhikAty.this));
                    }
                }else {
                    mAdapter.addData(commentList);
                }
            }else {
                // A null or empty first page shows the empty view; an empty later page leaves the
                // list as it is.
                if (pageNum==1) {
                    mAdapter.setEmptyView(new CommonEmptyView(PoliticsZhikAty.this));
                }
            }
        });
        // Initial request for page 1 with the fixed circle id.
        viewModel.requestPoliticsZhikus(circleId,pageNum+"",pageSize+"");
    }

    @Override
    public void adapterOnitemClick(String themeId) {
        // The "themeId" and "circleId" keys match the keys the detail screen's injector reads.
        ARouter.getInstance().build("/politics/PoliticsZhikDetailAty")
                .withString("themeId",themeId)
                .withString("circleId",circleId)
                .navigation();
    }
}
