/*
 * Shows one category of notices, chosen by type, in a paged, refreshable list backed by
 * UsersViewModel. LoadSir wraps the refresh layout and shows success once any result arrives; its
 * reload action repeats the current page request. A link tap opens the notice URL in the web
 * route, and the detail button opens MessageDetailAty. An app-scoped MessageViewModel reports ids
 * of notices marked read elsewhere, and matching rows are marked read in place.
 */
package com.belbevik.component_users;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.belbevik.component_users.adapter.MessageAdapter;
import com.belbevik.component_users.entity.NoticeEntity;
import com.belbevik.component_users.ui.MessageDetailAty;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.util.AtyIntent;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 消息
 */
public class MessageFragment extends BaseFragment implements OnRefreshLoadMoreListener {


    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private MessageAdapter messageAdapter;
    private int page = 1;
    private int pageSize = 10;
    private UsersViewModel viewModel;
    /**
     * The category passed to every getMyMessage call.
     */
    private int type;
    private MessageViewModel messageViewModel;
    /**
     * Swaps the refresh layout for loading, error or success states.
     */
    private LoadService loadService;

    /**
     * The system uses this no-arg constructor when it recreates the fragment. type is then
     * restored from the arguments.
     */
    public MessageFragment() {
    }

    /**
     * type selects the message category passed to getMyMessage. It is kept in the arguments too,
     * so a fragment that the system recreates with the no-arg constructor gets it back in onCreate.
     */
    public MessageFragment(int type) {
        this.type = type;
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        setArguments(arguments);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments take priority over the field, so a recreated instance gets its category
        // back.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView() {
        // Registering on refreshLayout puts the state views in its place. Reload requests the
        // current page, so when page is above 1 the result is appended.
        loadService = LoadSir.getDefault().register(refreshLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                viewModel.getMyMessage(page, pageSize, type, "");
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        messageAdapter = new MessageAdapter();
        recyclerView.setAdapter(messageAdapter);

        messageAdapter.setEmptyView(R.layout.core_layout_common_empty);
        // Both ids must be registered for the child click listener to receive them.
        messageAdapter.addChildClickViewIds(R.id.txt_link_content, R.id.txt_detail);
        messageAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                NoticeEntity item = (NoticeEntity) adapter.getItem(position);
                // txt_link_content opens the notice URL. Any other registered child, which here
                // can only be txt_detail, opens the detail screen.
                if (view.getId() == R.id.txt_link_content) {
                    AtyIntent.to("web", item.getUrl());
                } else {
                    Intent intent = new Intent(getActivity(), MessageDetailAty.class);
                    // The whole entity is passed as an extra, so NoticeEntity must be Parcelable
                    // or Serializable.
                    intent.putExtra(Constant.ITEM, item);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initViewModel() {
        viewModel = getFragmentScopeVm(UsersViewModel.class);
        // This ViewModel is app-scoped so that a read mark made on the detail screen reaches this
        // fragment.
        messageViewModel = getAppScopeVm(MessageViewModel.class);
        viewModel.noticeLiveData.observe(this, noticeEntities -> {
            Log.i(TAG, "initViewModel: " + type);
            Log.i(TAG, "initViewModel: " + noticeEntities);
            loadService.showSuccess();
            // page decides between replace and append, so a load-more result adds to the end while
            // a refresh result replaces the list.
            if (page == 1) {
                messageAdapter.setNewInstance(noticeEntities);
            } else {
                messageAdapter.addData(noticeEntities);
            }
        });
        messageViewModel.messageIsReadData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer id) {
                // Every row whose id matches is set to read and redrawn with a payload. The other
                // rows are left untouched.
                for (NoticeEntity entity : messageAdapter.getData()) {
                    if (entity.getId() == id) {
                        entity.setRead(1);
                        messageAdapter.notifyItemChanged(messageAdapter.getData().indexOf(entity), entity);
                    }
                }
            }
        });
        // First request, made after the observers are in place so its result is not missed.
        viewModel.getMyMessage(page, pageSize, type, "");
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page moves forward before the response arrives, and an empty or failed load leaves it
        // advanced.
        page++;
        viewModel.getMyMessage(page, pageSize, type, "");
        refreshLayout.finishLoadMore();
    }

    /**
     * Resetting page to 1 makes the next result replace the list instead of being appended.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        viewModel.getMyMessage(page, pageSize, type, "");
        refreshLayout.finishRefresh();

    }
}
