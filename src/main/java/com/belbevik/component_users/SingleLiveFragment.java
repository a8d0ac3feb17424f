package com.belbevik.component_users;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.component_users.adapter.MyLiveAdapter;
import com.belbevik.component_users.entity.LiveInfoEntity;
import com.belbevik.component_users.entity.LiveType;
import com.belbevik.component_users.ui.EditLiveAty;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.util.NoDoubleClickUtils;
import com.belbevik.core.view.CommonDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的直播, one tab per {@link LiveType} (argument "type"). The live list holds both shapes, so
 * each tab keeps the lives of its own format: 1 landscape, 2 portrait. A row's edit icon opens
 * EditLiveAty; a long press asks to delete the live.
 */
public class SingleLiveFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    private static final int FORMAT_LANDSCAPE = 1;
    private static final int FORMAT_PORTRAIT = 2;

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private UsersViewModel usersViewModel;
    private MyLiveAdapter liveAdapter;
    private LiveType liveType = LiveType.LANDSCAPE;

    /**
     * Pages are 1-based. Page 1 replaces the list, later pages append.
     */
    private int page = 1;
    private int pageSize = 10;

    /**
     * The live whose deletion was confirmed; removed when the delete result arrives.
     */
    private LiveInfoEntity deleteItem;

    /**
     * Set while EditLiveAty is open, so the list is reloaded on return.
     */
    private boolean editing;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_record;
    }

    @Override
    protected void initView() {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.getSerializable("type") instanceof LiveType) {
            liveType = (LiveType) arguments.getSerializable("type");
        }
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        liveAdapter = new MyLiveAdapter();
        recyclerView.setAdapter(liveAdapter);
        liveAdapter.setEmptyView(R.layout.core_layout_common_empty);

        liveAdapter.addChildClickViewIds(R.id.img_edit);
        liveAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            LiveInfoEntity item = (LiveInfoEntity) adapter.getItem(position);
            Intent intent = new Intent(getActivity(), EditLiveAty.class);
            intent.putExtra("type", liveType);
            intent.putExtra("item", item);
            editing = true;
            startActivity(intent);
        });
        liveAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            showDeleteDialog((LiveInfoEntity) adapter.getItem(position));
            return true;
        });
    }

    @Override
    protected void initViewModel() {
        usersViewModel = getFragmentScopeVm(UsersViewModel.class);
        usersViewModel.liveInfoData.observe(this, liveInfoEntities -> {
            List<LiveInfoEntity> lives = filterFormat(liveInfoEntities);
            // page is read when the result arrives, as in the other paged lists of this module.
            if (page == 1) {
                liveAdapter.setNewInstance(lives);
            } else {
                liveAdapter.addData(lives);
            }
        });
        usersViewModel.delLiveData.observe(this, message -> {
            if (deleteItem != null) {
                liveAdapter.remove(deleteItem);
                deleteItem = null;
            }
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.showShort(message);
            }
        });
        usersViewModel.getMyLiveList(page, pageSize);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The edit screen finishes after saving; reload so the new title and poster show.
        if (editing) {
            editing = false;
            page = 1;
            usersViewModel.getMyLiveList(page, pageSize);
        }
    }

    /**
     * Keeps the lives of this tab's format. MyLiveAdapter has layouts only for formats 1 and 2.
     */
    private List<LiveInfoEntity> filterFormat(List<LiveInfoEntity> list) {
        List<LiveInfoEntity> lives = new ArrayList<>();
        if (list == null) {
            return lives;
        }
        int format = liveType == LiveType.PORTRAIT ? FORMAT_PORTRAIT : FORMAT_LANDSCAPE;
        for (LiveInfoEntity entity : list) {
            if (entity != null && entity.getFormat() == format) {
                lives.add(entity);
            }
        }
        return lives;
    }

    private void showDeleteDialog(LiveInfoEntity item) {
        CommonDialog dialog = new CommonDialog(getActivity());
        dialog.setTitle("确定要删除吗?")
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        deleteItem = item;
                        usersViewModel.delLiveInfo(item.getId());
                    }

                    @Override
                    public void onNegativeClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onDialogDismiss() {
                    }
                });
        dialog.show();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page advances before the request; the footer stops without waiting for the result.
        page++;
        usersViewModel.getMyLiveList(page, pageSize);
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        usersViewModel.getMyLiveList(page, pageSize);
        refreshLayout.finishRefresh();
    }
}
