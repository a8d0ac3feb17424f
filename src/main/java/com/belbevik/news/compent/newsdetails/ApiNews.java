/*
 * Sets BaseApi's shared static BASE_URL to API_CORE before building the Retrofit service, since
 * initRetrofit reads it.
 */
package com.belbevik.news.compent.newsdetails;

import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.BaseApi;

/**
 * 文章详情接口 NetServerNews 的入口，走核心服务 API_CORE。
 */
public class ApiNews extends BaseApi {

    public static NetServerNews init() {
        BASE_URL = ApiConstance.API_CORE;
        return initRetrofit().create(NetServerNews.class);
    }
}
