package com.belbevik.search;

import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.BaseApi;

/**
 * 搜索接口 SearchServer 的入口，走核心服务 API_CORE。
 */
public class SearchApi extends BaseApi {

    public static SearchServer init() {
        BASE_URL = ApiConstance.API_CORE;
        return initRetrofit().create(SearchServer.class);
    }
}
