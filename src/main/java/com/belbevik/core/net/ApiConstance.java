/*
 * Parses the environment JSON once, during class initialization, and exposes each endpoint as a
 * string constant. CONFIG is declared before the other constants because static initializers run
 * in textual order. If CONFIG were moved below them, get would run while CONFIG was still null,
 * and every constant would become "".
 */
package com.belbevik.core.net;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.belbevik.core.util.AppUtils;

/**
 * 接口地址。每个字段取自环境配置（manifest 中 EnvironmentBase64 解码后的 JSON）里同名的键，
 * 在类第一次被使用时读取，所以 BaseApp 须已初始化好 MMKV。
 */
public class ApiConstance {

    private static final JsonObject CONFIG = readConfig();

    /**
     * 核心接口
     */
    public static final String API_CORE = get("API_CORE");

    /**
     * 登录、会员
     */
    public static final String API_LOGIN = get("API_LOGIN");

    /**
     * 卡券、商城
     */
    public static final String API_LOGIN_CARD_BASE = get("API_LOGIN_CARD_BASE");

    /**
     * 卡券详情页，后面直接拼卡券 JSON
     */
    public static final String API_CARD_DETAIL = get("API_CARD_DETAIL");

    /**
     * 评论
     */
    public static final String API_DIS = get("API_DIS");

    /**
     * 问政
     */
    public static final String BASE_URL_GOVASK = get("BASE_URL_GOVASK");

    /**
     * 圈子
     */
    public static final String API_QUANZI_URL = get("API_QUANZI_URL");

    /**
     * 直播心跳，不带结尾的 "/"
     */
    public static final String BASE_URL_KSD_LIVE = get("BASE_URL_KSD_LIVE");

    /**
     * 电视直播 UDP 心跳的主机和端口（SDTVPlayer）；配置里没有时不发
     */
    public static final String TV_HEART_UDP_HOST = get("TV_HEART_UDP_HOST");

    /**
     * Kept as a string like every other entry, so whoever uses the port has to parse it.
     */
    public static final String TV_HEART_UDP_PORT = get("TV_HEART_UDP_PORT");

    /**
     * 文明实践（志愿者）
     */
    public static final String API_WMSJ_URL = get("API_WMSJ_URL");

    /**
     * 大数据推荐
     */
    public static final String API_DAGUAN = get("API_DAGUAN");

    /**
     * H5 页面地址前缀
     */
    public static final String API_JS_URL = get("API_JS_URL");

    /**
     * JS SDK 路径，相对 API_CORE
     */
    public static final String API_SDK = get("API_SDK");

    /**
     * 隐私政策
     */
    public static final String API_PRIVACY = get("API_PRIVACY");

    /**
     * 用户协议
     */
    public static final String API_AGREEMENT = get("API_AGREEMENT");

    private static JsonObject readConfig() {
        String text = AppUtils.getEnvironmentBase64();
        // An empty environment leaves CONFIG null, so every constant becomes "". Malformed JSON is
        // not caught here and fails the class's initialization.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        return GsonUtils.fromJson(text, JsonObject.class);
    }

    /**
     * 配置里没有的键给 ""
     */
    private static String get(String key) {
        if (CONFIG == null) {
            return "";
        }
        JsonElement value = CONFIG.get(key);
        // An explicit JSON null is treated the same as a missing key.
        if (value == null || value.isJsonNull()) {
            return "";
        }
        // Number values come back as text, so 8080 gives "8080"; a nested object value makes this
        // call throw.
        return value.getAsString();
    }
}
