/*
 * Maps page arguments onto the ApiSubs requests for the subscribed-account list and for their
 * news. The callback types fix how MySubsModel reads each response: a JsonObject body for accounts
 * and an untyped ApiResponse for news.
 */
package com.belbevik.componentsubscibe.mysubscribe;

import com.google.gson.JsonObject;
import com.belbevik.componentsubscibe.ApiSubs;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

/**
 * 我的订阅。单例，只把请求和回调交给 requestData。
 */
public class MySubsRepository extends BaseRepository {
    private static final MySubsRepository REPOSITORY = new MySubsRepository();

    public static MySubsRepository instance() {
        return REPOSITORY;
    }

    public void requestSubList(int page, int pageSize, BaseCallBack<ApiResponse<JsonObject>> callBack) {
        requestData(ApiSubs.init().requestMySubs(page, pageSize), callBack);
    }

    public void requestNewsList(int page, int num, BaseCallBack<ApiResponse> callBack) {
        requestData(ApiSubs.init().requestMySubsNews(page, num), callBack);
    }
}
