/*
 * A singleton that maps each snapshot request onto NetServer through OthersCore.init(). It hands
 * the resulting Call, together with the caller's callback, to requestData. It keeps no state of
 * its own, so every ViewModel can share the one instance. Each method asks OthersCore for the
 * service, which creates it on the first call and reuses it afterwards.
 */
package com.belbevik.componentothers.net;

import com.google.gson.JsonObject;
import com.belbevik.componentothers.bean.PaikePicDetail;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

/**
 * 拍客接口。单例，每个方法只把 OthersCore 的请求和回调交给 requestData。
 */
public class PaikeRepository extends BaseRepository {
    /**
     * Created when the class loads, so instance() needs no locking and always returns this same
     * object.
     */
    private static final PaikeRepository PAIKE_REPOSITORY = new PaikeRepository();

    public static PaikeRepository instance() {
        return PAIKE_REPOSITORY;
    }

    public void requestPaikes(String page, String widgetid, String cateid, BaseCallBack<JsonObject> callback) {
        requestData(OthersCore.init().requestPaikes(page, widgetid, cateid), callback);
    }

    public void requestMyPaikes(String page, BaseCallBack<JsonObject> callback) {
        requestData(OthersCore.init().requestMyPaikes(page), callback);
    }

    public void requestPaikesTheme(BaseCallBack<JsonObject> callback) {
        requestData(OthersCore.init().requestPaikesTheme(), callback);
    }

    public void requestPaikeDetailFromId(String id, String first, BaseCallBack<JsonObject> callback) {
        requestData(OthersCore.init().requestPaikeDetailFromId(id, first), callback);
    }

    public void requestPaikePics(String id, BaseCallBack<ApiResponse<PaikePicDetail>> callback) {
        // This is the only method whose callback is typed ApiResponse<PaikePicDetail> instead of
        // JsonObject, because NetServer declares this endpoint with a typed body.
        requestData(OthersCore.init().requestPaikePics(id), callback);
    }

    public void addSnapshotPvNumber(String id, BaseCallBack<JsonObject> callback) {
        requestData(OthersCore.init().addSnapshotPvNumber(id), callback);
    }

    public void delectPaike(String id, BaseCallBack<JsonObject> callback) {
        requestData(OthersCore.init().delectPaike(id), callback);
    }

    /**
     * All arguments are Strings, so they must stay in the order of NetServer.uploadPaikes.
     */
    public void uploadPaikes(String title, String addr, String address, String lat, String lng,
                             String gallery, String type, String body, String cateid,
                             BaseCallBack<JsonObject> callback) {
        // Invoking a Retrofit service method builds a new Call each time. Each callback is
        // therefore bound to exactly one request.
        requestData(OthersCore.init().uploadPaikes(title, addr, address, lat, lng, gallery, type, body, cateid), callback);
    }
}
