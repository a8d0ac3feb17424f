/*
 * Lazily creates one Retrofit proxy of NetServerAudio and hands it out from getInstance(). The
 * class itself has only a private constructor and is never instantiated.
 */
package com.belbevik.tv;

import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.BaseApi;

public class ApiAudio extends BaseApi {

    private ApiAudio() {

    }

    private static volatile NetServerAudio instance;

    public static NetServerAudio getInstance() {
        if (instance == null) {
            // BASE_URL is assigned before initRetrofit() is called, and again on every call that
            // finds no instance yet.
            BASE_URL = ApiConstance.API_CORE;
            synchronized (ApiAudio.class) {
                if (instance == null) {
                    instance = initRetrofit().create(NetServerAudio.class);
                }
            }
        }
        return instance;
    }
}
