/*
 * Runs a two-pane education screen: a left list of categories and a right news list for the
 * selected category, with pull-to-refresh and paging. On creation it binds the views, sets up both
 * adapters and the refresh listeners, then observes the view model's two LiveData streams and asks
 * for the categories. When categories arrive, the first one is selected and its page 1 is
 * requested. Tapping another category switches `cateid` and reloads page 1. The fields `cateid`,
 * `page` and `selectWidgetEduBean` are shared by the tap handler, the observers and the refresh
 * callbacks.
 */
package com.belbevik.componentcommon.discuss.education;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbevik.componentcommon.R;
import com.belbevik.componentcommon.R2;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.callback.EmptyCallback;
import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.widgets.edu.WidgetEduBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.view.EpProgressDialog;
import com.belbevik.core.view.TitleBar;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class EducationAty extends BaseAty implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R2.id.title_bar)
    TitleBar titleBar;
    @BindView(R2.id.rv_left)
    RecyclerView titleRv;
    /**
     * Left-pane adapter; each row's highlight follows its bean's `isSelect` flag.
     */
    EducationTitleAdapter educationTitleAdapter;
    private LoadService loadService;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.recyclerView)
    RecyclerView itemRv;
    CommonNewsAdapter educationItemAdapter;
    List<WidgetEduBean> widgetEduBeans;
    private EpProgressDialog epProgressDialog;
    EducationModel educationModel;
    /**
     * Id of the selected category; it stays null until a non-empty category list arrives, which
     * `loadInitData` checks before requesting.
     */
    String cateid;
    /**
     * 1-based page of the news list: page 1 replaces the list, a higher page appends to it.
     */
    int page = 1;
    /**
     * Highlighted category; it is set in the same observer call that fills the left list, so it is
     * non-null whenever a row can be tapped.
     */
    WidgetEduBean selectWidgetEduBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_education_aty);
        initView();
    }

    private void initView() {
        bind = ButterKnife.bind(this);
        initStatusBar();
        ARouter.getInstance().inject(this);
        epProgressDialog = EpProgressDialog.getInstance(this);
        titleBar.setMiddleTitle("教育");
        titleBar.setRightIcon(R.drawable.bt_search_black);
        titleBar.setRightImageMargen();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        titleRv.setLayoutManager(new LinearLayoutManager(this));
        educationTitleAdapter = new EducationTitleAdapter(R.layout.component_education_title_item);
        titleRv.setAdapter(educationTitleAdapter);
        // LoadSir wraps the refresh layout so an empty state can replace it; a reload from that
        // state starts again at page 1 of the current category.
        loadService = LoadSir.getDefault().register(refreshLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadInitData();
            }
        });
        itemRv.setLayoutManager(new LinearLayoutManager(this));
        educationItemAdapter = new CommonNewsAdapter();
        itemRv.setAdapter(educationItemAdapter);

        educationTitleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                WidgetEduBean widgetEduBean = (WidgetEduBean) adapter.getItem(position);
                // A tap on the category already selected is ignored, so it causes no reload.
                if (selectWidgetEduBean.getId().equals(widgetEduBean.getId())) {
                    return;
                }
                // The old flag is cleared before the new one is set, and the full redraw repaints
                // both rows, so only one row stays highlighted.
                selectWidgetEduBean.setSelect(false);
                widgetEduBean.setSelect(true);
                educationTitleAdapter.notifyDataSetChanged();
                cateid = widgetEduBean.getId();
                loadInitData();
                selectWidgetEduBean = widgetEduBean;
            }
        });

        initViewModel();
    }

    protected void initViewModel() {
        educationModel = getAtyScopeVm(EducationModel.class);
        educationModel.mutableLiveData.observe(this, new Observer<List<WidgetEduBean>>() {
            @Override
            public void onChanged(List<WidgetEduBean> _widgetEduBeans) {
                // The model posts null when the request or parsing fails; the previous categories
                // then stay on screen.
                if (_widgetEduBeans == null) {
                    return;
                }
                widgetEduBeans = _widgetEduBeans;
                // With an empty list nothing is selected and `cateid` stays null, so refresh and
                // reload do nothing.
                if (widgetEduBeans.size() > 0) {
                    widgetEduBeans.get(0).setSelect(true);
                    educationTitleAdapter.setNewInstance(widgetEduBeans);
                    cateid = widgetEduBeans.get(0).getId();
                    page = 1;
                    educationModel.requestEducaList(cateid, page, "pagesize");
                    selectWidgetEduBean = widgetEduBeans.get(0);
                }
            }
        });
        educationModel.eduListLiveData.observe(this, new Observer<List<CommonNewsBean>>() {
            @Override
            public void onChanged(List<CommonNewsBean> commonNewsBeans) {
                // Null and empty results are handled alike. On page 1 the empty state is shown; on
                // a later page the counter steps back. For example, an empty page 3 sets page to
                // 2, so the next load-more asks for page 3 again.
                if (commonNewsBeans == null || commonNewsBeans.size() == 0) {
                    if (page == 1) {
                        loadService.showCallback(EmptyCallback.class);
                    } else {
                        page--;
                    }
                    return;
                }
                // A fresh first page replaces the items and scrolls back to the top; later pages
                // are appended.
                if (page == 1) {
                    loadService.showSuccess();
                    educationItemAdapter.setNewInstance(commonNewsBeans);
                    itemRv.smoothScrollToPosition(0);
                } else {
                    educationItemAdapter.addData(commonNewsBeans);
                }
            }
        });
        educationModel.requestTitle();
    }

    /**
     * Restarts the current category at page 1; the result arrives through the `eduListLiveData`
     * observer.
     */
    protected void loadInitData() {
        if (cateid != null) {
            page = 1;
            educationModel.requestEducaList(cateid, page, "pagesize");
        }
    }

    @OnClick(R2.id.img_right)
    public void jump2Search() {
        AtyIntent.to("search", "jy");
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request, and the list observer rolls it back if that
        // page comes back empty.
        page++;
        educationModel.requestEducaList(cateid, page, "pagesize");
        // The load-more indicator is closed at once, not when the data arrives.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadInitData();
        // The refresh indicator is closed at once; the new page 1 replaces the list later, when
        // the observer receives it.
        refreshLayout.finishRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (epProgressDialog != null) {
            epProgressDialog.destoryDialog();
        }
    }
}
