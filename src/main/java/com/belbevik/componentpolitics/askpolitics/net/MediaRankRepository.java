/*
 * Process-wide singleton that passes the media rank category and list calls from PolitcsCore's
 * shared NetServer to BaseRepository.requestData, along with the caller's callback.
 */
package com.belbevik.componentpolitics.askpolitics.net;

import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.BaseCallBack;

public class MediaRankRepository extends BaseRepository {
    private static final MediaRankRepository MEDIA_RANK_REPOSITORY = new MediaRankRepository();

    public static MediaRankRepository instance() {
        return MEDIA_RANK_REPOSITORY;
    }

    public void requestMediaRankLeftList(BaseCallBack<JsonObject> callback) {
        requestData(PolitcsCore.init().requestMediaRankLeftList(), callback);
    }
    /**
     * page and limit are strings because they go straight into the query of
     * requestMediaRankRightList.
     */
    public void requestMediaRankRightList(String cateid,String page,String limit,BaseCallBack<JsonObject> callback) {
        requestData(PolitcsCore.init().requestMediaRankRightList(cateid,page,limit), callback);
    }

}
