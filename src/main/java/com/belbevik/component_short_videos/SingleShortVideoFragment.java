/*
 * Shows a two-column, paged grid of short videos for the value in param and opens the item tapped.
 * initView injects param and wires the load-state wrapper, refresh layout and adapter, and
 * initViewModel subscribes to the view model's list and requests page 1. Refresh resets page to 1
 * and load-more increments it. The single observer reads the current page to replace the list,
 * append to it, or show an empty, error or no-more-data state, so loadService and the adapter must
 * exist before any result arrives.
 */
package com.belbevik.component_short_videos;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.callback.EmptyCallback;
import com.belbevik.core.callback.ErrorCallback;
import com.belbevik.core.util.AtyIntent;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Iterator;
import java.util.List;

@Route(path = "/short/video")
@SuppressLint("NonConstantResourceId")
public class SingleShortVideoFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    private LoadService loadService;
    /**
     * This 1-based page number is sent with every request and read by the observer to decide
     * whether a result replaces or extends the list.
     */
    private int page = 1;
    private ShortVideoAdapter shortVideoAdapter;
    private ShortVideoViewModel videoViewModel;

    @Autowired
    String param;

    @Override
    protected int getContentViewId() {
        return R.layout.frag_single_short_video;
    }

    @Override
    protected void initViewModel() {
        videoViewModel = getFragmentScopeVm(ShortVideoViewModel.class);
        // 页面观察事件
        videoViewModel.videosData.observe(this, new Observer<List<ShortVideoBean>>() {
            @Override
            public void onChanged(List<ShortVideoBean> videoBeans) {
                // The success view is shown first for every result, and below it is replaced by
                // the error or empty view when page 1 has nothing.
                loadService.showSuccess();
                // 移除广告条目
                if (videoBeans != null && videoBeans.size() > 0) {
                    // Removing through the iterator avoids a ConcurrentModificationException, and
                    // it edits the list received from the view model in place. If every item was
                    // an ad, an empty list still reaches the adapter.
                    for (Iterator<ShortVideoBean> iterator = videoBeans.iterator(); iterator.hasNext(); ) {
                        ShortVideoBean videoBean = iterator.next();
                        String type = videoBean.getType();
                        if ("ad".equals(type)) {
                            iterator.remove();
                        }
                    }
                    // Page 1 replaces the adapter's data and later pages append. For example,
                    // after two load-more calls page is 3, and the filtered items go after the
                    // existing rows.
                    if (page == 1) {
                        shortVideoAdapter.setNewInstance(videoBeans);
                    } else {
                        shortVideoAdapter.addData(videoBeans);
                    }
                } else if (page == 1) {
                    // A null list shows the error view and an empty list shows the empty view.
                    // Either way the adapter's rows are replaced.
                    shortVideoAdapter.setNewInstance(videoBeans);
                    loadService.showCallback(videoBeans == null ? ErrorCallback.class : EmptyCallback.class);
                } else {
                    // A null or empty later page sets the no-more-data state, which blocks further
                    // load-more until onRefresh clears it.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        // This first request uses page 1 and the injected param.
        videoViewModel.getShortVideoList(page, param);
    }

    @Override
    protected void initView() {
        // Reads param from the fragment's arguments, and every request in this class passes it
        // along.
        ARouter.getInstance().inject(this);
        // Wraps refreshLayout so that loading, empty and error views can replace it. A tap on
        // those views repeats the request for the current page.
        loadService = LoadSir.getDefault().register(refreshLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                videoViewModel.getShortVideoList(page, param);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Two spans per row give the two-column grid of poster cells.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        shortVideoAdapter = new ShortVideoAdapter();
        recyclerView.setAdapter(shortVideoAdapter);
        shortVideoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ShortVideoBean item = (ShortVideoBean) adapter.getItem(position);
                AtyIntent.jumpTo(item);
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // finishLoadMore runs right after the request is sent, so the footer stops before the data
        // comes back. The observer later appends the rows or marks the end.
        page++;
        videoViewModel.getShortVideoList(page, param);
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        // Clears a no-more-data state left by an earlier load-more, so paging works again after a
        // refresh.
        refreshLayout.setNoMoreData(false);
        videoViewModel.getShortVideoList(page, param);
        refreshLayout.finishRefresh();
    }
}
