/*
 * Creates a single NetServer on the first init() call, using double-checked locking so later calls
 * skip the lock.
 */
package com.belbevik.componentothers.net;

import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.BaseApi;

/**
 * 拍客与爆料接口入口。BASE_URL 是 BaseApi 的共享静态字段，赋值后立即 initRetrofit。
 */
public class OthersCore extends BaseApi {
    /**
     * volatile so a thread passing the unlocked null check sees a fully built proxy.
     */
    private static volatile NetServer api;

    public static NetServer init() {
        if (api == null) {
            synchronized (OthersCore.class) {
                // Checked again under the lock so that two threads racing into init() build only
                // one proxy.
                if (api == null) {
                    BASE_URL = ApiConstance.API_CORE;
                    api = initRetrofit().create(NetServer.class);
                }
            }
        }
        return api;
    }
}
