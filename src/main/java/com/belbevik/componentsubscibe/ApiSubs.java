/*
 * Lazily builds a single NetServer client on the first init() call; later calls return that same
 * instance.
 */
package com.belbevik.componentsubscibe;

import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.BaseApi;

/**
 * 订阅号接口入口。BASE_URL 是 BaseApi 的共享静态字段，赋值后立即 initRetrofit。
 */
public class ApiSubs extends BaseApi {
    /**
     * Volatile, so a thread that sees the field set outside the lock also sees the finished
     * client.
     */
    private static volatile NetServer api;

    public static NetServer init() {
        if (api == null) {
            synchronized (ApiSubs.class) {
                // Checked again inside the lock, so two threads racing on the first call build
                // only one client.
                if (api == null) {
                    BASE_URL = ApiConstance.API_CORE;
                    api = initRetrofit().create(NetServer.class);
                }
            }
        }
        return api;
    }
}
