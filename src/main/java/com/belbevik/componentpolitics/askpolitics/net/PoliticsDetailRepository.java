package com.belbevik.componentpolitics.askpolitics.net;

import com.belbevik.componentpolitics.askpolitics.bean.PoliticsReviewBean;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

/**
 * Singleton. Both calls of the 问政直播间 go through PolitcsCore.init().
 */
public class PoliticsDetailRepository extends BaseRepository {
    private static final PoliticsDetailRepository POLITICS_DETAIL_REPOSITORY = new PoliticsDetailRepository();

    public static PoliticsDetailRepository instance() {
        return POLITICS_DETAIL_REPOSITORY;
    }

    public void requestPoliticsHeads(String id, BaseCallBack<ApiResponse<PoliticsReviewBean>> callback) {
        requestData(PolitcsCore.init().requestPoliticsHeads(id), callback);
    }

    /**
     * Page and size are strings and are sent unchanged as query parameters.
     */
    public void requestPoliticsDetails(String id, String page, String pageSize, BaseCallBack<ApiResponse> callback) {
        requestData(PolitcsCore.init().requestPoliticsDetails(id, page, pageSize), callback);
    }
}
