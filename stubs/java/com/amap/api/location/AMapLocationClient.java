// Stand-in for the AMap location SDK (com.amap.api.location), written from this app's calls; not the library's code.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Location client. No location service is reachable here: each startLocation delivers one
 * AMapLocation with a non-zero error code to the listener on the main thread, unless
 * stopLocation or onDestroy comes first.
 */
public class AMapLocationClient {

    /** This stand-in's error code: location is not available. */
    private static final int ERROR_NOT_AVAILABLE = 13;
    private static final String ERROR_INFO = "location not available: no location service in this build";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option;
    private boolean destroyed;

    private final Runnable deliverFailure = new Runnable() {
        @Override
        public void run() {
            AMapLocationListener l = listener;
            if (l != null && !destroyed) {
                l.onLocationChanged(new AMapLocation(ERROR_NOT_AVAILABLE, ERROR_INFO));
            }
        }
    };

    public AMapLocationClient(Context context) throws Exception {
    }

    /** Privacy consent is only needed by the real service; nothing to record here. */
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (destroyed) {
            return;
        }
        handler.removeCallbacks(deliverFailure);
        handler.post(deliverFailure);
    }

    public void stopLocation() {
        handler.removeCallbacks(deliverFailure);
    }

    public void onDestroy() {
        destroyed = true;
        handler.removeCallbacks(deliverFailure);
        listener = null;
    }
}
