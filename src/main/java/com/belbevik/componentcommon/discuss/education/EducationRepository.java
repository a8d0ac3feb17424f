/*
 * Holds one shared repository instance that issues both education requests through `CommonApi`.
 * Both requests call the same endpoint with the fixed type `eduClassify`. The category list is
 * fetched with id "0" and page 1, and a category's news page is fetched with its id and page
 * number.
 */
package com.belbevik.componentcommon.discuss.education;

import com.belbevik.componentcommon.discuss.activity.CommonApi;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

public class EducationRepository extends BaseRepository {
    private static final EducationRepository REPOSITORY = new EducationRepository();
    private static final String TYPE = "eduClassify";

    public static EducationRepository instance() {
        return REPOSITORY;
    }

    public void requestTitle(BaseCallBack<ApiResponse> callBack) {
        requestData(CommonApi.initCq().requestEducationList("0", 1, TYPE), callBack);
    }

    /**
     * The `pagesize` argument is not passed on; only `cateid`, `page` and the fixed type reach the
     * API call.
     */
    public void requestEducaList(BaseCallBack<ApiResponse> callBack, String cateid, int page, String pagesize) {
        requestData(CommonApi.initCq().requestEducationList(cateid, page, TYPE), callBack);
    }
}
