/*
 * Creates a VolunteerNetServer proxy for one of two base addresses by setting the inherited
 * BASE_URL and then calling the inherited initRetrofit; every call builds a new proxy and
 * overwrites the cached api field.
 */
package com.belbevik.component_volunteer.net;

import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.BaseApi;

public class CommonCore extends BaseApi {
    private static VolunteerNetServer api;

    public static VolunteerNetServer initlitenews() {
        BASE_URL = ApiConstance.API_CORE;
        api = initRetrofit().create(VolunteerNetServer.class);
        return api;
    }
    public static VolunteerNetServer initBelbevik() {
        BASE_URL = ApiConstance.API_LOGIN;
        api = initRetrofit().create(VolunteerNetServer.class);
        return api;
    }
}
