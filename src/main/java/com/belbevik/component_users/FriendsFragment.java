/*
 * Shows a paged list of invited friends fetched through UsersViewModel. A footer shows the invited
 * count. page, requestedPage and refreshPending keep the arriving results in step with the request
 * that caused them. Refresh resets to page 1 and blocks load-more until the first page arrives.
 * Load-more asks for page + 1 and moves page forward only when that page holds data.
 */
package com.belbevik.component_users;

import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belbevik.component_users.adapter.FriendsAdapter;
import com.belbevik.component_users.entity.InviteUserEntity;
import com.belbevik.core.base.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * @Description 我的好友
 */
public class FriendsFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private TextView txtFriendsNum;
    private FriendsAdapter friendsAdapter;
    private UsersViewModel usersViewModel;

    /**
     * The last page that returned data; load-more builds on this value.
     */
    private int page = 1;
    /**
     * The page of the request that is in flight. The observer uses it to choose between replacing
     * the list and appending to it.
     */
    private int requestedPage = 1;
    /**
     * Set by onRefresh and cleared when the page-1 result lands, so that a load-more can't
     * overwrite requestedPage in between.
     */
    private boolean refreshPending;
    private int pageSize = 10;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_friends;
    }

    @Override
    protected void initView() {
        refreshLayout.setOnRefreshLoadMoreListener(this);
        friendsAdapter = new FriendsAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(friendsAdapter);
        // The footer is inflated without a parent because the adapter attaches it itself.
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_friend_footer, null);
        txtFriendsNum = footerView.findViewById(R.id.txt_friends_num);
        friendsAdapter.addFooterView(footerView);
        // The empty layout shows when the adapter holds no items.
        friendsAdapter.setEmptyView(R.layout.layout_no_friend);
    }

    @Override
    protected void initViewModel() {
        usersViewModel = getFragmentScopeVm(UsersViewModel.class);
        usersViewModel.invitedUsersLiveData.observe(this, new Observer<List<InviteUserEntity>>() {
            @Override
            public void onChanged(List<InviteUserEntity> inviteUserEntities) {
                // Load-more is held back while a refresh is pending, so requestedPage matches the
                // request that produced this list.
                if (requestedPage == 1) {
                    refreshPending = false;
                    // setNewInstance replaces the whole list, so a refresh drops rows appended
                    // earlier.
                    friendsAdapter.setNewInstance(inviteUserEntities);
                } else {
                    friendsAdapter.addData(inviteUserEntities);
                }
                // An empty result leaves page unchanged. For example, with page 2, load-more
                // requests page 3; if it comes back empty, page stays 2 and the footer shows no
                // more data.
                if (inviteUserEntities != null && !inviteUserEntities.isEmpty()) {
                    page = requestedPage;
                } else if (requestedPage > 1) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        usersViewModel.invitedUsersCount.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer count) {
                // The flag-taking Html.fromHtml overload exists only from API 24, so older devices
                // use the single-argument form.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    txtFriendsNum.setText(Html.fromHtml(getString(R.string.invite_user_hint, count), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    txtFriendsNum.setText(Html.fromHtml(getString(R.string.invite_user_hint, count)));
                }
            }
        });
        // First load of page 1, made after both observers are registered.
        usersViewModel.getInvitedUsers(page, pageSize);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        requestedPage = 1;
        refreshPending = true;
        // This clears the no-more-data state set by an earlier empty load-more, so paging works
        // again.
        refreshLayout.setNoMoreData(false);
        usersViewModel.getInvitedUsers(page, pageSize);
        // The indicator stops right away and does not wait for the response.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // While a refresh is pending, load-more is ignored so that requestedPage stays 1.
        if (refreshPending) {
            refreshLayout.finishLoadMore();
            return;
        }
        requestedPage = page + 1;
        usersViewModel.getInvitedUsers(requestedPage, pageSize);
        refreshLayout.finishLoadMore();
    }
}
