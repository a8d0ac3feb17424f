/*
 * A paged list of red packet records with pull-to-refresh and load-more. The page counter decides
 * how each LiveData result is applied: page 1 replaces the list and later pages are appended.
 * Every request goes through the view model with a fixed page size of 10.
 */
package com.belbevik.component_users.redpacket;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.core.base.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class RecordFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private RecordAdapter recordAdapter;
    private UsersViewModel usersViewModel;

    /**
     * A 1-based page number shared by refresh, load-more and the observer. It is updated before
     * each request so the matching result is applied correctly.
     */
    private int page = 1;
    private int num = 10;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_record;
    }

    @Override
    protected void initView() {
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recordAdapter = new RecordAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(recordAdapter);

        // The common empty layout shows whenever the adapter holds no items.
        recordAdapter.setEmptyView(R.layout.core_layout_common_empty);
    }

    @Override
    protected void initViewModel() {
        usersViewModel = getFragmentScopeVm(UsersViewModel.class);
        usersViewModel.recordLiveData.observe(this, new Observer<RedPacketEntity>() {
            @Override
            public void onChanged(RedPacketEntity redPacketEntity) {
                // This depends on page still holding the requested value when the result arrives.
                // After a refresh, page is 1 and the list is replaced. After one load-more, page
                // is 2 and the items are appended.
                if (page == 1) {
                    recordAdapter.setNewInstance(redPacketEntity.getLists());
                } else {
                    recordAdapter.addData(redPacketEntity.getLists());
                }
            }
        });
        usersViewModel.getRedPacketRecord(page, num);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page advances before the request and is never stepped back, even if a request fails.
        page++;

        usersViewModel.getRedPacketRecord(page, num);
        // The load-more footer is closed after a 1000 ms delay, whether or not the data has
        // arrived.
        refreshLayout.finishLoadMore(1000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;

        usersViewModel.getRedPacketRecord(page, num);
        // The refresh header closes at once, before the page-1 response arrives.
        refreshLayout.finishRefresh();
    }
}
