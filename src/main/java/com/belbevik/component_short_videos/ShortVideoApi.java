/*
 * Provides the short-video Retrofit service. init first points the shared BASE_URL at the core API
 * root and then reads the holder's field. The holder class creates that instance once, on first
 * access, so the first creation uses the root just set.
 */
package com.belbevik.component_short_videos;

import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.BaseApi;

public class ShortVideoApi extends BaseApi {
    public static ShortVideoServer init(){
        BASE_URL = ApiConstance.API_CORE;
        return NetServerHolder.netServer;
    }

    private static final class NetServerHolder {
        private final static ShortVideoServer netServer = initRetrofit().create(ShortVideoServer.class);
    }
}
