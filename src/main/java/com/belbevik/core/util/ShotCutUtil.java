/*
 * Shows a two-button CommonDialog after a home-screen shortcut attempt. The positive button closes
 * it and opens settings for the activity; the negative button only closes it.
 */
package com.belbevik.core.util;

import android.app.Activity;

import com.belbevik.core.view.CommonDialog;

/**
 * 添加桌面快捷方式时的提示：部分系统默认不允许应用创建桌面快捷方式，需要用户到设置里开启。
 */
public class ShotCutUtil {

    /**
     * 提示已尝试添加到桌面；“去设置”打开本应用的系统设置页，“知道了”只关闭对话框
     */
    public static void showDialog(Activity activity) {
        final CommonDialog dialog = new CommonDialog(activity);
        dialog.setTitle("已尝试添加到桌面")
                .setMessage("若添加失败，请前往系统设置，为" + com.blankj.utilcode.util.AppUtils.getAppName()
                        + "打开“桌面快捷方式”权限后重试。")
                .setNegtive("知道了")
                .setPositive("去设置")
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        // This AppUtils is the class from this package; the library one is written
                        // fully qualified above.
                        AppUtils.gotoAppSettings(activity);
                    }

                    @Override
                    public void onNegativeClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onDialogDismiss() {
                    }
                }).show();
    }
}
