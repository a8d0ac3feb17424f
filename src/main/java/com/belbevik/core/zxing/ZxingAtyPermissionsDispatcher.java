/*
 * Routes the camera permission for ZxingAty. scanWithPermissionCheck calls scan when CAMERA is
 * already held, or requests it under code 0. onRequestPermissionsResult maps the answer for that
 * code to scan, refuseCamera or askAgain, and ignores any other code.
 */
package com.belbevik.core.zxing;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ZxingAtyPermissionsDispatcher {
  private static final int REQUEST_SCAN = 0;

  private static final String[] PERMISSION_SCAN = new String[] {"android.permission.CAMERA"};

  private ZxingAtyPermissionsDispatcher() {
  }

  static void scanWithPermissionCheck(ZxingAty target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SCAN)) {
      target.scan();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SCAN, REQUEST_SCAN);
    }
  }

  static void onRequestPermissionsResult(ZxingAty target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SCAN:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.scan();
      } else {
        // After a denial, a false rationale flag usually means the system will not prompt again,
        // so askAgain points to settings; otherwise the scanner closes.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SCAN)) {
          target.askAgain();
        } else {
          target.refuseCamera();
        }
      }
      break;
      default:
      break;
    }
  }
}
