/*
 * Eagerly created singleton that sends the city list request through PolitcsCore.init(), the
 * shared NetServer on the core address, and hands the caller's callback to requestData.
 */
package com.belbevik.componentpolitics.askpolitics.net;

import com.belbevik.componentpolitics.askpolitics.bean.CityBean;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

import java.util.List;

public class PoliticsCitsRepository extends BaseRepository {
    private static final PoliticsCitsRepository POLITICS_CITS_REPOSITORY = new PoliticsCitsRepository();

    public static PoliticsCitsRepository instance() {
        return POLITICS_CITS_REPOSITORY;
    }

    public void requestPoliticsCits(BaseCallBack<ApiResponse<List<CityBean>>> callback) {
        requestData(PolitcsCore.init().requestPoliticsCits(), callback);
    }

}
