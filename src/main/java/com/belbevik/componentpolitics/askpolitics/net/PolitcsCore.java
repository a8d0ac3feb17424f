package com.belbevik.componentpolitics.askpolitics.net;

import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.BaseApi;

public class PolitcsCore extends BaseApi {
    private static volatile NetServer api;

    /**
     * BASE_URL is a static inherited from BaseApi and shared with every subclass. initRetrofit
     * must run right after assigning it. The circle service is not cached: init() keeps its own.
     */
    public static NetServer initQz() {
        BASE_URL = ApiConstance.API_QUANZI_URL;
        return initRetrofit().create(NetServer.class);
    }

    /**
     * The service is created once, under the class lock, with API_CORE as its base.
     */
    public static NetServer init() {
        if (api == null) {
            synchronized (PolitcsCore.class) {
                if (api == null) {
                    BASE_URL = ApiConstance.API_CORE;
                    api = initRetrofit().create(NetServer.class);

                }
            }
        }
        return api;
    }
}
