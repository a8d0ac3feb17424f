/*
 * Eagerly created singleton for the department category list and for the departments of one
 * category. Both requests go through PolitcsJavaCore.init(), which builds a new NetServer on the
 * govask address for each call.
 */
package com.belbevik.componentpolitics.askpolitics.net;

import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.BaseCallBack;

public class PoliticsDepartRepository extends BaseRepository {
    private static final PoliticsDepartRepository POLITICS_DEPART_REPOSITORY = new PoliticsDepartRepository();

    public static PoliticsDepartRepository instance() {
        return POLITICS_DEPART_REPOSITORY;
    }

    public void requestPoliticsDepartCate(BaseCallBack<JsonObject> callback) {
        requestData(PolitcsJavaCore.init().requestPoliticsDepartCate(), callback);
    }

    /**
     * cateId is sent as the cateId query parameter, and the raw JsonObject reply goes to the
     * callback unparsed.
     */
    public void requestPoliticsdeparts(String cateId, BaseCallBack<JsonObject> callback) {
        requestData(PolitcsJavaCore.init().requestPoliticsdeparts(cateId), callback);
    }


}
