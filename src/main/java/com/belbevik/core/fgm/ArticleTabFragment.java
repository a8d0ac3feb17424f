/*
 * Shows a paged, pull-to-refresh news list backed by TopViewModel, using one of two request forms:
 * by source when source is non-empty, otherwise by page, type and param. The liveData observer
 * checks the current page. A page 1 result replaces the list and sets the error, empty or success
 * state, and a later page is appended. page is shared by the refresh, load-more, reload and
 * observer paths, so it must match the request in flight. On pause the fragment mutes and releases
 * players in visible rows and posts state 1. On resume it posts state 0 again.
 */
package com.belbevik.core.fgm;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.callback.EmptyCallback;
import com.belbevik.core.callback.ErrorCallback;
import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.core.common.adapter.widgets.banner.VideoModel;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.ui.sdplayer.SDBasePlayer;
import com.belbevik.core.util.PlayerUT;
import com.belbevik.core.vm.TopViewModel;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 列表类 Fragment
 */
public class ArticleTabFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    /**
     * type, param and source are filled by the ARouter injection in initView. An empty or null
     * source selects the type/param request.
     */
    String type;
    String param;
    String source;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private LoadService loadService;
    private TopViewModel newListViewModel;
    private CommonNewsAdapter newsAdapter;
    private int page = 1;

    VideoModel videoModel;
    LinearLayoutManager linearLayoutManager;
    int firstVisibleItem = 0, lastVisibleItem = 0, visibleCount = 0;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_single;
    }


    @Override
    protected void initView() {
        ARouter.getInstance().inject(this);
        // Retrying from the error or empty screen repeats the request for the current page.
        loadService = LoadSir.getDefault().register(refreshLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (TextUtils.isEmpty(source)) {
                    newListViewModel.request(page, type, param);
                } else {
                    newListViewModel.request(source, page);
                }
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Load more stays off while the content does not fill the screen, so a short first page
        // cannot trigger a page 2 request.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        newsAdapter = new CommonNewsAdapter();
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(newsAdapter);
        PlayerUT.smoothScrollForRecycle(recyclerView, this);

        // App-scoped, so the banner and video state changes posted below reach every screen that
        // shares this model.
        videoModel = getAppScopeVm(VideoModel.class);
    }


    @Override
    protected void initViewModel() {
        newListViewModel = getFragmentScopeVm(TopViewModel.class);
        newListViewModel.liveData.observe(this, data -> {
            // For page 1, a null result shows the error callback, an empty list shows the empty
            // callback, and anything else shows success. The adapter list is then replaced with
            // the data.
            if (page == 1) {
                if (data == null) {
                    loadService.showCallback(ErrorCallback.class);
                } else if (data.isEmpty()) {
                    loadService.showCallback(EmptyCallback.class);
                } else {
                    loadService.showSuccess();
                    newsAdapter.addData(data);
                }
                newsAdapter.setNewInstance(data);
            } else {
                // Later pages keep the content visible whatever their outcome.
                loadService.showSuccess();
                if (data == null) {
                    refreshLayout.finishLoadMore(false);
                    // A failed load-more steps page back so that the next pull asks for the same
                    // page again. For example, if page 3 fails, page returns to 2 and the next
                    // load-more requests 3.
                    page--;
                } else if (data.isEmpty()) {
                    // An empty later page marks the end of the list and stops further load-more.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    newsAdapter.addData(data);
                }
            }
        });

        if (TextUtils.isEmpty(source)) {
            newListViewModel.request(page, type, param);
        } else {
            newListViewModel.request(source, page);
        }

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 1 makes the observer treat the answer as a fresh list rather than an
        // appended page.
        page = 1;
        if (TextUtils.isEmpty(source)) {
            newListViewModel.request(page, type, param);
        } else {
            newListViewModel.request(source, page);
        }
        // The refresh indicator closes as soon as the request is sent, not when data arrives.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request, so the observer sees the new page number when the answer
        // arrives.
        page++;
        if (TextUtils.isEmpty(source)) {
            newListViewModel.request(page, type, param);
        } else {
            newListViewModel.request(source, page);
        }
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onResume() {
        // State 0 is posted before super.onResume, marking this screen active again for banner and
        // state observers.
        videoModel.dataBannerChange(0);
        stateChangeData.postValue(0);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
        // Positions are inclusive. First 3 and last 5 give visibleCount 2, so the loop visits 3, 4
        // and 5. With no visible rows both positions are -1, so only position -1 is looked up, and
        // its holder is null.
        visibleCount = lastVisibleItem - firstVisibleItem;
        for (int i = 0; i <= visibleCount; i++) {

            RecyclerView.ViewHolder holder=recyclerView.findViewHolderForAdapterPosition(firstVisibleItem + i);
         // This continues rather than returns, so a missing holder does not skip the three state-1
         // updates after the loop.
         if(holder==null){
             continue;
         }
            SDBasePlayer player=holder.itemView.findViewById(R.id.sd_player);

            // Every visible player is muted, even one that has already ended.
            if (player != null) {
                player.setMute(true);
            }
            // Only players not in the END state are reset and released, which stops their playback
            // while the screen is paused.
            if( player != null && player.getPlayerState() != SuperPlayerDef.PlayerState.END) {
                player.resetPlayer();
                player.release();
            }
        }

        // State 1 is posted to the banner, the fragment state and the video model only after every
        // visible player has been handled.
        videoModel.dataBannerChange(1);
        stateChangeData.postValue(1);
        videoModel.dataVideoChange(1);
    }
}
