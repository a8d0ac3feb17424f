package com.belbevik.componentpolitics.askpolitics.net;

import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.BaseCallBack;

/**
 * Singleton. 问政知库 topics come from the circle (quanzi) service through PolitcsCore.initQz().
 */
public class PoliticsZhikuRepository extends BaseRepository {
    private static final PoliticsZhikuRepository POLITICS_ZHIKU_REPOSITORY = new PoliticsZhikuRepository();

    /**
     * 圈子服务的平台标识
     */
    private static final String PLATFORM_KEY = "YOUR_PLATFORM_KEY";

    public static PoliticsZhikuRepository instance() {
        return POLITICS_ZHIKU_REPOSITORY;
    }

    /**
     * One page of the circle's topics, shared by this app's organization. Page and size are sent
     * as given, e.g. "1" and "10".
     */
    public void requestPoliticsZhikus(String circleId, String pageNum, String pageSize, BaseCallBack<JsonObject> callback) {
        requestData(PolitcsCore.initQz().requestZhikuPolitics(circleId, pageNum, pageSize, BaseApp.orgid, PLATFORM_KEY), callback);
    }
}
