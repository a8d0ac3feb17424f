/*
 * Points the inherited BASE_URL at the govask address and builds a new NetServer from initRetrofit
 * on every init call, storing it in api without ever reading it back.
 */
package com.belbevik.componentpolitics.askpolitics.net;

import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.BaseApi;

public class PolitcsJavaCore extends BaseApi {
    private static NetServer api;

    public static NetServer init() {

        BASE_URL = ApiConstance.BASE_URL_GOVASK;
        api = initRetrofit().create(NetServer.class);

        return api;
    }
}
