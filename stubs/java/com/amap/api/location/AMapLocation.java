// Stand-in for the AMap location SDK (com.amap.api.location), written from this app's calls; not the library's code.
package com.amap.api.location;

import android.location.Address;
import android.location.Location;

/**
 * A location result: a device fix with the place the device's geocoder names for it (getErrorCode()
 * 0), or a failure (non-zero getErrorCode(), getErrorInfo() says why, every other getter gives 0
 * or ""). The city and area codes are AMap's own; the platform gives none, so they stay "".
 */
public class AMapLocation {

    private final int errorCode;
    private final String errorInfo;
    private final Location fix;
    private final Address place;

    AMapLocation(int errorCode, String errorInfo) {
        this(errorCode, errorInfo, null, null);
    }

    AMapLocation(Location fix, Address place) {
        this(0, "success", fix, place);
    }

    private AMapLocation(int errorCode, String errorInfo, Location fix, Address place) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.fix = fix;
        this.place = place;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public double getLatitude() {
        return fix == null ? 0 : fix.getLatitude();
    }

    public double getLongitude() {
        return fix == null ? 0 : fix.getLongitude();
    }

    public String getCountry() {
        return place == null || place.getCountryName() == null ? "" : place.getCountryName();
    }

    public String getProvince() {
        return place == null || place.getAdminArea() == null ? "" : place.getAdminArea();
    }

    public String getCity() {
        return place == null || place.getLocality() == null ? "" : place.getLocality();
    }

    public String getCityCode() {
        return "";
    }

    public String getDistrict() {
        return place == null || place.getSubLocality() == null ? "" : place.getSubLocality();
    }

    public String getAdCode() {
        return "";
    }

    public String getAddress() {
        return place == null || place.getMaxAddressLineIndex() < 0 ? "" : place.getAddressLine(0);
    }

    @Override
    public String toString() {
        return "AMapLocation{errorCode=" + errorCode + ", errorInfo=" + errorInfo
                + ", latitude=" + getLatitude() + ", longitude=" + getLongitude() + ", city=" + getCity() + "}";
    }
}
