package com.belbevik.core.net.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * cookie 的存取
 */
public interface CookieStore {

    /**
     * 保存服务端为 url 下发的 cookie
     */
    void saveCookie(HttpUrl url, List<Cookie> cookies);

    /**
     * 取出请求 url 时要带上的、未过期的 cookie
     */
    List<Cookie> loadCookie(HttpUrl url);

    /**
     * 删除全部 cookie
     */
    boolean removeAllCookie();
}
