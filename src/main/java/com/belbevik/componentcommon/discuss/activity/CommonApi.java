/*
 * Builds the Retrofit NetServer service. init sets the shared BASE_URL to ApiConstance.API_DIS and
 * initCq sets it to API_CORE. Each call creates a new service and overwrites api, so the base URL
 * is whichever method ran last.
 */
package com.belbevik.componentcommon.discuss.activity;

import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.BaseApi;

public class CommonApi extends BaseApi {
    private static NetServer api;
    public static NetServer init() {
        BASE_URL = ApiConstance.API_DIS;
        api = initRetrofit().create(NetServer.class);
        return api;
    }
    public static NetServer initCq() {
        BASE_URL = ApiConstance.API_CORE;
        api = initRetrofit().create(NetServer.class);
        return api;
    }
}
