/*
 * Points the shared VolunteerApi base address at API_WMSJ_URL and returns a freshly built
 * VolunteerNetServer proxy on every call.
 */
package com.belbevik.component_volunteer.net;

import com.belbevik.core.net.ApiConstance;

public class VolunteerCore extends VolunteerApi {
    private static VolunteerNetServer api;

    public static VolunteerNetServer initWmsjNew() {
        BASE_URL = ApiConstance.API_WMSJ_URL;
        api = initRetrofit().create(VolunteerNetServer.class);
        return api;
    }
}
