/*
 * Shows the browsing history read from the local UserDatabase, opens a record's detail when it is
 * tapped, and lets the whole history be cleared. Records are loaded once in init into
 * recordEntities. That list both feeds the adapter and is exactly what the clear action deletes.
 * The title bar's right text offers clearing only when records were loaded, and a tap on it
 * reaches txtRight through the generated binding.
 */
package com.belbevik.component_users.ui;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.component_users.adapter.BrowseRecordAdapter;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.BrowseRecordEntity;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.view.CommonDialog;
import com.belbevik.core.view.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class MyBrowseRecordAty extends BaseAty implements OnRefreshLoadMoreListener {

    @BindView(R2.id.titleBar)
    TitleBar titleBar;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    private BrowseRecordAdapter adapter;
    private List<BrowseRecordEntity> recordEntities;

    @Override
    protected int getContentViewId() {
        return R.layout.aty_my_browse_record;
    }

    @Override
    protected void init() {
        super.init();
        initStatusBar();
        titleBar.setMiddleTitle(getString(R.string.browse_record));
        // Paging is off: all records come from one database query, and refreshLayout is not given
        // this class as its listener here.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BrowseRecordAdapter();
        recyclerView.setAdapter(adapter);
        // When the list is null or empty, the adapter shows this empty layout in place of rows.
        adapter.setEmptyView(R.layout.core_layout_common_empty);
        recordEntities = UserDatabase.getInstance().getRecordDao().query();
        Log.i("TAG", "init: "+ GsonUtils.toJson(recordEntities));
        // The clear text is set only when the query returned records; otherwise the right text is
        // left as the title bar has it.
        if (!ListUtil.isNullOrEmpty(recordEntities)){
            titleBar.setRightText(getString(R.string.clear));
        }
        adapter.setNewInstance(recordEntities);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                BrowseRecordEntity item = (BrowseRecordEntity) baseQuickAdapter.getItem(position);
                // Routing by type: "tv" and "radio" open the same detail route and differ only in
                // the TVColumnType passed. Every other type goes through AtyIntent with the
                // record's opentype. Putting the literal first keeps a null type from throwing and
                // sends it to the AtyIntent branch.
                if ("tv".equals(item.getType())) {
                    ARouter.getInstance().build("/tv_radio/detail")
                            .withSerializable("type", TVColumnType.TV)
                            .withString("param", item.getArticleId())
                            .navigation();
                }else if ("radio".equals(item.getType())){
                    ARouter.getInstance().build("/tv_radio/detail")
                            .withSerializable("type", TVColumnType.RADIO)
                            .withString("param", item.getArticleId())
                            .navigation();
                }else
                    AtyIntent.to(item.getOpentype(),item.getArticleId());
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh(1000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshLayout.finishLoadMore(1000);
    }

    @OnClick(R2.id.txt_right)
    void txtRight() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle(getString(R.string.ensure_clear))
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        // Deletes the records loaded in init. setList(null) then empties the
                        // adapter so the empty view shows, and the right text is blanked so
                        // clearing is no longer offered.
                        UserDatabase.getInstance().getRecordDao().delete(recordEntities);
                        adapter.setList(null);
                        titleBar.setRightText("");
                        dialog.dismiss();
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
}
