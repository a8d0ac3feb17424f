/*
 * Runs StartAty's needPermission only once four runtime permissions are granted: fine location,
 * phone state, and external storage write and read. needPermissionWithPermissionCheck calls it at
 * once if all are held; otherwise it asks the system. The activity must forward its
 * onRequestPermissionsResult here. The matching request code then either runs needPermission or
 * reports the refusal through showNotAsk or showDenied.
 */
package com.belbevik.sd.component.start;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class StartAtyPermissionsDispatcher {
  private static final String[] PERMISSION_NEEDPERMISSION = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  /**
   * Only this code is handled in onRequestPermissionsResult; results under any other code are
   * ignored.
   */
  private static final int REQUEST_NEEDPERMISSION = 3;

  private StartAtyPermissionsDispatcher() {
  }

  static void needPermissionWithPermissionCheck(StartAty target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDPERMISSION)) {
      target.needPermission();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_NEEDPERMISSION, REQUEST_NEEDPERMISSION);
    }
  }

  static void onRequestPermissionsResult(StartAty target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_NEEDPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.needPermission();
      } else {
        // No rationale to show after a refusal means the user picked do-not-ask-again, which leads
        // to showNotAsk. A plain refusal leads to showDenied.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDPERMISSION)) {
          target.showNotAsk();
        } else {
          target.showDenied();
        }
      }
      break;
      default:
      break;
    }
  }
}
