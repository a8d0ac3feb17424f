/*
 * Shows a full-width popup listing single-choice options for the filter type held in the shared
 * SelectBean, with reset and OK buttons. For attend_state the options are built locally; for other
 * types they are requested from the view model and arrive through optionBeanLiveData. OK writes
 * the choice, or "全部" after a reset, into the SelectBean, posts it through dataChange and
 * dismisses.
 */
package com.belbevik.component_volunteer.list.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.belbevik.component_volunteer.R;
import com.belbevik.component_volunteer.list.addpter.OptionAdapter;
import com.belbevik.component_volunteer.list.bean.OptionBean;
import com.belbevik.component_volunteer.list.bean.SelectBean;
import com.belbevik.component_volunteer.net.VolunteerViewModel;
import com.belbevik.component_volunteer.utils.VolunteerConstant;
import com.belbevik.core.base.BaseVMProvider;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.ArrayList;
import java.util.List;

public class SelectDialog extends PopupWindow {
    private final VolunteerViewModel volunteerViewModel;
    private final Context context;
    private final SelectBean selectBean;
    UnPeekLiveData<SelectBean> dataChange;
    /**
     * A negative value means nothing is chosen. Because -2 never equals an adapter position, the
     * first tap on any item passes the != test below.
     */
    int selectPosition = -2;
    /**
     * True only from a reset tap until the next item tap. While it is true selectPosition is
     * negative, so OK posts only the "全部" entry.
     */
    boolean reset = false;
    OptionAdapter optionAdapter;
    /**
     * Index 0 is "全部" whether the list comes from setData or from the observer. It stays null
     * until one of them runs.
     */
    List<OptionBean> optionBeanList;

    public SelectDialog(Context context, SelectBean selectBean, UnPeekLiveData<SelectBean> dataChange) {
        super(context);
        this.context = context;
        this.selectBean = selectBean;
        this.dataChange = dataChange;
        volunteerViewModel = BaseVMProvider.getAppVM(VolunteerViewModel.class);

        initView();
    }

    private void initView() {
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_option_list, null);
        setContentView(view);
        setConfig();
        initData(view);
    }

    private void initData(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.dialog_select_rv);
        // These two types use a flexbox layout whose rows wrap and start at the left. Every other
        // type uses a four-column grid.
        if("service_object".equals(selectBean.getType())||"service_type".equals(selectBean.getType())){
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
            flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
            recyclerView.setLayoutManager(flexboxLayoutManager);
        }else {
            GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
            recyclerView.setLayoutManager(layoutManager);
        }
        optionAdapter = new OptionAdapter();
        recyclerView.setAdapter(optionAdapter);

        // The attend_state list is filled during construction, before the popup can be shown.
        if("attend_state".equals(selectBean.getType())){
            setData();
        }else {
            volunteerViewModel.getSelectList(selectBean.getType());
        }

        optionAdapter.setOnItemClickListener((adapter, view1, position) -> {
            if(selectPosition!=position){
                reset = false;
                OptionBean optionBean = optionBeanList.get(position);
                if(selectPosition>=0){
                    optionBeanList.get(selectPosition).setState(0);
                }
                optionBean.setState(1);
                optionAdapter.notifyDataSetChanged();
                selectPosition = position;
            }
        });

        // Emissions that arrive while this popup is not showing are dropped, including any that
        // land before show is called. For a non-empty list, "全部" is inserted at index 0 of the
        // received list, every entry is tagged with the current type, and the list becomes
        // optionBeanList.
        volunteerViewModel.optionBeanLiveData.observe((LifecycleOwner) context, optionBeanList -> {
            if(!isShowing()) return;
            if(ObjectUtils.isNotEmpty(optionBeanList)){
                OptionBean optionBean = new OptionBean();
                optionBean.setValue("全部");
                optionBeanList.add(0,optionBean);

                this.optionBeanList = optionBeanList;
                for (OptionBean optionBean1 : optionBeanList) {
                    optionBean1.setType(selectBean.getType());
                }
                optionAdapter.addData(this.optionBeanList);
            }
        });

        setOnClick(view);
    }

    private void setOnClick(View view) {
        view.findViewById(R.id.dialog_select_ok_tv).setOnClickListener(v -> {
            // A chosen entry posts its value as title and its key as parme, and the type set by
            // the caller is kept. For attend_state, choosing "进行中" posts parme "10".
            if(selectPosition>=0){
                OptionBean optionBean = optionBeanList.get(selectPosition);
                selectBean.setTitle(optionBean.getValue());
                selectBean.setParme(optionBean.getKey());
                selectBean.setState(1);
                dataChange.postValue(selectBean);
            }

            // After a reset, index 0 is posted with a null parme. The null check covers a reset
            // tapped before any list has arrived; then nothing is posted.
            if(reset && optionBeanList != null){
                OptionBean optionBean = optionBeanList.get(0);
                selectBean.setTitle(optionBean.getValue());
                selectBean.setParme(null);
                selectBean.setState(1);
                dataChange.postValue(selectBean);
            }
            dismiss();
        });

        view.findViewById(R.id.dialog_select_reset_rv).setOnClickListener(v -> {
            // The reset is marked even when nothing was chosen, so OK still posts "全部" and
            // replaces an earlier filter.
            reset = true;
            if(selectPosition>=0){
                optionBeanList.get(selectPosition).setState(0);
                optionAdapter.notifyDataSetChanged();
                selectPosition = -2;
            }
        });

        // This closes the popup without posting anything, so the earlier filter stays.
        view.findViewById(R.id.dialog_select_view).setOnClickListener(v -> dismiss());
    }

    private void setConfig() {
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        Log.e("qwh", "WindowManager.LayoutParams.WRAP_CONTENT:" + WindowManager.LayoutParams.WRAP_CONTENT);
        int navigationHeight = 0;
        if (BarUtils.isNavBarVisible((Activity) context)) {
            navigationHeight = BarUtils.getNavBarHeight();
        }
        // Uses the same height rule as AddressDialog: screen height, minus the navigation bar when
        // visible, minus DIALOG_HEIGH converted from dp.
        int height = ScreenUtils.getScreenHeight() - navigationHeight - ConvertUtils.dp2px(VolunteerConstant.DIALOG_HEIGH);
        this.setHeight(height);
        this.setBackgroundDrawable(new ColorDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        // Consuming ACTION_OUTSIDE here keeps touches outside the window from dismissing the
        // popup.
        setTouchInterceptor((v, event) -> event.getAction() == MotionEvent.ACTION_OUTSIDE);
    }

    /**
     * Builds the fixed attend_state options: "全部" with no key, then three states whose keys 1, 10
     * and 20 are sent as parme. Each option is tagged with the current type before it goes to the
     * adapter.
     */
    private void setData() {
        optionBeanList = new ArrayList<>(4);
        OptionBean optionBean2 = new OptionBean();
        optionBean2.setValue("全部");
        optionBeanList.add(optionBean2);

        OptionBean optionBean = new OptionBean();
        optionBean.setValue("未开始");
        optionBean.setKey(String.valueOf(1));
        optionBeanList.add(optionBean);

        OptionBean optionBean1 = new OptionBean();
        optionBean1.setValue("进行中");
        optionBean1.setKey(String.valueOf(10));
        optionBeanList.add(optionBean1);

        OptionBean optionBean3 = new OptionBean();
        optionBean3.setValue("已结束");
        optionBean3.setKey(String.valueOf(20));
        optionBeanList.add(optionBean3);

        for (OptionBean optionBean4 :
                optionBeanList) {
            optionBean4.setType(selectBean.getType());
        }
        optionAdapter.addData(optionBeanList);
    }
}
