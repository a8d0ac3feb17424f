package com.belbevik.sd.component.city;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Runs permissionsSuccess once fine location is held, asking for it first when it is not.
 * CityAty has no denial handlers annotated, so a refusal is not reported back here.
 */
final class CityAtyPermissionsDispatcher {
  private static final int REQUEST_PERMISSIONSSUCCESS = 0;

  private static final String[] PERMISSION_PERMISSIONSSUCCESS = new String[] {"android.permission.ACCESS_FINE_LOCATION"};

  private CityAtyPermissionsDispatcher() {
  }

  static void permissionsSuccessWithPermissionCheck(CityAty target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_PERMISSIONSSUCCESS)) {
      target.permissionsSuccess();
    } else {
      // The activity forwards the result to onRequestPermissionsResult, where code 0 identifies
      // this request.
      ActivityCompat.requestPermissions(target, PERMISSION_PERMISSIONSSUCCESS, REQUEST_PERMISSIONSSUCCESS);
    }
  }

  static void onRequestPermissionsResult(CityAty target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_PERMISSIONSSUCCESS:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.permissionsSuccess();
      }
      break;
      // Other request codes are ignored.
      default:
      break;
    }
  }
}
