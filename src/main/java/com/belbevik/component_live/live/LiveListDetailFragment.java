/*
 * Shows a paged list of live entries with pull-to-refresh, load-more and an empty state, backed by
 * LiveFgtViewModel. initView wires the refresh layout, the LoadSir wrapper and the adapter.
 * initViewModel subscribes to the list data, and loadInitData requests page 1. mRequestPage is
 * shared between the refresh listeners and the observer, which reads it to decide whether a
 * response replaces or extends the list. loadInitData and every listener dereference the view
 * model, so initViewModel must run before them.
 */
package com.belbevik.component_live.live;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbevik.component_live.R;
import com.belbevik.component_live.R2;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.callback.EmptyCallback;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.util.List;

public class LiveListDetailFragment extends BaseFragment {

    /**
     * Passed unchanged to every request alongside ID.
     */
    String mSubID;

    /**
     * Every request from this fragment uses ID "0".
     */
    String ID = "0";

    /**
     * This must be updated before a request goes out, because the observer reads it when the
     * response arrives.
     */
    int mRequestPage = 1;

    @BindView(R2.id.live_fragment_detail_smart)
    SmartRefreshLayout mSmart;

    @BindView(R2.id.live_fragment_detail_recycle)
    RecyclerView mRecycle;

    private LiveListDetailAdapter mLiveListDetailAdapter;

    LoadService mLoadService;
    private LiveFgtViewModel mLiveListDetailViewModel;

    @Override
    protected int getContentViewId() {
        return R.layout.live_fragment_live_detail;
    }


    @Override
    protected void initView() {
        ARouter.getInstance().inject(this);
        //状态布局
        mLoadService = LoadSir.getDefault().register(mSmart, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLiveListDetailViewModel.requestLiveListDetail(1, ID, mSubID);
            }
        });
        //设置刷新加载更多
        mSmart.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The page is reset before the request so the observer treats the response as a
                // replacement.
                mRequestPage = 1;
                mLiveListDetailViewModel.requestLiveListDetail(mRequestPage, ID, mSubID);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is bumped before the request, so the observer appends the response.
                mRequestPage += 1;
                //  ViewModel加载数据
                mLiveListDetailViewModel.requestLiveListDetail(mRequestPage, ID, mSubID);
            }
        });
        mRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycle.setBackgroundColor(getResources().getColor(R.color.white));
        mLiveListDetailAdapter = new LiveListDetailAdapter();
        mLiveListDetailAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Rapid repeat taps are dropped before any navigation happens.
                if (NoDoubleClickUtils.isDoubleClick()) return;
                LiveListDetailBean item = (LiveListDetailBean) adapter.getItem(position);
                // Rows with an empty id are ignored. Rows open through opentype and param, while
                // strip cards open by passing the item itself.
                if (!TextUtils.isEmpty(item.getId())) {
                    AtyIntent.to(item.getOpentype(), item.getParam());
                }
            }
        });
        mRecycle.setAdapter(mLiveListDetailAdapter);
    }


    @Override
    protected void initViewModel() {
        // The view model is scoped to this fragment, so it is created and observed per fragment
        // instance.
        mLiveListDetailViewModel = getFragmentScopeVm(LiveFgtViewModel.class);
        mLiveListDetailViewModel.mLiveListFragmentData.observe(this, new Observer<List<LiveListDetailBean>>() {
            @Override
            public void onChanged(List<LiveListDetailBean> list) {
                // On page 1, the list is replaced, the empty view shows when the list is null or
                // empty, and the refresh finishes. On later pages, only a non-empty list is
                // appended, but load-more always finishes, so an empty page just stops the
                // spinner.
                if (mRequestPage == 1) {
                    if (list != null && list.size() > 0) {
                        mLoadService.showSuccess();
                    } else {
                        //没有数据则显示空视图
                        mLoadService.showCallback(EmptyCallback.class);
                    }
                    mLiveListDetailAdapter.setNewInstance(list);
                    mSmart.finishRefresh();
                } else {
                    if (list != null && list.size() > 0) {
                        mLiveListDetailAdapter.addData(list);
                    }
                    mSmart.finishLoadMore();
                }
            }
        });
    }


    /**
     * Requests page 1 directly, without touching mRequestPage, which starts at 1.
     */
    @Override
    protected void loadInitData() {
        //  ViewModel加载数据
        mLiveListDetailViewModel.requestLiveListDetail(1, ID, mSubID);
    }


}
