/*
 * Shows a full-width popup for picking an area filter in two levels: a four-column grid of
 * top-level options and a list of sub-options loaded for the chosen one. The first non-empty
 * option response fills the grid, and each later response replaces the sub-list. Choices are
 * tracked as two positions plus a reset flag. Only the OK button, or a tap on the current-location
 * row, writes them into the shared SelectBean and posts it through dataChange.
 */
package com.belbevik.component_volunteer.list.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.belbevik.component_volunteer.R;
import com.belbevik.component_volunteer.home.bean.LocationBean;
import com.belbevik.component_volunteer.list.addpter.CityOptionAdapter;
import com.belbevik.component_volunteer.list.addpter.DistrictAdapter;
import com.belbevik.component_volunteer.list.bean.CityOption;
import com.belbevik.component_volunteer.list.bean.SelectBean;
import com.belbevik.component_volunteer.net.VolunteerViewModel;
import com.belbevik.component_volunteer.utils.VolunteerConstant;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.util.NoDoubleClickListener;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.List;

public class AddressDialog extends PopupWindow {
    private final VolunteerViewModel volunteerViewModel;
    private final Context context;
    private final SelectBean selectBean;
    UnPeekLiveData<SelectBean> dataChange;
    /**
     * A negative value means nothing is chosen, and every check uses >= 0. Because -2 never equals
     * an adapter position, the first tap on any item passes the != test.
     */
    int selectPosition = -2;
    int selectDistrictPosition = -2;
    /**
     * Set only by resetSelectData, and cleared by any tap that changes a selection. While it is
     * true both positions are negative, so setSelectData posts just the "全部" choice.
     */
    boolean reset = false;
    CityOptionAdapter cityOptionAdapter;
    DistrictAdapter districtAdapter;
    /**
     * Holds the top-level options with "全部" at index 0. While it is empty, the observer treats an
     * incoming list as top-level options rather than sub-options.
     */
    List<CityOption> cityOptions;

    /**
     * The context must be an Activity that is also a LifecycleOwner, because setConfig and the
     * observer cast it to both. selectBean and dataChange belong to the caller; this popup mutates
     * and posts them.
     */
    public AddressDialog(Context context, SelectBean selectBean, UnPeekLiveData<SelectBean> dataChange) {
        super(context);
        this.context = context;
        this.selectBean = selectBean;
        this.dataChange = dataChange;
        volunteerViewModel = BaseVMProvider.getAppVM(VolunteerViewModel.class);

        initView();
    }

