/*
 * Singleton that turns the subscription news and rank list requests into ApiSubs calls and hands
 * each call to BaseRepository.requestData together with the caller's callback.
 */
package com.belbevik.componentsubscibe.fragment;

import com.belbevik.componentsubscibe.ApiSubs;
import com.belbevik.componentsubscibe.rank.BaseSubBean;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

public class SubsFragmentRepository extends BaseRepository {


    /**
     * Created eagerly when the class loads and shared by every caller.
     */
    private static final SubsFragmentRepository REPOSITORY = new SubsFragmentRepository();

    public static SubsFragmentRepository instance() {

        return REPOSITORY;
    }


    public void requestData(BaseCallBack<ApiResponse> baseCallBack, int page, String type, String id) {

        // The arguments are passed on in the order page, type, id.
        requestData(ApiSubs.init().requestSubsList(page, type, id), baseCallBack);

    }


    public void requestRankList(BaseCallBack<ApiResponse<BaseSubBean>> baseCallBack, String type, int page, int num) {

        // type, page and num are passed through unchanged as the rank page and page size.
        requestData(ApiSubs.init().requestSubsRankList(type, page, num), baseCallBack);

    }

}
