/*
 * Shows one live collection as a paged, pull-to-refresh list with a shareable title, for the group
 * id given in the "param" argument. onCreate injects the id, wires refresh and load-more to
 * LiveGroupViewModel page requests, and sets up the list adapter; initViewModel then observes the
 * results and asks for page 1. mRequestPage is shared between the refresh callbacks and the list
 * observer, which uses it to decide whether to replace or append results. The share data sets the
 * title and attaches the share dialog to the right-hand icon.
 */
package com.belbevik.component_live.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbevik.component_live.R;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.CommonEmptyView;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.util.List;

public class LiveGroupAty extends BaseAty {

    private SmartRefreshLayout mSmart;
    private LiveListDetailAdapter mLiveGroupDetailAdapter;
    private TextView mTitle;
    private ImageView mShare, mBack;
    private LiveGroupViewModel mLiveGroupViewModel;

    private int mRequestPage = 1;
    private LoadService mLoadServer;

    /**
     * Stays "0" when no "param" argument is supplied; it serves both as the request id and as the
     * article id sent with shares.
     */
    @Autowired(name = "param")
    String mLiveGroupID = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_aty_group);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Injects mLiveGroupID before initViewModel reads it for the first request.
        ARouter.getInstance().inject(this);
        RecyclerView mRecyclerView = findViewById(R.id.recyclerView);
        mShare = findViewById(R.id.img_right);
        mTitle = findViewById(R.id.tv_title);
        mBack = findViewById(R.id.img_left);
        mSmart = findViewById(R.id.refreshLayout);
        // LoadSir wraps the refresh layout so that showSuccess in the list observer can switch it
        // to the content view.
        this.mLoadServer = LoadSir.getDefault().register(mSmart);
        mSmart.setEnableLoadMore(true);
        mSmart.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, so the observer replaces the list instead of
                // appending to it.
                mRequestPage = 1;
                mLiveGroupViewModel.requestLiveListDetail(mLiveGroupID, mRequestPage);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request, and the observer then appends what
                // arrives; for example, page 3 is added after pages 1 and 2.
                mRequestPage++;
                mLiveGroupViewModel.requestLiveListDetail(mLiveGroupID, mRequestPage);
            }
        });
        mBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mLiveGroupDetailAdapter = new LiveListDetailAdapter();
        mLiveGroupDetailAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LiveListDetailBean liveListDetailBean = (LiveListDetailBean) adapter.getItem(position);
                // Entries without an id are ignored; any other entry opens the screen named by its
                // opentype, with its param.
                if (!TextUtils.isEmpty(liveListDetailBean.getId())) {
                    AtyIntent.to(liveListDetailBean.getOpentype(), liveListDetailBean.getParam());
                }
            }
        });
        mRecyclerView.setAdapter(mLiveGroupDetailAdapter);
        mLiveGroupDetailAdapter.setEmptyView(new CommonEmptyView(this));
        // Called last, so the adapter and the refresh layout exist before the observers can touch
        // them.
        initViewModel();
    }

    private void initViewModel() {
        mLiveGroupViewModel = getAtyScopeVm(LiveGroupViewModel.class);
        mLiveGroupViewModel.mLiveGroupListData.observe(this, new Observer<List<LiveListDetailBean>>() {
            @Override
            public void onChanged(List<LiveListDetailBean> liveListDetailBeans) {
                if (mLoadServer!=null){
                    mLoadServer.showSuccess();
                }
                // Stops whichever refresh or load-more animation started the request.
                if (mSmart.isRefreshing())mSmart.finishRefresh();
                if (mSmart.isLoading())mSmart.finishLoadMore();
                // mRequestPage still holds the page last requested, so page 1 replaces the adapter
                // data and later pages append to it.
                if (mRequestPage == 1) {
                    mLiveGroupDetailAdapter.setNewInstance(liveListDetailBeans);
                } else {
                    mLiveGroupDetailAdapter.addData(liveListDetailBeans);
                }
            }
        });

        mLiveGroupViewModel.mLiveGroupShareData.observe(this, new Observer<LiveListDetailBean.ShareBean>() {
            @Override
            public void onChanged(LiveListDetailBean.ShareBean shareBean) {
                // The share listener is replaced on each update, so the icon always shares the
                // latest share data.
                mTitle.setText(shareBean.getTitle());
                mShare.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        toLiveShare(shareBean);
                    }
                });
            }
        });
        // The first request uses page 1 directly, matching the initial mRequestPage.
        mLiveGroupViewModel.requestLiveListDetail(mLiveGroupID, 1);
    }

    private void toLiveShare(LiveListDetailBean.ShareBean shareBean) {
        // A null share bean opens nothing.
        if (shareBean == null) {
            return;
        }
        ShareDialog shareDialog = new ShareDialog();
        ShareParam sharePrams = new ShareParam();
        sharePrams.setTitle(shareBean.getTitle());
        sharePrams.setUrl(shareBean.getUrl());
        sharePrams.setTitleUrl(shareBean.getUrl());
        sharePrams.setImage(shareBean.getImage());
        sharePrams.setContent(shareBean.getDesc());
        sharePrams.setArticleId(mLiveGroupID);
        // Shares are tagged as a live collection, with the group id as the article id, and the
        // dialog is shown under the tag live_group_share.
        sharePrams.setType("live_collection");
        shareDialog.setShareParam(sharePrams);
        shareDialog.show(getSupportFragmentManager(), "live_group_share");
    }
}
