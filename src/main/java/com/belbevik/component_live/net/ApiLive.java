package com.belbevik.component_live.net;

import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.BaseApi;

/**
 * Lazily creates the live service once. BASE_URL is set right before initRetrofit() so the
 * service is built against the core host.
 */
public class ApiLive extends BaseApi {
    private static volatile NetServerLive instance;

    public static NetServerLive getInstance() {
        if (instance == null) {
            synchronized (ApiLive.class) {
                if (instance == null) {
                    BASE_URL = ApiConstance.API_CORE;
                    instance = initRetrofit().create(NetServerLive.class);
                }
            }
        }
        return instance;
    }
}
