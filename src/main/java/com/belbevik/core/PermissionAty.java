/*
 * Shows a dialog asking the user to allow a floating window and records the choice under the mmkv
 * key float_window. On consent it asks the system for the permission, and the answer returns
 * through permissionResult. A granted permission posts "request" to the LiveData of the view model
 * obtained from getAppScopeVm, and the activity finishes either way.
 */
package com.belbevik.core;

import android.os.Bundle;
import android.util.Log;

import com.belbevik.core.base.BaseAty;
import com.belbevik.core.view.CommonDialog;
import com.belbevik.core.vm.PermissionViewModel;
import com.lzf.easyfloat.interfaces.OnPermissionResult;
import com.lzf.easyfloat.permission.PermissionUtils;

public class PermissionAty extends BaseAty implements OnPermissionResult {

    private PermissionViewModel permissionViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        permissionViewModel = getAppScopeVm(PermissionViewModel.class);
        CommonDialog dialog = new CommonDialog(this);
                    dialog.setTitle("申请悬浮窗权限")
                    .setMessage("为了在使用客户端期间持续提供读新闻功能，我们将申请悬浮窗权限。")
                            .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    // The flag is saved before the system responds, so true
                                    // records consent in this dialog, not that the permission was
                                    // granted.
                                    mmkv.encode("float_window", true);
                                    PermissionUtils.requestPermission(PermissionAty.this,PermissionAty.this);
                                    dialog.dismiss();
                                }

                                @Override
                                public void onNegativeClick() {
                                    mmkv.encode("float_window", false);
                            finish();
                        }

                        @Override
                        public void onDialogDismiss() {

                        }
                    }).show();
    }

    @Override
    public void permissionResult(boolean isOpen) {
        Log.i("TAG", "permissionResult: " + isOpen);
        if (isOpen) {
            // postValue may be called from any thread and delivers on the main thread; several
            // posts before delivery collapse into the last value.
            permissionViewModel.permissionLiveData.postValue("request");
        }
        finish();
    }
}
