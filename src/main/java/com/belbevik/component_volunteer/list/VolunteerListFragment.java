/*
 * Shows a paged, pull-to-refresh list of organizations, activities or positions, picked by how the
 * routed params string ends, under a horizontal row of filter titles. initView reads params,
 * builds the filters and wires the adapters. initViewModel obtains the view model, attaches
 * observers and fires the first load. A tapped title is posted to state, whose observer opens or
 * closes that filter's popup. A filter posted to dataChange triggers a refresh, and results arrive
 * through one of three list LiveData that all feed setData.
 */
package com.belbevik.component_volunteer.list;

import android.util.Log;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.belbevik.component_volunteer.R;
import com.belbevik.component_volunteer.R2;
import com.belbevik.component_volunteer.home.bean.LocationBean;
import com.belbevik.component_volunteer.list.addpter.CommonListAdapter;
import com.belbevik.component_volunteer.list.addpter.SelectTitleAdapter;
import com.belbevik.component_volunteer.list.bean.ActivityBean;
import com.belbevik.component_volunteer.list.bean.OrganizeBean;
import com.belbevik.component_volunteer.list.bean.PositionBean;
import com.belbevik.component_volunteer.list.bean.SelectBean;
import com.belbevik.component_volunteer.list.dialog.AddressDialog;
import com.belbevik.component_volunteer.list.dialog.SelectDialog;
import com.belbevik.component_volunteer.net.VolunteerViewModel;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.callback.ErrorCallback;
import com.belbevik.core.callback.VolunteerEmptyCallback;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.view.CustomAdapterLoadFooter;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class VolunteerListFragment extends BaseFragment implements OnRefreshListener {

    /**
     * Filled by ARouter's injector from the "param" argument; its ending decides which list is
     * shown.
     */
    @Autowired(name = "param")
    String params;

    private VolunteerViewModel volunteerViewModel;

    @BindView(R2.id.list_title_tv)
    TextView listTitleTv;
    @BindView(R2.id.list_select_rv)
    RecyclerView listSelectRv;

    @BindView(R2.id.list_refreshLayout)
    SmartRefreshLayout listRefreshLayout;
    @BindView(R2.id.list_rv)
    RecyclerView listRv;

    /**
     * Filter conditions in display order; title adapter positions index into it, and every list
     * request sends the whole list.
     */
    ArrayList<SelectBean> selectBeanList = new ArrayList<>();
    /**
     * Starts at a value no adapter position equals, so the first tap on any title takes the
     * new-item branch.
     */
    int selectPosition = -2;
    String type, searchPath;
    private CommonListAdapter listAdapter;

    SelectTitleAdapter selectTitleAdapter;
    /**
     * Filter whose title was tapped last; null until the first tap, and both filter observers act
     * only on this bean.
     */
    SelectBean selectBean;

    UnPeekLiveData<SelectBean> state = new UnPeekLiveData<>();
    /**
     * Handed to each filter popup; a bean posted here refreshes the list only if it is still the
     * selected filter.
     */
    UnPeekLiveData<SelectBean> dataChange = new UnPeekLiveData<>();

    LoadService loadService;
    /**
     * page is 1-based and page 1 means a fresh list; pageSize also decides in setData when paging
     * ends.
     */
    int page = 1, pageSize = 15;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_volunteer_list;
    }

    @Override
    protected void initView() {
        // Must run before setSelectData, which reads params.
        ARouter.getInstance().inject(this);
        Log.e("VolunteerListFragment", "params:" + params);

        setSelectData();

        // LoadSir shows its error and empty screens in place of the refresh layout, and
        // showSuccess restores it.
        loadService = LoadSir.getDefault().register(listRefreshLayout);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        listRv.setLayoutManager(layoutManager);

        listAdapter = new CommonListAdapter();
        listRv.setAdapter(listAdapter);

        listRefreshLayout.setOnRefreshListener(this);
        // Paging is done by the adapter's load-more module; the refresh layout only handles
        // pull-to-refresh.
        listRefreshLayout.setEnableLoadMore(false);
        listAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        // Advances page before the request; a failed load-more steps it back in the loadListData
        // observer, so a retry asks for the same page.
        listAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            page++;
            loadData();
        });
        listAdapter.getLoadMoreModule().setLoadMoreView(new CustomAdapterLoadFooter());
    }

    /**
     * params must be non-null and end with organize, activity or position; otherwise type stays
     * null and the switch below throws. For example "x/activity" gives the activity title, search
     * path and four filters.
     */
    private void setSelectData() {

        if (params.endsWith("organize")) {
            type = "organize";
            searchPath = "/pages/search-pages/search-common?type=organize";
            listTitleTv.setText(R.string.organization_title);
        } else if (params.endsWith("activity")) {
            type = "activity";
            searchPath = "/pages/search-pages/search-common?type=activity";
            listTitleTv.setText(R.string.activity_title);
        } else if (params.endsWith("position")) {
            type = "position";
            searchPath = "/pages/search-pages/search-common?type=position";
            listTitleTv.setText(R.string.position_title);
        }
        // The area filter starts with the orgid type and an empty parameter; getLocation may
        // replace both with the cached location.
        SelectBean areaBean = new SelectBean("所在地", "", "orgid");
        getLocation(areaBean);
        SelectBean serviceType = new SelectBean("服务对象", "", "service_object");

        // organize gets the area and service_object filters, activity adds service_type and
        // attend_state to those, and position gets area and dept_type.
        switch (type) {
            case "organize":
                selectBeanList.add(areaBean);
                selectBeanList.add(serviceType);
                break;
            case "activity":
                SelectBean serviceObj = new SelectBean("服务类别", "", "service_type");
                SelectBean status = new SelectBean("活动状态", "", "attend_state");

                selectBeanList.add(areaBean);
                selectBeanList.add(serviceType);
                selectBeanList.add(serviceObj);
                selectBeanList.add(status);
                break;
            case "position":
                SelectBean positionType = new SelectBean("类别", "", "dept_type");

                selectBeanList.add(areaBean);
                selectBeanList.add(positionType);
                break;
        }


        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listSelectRv.setLayoutManager(manager);
        selectTitleAdapter = new SelectTitleAdapter();
        listSelectRv.setAdapter(selectTitleAdapter);
        // The list is added once in order, so an adapter position is also an index into
        // selectBeanList.
        selectTitleAdapter.addData(selectBeanList);

        selectTitleAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Toggles clickState between 0 and 1, so a second tap on an open filter asks the
            // observer to close its popup.
            if (selectPosition == position) {//点击的是前一次点击的item
                selectBean = selectBeanList.get(position);
                if (selectBean.getClickState() == 0) {
                    selectBean.setClickState(1);
                } else {
                    selectBean.setClickState(0);
                }
                state.postValue(selectBean);
            } else {//点击的不是前一次点击的item
                // Resets and closes the previous filter first; on the first tap selectBean is null
                // and this is skipped. Example: taps on 0 then 1 leave bean 0 at clickState 0 with
                // its popup dismissed, bean 1 at 1, and selectPosition 1.
                if (ObjectUtils.isNotEmpty(selectBean)) {
                    selectBean.setClickState(0);
                    if (ObjectUtils.isNotEmpty(selectBean.getDialog())) {
                        selectBean.getDialog().dismiss();
                    }
                }
                selectBean = selectBeanList.get(position);
                selectBean.setClickState(1);
                state.postValue(selectBean);
                selectPosition = position;
            }
        });
    }

    private void loadData() {
        switch (type) {
            case "organize":
                volunteerViewModel.getOrganizeList(page, pageSize, selectBeanList);
                break;
            case "activity":
                volunteerViewModel.getActivityList(page, pageSize, selectBeanList);
                break;
            case "position":
                volunteerViewModel.getPositionList(page, pageSize, selectBeanList);
                break;
        }
    }

    /**
     * Applies the location cached as JSON in MMKV under location_info, switching the filter to
     * area_code with the adcode as parameter and the district as title. An empty value, a null
     * parse result or any exception leaves the bean as built.
     */
    private void getLocation(SelectBean selectBean) {
        try {
            MMKV kv = MMKV.defaultMMKV();
            String locationStr = kv.getString("location_info", "");
            if (ObjectUtils.isNotEmpty(locationStr)) {
                LocationBean locationBean = GsonUtils.fromJson(locationStr, LocationBean.class);
                if (ObjectUtils.isNotEmpty(locationBean)) {
                    selectBean.setLocationBean(locationBean);
                    selectBean.setType("area_code");
                    selectBean.setParme(locationBean.getAdCode());
                    selectBean.setTitle(locationBean.getDistrict());
                    selectBean.setState(1);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    protected void initViewModel() {
        // autoRefresh leads to onRefresh, which resets page to 1 and reloads with the changed
        // filters.
        dataChange.observe(this, bean -> {//筛选条件改变，刷新
            if (bean.equals(selectBean)) {
                listRefreshLayout.autoRefresh();
            }
        });
        // Popups are created once per filter and stored on the bean, so reopening a title reuses
        // its popup and the choices made in it.
        state.observe(this, state -> {
            if (state.equals(selectBean)) {
                if (selectBean.getClickState() == 0) {
                    if (ObjectUtils.isNotEmpty(selectBean.getDialog())) {
                        selectBean.getDialog().dismiss();
                    }
                } else {
                    PopupWindow dialog;
                    if (ObjectUtils.isNotEmpty(selectBean.getDialog())) {
                        dialog = selectBean.getDialog();
                        dialog.showAsDropDown(listSelectRv);
                    } else {
                        // Location filters, typed orgid or area_code after getLocation, use the
                        // address picker; every other filter uses the generic select popup.
                        if ("orgid".equals(selectBean.getType()) || "area_code".equals(selectBean.getType())) {
                            dialog = new AddressDialog(requireContext(), selectBean, dataChange);
                        } else {
                            dialog = new SelectDialog(requireContext(), selectBean, dataChange);
                        }
                        selectBean.setDialog(dialog);
                        dialog.showAsDropDown(listSelectRv);
                    }
                    // Set on every show; it resets whichever bean selectBean holds when the popup
                    // closes, so a popup closed by any means also unmarks its title.
                    dialog.setOnDismissListener(() -> {//关闭时修改状态
                        selectBean.setClickState(0);
                        selectTitleAdapter.notifyDataSetChanged();
                    });
                }
                // Redraws the titles so they reflect the new clickState values.
                selectTitleAdapter.notifyDataSetChanged();//强制刷新
            }
        });

        // Assigned here, so loadData, which uses it, can only run after this point.
        volunteerViewModel = getFragmentScopeVm(VolunteerViewModel.class);
        volunteerViewModel.loadListData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean status) {
                // Only failures are handled: on a load-more page, page steps back and load-more is
                // marked failed; on page 1 the error screen replaces the list.
                if (!status) {
                    if (page > 1) {
                        page--;
                        listAdapter.getLoadMoreModule().loadMoreFail();
                    } else {
                        loadService.showCallback(ErrorCallback.class);
                    }
                }
            }
        });
        volunteerViewModel.organizeBeanLiveData.observe(this, list -> {

            // Each item is tagged with its kind before reaching the adapter that all three lists
            // share.
            for (OrganizeBean organizeBean : list) {
                organizeBean.setType("organize");
            }

            setData((List<?>) list);
        });
        volunteerViewModel.activityBeanLiveData.observe(this, list -> {
            for (ActivityBean activityBean : list) {
                activityBean.setType("activity");
            }
            setData((List<?>) list);
        });
        volunteerViewModel.positionBeanLiveData.observe(this, list -> {
            for (PositionBean positionBean : list) {
                positionBean.setType("position");
            }
            setData((List<?>) list);
        });

        // First request, for page 1 with the initial filters, including any cached location.
        loadData();
    }

    /**
     * Page 1 replaces the contents and later pages append. A page shorter than pageSize ends
     * paging: with pageSize 15, a page 2 of 7 items is appended and load-more ends, while a full
     * page keeps it open until a later page comes back empty.
     */
    private void setData(List<?> list) {
        if (page == 1) {
            if (ObjectUtils.isEmpty(list)) {
                loadService.showCallback(VolunteerEmptyCallback.class);
            } else {
                loadService.showSuccess();
                listAdapter.setNewInstance((List) list);
                listRv.smoothScrollToPosition(0);
            }
        } else {
            listAdapter.getLoadMoreModule().loadMoreComplete();
            listAdapter.addData((List) list);
            if (ObjectUtils.isEmpty(list)) {
                listAdapter.getLoadMoreModule().loadMoreEnd();
            }
        }
        if (ObjectUtils.isNotEmpty(list)) {
            if (list.size() < pageSize) {
                listAdapter.getLoadMoreModule().loadMoreEnd();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // finishRefresh is called at once, so the spinner stops before data arrives; the result or
        // the error screen comes through the observers.
        page = 1;
        refreshLayout.finishRefresh();
        loadData();
    }

    @OnClick(R2.id.home_search)
    public void toSearch() {
        // Opens the search page for the current list type, using the path chosen in setSelectData.
        AtyIntent.to("web_3.0", searchPath);
    }
}
