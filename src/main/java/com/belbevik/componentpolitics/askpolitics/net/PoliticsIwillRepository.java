package com.belbevik.componentpolitics.askpolitics.net;

import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.BaseCallBack;

/**
 * Singleton. Questions are published to the politics Java service through PolitcsJavaCore.init().
 */
public class PoliticsIwillRepository extends BaseRepository {
    private static final PoliticsIwillRepository POLITICS_IWILL_REPOSITORY = new PoliticsIwillRepository();

    public static PoliticsIwillRepository instance() {
        return POLITICS_IWILL_REPOSITORY;
    }

    /**
     * The form is sent as the JSON body, as built by the caller.
     */
    public void releasePoliticsIwillNew(JsonObject json, BaseCallBack<JsonObject> callback) {
        requestData(PolitcsJavaCore.init().releasePoliticsIwillNew(json), callback);
    }
}
