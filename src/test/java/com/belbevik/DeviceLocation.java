package com.belbevik;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The device's position for a run: a last known fix of its GPS provider, location permission
 * granted as a person would, and the place its geocoder names (Robolectric's geocoder has no map
 * data). Runs that use it add {@link DeviceGeocoder} as a shadow:
 * {@code @Config(shadows = DeviceLocation.DeviceGeocoder.class)}.
 */
public final class DeviceLocation {

    private static Address place;

    private DeviceLocation() {
    }

    public static void give(double latitude, double longitude, String province, String city, String district) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        ShadowLocationManager manager = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        manager.setLocationEnabled(true);
        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        manager.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        place = new Address(Locale.CHINA);
        place.setLatitude(latitude);
        place.setLongitude(longitude);
        place.setCountryName("中国");
        place.setAdminArea(province);
        place.setLocality(city);
        place.setSubLocality(district);
        place.setAddressLine(0, province + city + district);
    }

    /** The device's geocoder: names the given place. */
    @Implements(android.location.Geocoder.class)
    public static class DeviceGeocoder {

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return place == null ? Collections.emptyList() : Collections.singletonList(place);
        }
    }
}
