/*
 * Shows a list of department categories beside a list of departments for the chosen category, and
 * decides what happens when a department is tapped. onCreate reads the intent extras, then
 * initView wires the views and adapters, then initData registers the observers and requests the
 * categories. When categories arrive, the departments of the first category are requested, and
 * tapping a category requests that category's departments. A department tap can return the
 * department to the caller as a result, open a form when a user is signed in, or open a detail
 * page. The signed-in user is re-read on every resume.
 */
package com.belbevik.componentpolitics.askpolitics.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.componentpolitics.R;
import com.belbevik.componentpolitics.askpolitics.adapter.PoliticsClassAdapter;
import com.belbevik.componentpolitics.askpolitics.adapter.PoliticsDepartAdapter;
import com.belbevik.componentpolitics.askpolitics.net.PoliticsDepartViewModel;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsDeaprtNewBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsDepartCateBean;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.FloatWindowView;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class PoliticsDepartmentAty extends BaseAty implements PoliticsDepartAdapter.AdapterOnitemClick, PoliticsClassAdapter.TextClick {
    private RecyclerView recyclerView,listClass;
    private ImageView imageLeft;
    private LoadService loadService;

    private List<PoliticsDeaprtNewBean> mList = new ArrayList<>();
    private List<PoliticsDepartCateBean> listCate = new ArrayList<>();
    private PoliticsClassAdapter classAdapter;
    private PoliticsDepartAdapter mAdapter;
    private PoliticsDepartViewModel viewModel;
    private SearchView searchView;
    private SmartRefreshLayout smartRefreshLayout;
    // injected from the "TYPE" extra
    String type;
    // injected from the "param" extra
    String mold = "0";
    // injected from the "Come" extra
    boolean iWillCome = false;
    private UserEntity userEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_politics_department_aty);
        // Fills type, mold and iWillCome from the extras, and must run before any click handler
        // reads them.
        ARouter.getInstance().inject(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(com.belbevik.core.R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        initView();
        initData();
    }

    private void initView() {
        searchView = findViewById(R.id.politics_depart_search_view);
        searchView.setFocusable(false);
        searchView.clearFocus();
        // Any text change, including clearing the field, only hides the category list. The keyword
        // is not used to filter departments.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                onSearchKeywordSearched(s);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }
        });
        imageLeft = findViewById(R.id.politics_depart_search_back);
        imageLeft.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        listClass = findViewById(R.id.politics_depart_class);
        listClass.setLayoutManager(new LinearLayoutManager(this));
        classAdapter = new PoliticsClassAdapter(R.layout.politics_depart_class,this);
        listClass.setAdapter(classAdapter);

        smartRefreshLayout = findViewById(R.id.politics_depart_smart);
        recyclerView = findViewById(R.id.politics_depart_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PoliticsDepartAdapter(R.layout.politics_depart_item,this,this);
        recyclerView.setAdapter(mAdapter);
        // Refresh and load-more end their animations at once and reload no data.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
            }
        });
        // The refresh layout shows LoadSir's default state until the first category emission calls
        // showSuccess.
        loadService = LoadSir.getDefault().register(smartRefreshLayout);
    }

    private void initData() {
        viewModel = getAtyScopeVm(PoliticsDepartViewModel.class);
        // showSuccess runs on every emission, even an empty or null one. Only a non-empty list
        // replaces the categories and requests the first one's departments; for example, ids 7 and
        // 9 lead to a request for "7".
        viewModel.mCommentData_cate.observe(this, cateBeans -> {
            loadService.showSuccess();
            if (cateBeans != null && cateBeans.size() > 0){
                listCate.clear();
                listCate.addAll(cateBeans);
                classAdapter.setNewInstance(listCate);
                setRecyclerShow(""+listCate.get(0).getId());
            }
        });

        // An empty or null result leaves the previous departments on screen, so picking a category
        // with no departments keeps showing the last non-empty list.
        viewModel.mCommentData.observe(this, departBeans -> {
            if (departBeans != null && departBeans.size() > 0) {
                mList.clear();
                mList.addAll(departBeans);
                mAdapter.setNewInstance(mList);
                // mList is the same list instance on every emission, and this call redraws every
                // row after the contents are swapped.
                mAdapter.notifyDataSetChanged();
            }
        });
        setClassShow();
    }

    private void setClassShow(){
        viewModel.requestPoliticsDepartCate();
    }

    private void setRecyclerShow(String cid){
        viewModel.requestPoliticsdeparts(cid);
    }

    private void onSearchKeywordSearched(String key){
        listClass.setVisibility(View.GONE);
    }

    @Override
    public void adapterOnitemClick(PoliticsDeaprtNewBean bean) {
        // A caller that set "Come" takes priority over the TYPE checks. The tapped bean goes back
        // under "BEAN" with TYPE "govAsk", and this screen closes.
        if (iWillCome){
            Intent intent = new Intent();
            intent.putExtra("TYPE","govAsk");
            intent.putExtra("BEAN",bean);
            setResult(RESULT_OK,intent);
            finish();
            return;
        }
        if (!TextUtils.isEmpty(type) && "govask_form".equals(type)){
            // userEntity comes from onResume, so a login finished elsewhere counts once this
            // screen is resumed.
            if (userEntity != null){
                ARouter.getInstance().build("/askpoliticsiwill/PoliticsIWillAty")
                        .withString("TYPE","govAsk").withString("MOLD",mold).withParcelable("BEAN",bean).navigation();
                finish();
            }else {
                // With no signed-in user, the login flow is opened and this screen stays open.
                PointUtil.toLogin(PointConstant.POLITICS_FROM);
            }
            return;
        }
        // Only status 1 opens the detail page, with the id passed as a string; any other status
        // shows a toast.
        if (bean.getOpenGovStatus() == 1){
            AtyIntent.to("ospsdetail", ""+bean.getId());
        }else{
            ToastUtils.showShort("暂未开通!");
        }
    }

    @Override
    public void textClick(int position) {
        // position indexes listCate, which is the same list instance the class adapter was given,
        // so the two stay aligned.
        setRecyclerShow(""+listCate.get(position).getId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so that taps use the current sign-in state.
        userEntity = BaseApp.getInstance().getUserEntity();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the floating window whenever this screen leaves the foreground.
        FloatWindowView.newInstance(this).close();
    }
}
