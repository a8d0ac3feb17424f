/*
 * Builds and shows a two-button location dialog, with the message made from the app name followed
 * by a resource string. The positive button closes the dialog and calls DeviceUtil.toSelfSetting;
 * the negative button only closes it.
 */
package com.belbevik.component_volunteer.utils;

import android.content.Context;

import com.blankj.utilcode.util.AppUtils;
import com.belbevik.component_volunteer.R;
import com.belbevik.core.util.DeviceUtil;
import com.belbevik.xtjs_android.dialog.CommonJSDialog;

public class VolunteerDialog {

    public static void showLocationDialog(Context context) {
        CommonJSDialog dialog = new CommonJSDialog(context);
        // The app name and the resource text are joined with no separator, so any spacing must
        // come from the resource.
        dialog.setTitle(context.getString(R.string.volunteer_location_title))
                .setMessage(AppUtils.getAppName() + context.getString(R.string.volunteer_location_msg))
                .setNegtive(context.getString(R.string.volunteer_dialog_no))
                .setPositive(context.getString(R.string.volunteer_location_ok))
                .setOnClickBottomListener(new CommonJSDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        // The dialog is dismissed before the settings call, so it is gone whatever
                        // that call does next.
                        dialog.dismiss();
                        //跳转系统设置
                        DeviceUtil.toSelfSetting(context);
                    }

                    @Override
                    public void onNegativeClick() {
                        dialog.dismiss();
                    }

                    // Nothing extra is done on dismissal, because each button handler has already
                    // dismissed the dialog.
                    @Override
                    public void onDialogDismiss() {
                    }
                });
        dialog.show();
    }
}
