/*
 * Lets the user pick a location on a web map page and returns it to the caller. On every resume it
 * checks location permission, finishing if the dialog is dismissed, and starts AMap locating. Each
 * successful fix stores the device coordinates as strings and loads the map page. The page talks
 * back through routeBeanChangeData: it asks for the current position (answered from the stored
 * coordinates), reports the chosen place, or requests a toast or a permission check. "完成" returns
 * the chosen place with RESULT_OK; the back arrow finishes without setting a result.
 */
package com.belbevik.componentothers.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.amap.api.location.AMapLocation;
import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.componentothers.R;
import com.belbevik.core.base.BaseLoadingWebAty;
import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.core.js.RouteBean;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.util.LocationUtils;
import com.belbevik.core.util.MyPermissionDialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PaikeLocationAty extends BaseLoadingWebAty implements View.OnClickListener, LocationUtils.LocationUtilsInterface {
    private LoadingX5WebView x5WebView;
    private ImageView imageLeft, imageRight;
    private TextView textTitle, textRight;
    private RelativeLayout layout_2;
    private RouteBean mBean;
    /**
     * The place chosen on the page. These stay empty until c2s_getLoactionInfo arrives, and "完成"
     * returns them as they are, so empty strings come back if nothing was picked.
     */
    private String name = "", address = "", lng = "", lat = "";
    /**
     * Device position from the latest successful fix, as decimal strings. They are empty until a
     * fix arrives.
     */
    private String sendLat = "", sendLng = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paike_location_aty);
        initView();
        initData();
    }

    private void initView() {
        x5WebView = findViewById(R.id.location_webview);
        imageLeft = findViewById(R.id.img_left);
        imageRight = findViewById(R.id.img_right);
        imageRight.setVisibility(View.GONE);
        textTitle = findViewById(R.id.tv_title);
        textTitle.setText("选择位置");
        textRight = findViewById(R.id.tv_right);
        textRight.setText("完成");
        textRight.setVisibility(View.VISIBLE);
        layout_2 = findViewById(R.id.ll_title);
        imageLeft.setOnClickListener(this);
        textRight.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check runs on each resume, so returning from system settings retries, and locating
        // is started again every time.
        showPermissionDialog();
    }

    private void initData() {
        setWebView(x5WebView);
        routeBeanChangeData.observe(this, new Observer<RouteBean>() {
            @Override
            public void onChanged(final RouteBean routeBean) {
                mBean = routeBean;
                // Dispatch is by the api name the page sends; names not listed here are ignored
                // without a reply.
                switch (routeBean.getApi()) {
                    //获取当前的经纬度
                    case "c2s_getCurrentPosition": {
                        // The reply carries whatever coordinates the last fix stored.
                        sendLocationMessage(routeBean);
                        break;
                    }
                    //获取选择位置信息
                    case "c2s_getLoactionInfo": {
                        RouteBean.Data data = routeBean.getData();
                        // Without data, the previously chosen place is kept.
                        if (data != null) {
                            name = data.getName();
                            address = data.getAddress();
                            lat = data.getLocation().getLat();
                            lng = data.getLocation().getLng();
                        }
                        break;
                    }
                    //显示toast
                    case "c2s_showToast": {
                        Toast.makeText(PaikeLocationAty.this, routeBean.getData().getTitle(), Toast.LENGTH_LONG).show();
                        break;
                    }
                    //检查权限
                    case "c2s_checkPermission": {
                        // The page receives a true result only once permission is held. If the
                        // dialog is dismissed instead, no reply is sent.
                        MyPermissionDialogUtils.checkPermission(PaikeLocationAty.this, 3, "", new MyPermissionDialogUtils.CheckPermissionInterface() {
                            @Override
                            public void havePermission() {
                                sendH5Message(routeBean);
                            }

                            @Override
                            public void dialogDismiss() {

                            }
                        });
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled. Locating starts only if at least two results came back
        // and the first two are both granted; otherwise a toast is shown and the screen closes.
        if (requestCode == 1) {
            if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                LocationUtils.startLocation(this, this);
            } else {
                ToastUtils.showShort("定位需要定位权限，请打开定位权限");
                finish();
            }
        }
    }

    private void showPermissionDialog() {
        MyPermissionDialogUtils.checkPermission(this, 3, "", new MyPermissionDialogUtils.CheckPermissionInterface() {
            @Override
            public void havePermission() {
                LocationUtils.startLocation(PaikeLocationAty.this, PaikeLocationAty.this);
            }

            @Override
            public void dialogDismiss() {
                // Dismissing the permission dialog closes the picker, since the map page is loaded
                // only after a location fix.
                finish();
            }
        });
    }

    private void sendH5Message(RouteBean routeBean) {
        try {
            JSONObject object = new JSONObject();
            // Index and api are echoed back so the page can match this reply to its request.
            object.put("index", routeBean.getIndex());
            object.put("api", routeBean.getApi());
            object.put("result", true);
            x5WebView.toReply(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void sendLocationMessage(RouteBean routeBean) {
        try {
            JSONObject object = new JSONObject();
            object.put("index", routeBean.getIndex());
            object.put("api", routeBean.getApi());
            JSONObject result = new JSONObject();
            result.put("latitude", sendLat);
            result.put("longitude", sendLng);
            object.put("result", result);
            // The reply also carries an "error" field set to "1", next to the coordinate result.
            object.put("error", "1");
            x5WebView.toReply(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_left) {
            PaikeLocationAty.this.finish();
        } else if (id == R.id.tv_right) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("NAME", name);
            bundle.putString("ADDRESS", address);
            bundle.putString("LAT", lat);
            bundle.putString("LNG", lng);
            // The four strings travel in a nested Bundle under "LOCATION", with keys NAME,
            // ADDRESS, LAT and LNG.
            intent.putExtra("LOCATION", bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void locationChange(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // AMap reports a successful fix with error code 0; any other code is only logged, and
            // the page is not loaded.
            if (aMapLocation.getErrorCode() == 0) {
                String city = aMapLocation.getCity();//城市信息
                Log.e("qwh", "城市：" + city);
                aMapLocation.getProvince();
                aMapLocation.getCity();
                // Coordinates are stored before the page loads, so the page's position request
                // finds them set.
                sendLat = aMapLocation.getLatitude() + "";
                sendLng = aMapLocation.getLongitude() + "";
                // Every successful fix reloads the map page from the API_CORE base address.
                x5WebView.loadWithUrl(ApiConstance.API_CORE + "service/map/index.html");

            } else {
                //定位失败:
                //errCode 错误码, errInfo 错误信息
                Log.e("qwh", "定位错误:" + "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }
}
