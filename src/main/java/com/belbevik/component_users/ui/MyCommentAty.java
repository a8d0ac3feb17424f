/*
 * Lists the user's comments page by page, lets each one be copied or deleted from a bottom sheet,
 * and fills in each comment's program name in a second step. Each page from commentLiveData is
 * shown at once. Then getCommentTitle sends that page's classify keys and program ids as JSON to
 * UsersViewModel, whose commentTitleData pairs the same entity list with a list of titles. Those
 * titles are written into the entities and the rows are redrawn. Deletes go through
 * CommonBaseViewModel, and neededDeleteItem holds the row to remove when deleteCommentData reports
 * back.
 */
package com.belbevik.component_users.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.component_users.adapter.CommentAdapter;
import com.belbevik.component_users.entity.CommentEntity;
import com.belbevik.component_users.entity.CommentTitleEntity;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.CommonDialog;
import com.belbevik.core.view.EpProgressDialog;
import com.belbevik.core.view.TitleBar;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Map;

public class MyCommentAty extends BaseAty implements OnRefreshLoadMoreListener {

    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(5776)
    TitleBar titleBar;

    private UsersViewModel userViewModel;
    /**
     * page counts from 1. A value of 1 replaces the list and higher values append. onLoadMore
     * raises it, onRefresh resets it, and a null later page lowers it again.
     */
    private int page = 1;
    private int pageSize = 10;
    private LoadService loadService;
    private CommentAdapter commentAdapter;
    private CommonBaseViewModel commonBaseViewModel;
    /**
     * Set on each tap of a row's more icon before the sheet opens, so a delete result removes the
     * row tapped last.
     */
    private CommentEntity neededDeleteItem;
    /**
     * A new dialog is created for each delete request and dismissed by the deleteCommentData
     * observer, whether or not the delete returned text.
     */
    private EpProgressDialog progressDialog;

    @Override
    protected int getContentViewId() {
        return R.layout.layout_common_title_and_list;
    }