    private void initView() {
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_address_list, null);
        setContentView(view);
        setConfig();
        initData(view);
    }

    private void initData(View view) {
        TextView addressTv = view.findViewById(R.id.dialog_address_tv);
        LocationBean locationBean = selectBean.getLocationBean();
        if(ObjectUtils.isNotEmpty(locationBean)){
            addressTv.setText("当前定位区域 " + locationBean.getCity() + " " + locationBean.getDistrict());
        }else {
            // Without a location the row shows a failure message and loses its compound drawables,
            // and its click handler below does nothing.
            addressTv.setText("定位失败");
            addressTv.setCompoundDrawables(null,null,null,null);
        }
        addressTv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if(ObjectUtils.isNotEmpty(locationBean)){
                    selectBean.setType("area_code");
                    selectBean.setParme(locationBean.getAdCode());
                    selectBean.setTitle(locationBean.getDistrict());
                    selectBean.setState(1);
                    dataChange.postValue(selectBean);
                    // Clears any highlights so the popup starts unselected next time. reset goes
                    // back to false because resetSelectData sets it; left true, a later OK would
                    // post "全部" over the location choice.
                    resetSelectData(cityOptionAdapter, districtAdapter);
                    reset = false;
                    dismiss();
                }
            }
        });

        setRecycleView(view);


        // Runs on every emission. An empty result only clears the sub-list. The first non-empty
        // result becomes the grid. Any later result is taken as the children of the tapped grid
        // item and replaces the sub-list, and the sub-selection is dropped because its index
        // pointed into the old list.
        volunteerViewModel.cityOptionLiveData.observe((LifecycleOwner) context, cityOptions -> {
            if(ObjectUtils.isEmpty(cityOptions)){
                districtAdapter.getData().clear();
                districtAdapter.notifyDataSetChanged();
                return;
            }

            if(ObjectUtils.isEmpty(this.cityOptions)){
                // "全部" is inserted into the received list itself. The check skips the insert when
                // it is already first, so the entry is never doubled.
                if (!"全部".equals(cityOptions.get(0).getName())) {
                    CityOption cityOption = new CityOption();
                    cityOption.setName("全部");
                    cityOptions.add(0, cityOption);
                }
                this.cityOptions = cityOptions;
                cityOptionAdapter.addData(cityOptions);
            }else {
                selectDistrictPosition = -2;
                districtAdapter.getData().clear();
                districtAdapter.addData(cityOptions);
            }
        });

        TextView okTv = view.findViewById(R.id.dialog_address_ok_tv);
        okTv.setOnClickListener(v -> {
            // setSelectData posts at most one value, and nothing if no choice or reset was made.
            // dismiss runs either way.
            setSelectData(districtAdapter);
            dismiss();
        });

        TextView reset_rv = view.findViewById(R.id.dialog_address_reset_rv);
        reset_rv.setOnClickListener(v -> resetSelectData(cityOptionAdapter, districtAdapter));

        view.findViewById(R.id.dialog_close_iv).setOnClickListener(v -> dismiss());
    }


    private void setRecycleView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.dialog_address_rv);
        // Requests the top-level options for BaseApp.orgid. The result arrives through
        // cityOptionLiveData, which initData starts observing after this returns.
        volunteerViewModel.getCityOption(BaseApp.orgid);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(layoutManager);
        cityOptionAdapter = new CityOptionAdapter();
        recyclerView.setAdapter(cityOptionAdapter);
        cityOptionAdapter.setOnItemClickListener((adapter, view1, position) -> {
            if(selectPosition!=position){
                reset = false;
                CityOption cityOption = cityOptions.get(position);
                // "全部" has no children to load, so the sub-list is cleared locally. Any other
                // option requests its children by id, and the observer places them in the
                // sub-list.
                if("全部".equals(cityOption.getName())){
                    districtAdapter.getData().clear();
                    districtAdapter.notifyDataSetChanged();
                    selectDistrictPosition = -2;
                }else {
                    volunteerViewModel.getCityOption(String.valueOf(cityOption.getId()));
                }

                // Only the previous highlight is cleared before the new one is set, so at most one
                // grid item has state 1. The sub-list below follows the same rule.
                if(selectPosition>=0){
                    cityOptions.get(selectPosition).setState(0);
                }
                cityOption.setState(1);
                cityOptionAdapter.notifyDataSetChanged();
                selectPosition = position;
            }
        });

        RecyclerView recyclerView1 = view.findViewById(R.id.dialog_address_district_rv);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(context);
        recyclerView1.setLayoutManager(layoutManager1);
        districtAdapter = new DistrictAdapter();
        recyclerView1.setAdapter(districtAdapter);
        districtAdapter.setOnItemClickListener((adapter, view1, position) -> {
            if(selectDistrictPosition!=position) {
                reset = false;
                List<CityOption> list = districtAdapter.getData();
                CityOption cityOption = list.get(position);
                if(selectDistrictPosition>=0){
                    list.get(selectDistrictPosition).setState(0);
                }
                cityOption.setState(1);
                districtAdapter.notifyDataSetChanged();
                selectDistrictPosition = position;
            }
        });
    }

    private void setSelectData(DistrictAdapter districtAdapter) {
        // A grid choice counts only when no sub-option is chosen; otherwise the sub-option wins.
        // Both branches post type orgid with the option's id as parme. For example, grid index 2
        // with sub index 0 posts only the sub-option's name and id.
        if(selectPosition>=0&&selectDistrictPosition<0){
            CityOption cityOption = cityOptions.get(selectPosition);
            selectBean.setTitle(cityOption.getName());
            selectBean.setParme(cityOption.getId());
            selectBean.setType("orgid");
            selectBean.setState(1);
            dataChange.postValue(selectBean);
        }

        if(selectDistrictPosition>=0){
            CityOption cityOption = districtAdapter.getData().get(selectDistrictPosition);
            selectBean.setTitle(cityOption.getName());
            selectBean.setType("orgid");
            selectBean.setParme(cityOption.getId());
            selectBean.setState(1);
            dataChange.postValue(selectBean);
        }


        // After a reset, type and parme become null, so the posted choice carries no area value.
        if(reset){
            // Index 0 is the "全部" entry added by the observer. Without a loaded list the same
            // name is used directly.
            selectBean.setTitle(ObjectUtils.isNotEmpty(cityOptions) ? cityOptions.get(0).getName() : "全部");
            selectBean.setType(null);
            selectBean.setParme(null);
            selectBean.setState(1);
            dataChange.postValue(selectBean);
        }
    }

    /**
     * Unmarks the chosen items and sets both positions back to -2. With reset now true, the next
     * OK posts the "全部" choice.
     */
    private void resetSelectData(CityOptionAdapter cityOptionAdapter, DistrictAdapter districtAdapter) {
        reset = true;
        if(selectPosition>=0){
            cityOptions.get(selectPosition).setState(0);
            cityOptionAdapter.notifyDataSetChanged();
            selectPosition = -2;
        }

        if(selectDistrictPosition>=0){
            districtAdapter.getData().get(selectDistrictPosition).setState(0);
            districtAdapter.notifyDataSetChanged();
            selectDistrictPosition = -2;
        }
    }

    private void setConfig() {
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        int navigationHeight = 0;
        if (BarUtils.isNavBarVisible((Activity) context)) {
            navigationHeight = BarUtils.getNavBarHeight();
        }
        // Example: a 2000 px screen with a visible 120 px navigation bar, and DIALOG_HEIGH
        // converting to 300 px, gives a 1580 px popup.
        int height = ScreenUtils.getScreenHeight() - navigationHeight - ConvertUtils.dp2px(VolunteerConstant.DIALOG_HEIGH);
        this.setHeight(height);
        this.setBackgroundDrawable(new ColorDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        // Returning true for ACTION_OUTSIDE consumes that event before the popup's own outside
        // handling, so outside touches do not dismiss it despite setOutsideTouchable(true).
        setTouchInterceptor((v, event) -> event.getAction() == MotionEvent.ACTION_OUTSIDE);
    }
}
