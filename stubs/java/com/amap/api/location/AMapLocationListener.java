// Stand-in for the AMap location SDK (com.amap.api.location), written from this app's calls; not the library's code.
package com.amap.api.location;

/** Receives location results. */
public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
