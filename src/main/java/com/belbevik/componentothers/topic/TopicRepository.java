/*
 * Exposes one shared repository for the expose screens. Each method builds a call through
 * OthersCore.init() and passes it with the caller's callback to the inherited requestData, which
 * delivers a JsonObject result.
 */
package com.belbevik.componentothers.topic;

import com.google.gson.JsonObject;
import com.belbevik.componentothers.net.OthersCore;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.BaseCallBack;

public class TopicRepository extends BaseRepository {
    /**
     * Created eagerly when the class loads, so instance() returns this same object on every call.
     */
    private static final TopicRepository TOPIC_REPOSITORY = new TopicRepository();

    public static TopicRepository instance(){
        return TOPIC_REPOSITORY;
    }

    public void requestExposeList(String thid,int pageNow, BaseCallBack<JsonObject> callback){
        // The page number is sent as its decimal text, so 3 becomes "3".
        requestData(OthersCore.init().requestExposeLists(thid,pageNow+""),callback);
    }

    public void requestMyExpose(int pageNow, BaseCallBack<JsonObject> callback){
        requestData(OthersCore.init().requestMyExpose(pageNow+""),callback);
    }

    public void requestExposeTheme(BaseCallBack<JsonObject> callback){
        requestData(OthersCore.init().requestExposeTheme(),callback);
    }

    public void uploadExposes(String title, String cateId, String body, String addrOwner
    , String addrPhone, String isSecret, String addrTitle, String addrDetail, String latitude
                              , String longitude,String gallery, BaseCallBack<JsonObject> callback){
        // The eleven strings are passed in parameter order, so adding or reordering a field must
        // change this call and the OthersCore signature together.
        requestData(OthersCore.init().uploadExposes(title,cateId,body,addrOwner
                ,addrPhone,isSecret,addrTitle,addrDetail,latitude,longitude,gallery),callback);
    }
    public void requestExposeDetail(String eid, BaseCallBack<JsonObject> callback){
        // Every detail request passes the fixed second argument "app".
        requestData(OthersCore.init().requestExposeDetail(eid,"app"),callback);
    }

    public void delectExpose(String eid, BaseCallBack<JsonObject> callback){
        requestData(OthersCore.init().delectExpose(eid),callback);
    }

}
