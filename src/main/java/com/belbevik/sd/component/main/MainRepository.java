/*
 * Single shared access point for the main screen's network calls. Each method hands one API call
 * and the caller's callback to BaseRepository.requestData, so delivery and error reporting follow
 * whatever requestData does. The login check goes through ApiLogin; the others go through
 * ApiCore.initCq().
 */
package com.belbevik.sd.component.main;

import com.google.gson.JsonObject;
import com.belbevik.component.login.ApiLogin;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.entity.MainNavigationEntity;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

import java.util.List;

public class MainRepository extends BaseRepository {
    /**
     * Created once when the class loads; instance() always returns this same object.
     */
    private final static MainRepository MAIN_REPOSITORY = new MainRepository();

    public static MainRepository instance() {
        return MAIN_REPOSITORY;
    }

    public void requestMain(BaseCallBack<ApiResponse<List<MainNavigationEntity>>> sdResponseSdCallBack) {
        requestData(ApiCore.initCq().requestBottomCartoon(), sdResponseSdCallBack);
    }

    public void isLogin(BaseCallBack<JsonObject> sdResponseSdCallBack) {
        requestData(ApiLogin.getInstance().isLogin(), sdResponseSdCallBack);
    }

    public void getMediaKey(BaseCallBack<JsonObject> sdResponseSdCallBack) {
        requestData(ApiCore.initCq().getMediaKey(), sdResponseSdCallBack);
    }
    public void getWhiteList(BaseCallBack<JsonObject> sdResponseSdCallBack) {
        requestData(ApiCore.initCq().getWhiteList(), sdResponseSdCallBack);
    }
}
