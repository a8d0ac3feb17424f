package com.belbevik.core.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;

/**
 * 设备与应用信息，用于请求头 CQ-AGENT、User-Agent 以及发给 JS 的系统信息。
 */
public class DeviceUtil {

    /**
     * 友盟回调得到的 OAID，回调之前为 null
     */
    public static String OAID;

    /**
     * 设备标识：有 OAID 时用 OAID，否则用 AppUtils.getDeviceId()（ANDROID_ID 等）
     */
    public static String getDeviceId() {
        if (!TextUtils.isEmpty(OAID)) {
            return OAID;
        }
        return AppUtils.getDeviceId();
    }

    /**
     * 当前网络类型："wifi"、"2g"、"3g"、"4g"、"5g"，其他移动网络为 "mobile"，无网络为 "none"，
     * 其余为 "unknown"
     */
    public static String getApnType() {
        NetworkInfo info = getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "unknown";
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            default:
                return "mobile";
        }
    }

    /**
     * 是否有已连接的网络
     */
    public static boolean isNetworkAvailable() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static NetworkInfo getActiveNetworkInfo() {
        try {
            ConnectivityManager cm = (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            // No ACCESS_NETWORK_STATE permission or no service: treated as no network.
            return null;
        }
    }

    public static String getAppName() {
        return com.blankj.utilcode.util.AppUtils.getAppName();
    }

    public static String getAppPackageName() {
        return com.blankj.utilcode.util.AppUtils.getAppPackageName();
    }

    /**
     * versionName，例如 "3.1.1"
     */
    public static String getVerName() {
        return com.blankj.utilcode.util.AppUtils.getAppVersionName();
    }

    /**
     * versionCode
     */
    public static int getVersionCode() {
        return com.blankj.utilcode.util.AppUtils.getAppVersionCode();
    }

    /**
     * 系统名称，与请求头 CQ-AGENT 的 os 相同
     */
    public static String getSystemName() {
        return "android";
    }

    /**
     * 系统版本号，例如 "10"
     */
    public static String getDeviceAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 系统版本号，用作请求头里的 osversion（与 DeviceUtils.getSDKVersionName() 相同）
     */
    public static String getVersionId() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 设备名（Build.DEVICE）
     */
    public static String getDeviceDevice() {
        return Build.DEVICE;
    }

    /**
     * 设备厂商（Build.MANUFACTURER）
     */
    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * SIM 卡运营商名称，没有 SIM 卡或读取失败时为 ""
     */
    public static String getSimOperator() {
        try {
            TelephonyManager tm = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null && tm.getSimOperatorName() != null) {
                return tm.getSimOperatorName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 判断 className 对应的 Activity 是否在最上层（当前可见）。
     */
    public static boolean isForeground(Context context, String className) {
        // The top activity is tracked by utilcode's lifecycle callbacks (Utils.init in BaseApp),
        // so context itself is not read.
        Activity top = ActivityUtils.getTopActivity();
        return top != null && top.getClass().getName().equals(className);
    }

    /**
     * 打开本应用的系统设置页（权限设置）
     */
    public static void toSelfSetting(Context context) {
        AppUtils.gotoAppSettings(context);
    }
}
