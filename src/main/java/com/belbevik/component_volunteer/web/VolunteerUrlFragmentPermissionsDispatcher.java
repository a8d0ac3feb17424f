/*
 * Gates VolunteerUrlFragment.permissionsSuccess behind the storage-write and audio-record
 * permissions. The check method runs it at once when both are held and otherwise requests them
 * with code 0. The fragment must forward its result to onRequestPermissionsResult, which runs
 * permissionsSuccess when all are granted and showNotAsk when a denial can no longer be explained.
 */
package com.belbevik.component_volunteer.web;

import permissions.dispatcher.PermissionUtils;

final class VolunteerUrlFragmentPermissionsDispatcher {
  private static final int REQUEST_PERMISSIONSSUCCESS = 0;

  private static final String[] PERMISSION_PERMISSIONSSUCCESS = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE","android.permission.RECORD_AUDIO"};

  private VolunteerUrlFragmentPermissionsDispatcher() {
  }

  static void permissionsSuccessWithPermissionCheck(VolunteerUrlFragment target) {
    // The fragment must be attached, since requireActivity() throws otherwise.
    if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_PERMISSIONSSUCCESS)) {
      target.permissionsSuccess();
    } else {
      target.requestPermissions(PERMISSION_PERMISSIONSSUCCESS, REQUEST_PERMISSIONSSUCCESS);
    }
  }

  static void onRequestPermissionsResult(VolunteerUrlFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_PERMISSIONSSUCCESS:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.permissionsSuccess();
      } else {
        // Denied with "don't ask again": only the settings page can grant it now.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PERMISSIONSSUCCESS)) {
          target.showNotAsk();
        }
      }
      break;
      // Results for any other request code are ignored.
      default:
      break;
    }
  }
}
