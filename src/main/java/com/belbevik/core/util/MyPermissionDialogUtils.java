/*
 * Maps a numeric type to a PermissionType, then takes one of three paths. It reports the
 * permission as held at once, shows an explanation dialog that leads to the system request, or
 * shows a dialog pointing to app settings when a denial marker for that type is in MMKV. A denial
 * during the system request writes that marker, so later checks of the type skip the request and
 * go to the settings dialog. Results reach the caller through CheckPermissionInterface.
 */
package com.belbevik.core.util;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.PermissionUtils;
import com.belbevik.core.view.CommonDialog;
import com.tencent.mmkv.MMKV;

/**
 * 运行时权限申请：先弹说明对话框，用户同意后再向系统申请。
 * 已拒绝过的权限不再申请，改为提示去系统设置里开启。
 *
 * type：1 存储，3 定位，4 相机，5 相机和存储（拍照并保存），6 麦克风。
 */
public class MyPermissionDialogUtils {

    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final String[] CAMERA = {Manifest.permission.CAMERA};
    private static final String[] CAMERA_STORAGE = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] MICROPHONE = {Manifest.permission.RECORD_AUDIO};

    /**
     * 检查 type 对应的权限。已有权限时直接回调 havePermission；
     * 用户取消、拒绝或此前已拒绝过时回调 dialogDismiss（去设置页时不回调）。
     *
     * @param msg 说明对话框的内容，为空时用该类权限的默认说明
     */
    public static void checkPermission(Context context, int type, String msg, CheckPermissionInterface callback) {
        // Type 2, or any value not listed in PermissionType, gives null here.
        final PermissionType permissionType = PermissionType.of(type);
        if (permissionType == null) {
            // No runtime permission belongs to this type.
            callback.havePermission();
            return;
        }
        // The whole group is checked, so with several permissions a partly granted group still
        // goes on to the dialogs.
        if (PermissionUtils.isGranted(permissionType.permissions)) {
            callback.havePermission();
            return;
        }
        final MMKV mmkv = MMKV.defaultMMKV();
        // Any non-empty value under deniedKey counts as an earlier denial; nothing in this class
        // removes it.
        if (!TextUtils.isEmpty(mmkv.decodeString(permissionType.deniedKey))) {
            showSettingDialog(context, permissionType, callback);
        } else {
            // TextUtils.isEmpty treats null and an empty msg alike, so both fall back to
            // defaultMessage.
            showExplainDialog(context, permissionType, TextUtils.isEmpty(msg) ? permissionType.defaultMessage : msg, callback, mmkv);
        }
    }

    /**
     * 权限说明对话框：确定后向系统申请，被拒绝时记下，下次改为提示去设置
     */
    private static void showExplainDialog(Context context, PermissionType permissionType, String message,
                                          CheckPermissionInterface callback, MMKV mmkv) {
        final CommonDialog dialog = new CommonDialog(context);
        dialog.setTitle(permissionType.title + "权限说明")
                .setMessage(message)
                .setNegtive("取消")
                .setPositive("确定")
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        // The explanation dialog is closed before the system permission dialog
                        // appears.
                        dialog.dismiss();
                        PermissionUtils.permission(permissionType.permissions)
                                .callback(new PermissionUtils.SimpleCallback() {
                                    @Override
                                    public void onGranted() {
                                        callback.havePermission();
                                    }

                                    @Override
                                    public void onDenied() {
                                        // Stores the key itself as the value; the value only needs
                                        // to be non-empty for the check in checkPermission.
                                        mmkv.encode(permissionType.deniedKey, permissionType.deniedKey);
                                        callback.dialogDismiss();
                                    }
                                }).request();
                    }

                    @Override
                    public void onNegativeClick() {
                        dialog.dismiss();
                        callback.dialogDismiss();
                    }

                    // Closing the dialog other than by a button sends no callback.
                    @Override
                    public void onDialogDismiss() {
                    }
                }).show();
    }

    /**
     * 已拒绝过：提示到系统设置中开启
     */
    private static void showSettingDialog(Context context, PermissionType permissionType, CheckPermissionInterface callback) {
        final CommonDialog dialog = new CommonDialog(context);
        dialog.setTitle("权限申请")
                .setMessage("您可在设置-应用-" + com.blankj.utilcode.util.AppUtils.getAppName()
                        + "-权限中开启" + permissionType.settingName + "权限")
                .setNegtive("取消")
                .setPositive("去设置")
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        // Opens this app's details page in system settings, then closes the
                        // dialog.
                        PermissionUtils.launchAppDetailsSettings();
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick() {
                        dialog.dismiss();
                        callback.dialogDismiss();
                    }

                    @Override
                    public void onDialogDismiss() {
                    }
                }).show();
    }

    /**
     * type 与权限、文案、拒绝标记的对应关系。拒绝标记存在 MMKV 中：存储为 "STORAGE"、
     * 相机为 "camera"，与个人资料页、扫一扫页读取的 key 相同。
     */
    private enum PermissionType {
        TYPE_STORAGE(1, STORAGE, "读写存储空间", "存储空间", "STORAGE",
                "用于上传或存储图片、音视频等内容以及更新APP等场景。"),
        TYPE_LOCATION(3, LOCATION, "位置信息", "位置信息", "location",
                "用于获取您所在的位置，以便提供定位、导航及本地内容等服务。"),
        TYPE_CAMERA(4, CAMERA, "相机", "相机", "camera",
                "您可以使用[扫一扫]识别二维码,您还可以在其他场景中访问摄像头拍摄照片和视频。"),
        TYPE_CAMERA_STORAGE(5, CAMERA_STORAGE, "相机和存储空间", "相机和存储空间", "camera_storage",
                "用于拍摄照片并保存到本地。"),
        TYPE_MICROPHONE(6, MICROPHONE, "麦克风", "麦克风", "microphone",
                "用于录制语音等场景。");

        final int type;
        final String[] permissions;
        /**
         * Start of the explanation dialog title, which adds a fixed suffix.
         */
        final String title;
        /**
         * Permission name placed into the settings hint message.
         */
        final String settingName;
        /**
         * MMKV key for the denial marker; only whether its value is empty is ever tested.
         */
        final String deniedKey;
        final String defaultMessage;

        PermissionType(int type, String[] permissions, String title, String settingName, String deniedKey, String defaultMessage) {
            this.type = type;
            this.permissions = permissions;
            this.title = title;
            this.settingName = settingName;
            this.deniedKey = deniedKey;
            this.defaultMessage = defaultMessage;
        }

        /**
         * Linear search over values(); the first constant with a matching type wins, and null
         * means no match.
         */
        static PermissionType of(int type) {
            for (PermissionType t : values()) {
                if (t.type == type) {
                    return t;
                }
            }
            return null;
        }
    }

    /**
     * Each checkPermission call ends in at most one of these methods; the go-to-settings path and
     * a dialog closed without a button call neither.
     */
    public interface CheckPermissionInterface {
        /**
         * 已获得权限
         */
        void havePermission();

        /**
         * 未获得权限（取消、拒绝或此前已拒绝）
         */
        void dialogDismiss();
    }
}
