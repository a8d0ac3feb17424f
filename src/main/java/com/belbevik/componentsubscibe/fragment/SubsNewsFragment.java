/*
 * Shows one subscription tab's paged news list with pull-to-refresh and load-more. The tab comes
 * from the constructor or, when the system recreates the fragment, from the "tab" JSON argument
 * that onCreate reads back. getRequestMessage sends page, type and id to SubsFragmentModel. The
 * mutableLiveData observer clears the adapter for page 1, appends for later pages, and moves page
 * back when a later page fails.
 */
package com.belbevik.componentsubscibe.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.belbevik.componentsubscibe.R;
import com.belbevik.componentsubscibe.R2;
import com.belbevik.componentsubscibe.SubsDetail;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.view.CommonEmptyView;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class SubsNewsFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    private static final String TAG = "SubsNewsFragment";
    private SubsFragmentModel subsFragmentModel;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    SubsDetail.Tab data;

    private CommonNewsAdapter commonNewsAdapter;
    private LoadService loadService;


    /**
     * Shared by onRefresh, onLoadMore and the observer; the observer reads it to choose between
     * replacing the list and appending to it.
     */
    int page = 1;

    /**
     * Kept in step with data, but requests read data.getId() instead of this field.
     */
    String id = "";

    /**
     * The tab is kept in the arguments too, so a fragment that the system recreates with the
     * no-arg constructor gets it back in onCreate.
     */
    public SubsNewsFragment(SubsDetail.Tab bean) {
        this.data = bean;
        id = bean.getId();
        Bundle arguments = new Bundle();
        arguments.putString("tab", GsonUtils.toJson(bean));
        setArguments(arguments);
    }

    /**
     * Used when the system recreates the fragment; data stays null until onCreate restores it from
     * the arguments.
     */
    public SubsNewsFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs only when no tab came through the constructor, meaning the fragment was
        // recreated from its saved arguments.
        if (data == null && getArguments() != null) {
            data = GsonUtils.fromJson(getArguments().getString("tab"), SubsDetail.Tab.class);
            id = data.getId();
        }
    }


    @Override
    protected int getContentViewId() {
        return R.layout.component_subscibe_fgm;
    }

    @Override
    protected void initView() {

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        commonNewsAdapter = new CommonNewsAdapter();
        recyclerView.setAdapter(commonNewsAdapter);

        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);

        // A reload resends the request for the current page value.
        loadService = LoadSir.getDefault().register(refreshLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadInitData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.i("-----------", "onHiddenChanged: -----------" + hidden);
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void initViewModel() {

        subsFragmentModel = getFragmentScopeVm(SubsFragmentModel.class);

        subsFragmentModel.mutableLiveData.observe(this, new Observer<List<CommonNewsBean>>() {
            @Override
            public void onChanged(List<CommonNewsBean> newsBeans) {


                loadService.showSuccess();

                if (refreshLayout.isLoading()) {

                    refreshLayout.finishLoadMore();
                }

                // A null or empty result shows the empty view and leaves the existing items in
                // place. A null result on a later page moves the page counter back.
                if (newsBeans == null || newsBeans.size() == 0) {
                    // For example, if page 3 fails, page goes back to 2, so the next load-more
                    // asks for page 3 again; an empty list does not move it back.
                    if (newsBeans == null && page > 1) {
                        page = page - 1;
                    }

                    commonNewsAdapter.setEmptyView(new CommonEmptyView(getContext()));
                    return;
                }

                // On page 1 the old items are removed first, so a refresh replaces the list
                // instead of adding to it.
                if (page == 1) {
                    commonNewsAdapter.getData().clear();
                    commonNewsAdapter.notifyDataSetChanged();
                }
                commonNewsAdapter.addData(newsBeans);


            }
        });
    }

    @Override
    protected void loadInitData() {
        getRequestMessage();
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        getRequestMessage();
        // The refresh indicator stops as soon as the request is sent, not when the response
        // arrives.
        refreshLayout.finishRefresh();
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page = page + 1;
        getRequestMessage();
        refreshLayout.finishLoadMore();
    }

    private void getRequestMessage() {
        // Without a tab id nothing is requested, so the observer never fires for this fragment.
        if (data != null && !TextUtils.isEmpty(data.getId())) {
            subsFragmentModel.request(page, data.getType(), data.getId());
        }
    }
}
