/*
 * Checks, without requesting anything, whether the storage, fine location or phone state
 * permissions are already granted. It reports the answer by calling exactly one of the callback's
 * grant or deny, synchronously on the caller's thread.
 */
package com.belbevik.core.util;

import android.Manifest;
import android.content.Context;

import permissions.dispatcher.PermissionUtils;

/**
 * 权限帮助类
 */
public class CustomPermissionUtils {

    /**
     * Storage counts as granted only when both write and read are held, since hasSelfPermissions
     * checks every entry in the array.
     */
    private static final String[] PERMISSION_STORAGE = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    private static final String[] PERMISSION_READ_PHONE_STATE = new String[]{Manifest.permission.READ_PHONE_STATE};
    private static final String[] PERMISSION_LOCATION = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * 检查存储权限
     *
     * @param context
     * @param callback
     */
    public static void checkStoragePermission(Context context, OnPermissionCallback callback) {
        if (PermissionUtils.hasSelfPermissions(context, PERMISSION_STORAGE)) {
            callback.grant();
        } else {
            callback.deny();
        }
    }

    /**
     * 检查 位置 权限
     *
     * @param context
     * @param callback
     */
    public static void checkLocationPermission(Context context, OnPermissionCallback callback) {
        if (PermissionUtils.hasSelfPermissions(context, PERMISSION_LOCATION)) {
            callback.grant();
        } else {
            callback.deny();
        }
    }

    /**
     * 检查读取手机状态权限
     *
     * @param context
     * @param callback
     */
    public static void checkPhoneStatePermission(Context context, OnPermissionCallback callback) {
        if (PermissionUtils.hasSelfPermissions(context, PERMISSION_READ_PHONE_STATE)) {
            callback.grant();
        } else {
            callback.deny();
        }
    }

    /**
     * Receives the result of a check; exactly one of its methods runs per check.
     */
    public interface OnPermissionCallback {

        void grant();

        void deny();
    }

}
