/*
 * Requests a single AMap location fix and reports it through a LocationUtilsInterface callback.
 * The client, the last result and the callback live in static fields shared by every caller.
 * startLocation replaces any previous client, and the listener destroys the client after its first
 * result, so each request yields one callback. A successful result is cached and handed back on
 * later calls without a new request, and getCurrentLocation reads the same cache.
 */
package com.belbevik.core.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationUtils {

    public static AMapLocationClient mLocationClient;
    public static AMapLocationClientOption mLocationOption;
    private static AMapLocation mAMapLocation;
    private static LocationUtilsInterface locationUtilsInterface;

    /**
     * Stores and forwards every result, including failed ones with a non-zero error code, so the
     * callback must check getErrorCode. The callback is whichever one was passed to the latest
     * startLocation.
     */
    public static AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            mAMapLocation = amapLocation;
            locationUtilsInterface.locationChange(amapLocation);
            if (mLocationClient != null) {
                mLocationClient.onDestroy();
            }
        }
    };

    public static void startLocation(Context context, LocationUtilsInterface locationUtilsInterface) {
        try {
            // 未授予定位权限时不定位
            if (ActivityCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_FINE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) {
                // Without fine-location permission, the callback is never invoked.
                return;
            }
            LocationUtils.locationUtilsInterface = locationUtilsInterface;
            // A cached fix with error code 0 is returned at once. A cached failure is ignored, so
            // it leads to a fresh request.
            if (mAMapLocation != null && mAMapLocation.getErrorCode() == 0) {
                locationUtilsInterface.locationChange(mAMapLocation);
                return;
            }
            // 隐私政策已展示
            AMapLocationClient.updatePrivacyShow(context, true, true);
            // 同意隐私政策
            AMapLocationClient.updatePrivacyAgree(context, true);
            if (mLocationClient != null) {
                // Destroying the previous client keeps at most one client alive. The new client is
                // built on the application context.
                mLocationClient.onDestroy();
            }
            mLocationClient = new AMapLocationClient(context.getApplicationContext());
            //设置定位回调监听
            mLocationClient.setLocationListener(mLocationListener);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位参数
            AMapLocationClientOption mOption = new AMapLocationClientOption();
            mOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
            //不使用缓存定位
            mOption.setLocationCacheEnable(false);
            if (mLocationClient != null) {
                mLocationClient.setLocationOption(mOption);
                //先停止再启动定位
                mLocationClient.stopLocation();
                mLocationClient.startLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns only a successful cached fix, otherwise null. It never starts a request.
     */
    public static AMapLocation getCurrentLocation() {
        return (mAMapLocation != null && mAMapLocation.getErrorCode() == 0) ? mAMapLocation : null;
    }

    public interface LocationUtilsInterface {
        void locationChange(AMapLocation aMapLocation);
    }
}
