/*
 * Sends a "not interested" report for recommended content to the unlike endpoint under the fixed
 * scene tag in sceneType. A single eagerly created instance is handed out by instance(), and each
 * request passes the API call and the caller's callback together to requestData from the base
 * repository.
 */
package com.belbevik.core.util.fitpopup;

import com.google.gson.JsonArray;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

public class FitPopupRepository extends BaseRepository {
    /**
     * Built when the class loads; instance() always returns this same object.
     */
    private static final FitPopupRepository REPOSITORY = new FitPopupRepository();
    String sceneType = "android_home_personal";
    public static FitPopupRepository instance(){
        return REPOSITORY;
    }


    public void request(BaseCallBack<ApiResponse<JsonArray>> callBack, String requestId, String dimension, String dimension_id){
        requestData(ApiCore.init().requestUnLike(ApiConstance.API_DAGUAN + "recommend/unlike", requestId, dimension, dimension_id, sceneType), callBack);
    }

}
