/*
 * Gives the live screens one shared entry point for their network calls. Each method builds a call
 * on ApiLive and hands it, with the caller's callback, to the inherited requestData. The instance
 * is created eagerly when the class loads and is returned by instance(), so every caller shares
 * it; this class declares no other fields. Results reach callers only through the callbacks.
 */
package com.belbevik.component_live.live;

import com.google.gson.JsonObject;
import com.belbevik.component_live.net.ApiLive;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.channeldao.ChannelData;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

import java.util.List;

public class LiveFgtRepository extends BaseRepository {

    private static final LiveFgtRepository REPOSITORY = new LiveFgtRepository();

    public static LiveFgtRepository instance() {
        return REPOSITORY;
    }

    public void request(BaseCallBack<ApiResponse<List<ChannelData>>> callBack) {
        requestData(ApiLive.getInstance().requestLiveTabs(),callBack);
    }

    /**
     * Same as the four-argument overload, with an empty extra string.
     */
    public void requestLiveListDetail(BaseCallBack<ApiResponse> callBack, int type, String id) {
        requestLiveListDetail(callBack, type, id, "");
    }

    public void requestLiveListDetail(BaseCallBack<ApiResponse> callBack, int type, String id, String extra) {
        // The int type is sent as its decimal string, so type 3 becomes "3".
        requestData(ApiLive.getInstance().requestLiveListDetail(type + "", id, extra),callBack);
    }

    public void requestLiveVerticalListDetail(BaseCallBack<ApiResponse> callBack, int type, String id, String extra) {
        // Same request as requestLiveListDetail, but with a fourth argument of 2 passed to
        // ApiLive.
        requestData(ApiLive.getInstance().requestLiveListDetail(type + "", id, extra, 2),callBack);
    }

    public void requestLiveVerticalListFromID(BaseCallBack<ApiResponse<List<LiveListDetailBean>>> callBack, String id) {
        requestData(ApiLive.getInstance().requestVerticalLiveListFromID(id),callBack);
    }

    public void requestLiveVerticalListFromID(BaseCallBack<ApiResponse<List<LiveListDetailBean>>> callBack, String id, int requestPage) {
        requestData(ApiLive.getInstance().requestVerticalLiveListFromID(id, requestPage),callBack);
    }

    public void requestLiveRecommendList(BaseCallBack<ApiResponse> callBack, int type, String id, String extra) {
        requestData(ApiLive.getInstance().requestLiveRecommendList(type + "", id, extra),callBack);
    }

    public void commonSaveContent(String title, String desc, String liveId, String sendId, String names,
                                  String urls, String mimetype, String videotime, String videocapture,
                                  String isdraft,BaseCallBack<JsonObject> callBack){
        // The endpoint is built by appending the save path to ApiConstance.API_DIS; the draft flag
        // and the media fields are passed through as strings unchanged.
        requestData(ApiLive.getInstance().commonSaveContent(ApiConstance.API_DIS+"/comment_page/save_comment",title,desc,liveId,sendId,names,
                urls,mimetype,videotime,videocapture,isdraft),callBack);
    }
}