    @Override
    protected void init() {
        super.init();
        initStatusBar();
        // A retry from the LoadSir views re-requests the current page rather than page 1.
        loadService = LoadSir.getDefault().register(refreshLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                userViewModel.getMyComment(page, pageSize);
            }
        });
        titleBar.setMiddleTitle(getString(R.string.my_comment));
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // With this off, swipe-up loading is not offered while the rows don't fill the screen, for
        // example a first page of three comments.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new CommentAdapter();
        recyclerView.setAdapter(commentAdapter);
        // The adapter's own empty view covers an empty list; LoadSir here is only ever switched to
        // success.
        commentAdapter.setEmptyView(R.layout.core_layout_common_empty);


        initData();
        commentAdapter.addChildClickViewIds(R.id.iv_click_more);
        commentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            CommentEntity commentEntity = (CommentEntity) adapter.getItem(position);
            neededDeleteItem = commentEntity;
            show(commentEntity);
        });

        commonBaseViewModel = getAtyScopeVm(CommonBaseViewModel.class);
        // A null or empty string from the delete leaves the row in place, and any non-empty string
        // removes neededDeleteItem.
        commonBaseViewModel.deleteCommentData.observe(this, s -> {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (!TextUtils.isEmpty(s)) {
                commentAdapter.remove(neededDeleteItem);
            }
        });
    }

    /**
     * 底部Dialog
     */
    void show(CommentEntity item) {
        // A new sheet is built on each call. Both listeners capture item, so copy and delete act
        // on the row passed in here.
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        View sheetDialogView = LayoutInflater.from(this).inflate(R.layout.click_comment_dialog, null);
        LinearLayout copyLayout = sheetDialogView.findViewById(R.id.report_dialog_copy);
        LinearLayout deleteLayout = sheetDialogView.findViewById(R.id.report_dialog_delete);
        bottomSheetDialog.setContentView(sheetDialogView);
        copyLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The comment text goes to the clipboard as plain text labelled "comment", then a
                // short toast confirms and the sheet closes.
                String content = item.getCommentContent();
                ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setPrimaryClip(ClipData.newPlainText("comment", content));
                ToastUtils.showShort("已复制到剪贴板");
                bottomSheetDialog.dismiss();
            }
        });

        deleteLayout.setOnClickListener(v -> {
            // Delete shows a progress dialog, sends the comment, platform and login keys, and
            // closes the sheet. The row leaves the list only when deleteCommentData emits.
            progressDialog = EpProgressDialog.createDialog(getContext());
            progressDialog.show();
            commonBaseViewModel.removeMyComment(item.getCommentKey(), item.getPlatformKey(), item.getLoginId());
            bottomSheetDialog.dismiss();
        });
        bottomSheetDialog.show();
    }

    /**
     * 删除dialog
     */
    void showDeleteDialog(CommentEntity item) {
        // Asks for confirmation, then sends the same delete request as the sheet's delete action.
        // The negative and dismiss callbacks do nothing.
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle("确定要删除吗?")
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        progressDialog = EpProgressDialog.createDialog(getContext());
                        progressDialog.show();
                        commonBaseViewModel.removeMyComment(item.getCommentKey(), item.getPlatformKey(), item.getLoginId());
                    }

                    @Override
                    public void onNegativeClick() {

                    }

                    @Override
                    public void onDialogDismiss() {
                    }
                });

        dialog.show();
    }

    private void initData() {
        userViewModel = getAtyScopeVm(UsersViewModel.class);
        userViewModel.commentLiveData.observe(this, commentEntities ->
                {
                    // Every result first switches the loading view to success. The title lookup
                    // starts before the page reaches the adapter, and a null or empty page starts
                    // no lookup.
                    loadService.showSuccess();
                    getCommentTitle(commentEntities);
                    // Page 1 replaces the list. Later pages append, step the page back on null so it
                    // is requested again, and show a toast on an empty page.
                    if (page == 1) {
                        commentAdapter.setNewInstance(commentEntities);
                    } else {
                        if (commentEntities == null) {
                            page--;
                        } else if (commentEntities.isEmpty()) {
                            ToastUtils.showShort(R.string.all_load_complete);
                        } else {
                            commentAdapter.addData(commentEntities);
                        }
                    }
                }
        );
        userViewModel.getMyComment(page, pageSize);
        userViewModel.commentTitleData.observe(this, map -> {
            if (map.isEmpty() || map.size() <=0){
                return;
            }
            // Each entry pairs a page of comments with titles in the same order, so title i goes
            // into comment i. indexOf finds where that entity sits in the adapter now; for
            // example, the third comment of a second ten-item page sits at index 12.
            for (Map.Entry<ArrayList<CommentEntity>, ArrayList<CommentTitleEntity>> m : map.entrySet()) {
                ArrayList<CommentEntity> c = m.getKey();
                ArrayList<CommentTitleEntity> t = m.getValue();
                Log.i("TAG", "initData: "+c.size()+"==="+t.size());
                for (int i = 0; i < c.size(); i++) {
                    CommentEntity ce = c.get(i);
                    int index = commentAdapter.getData().indexOf(ce);
                    ce.setProgramName(t.get(i).getTitle());
                    commentAdapter.notifyItemChanged(index, ce);
                }
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The counter goes up before the request so the result is appended. finishLoadMore runs at
        // once, before the data arrives.
        page++;
        userViewModel.getMyComment(page, pageSize);
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 1 makes the next result replace the whole list.
        page = 1;
        userViewModel.getMyComment(page, pageSize);
        refreshLayout.finishRefresh();
    }

    private void getCommentTitle(ArrayList<CommentEntity> commentEntities){
        // Builds one JSON object per comment, with the classify key as type and the program id as
        // id. The entity list is passed along with the string so the titles can be matched back to
        // these entities.
        if (ListUtil.isNullOrEmpty(commentEntities)) return;
        JsonArray jsonArray = new JsonArray();
        for (CommentEntity commentEntity : commentEntities) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("type", commentEntity.getClassifyKey());
            jsonObject.addProperty("id", commentEntity.getProgramId());
            jsonArray.add(jsonObject);
        }
        userViewModel.getCommentTitle(commentEntities, jsonArray.toString());
    }

}
