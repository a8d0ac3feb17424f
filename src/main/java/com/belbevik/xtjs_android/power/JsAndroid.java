package com.belbevik.xtjs_android.power;

import android.content.Context;

/**
 * JS-SDK 的全局参数：应用上下文、SDK 接口地址、单位 id，以及当前登录用户的 token。
 * 由 BaseApp 初始化，JS 桥接（志愿者页面）读取。
 */
public class JsAndroid {

    /**
     * 当前用户的 cq-token，登录后由 JS 桥接写入
     */
    public static String cqToken;

    private static Context context;
    private static String baseUrl;
    private static String orgid;

    /**
     * @param baseUrl JS-SDK 接口地址（API_CORE + API_SDK）
     * @param orgid   单位 id
     */
    public static void init(Context context, String baseUrl, String orgid) {
        JsAndroid.context = context.getApplicationContext();
        JsAndroid.baseUrl = baseUrl;
        JsAndroid.orgid = orgid;
    }
}
