// Stand-in for the AMap location SDK (com.amap.api.location), written from this app's calls; not the library's code.
package com.amap.api.location;

/** Location request settings; the values are kept as set. */
public class AMapLocationClientOption {

    private AMapLocationPurpose locationPurpose;
    private boolean locationCacheEnable = true;

    public AMapLocationClientOption setLocationPurpose(AMapLocationPurpose purpose) {
        locationPurpose = purpose;
        return this;
    }

    public AMapLocationClientOption setLocationCacheEnable(boolean enable) {
        locationCacheEnable = enable;
        return this;
    }

    /** The use case the request is tuned for. */
    public enum AMapLocationPurpose {
        SignIn
    }
}
