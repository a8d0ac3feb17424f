/*
 * Lists question items fetched by getMyAskQuestion in a paged, refreshable list. The view model's
 * askLiveData feeds one observer, which uses the current page to show the error or empty state,
 * end paging, or tag each item and then replace or extend the adapter's list. Every request goes
 * through getNetMessage with the current page and the tag given at construction.
 */
package com.belbevik.component_users;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.callback.EmptyCallback;
import com.belbevik.core.callback.ErrorCallback;
import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsListBeanNew;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import com.belbevik.core.common.adapter.CommonNewsBean;

public class AskGovernmentFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * The 1-based page number is sent with each request and decides whether the observer replaces
     * or appends rows.
     */
    private int page = 1;
    /**
     * This is set only by the constructor and passed unchanged with every request.
     */
    private String tag;
    private CommonNewsAdapter commonNewsAdapter;
    private LoadService loadService;
    private UsersViewModel viewModel;

    public AskGovernmentFragment(String tag) {
        this.tag = tag;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_ask_government;
    }

    @Override
    protected void initView() {
        // A tap on the error or empty view repeats the request for the current page.
        loadService = LoadSir.getDefault().register(refreshLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                getNetMessage();
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        commonNewsAdapter = new CommonNewsAdapter();
        recyclerView.setAdapter(commonNewsAdapter);
        // The adapter shows this layout itself whenever it holds no rows while the success view is
        // visible.
        commonNewsAdapter.setEmptyView(R.layout.core_layout_common_empty);
    }

    @Override
    protected void initViewModel() {
        viewModel = getFragmentScopeVm(UsersViewModel.class);
        viewModel.askLiveData.observe(this, new Observer<ArrayList<PoliticsListBeanNew>>() {
            @Override
            public void onChanged(ArrayList<PoliticsListBeanNew> politicsListBeans) {
                // A null list on any page replaces the whole area with the error view, including
                // rows already loaded.
                if (politicsListBeans == null) {
                    loadService.showCallback(ErrorCallback.class);
                } else if (politicsListBeans.isEmpty()) {
                    // Only an empty page 1 shows the empty view. An empty later page just stops
                    // load-more and keeps the rows already listed.
                    if (page == 1) {
                        loadService.showCallback(EmptyCallback.class);
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    loadService.showSuccess();
                    // Each item gets the same fixed type, open type and detail_my values before
                    // display, so the shared news adapter receives them already tagged.
                    for(PoliticsListBeanNew petlistbean:politicsListBeans){
                        petlistbean.setType("widget_govask");
                        petlistbean.setOpentype("govask_detail");
                        petlistbean.setDetail_my("mine");
                    }
                    if (page == 1) {
                        // The copy into a new ArrayList of CommonNewsBean matches the item type
                        // that setNewInstance expects, while addData below accepts the subtype
                        // collection directly.
                        commonNewsAdapter.setNewInstance(new ArrayList<CommonNewsBean>(politicsListBeans));
                    } else {
                        commonNewsAdapter.addData(politicsListBeans);
                    }
                }

            }
        });
        getNetMessage();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page moves forward before the request. finishLoadMore right afterwards only stops the
        // footer, and the observer handles the result.
        page += 1;
        getNetMessage();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh goes back to page 1, and the page-1 result replaces the list when it arrives.
        page = 1;
        getNetMessage();
        refreshLayout.finishRefresh();
    }

    private void getNetMessage() {
        viewModel.getMyAskQuestion(page, tag);
    }
}
