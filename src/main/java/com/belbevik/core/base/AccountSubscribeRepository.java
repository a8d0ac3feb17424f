/*
 * Process-wide singleton that subscribes an account: it builds the subscribeAccount request from
 * ApiCore.initCq() and passes it, with the caller's callback, to the inherited requestData.
 */
package com.belbevik.core.base;

import com.google.gson.JsonObject;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

public class AccountSubscribeRepository extends BaseRepository {

    public final static AccountSubscribeRepository INSTANCE = new AccountSubscribeRepository();

    /**
     * Private so that INSTANCE stays the only object.
     */
    private AccountSubscribeRepository() {
    }

    public static AccountSubscribeRepository getInstance() {

        return INSTANCE;
    }

    public void subscribe(String accountId, int type, final BaseCallBack<ApiResponse<JsonObject>> callBack) {

        requestData(ApiCore.initCq().subscribeAccount(accountId, type), callBack);
    }
}
