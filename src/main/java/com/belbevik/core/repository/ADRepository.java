/*
 * Eager singleton repository whose one method asks ApiCore for the advert list of a given catchid
 * and returns the response as observable data.
 */
package com.belbevik.core.repository;

import com.belbevik.core.base.BaseADBean;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.SDLiveData;

public class ADRepository extends BaseRepository {
    private static final ADRepository INSTANCE = new ADRepository();

    private ADRepository() {
    }

    public static ADRepository getInstance() {
        return INSTANCE;
    }

    //获取广告列表数据
    public SDLiveData<ApiResponse<BaseADBean>> requestAd(String catchid) {
        return ApiCore.init().requestAD("10.0.117.182:31/api_advert/get_advert", catchid);
    }

}
