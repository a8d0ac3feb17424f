// Stand-in for EasyFloat (com.lzf.easyfloat), written from this app's calls; not the library's code.
package com.lzf.easyfloat.permission;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.lzf.easyfloat.interfaces.OnPermissionResult;

/**
 * Overlay permission check. The stand-in does not open the system settings screen; it reports
 * at once, on the main thread, whether Settings.canDrawOverlays is already granted.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static void requestPermission(final Activity activity, final OnPermissionResult onPermissionResult) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                boolean granted = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                        || Settings.canDrawOverlays(activity);
                onPermissionResult.permissionResult(granted);
            }
        });
    }
}
