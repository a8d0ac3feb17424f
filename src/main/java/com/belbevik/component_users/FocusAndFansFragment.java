/*
 * Shows a list of subscribed or follower users. The adapter is seeded locally with three empty
 * MySubscribeEntity items, and nothing is fetched from a ViewModel. Tapping the follow button
 * flips that row's subscribe flag in memory and redraws the row. Tapping a row opens
 * OtherUserInfoAty. Refresh and load-more end at once without loading anything.
 */
package com.belbevik.component_users;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbevik.component_users.adapter.MyFocusAdapter;
import com.belbevik.component_users.entity.MySubscribeEntity;
import com.belbevik.component_users.ui.OtherUserInfoAty;
import com.belbevik.core.base.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 我的订阅粉丝
 */
public class FocusAndFansFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private UsersViewModel viewModel;
    private MyFocusAdapter focusAdapter;


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_focus_and_fans;
    }

    @Override
    protected void initView() {
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        focusAdapter = new MyFocusAdapter();
        // Three blank entities give the list visible rows, because no request fills it.
        focusAdapter.addData(new MySubscribeEntity());
        focusAdapter.addData(new MySubscribeEntity());
        focusAdapter.addData(new MySubscribeEntity());
        recyclerView.setAdapter(focusAdapter);
        // Child click callbacks fire only for ids registered here, so only txt_focus triggers the
        // toggle below.
        focusAdapter.addChildClickViewIds(R.id.txt_focus);
        focusAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MySubscribeEntity item = (MySubscribeEntity) adapter.getItem(position);
                // The change is local only and is not sent to a server.
                item.setSubscribe(!item.isSubscribe());
                // Passing the item as a payload asks the adapter for a partial rebind of that row
                // instead of a full one.
                focusAdapter.notifyItemChanged(position, item);
            }
        });
        focusAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // No extras are added, so the opened screen gets no user identity from this list.
                Intent intent = new Intent(getActivity(), OtherUserInfoAty.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void initViewModel() {

    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Finishing right away just stops the loading indicator.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh();
    }
}
