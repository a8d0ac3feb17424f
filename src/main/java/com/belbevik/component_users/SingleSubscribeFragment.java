package com.belbevik.component_users;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belbevik.component_users.adapter.MySubscribeAdapter;
import com.belbevik.component_users.entity.MySubscribeEntity;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.util.NoDoubleClickUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订阅, one tab per kind of account: 1 视听号 (TV and radio accounts), 0 闪电号. The
 * subscription list holds every followed account, so each tab keeps the accounts of its kind. The
 * row's button follows or unfollows the account through official_account/follow.
 */
public class SingleSubscribeFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    /**
     * 闪电号, also the follow API's type for these accounts
     */
    private static final int TYPE_SUBSCRIBE = 0;

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private UsersViewModel usersViewModel;
    private CommonBaseViewModel commonBaseViewModel;
    private MySubscribeAdapter subscribeAdapter;

    /**
     * 1 视听号, 0 闪电号. Kept in the arguments too, so a fragment that the system recreates with
     * the no-arg constructor gets it back in onCreate.
     */
    private int type;

    /**
     * Pages are 1-based. Page 1 replaces the list, later pages append.
     */
    private int page = 1;
    private int pageSize = 10;

    /**
     * The account whose button was tapped; its row is updated when the follow result arrives.
     */
    private MySubscribeEntity clickItem;

    public SingleSubscribeFragment() {
    }

    public SingleSubscribeFragment(int type) {
        this.type = type;
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        setArguments(arguments);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_focus_and_fans;
    }

    @Override
    protected void initView() {
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        subscribeAdapter = new MySubscribeAdapter();
        recyclerView.setAdapter(subscribeAdapter);
        subscribeAdapter.setEmptyView(R.layout.core_layout_common_empty);

        subscribeAdapter.addChildClickViewIds(R.id.txt_subscribe);
        subscribeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            clickItem = (MySubscribeEntity) adapter.getItem(position);
            // The same call follows and unfollows; the answer carries the new state.
            commonBaseViewModel.requestAddSub(clickItem.getId(), clickItem.getType());
        });
    }

    @Override
    protected void initViewModel() {
        usersViewModel = getFragmentScopeVm(UsersViewModel.class);
        commonBaseViewModel = getFragmentScopeVm(CommonBaseViewModel.class);

        usersViewModel.subscribeLiveData.observe(this, entities -> {
            // null means the request failed: the first page then shows the empty view, a later
            // page keeps what is shown.
            if (entities == null && page > 1) {
                return;
            }
            List<MySubscribeEntity> accounts = filterType(entities);
            if (page == 1) {
                subscribeAdapter.setNewInstance(accounts);
            } else {
                subscribeAdapter.addData(accounts);
            }
        });

        commonBaseViewModel.addSubData.observe(this, state -> {
            // null: the follow request failed and the row stays as it was.
            if (state == null || clickItem == null) {
                return;
            }
            clickItem.setIs_follow(state == 1 ? 1 : 0);
            int position = subscribeAdapter.getItemPosition(clickItem);
            if (position >= 0) {
                // The entity as payload redraws only the button.
                subscribeAdapter.notifyItemChanged(position + subscribeAdapter.getHeaderLayoutCount(), clickItem);
            }
        });

        usersViewModel.getMySubscribe(page, pageSize);
    }

    /**
     * Empties the list, e.g. after all follows were cancelled. Does nothing before the view exists.
     */
    public void clearData() {
        page = 1;
        if (subscribeAdapter != null) {
            subscribeAdapter.setList(null);
        }
    }

    /**
     * 闪电号 tab: accounts of type 0; 视听号 tab: the others (1 电视台, 2 广播台).
     */
    private List<MySubscribeEntity> filterType(List<MySubscribeEntity> list) {
        List<MySubscribeEntity> accounts = new ArrayList<>();
        if (list == null) {
            return accounts;
        }
        for (MySubscribeEntity entity : list) {
            if (entity == null) {
                continue;
            }
            boolean subscribeAccount = entity.getType() == TYPE_SUBSCRIBE;
            if (subscribeAccount == (type == TYPE_SUBSCRIBE)) {
                accounts.add(entity);
            }
        }
        return accounts;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page advances before the request; the footer stops without waiting for the result.
        page++;
        usersViewModel.getMySubscribe(page, pageSize);
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        usersViewModel.getMySubscribe(page, pageSize);
        refreshLayout.finishRefresh();
    }
}
