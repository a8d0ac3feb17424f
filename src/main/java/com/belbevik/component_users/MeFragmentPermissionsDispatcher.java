package com.belbevik.component_users;

/**
 * MeFragment forwards its permission results here, but it has no @NeedsPermission methods (its
 * scanner asks through MyPermissionDialogUtils), so there is no request code to match and every
 * result is ignored.
 */
final class MeFragmentPermissionsDispatcher {
  private MeFragmentPermissionsDispatcher() {
  }

  static void onRequestPermissionsResult(MeFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      default:
      break;
    }
  }
}
