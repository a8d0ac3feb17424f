// Stand-in for the AMap location SDK (com.amap.api.location), written from this app's calls; not the library's code.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Location client. AMap's own service is not reachable here, so it hands on to the platform: each
 * startLocation delivers one AMapLocation to the listener on the main thread, unless stopLocation
 * or onDestroy comes first. That is the newest last known fix of the device's enabled providers
 * (LocationManager), with the place its Geocoder names for it; a non-zero error code when the device
 * has no fix or the app may not read it.
 */
public class AMapLocationClient {

    /** AMap's error codes: no permission to locate, and no fix to be had. */
    private static final int ERROR_NO_PERMISSION = 12;
    private static final int ERROR_NOT_AVAILABLE = 13;

    private final Context context;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option;
    private boolean destroyed;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            AMapLocationListener l = listener;
            if (l != null && !destroyed) {
                l.onLocationChanged(locate());
            }
        }
    };

    public AMapLocationClient(Context context) throws Exception {
        this.context = context;
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (fix == null || last.getTime() > fix.getTime())) {
                    fix = last;
                }
            }
        } catch (SecurityException e) {
            return new AMapLocation(ERROR_NO_PERMISSION, "no permission to read the device's location");
        }
        if (fix == null) {
            return new AMapLocation(ERROR_NOT_AVAILABLE, "the device has no location fix");
        }
        Address place = null;
        if (Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context, Locale.CHINA).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                place = found == null || found.isEmpty() ? null : found.get(0);
            } catch (IOException | IllegalArgumentException e) {
                place = null;
            }
        }
        return new AMapLocation(fix, place);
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
        handler.removeCallbacks(deliver);
        handler.post(deliver);
    }

    public void stopLocation() {
        handler.removeCallbacks(deliver);
    }

    public void onDestroy() {
        destroyed = true;
        handler.removeCallbacks(deliver);
        listener = null;
    }
}
