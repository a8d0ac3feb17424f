/*
 * Activity that lists provinces with their cities and tries to show the user's current city.
 * initView binds the views, checks the fine location permission and sets a four-column grid in
 * which only city items take a single cell. It then observes CityModel and asks it for the list.
 * Locating uses an AMapLocationClient that writes its result into tvReload and destroys itself
 * after its first callback. A value of 2 stored in MMKV under the permission name marks a denial
 * with no further prompts and suppresses the explanation dialog. A province published by the model
 * closes the activity.
 */
package com.belbevik.sd.component.city;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.util.DeviceUtil;
import com.belbevik.core.view.TitleBar;
import com.belbevik.sd.R;
import com.belbevik.sd.R2;
import com.belbevik.core.view.CommonDialog;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;

public class CityAty extends BaseAty {

    @BindView(R2.id.tv_reload)
    TextView tvReload;

    @BindView(R2.id.rv_content)
    RecyclerView recyclerView;

    @BindView(R2.id.title)
    TitleBar titleBar;

    private CityModel viewModel;
    /**
     * Latest list from the model; its provinces get their child nodes in place before reaching the
     * adapter.
     */
    List<ProvinceBean> provincLists;
    /**
     * Created with the field, so the span lookup can query view types before any data arrives.
     */
    CityAdapter adapter = new CityAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);

        initView();
    }

    private void initView() {
        bind = ButterKnife.bind(this);
        titleBar.setMiddleTitle(R.string.city_title);
        initStatusBar();
        // Must be set before checkPremission, which reads the stored permission status when access
        // is missing.
        mmkv = MMKV.defaultMMKV();
        checkPremission();
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this,4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // With four spans, each city item takes one cell, so four cities share a row,
                // while a province row of any other type takes all four.
                return adapter.getItemViewType(position) == CityAdapter.TYPE_CITY ? 1 :
                        gridLayoutManager.getSpanCount();
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        getCiryList();
    }

    /**
     * With the permission it locates at once. Without it, the explanation dialog appears unless
     * status 2 is stored; in that case nothing happens and tvReload keeps its text.
     */
    private void checkPremission() {
        if (PackageManager.PERMISSION_GRANTED ==ActivityCompat.checkSelfPermission(CityAty.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            //已授权
            Log.e("qwh", "有权限");
            startLocation();
        } else {
            Log.e("qwh", "无权限");
            int status = mmkv.getInt(Manifest.permission.ACCESS_FINE_LOCATION, 5);
            if (status != 2) {
                initDialog();
            }
        }
    }

    /**
     * While status is not 2, the dialog explains the request and lets the dispatcher ask for the
     * permission. With status 2 it sends the user to the app's system settings page, since the
     * system no longer prompts.
     */
    private void initDialog(){
        int status = mmkv.getInt(Manifest.permission.ACCESS_FINE_LOCATION, 5);
        if (status != 2) {
            // Kept in the field so onRequestPermissionsResult can close it if it is still showing.
            dialog = new CommonDialog(CityAty.this);
            dialog
                    .setMessageHtml(getString(R.string.per_con_location))
                    .setTitle("定位权限申请")
                    .setNegtive("取消")
                    .setPositive("同意开启")
                    .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            // Goes through the dispatcher, so the system request is made first
                            // when the permission is missing; permissionsSuccess runs once it is
                            // held.
                            CityAtyPermissionsDispatcher.permissionsSuccessWithPermissionCheck(CityAty.this);
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegativeClick() {
                            dialog.dismiss();
                            tvReload.setText("定位权限关闭");
                        }

                        @Override
                        public void onDialogDismiss() {

                        }
                    })
                    .show();
        } else {
            // A local dialog shadows the field here, so onRequestPermissionsResult never dismisses
            // this one.
            com.belbevik.core.view.CommonDialog dialog = new com.belbevik.core.view.CommonDialog(CityAty.this);
            dialog
                    .setTitle("权限申请")
                    .setMessage("可在设置-应用-"
                            + AppUtils.getAppName() + "-权限中开启位置信息权限")
                    .setNegtive("取消")
                    .setPositive("去设置")
                    .setOnClickBottomListener(new com.belbevik.core.view.CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            PermissionUtils.launchAppDetailsSettings();
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegativeClick() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onDialogDismiss() {

                        }

                    })
                    .show();
        }
    }

    /**
     * Created anew by each startLocation; null before the first call and after the activity's
     * onDestroy.
     */
    public AMapLocationClient mLocationClient = null;
    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A null location skips the message but still reaches the client teardown below.
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    Log.e("qwh", "城市：" + aMapLocation.getCity());
                    tvReload.setText("当前定位:" + aMapLocation.getCity());
                    ToastUtils.showShort(R.string.city_reload_success);
                } else {
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                    Log.e("qwh", "定位错误:" + "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                    ToastUtils.showShort(R.string.city_reload_error);
                }
            }
            // The client is destroyed after its first callback whatever the outcome, so a fresh
            // location needs another startLocation.
            if (mLocationClient!=null){
                mLocationClient.onDestroy();
            }

        }
    };
    public AMapLocationClientOption mLocationOption = null;

    //开始定位
    private void startLocation() {
        // Any exception during setup is only printed, leaving no request running and tvReload
        // unchanged.
        try {
            // Both privacy flags are reported before the client is constructed below.
            AMapLocationClient.updatePrivacyShow(this, true, true);
            AMapLocationClient.updatePrivacyAgree(this, true);
            //初始化定位
            mLocationClient = new AMapLocationClient(getApplicationContext());
            //设置定位回调监听
            mLocationClient.setLocationListener(mLocationListener);
            //初始化AMapLocationClientOption对象
            mLocationOption = new AMapLocationClientOption();
            //设置定位场景，目前支持三种场景（签到、出行、运动，默认无场景）
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
            if (null != mLocationClient) {
                mLocationClient.setLocationOption(option);
                //设置场景模式后最好调用一次stop，再调用start以保证场景模式生效
                mLocationClient.stopLocation();
                mLocationClient.startLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getCiryList(){
        viewModel = getAppScopeVm(CityModel.class);
        // Each delivered list replaces the adapter's data; the provinces are prepared first so the
        // node adapter can expand them.
        viewModel.mutableLiveData.observe(CityAty.this, new Observer<List<ProvinceBean>>() {
            @Override
            public void onChanged(List<ProvinceBean> provincLists1) {
                provincLists = provincLists1 ;
                // For example, a province with three CityBean children gets a three-node child
                // list, one without children gets none, and the province named "山东" starts
                // expanded.
                for (ProvinceBean bean:provincLists){
                    if (bean.getChildren()!=null){
                        List<BaseNode> nodeList = new ArrayList<>();
                        for (CityBean child:bean.getChildren()){
                            nodeList.add(child);
                        }
                        bean.setChildNode(nodeList);
                    }
                    if ("山东".equals(bean.getCatename())){
                        bean.setExpanded(true);
                    }
                }
                adapter.setList(provincLists);
            }
        });
        //切换城市后返回上一页
        viewModel.provinceBeanData.observe(CityAty.this, new Observer<ProvinceBean>() {
            @Override
            public void onChanged(ProvinceBean provinceBean) {
                finish();
            }
        });
        viewModel.requestCityList();
    }


    /**
     * Forwards the result to the dispatcher first. It then records status 2 for each entry that is
     * denied while no rationale would be shown, as after a denial with "don't ask again". The
     * status is stored under the fine location key whichever permission the entry names.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CityAtyPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        Log.e("qwh", "onRequestPermissionsResult");
        for (int i = 0; i < grantResults.length; i++) {
            boolean result = ActivityCompat.shouldShowRequestPermissionRationale(CityAty.this, permissions[i]);
            // 被拒绝且不再询问时记录状态
            if (!result && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                int status = 2;
                mmkv.putInt(Manifest.permission.ACCESS_FINE_LOCATION, status);
            }
            Log.e("qwh", "申请权限结果:" + result + permissions[i] + grantResults[i]);
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    /**
     * Called by the dispatcher once the fine location permission is held; it only starts locating.
     */
    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    public void permissionsSuccess() {
        Log.e("qwh", "permissionsSuccess");
        Log.e("qwh", "有权限");
        startLocation();
    }

    CommonDialog dialog;
    MMKV mmkv;

    void showDenied() {

    }

    /**
     * Opens the app's settings page only when status 2 has been recorded; otherwise it does
     * nothing.
     */
    void showNotAsk() {
        Log.e("qwh", "showNotAsk");
        int status = mmkv.getInt(Manifest.permission.ACCESS_FINE_LOCATION, 5);
        if (2 == status) {
            DeviceUtil.toSelfSetting(CityAty.this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocationClient!=null){
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }
}
