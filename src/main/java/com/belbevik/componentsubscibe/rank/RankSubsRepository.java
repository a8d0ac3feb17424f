/*
 * Keeps a single instance and forwards the ApiSubs category-title request, with its typed
 * callback, to BaseRepository.requestData; it stores no results itself.
 */
package com.belbevik.componentsubscibe.rank;

import com.belbevik.componentsubscibe.ApiSubs;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

import java.util.List;

/**
 * 订阅号排行。单例，只把请求和回调交给 requestData。
 */
public class RankSubsRepository extends BaseRepository {
    private static final RankSubsRepository REPOSITORY = new RankSubsRepository();

    public static RankSubsRepository instance() {
        return REPOSITORY;
    }

    public void requestTitle(BaseCallBack<ApiResponse<List<RankTitleNewBean>>> callBack) {
        requestData(ApiSubs.init().requestRankTitles(), callBack);
    }
}
