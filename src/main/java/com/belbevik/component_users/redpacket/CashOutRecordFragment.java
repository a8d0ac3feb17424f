/*
 * Paged list of cash-out records with pull-to-refresh and load-more. A single observer on
 * cashOutLiveData replaces the adapter data when page is 1 and appends otherwise. That means page
 * must be set before each request. initViewModel requests page 1 with num items per page.
 */
package com.belbevik.component_users.redpacket;

import androidx.annotation.NonNull;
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

import java.util.ArrayList;

public class CashOutRecordFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;
    private int page = 1;
    private CashOutRecordAdapter recordAdapter;
    private UsersViewModel usersViewModel;
    /**
     * This page size, 10, is sent with every request.
     */
    private int num =10;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_record;
    }

    @Override
    protected void initView() {
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recordAdapter = new CashOutRecordAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(recordAdapter);
        recordAdapter.setEmptyView(R.layout.core_layout_common_empty);

    }

    @Override
    protected void initViewModel() {
        usersViewModel = getFragmentScopeVm(UsersViewModel.class);
        usersViewModel.cashOutLiveData.observe(this, new Observer<ArrayList<RedPacketCashOutEntity>>() {
            @Override
            public void onChanged(ArrayList<RedPacketCashOutEntity> redPacketCashOutEntity) {
                // The choice between replacing and appending uses page as it stands when the data
                // arrives, not as it was when the request was made.
                if (page == 1) {
                    recordAdapter.setNewInstance(redPacketCashOutEntity);
                } else {
                    recordAdapter.addData(redPacketCashOutEntity);
                }
            }
        });

        usersViewModel.getCashOutRecord(page,num);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page is incremented before the request so that the result gets appended; the first
        // load-more asks for page 2. The load-more indicator is closed after 1000 ms, whether or
        // not data has arrived.
        ++page;
        usersViewModel.getCashOutRecord(page,num);
        refreshLayout.finishLoadMore(1000);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting page to 1 makes the next result replace the list. finishRefresh is called at
        // once, without waiting for the response.
        page = 1;
        usersViewModel.getCashOutRecord(page,num);
        refreshLayout.finishRefresh();
    }
}
