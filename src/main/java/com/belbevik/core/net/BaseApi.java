package com.belbevik.core.net;

/**
 * 各模块接口类的基类。BASE_URL、initRetrofit() 和 COOKIE_JAR 都来自 SDHeartApi。
 */
public class BaseApi extends SDHeartApi {
}
