/*
 * Lazily builds one shared NetServerLogin Retrofit proxy with double-checked locking on a volatile
 * field; BASE_URL is set to the login endpoint just before initRetrofit, so the proxy targets it.
 */
package com.belbevik.component.login;

import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.BaseApi;

public class ApiLogin extends BaseApi {
    private static volatile NetServerLogin instance;

    public static NetServerLogin getInstance() {
        if (instance == null) {
            synchronized (ApiLogin.class) {
                if (instance == null) {
                    BASE_URL = ApiConstance.API_LOGIN;
                    instance = initRetrofit().create(NetServerLogin.class);
                }
            }
        }
        return instance;
    }
}
