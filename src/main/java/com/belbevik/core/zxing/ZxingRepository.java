/*
 * Holds one shared instance that sends a scanned login code, together with the organisation id
 * from AppUtils.getOrgId, to the zxingLogin endpoint. The call and the callback go to the
 * inherited requestData.
 */
package com.belbevik.core.zxing;

import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.util.AppUtils;

public class ZxingRepository extends BaseRepository {

    private static final ZxingRepository REPOSITORY = new ZxingRepository();

    public static ZxingRepository instance(){
        return REPOSITORY;
    }

    public void zxingLogin(BaseCallBack<JsonObject> callBack, String info){
        requestData(ApiCore.zxingLogin().zxingLogin(info, AppUtils.getOrgId()), callBack);
    }
}
