/*
 * A single shared repository that forwards the two subscription-detail requests. Each method
 * builds its call through ApiSubs.init() and passes it with the callback to the inherited
 * requestData. The new endpoint uses a raw ApiResponse, so SubsModel parses that body itself.
 */
package com.belbevik.componentsubscibe.subsdetails;

import com.belbevik.componentsubscibe.ApiSubs;
import com.belbevik.componentsubscibe.SubsDetail;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

public class SubsRepository extends BaseRepository
{
    /**
     * This instance is created eagerly when the class loads, and every caller gets it through
     * instance().
     */
    private static final SubsRepository REPOSITORY = new SubsRepository();
    public static SubsRepository instance() { return REPOSITORY; }

    public void requestDetail(BaseCallBack<ApiResponse<SubsDetail>> callback, String app_id) {
        requestData(ApiSubs.init().requestSubsDetails(app_id), callback);
    }

    public void requestDetailNew(BaseCallBack<ApiResponse> callback, String app_id) {
        requestData(ApiSubs.init().requestSubsDetailsNew(app_id), callback);
    }
}
