/*
 * Wraps two MainAty actions behind runtime permission checks: storage for sendMag and fine
 * location for volunteerLocation. Each ...WithPermissionCheck method runs its action at once when
 * the permissions are already held, and otherwise requests them under its own request code.
 * onRequestPermissionsResult, called from the activity's result callback, maps that code back to
 * the action or to the matching deny method.
 */
package com.belbevik.sd.component.main;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MainAtyPermissionsDispatcher {
    /**
     * Request codes must differ so the result switch can tell the flows apart: 1 for storage, 2
     * for location.
     */
    private static final int REQUEST_SENDMAG = 1;

    private static final String[] PERMISSION_SENDMAG = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private MainAtyPermissionsDispatcher() {
    }

    static void sendMagWithPermissionCheck(MainAty target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SENDMAG)) {
            target.sendMag();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SENDMAG, REQUEST_SENDMAG);
        }
    }

    static void onRequestPermissionsResult(MainAty target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SENDMAG:
                // Only when every requested permission is granted does the action run; otherwise
                // denyStoragePermission is called.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.sendMag();
                } else {
                    target.denyStoragePermission();
                }
                break;
            // Usable as a case label although declared further down, because it is a compile-time
            // constant.
            case REQUEST_VOLUNTEERLOCATION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.volunteerLocation();
                } else {
                    target.denyLocation();
                }
                break;
            // Results for codes this class did not issue are ignored.
            default:
                break;
        }
    }

    private static final int REQUEST_VOLUNTEERLOCATION = 2;

    private static final String[] PERMISSION_VOLUNTEERLOCATION = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};

    static void volunteerLocationWithPermissionCheck(MainAty target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_VOLUNTEERLOCATION)) {
            target.volunteerLocation();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_VOLUNTEERLOCATION, REQUEST_VOLUNTEERLOCATION);
        }
    }

}
