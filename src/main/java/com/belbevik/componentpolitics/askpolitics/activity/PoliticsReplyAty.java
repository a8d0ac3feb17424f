/*
 * Shows a paged list of replies, with a search header row and a title taken from a category.
 * onCreate injects the intent extras first, then builds the views, then starts loading. initView
 * wires the pull-to-refresh and load-more gestures. initData observes the view model's list and
 * category data and fires the first request. The shared page counter links the two: each request
 * sets it, and the list observer reads it to decide whether to replace or append rows.
 * departmentId and cateid come from the extras and are passed unchanged into every list request.
 */
package com.belbevik.componentpolitics.askpolitics.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.componentpolitics.R;
import com.belbevik.componentpolitics.askpolitics.bean.PoliticsCateBean;
import com.belbevik.componentpolitics.askpolitics.net.PoliticsNetViewModel;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.NoDoubleClickListener;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class PoliticsReplyAty extends BaseAty {
    //  上一步
    private ImageView btnLeft;
    // 下一步
    private ImageView imageRight;
    // 标题
    private TextView textHead;
    private ImageView imageRelease;
    // 最新回复
    private RecyclerView recyclerView;
    private CommonNewsAdapter commonNewsAdapter;
    private PoliticsNetViewModel viewModel;
    /**
     * Current list page, starting at 1; refresh resets it and load-more increments it before each
     * request.
     */
    private int page = 1;
    private LoadService loadService;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Filled by router injection from the "departmentId" extra; stays null when the extra is
     * absent.
     */
    String departmentId;
    String title;
    private UserEntity userEntity;
    /**
     * Filled by injection from the "param" extra. When it is non-empty, the category is looked up
     * to set the heading.
     */
    String cateid;
    /**
     * Fixed ask-type value sent with every list request from this screen.
     */
    private String askType = "3";
    private String govAskNew = "govAskNew";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_politics_reply_aty);
        // Read once at creation, so the release button's login check uses the user state from when
        // the screen opened.
        userEntity = BaseApp.getInstance().getUserEntity();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(com.belbevik.core.R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // Must run before initView and initData, because the first request and the category lookup
        // read the injected fields.
        ARouter.getInstance().inject(this);
        initView();
        initData();
    }

    private void initView() {
        btnLeft = findViewById(R.id.img_left);
        imageRight = findViewById(R.id.img_right);
        imageRelease = findViewById(R.id.politics_reply_release);
        imageRight.setVisibility(View.GONE);
        textHead = findViewById(R.id.tv_title);
        setTitleTypeface(textHead);
        btnLeft.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                finish();
            }
        });
        // Hidden at start; the click listener below stays attached for whenever the button is
        // shown.
        imageRelease.setVisibility(View.GONE);
        imageRelease.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                 // Logged-in users go to the department picker with the form type; otherwise the
                 // login flow is opened with this module's source tag.
                 if (userEntity!= null) {
                     ARouter.getInstance().build("/askpoliticsdepart/PoliticsDepartmentAty")
                             .withString("param", "0").withString("TYPE", "govask_form")
                             .navigation();
                 }else {
                     PointUtil.toLogin(PointConstant.POLITICS_FROM);
                 }
            }
        });
        smartRefreshLayout = findViewById(R.id.politics_reply_smart);
        // Wraps the refresh layout in a load-state holder. The list observer switches it to the
        // success state on every delivery.
        loadService = LoadSir.getDefault().register(smartRefreshLayout);
        recyclerView = findViewById(R.id.politics_reply_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        commonNewsAdapter = new CommonNewsAdapter();
        // Inflated with no parent, so no layout params come from a container; they are set
        // explicitly just below.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(this).inflate(R.layout.politics_search_view, null);
        view.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // 搜索
                ARouter.getInstance().build("/politics/PoliticsSearchAty")
                        .withString("mold", "0")
                        .navigation();
            }
        });
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Margins are in raw pixels: 25 left and right, 16 top.
        layoutParams.setMargins(25, 16, 25, 0);
        view.setLayoutParams(layoutParams);
        commonNewsAdapter.addHeaderView(view);
        recyclerView.setAdapter(commonNewsAdapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request so the observer sees page > 1 and appends. For
                // example, two load-mores after the first load request page 3.
                page++;
                // The keyword argument is empty, so this lists replies by department, type and
                // category rather than by search text.
                viewModel.requestPoliticsNets(page, govAskNew, "", departmentId, askType, cateid);
                refreshLayout.finishLoadMore();
            }
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the observer replace the whole list instead of appending.
                page = 1;
                viewModel.requestPoliticsNets(page, govAskNew, "", departmentId, askType, cateid);
                refreshLayout.finishRefresh();
            }
        });
    }

    private void initData() {
        // Assigned here after initView has installed the refresh listeners that use it. Those
        // listeners only read it when the user pulls.
        viewModel = getAtyScopeVm(PoliticsNetViewModel.class);
        viewModel.mCommentData.observe(this, commentList -> {
            loadService.showSuccess();
            // Page 1 replaces the adapter contents, so a refresh drops the old rows; any other
            // page appends its rows after the existing ones.
            if (page == 1) {
                commonNewsAdapter.setNewInstance(commentList);
            } else {
                commonNewsAdapter.addData(commentList);
            }
        });
        viewModel.mCommentCatesData.observe(this, new Observer<PoliticsCateBean>() {
            @Override
            public void onChanged(PoliticsCateBean commentCatesBean) {
                // A null category result falls back to the default "latest replies" heading.
                if (commentCatesBean != null) {
                    textHead.setText(commentCatesBean.getName());
                } else {
                    textHead.setText("最新回复");
                }
            }
        });
        // The category request runs only for a non-empty cateid; otherwise the default heading is
        // set at once.
        if (!TextUtils.isEmpty(cateid)) {
            viewModel.requestPoliticsCateById(cateid);
        } else {
            textHead.setText("最新回复");
        }
        // The first load uses page 1 from the field's initial value.
        viewModel.requestPoliticsNets(page, govAskNew, "", departmentId, askType, cateid);
    }

}
