/*
 * Each method hands its arguments unchanged to the `ApiLive` call of the same name and passes that
 * call, with the caller's callback, to `requestData`. Answers and errors therefore come back only
 * through the callback. The class keeps no request state, so one instance can serve every caller.
 * Of all requests, only `readHomeVideo` passes a third argument, `false`, to `requestData`.
 */
package com.belbevik.component_live.live;

import com.google.gson.JsonObject;
import com.belbevik.component_live.live.home_video.HomeVideoDetail;
import com.belbevik.component_live.live.money.LiveMoneyBean;
import com.belbevik.component_live.live.present.LivePresentDialog;
import com.belbevik.component_live.net.ApiLive;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.player.liveshop.ShoppingBean;

import java.util.List;

/**
 * Requests of the live room and its parts (posts, gifts, red packets, shop), live groups, the
 * home video slider and going live. Eagerly created singleton; every request goes through
 * BaseRepository.requestData with the callback given.
 */
public class LiveRepository extends BaseRepository {

    /**
     * Built when the class is initialised, so `instance()` never returns null and needs no
     * locking.
     */
    private static final LiveRepository REPOSITORY = new LiveRepository();

    public static LiveRepository instance() {
        return REPOSITORY;
    }

    /**
     * 直播间详情; key is the room password, "" when none was entered
     */
    public void requestLive(BaseCallBack<ApiResponse<LiveBean>> callBack, String id, String spid, String key) {
        // `LiveViewModel` sends this same request both for the first load and for a sub-stream
        // reload, with `id`, `spid` and `key` forwarded unchanged.
        requestData(ApiLive.getInstance().requestLive(id, spid, key), callBack);
    }

    public void requestLiveLike(BaseCallBack<ApiResponse<String>> callBack, String id, int num) {
        // `num` is how many likes go out in this one request.
        requestData(ApiLive.getInstance().requestLiveLike(id, num), callBack);
    }

    public void requestLiveReleaseContent(BaseCallBack<ApiResponse> callBack, String id, int page) {
        // `page` picks which page of the room's posts is fetched. The untyped `ApiResponse` leaves
        // parsing to the caller.
        requestData(ApiLive.getInstance().requestLiveReleaseContent(id, page), callBack);
    }

    public void releaseLive(BaseCallBack<ApiResponse> callBack, String id, String body, String gallery) {
        // `gallery` is a JSON string, which `LiveReleaseAty` builds as a list of objects with
        // type, url, poster and duration.
        requestData(ApiLive.getInstance().releaseLive(id, body, gallery), callBack);
    }

    public void deleteLiveDetail(BaseCallBack<ApiResponse<String>> callBack, String detailID) {
        requestData(ApiLive.getInstance().deleteLiveDetail(detailID), callBack);
    }

    public void editLiveDetail(BaseCallBack<ApiResponse> callBack, String liveID, String detailID, String gallery, String content) {
        // An edit addresses a post by both the room id and the post id, and sends the new gallery
        // and text.
        requestData(ApiLive.getInstance().editLiveDetail(liveID, detailID, gallery, content), callBack);
    }

    public void requestLiveGroup(BaseCallBack<ApiResponse<JsonObject>> callBack, String id, int page) {
        // The answer stays a `JsonObject` because `LiveGroupViewModel` reads two separate parts of
        // it, "infos" and "share".
        requestData(ApiLive.getInstance().requestLiveGroup(id, page), callBack);
    }

    public void requestHomeVideoList(BaseCallBack<ApiResponse<List<HomeVideoDetail>>> callBack, String id, int type) {
        requestData(ApiLive.getInstance().requestHomeVideoList(id, type), callBack);
    }

    public void readHomeVideo(BaseCallBack<ApiResponse<String>> callBack, String id) {
        // The `false` flag is the only difference from the other requests; what it changes is
        // decided inside `requestData`.
        requestData(ApiLive.getInstance().readHomeVideo(id), callBack, false);
    }

    public void requestLiveAuth(BaseCallBack<ApiResponse> callBack) {
        requestData(ApiLive.getInstance().requestLiveAuth(), callBack);
    }

    public void addLiveAuth(BaseCallBack<ApiResponse<String>> callBack, String name, String idCard, String image) {
        requestData(ApiLive.getInstance().addLiveAuth(name, idCard, image), callBack);
    }

    public void addLive(BaseCallBack<ApiResponse<String>> callBack, String title, String poster) {
        requestData(ApiLive.getInstance().addLive(title, poster), callBack);
    }

    public void requestPresents(BaseCallBack<ApiResponse<LivePresentDialog.PresentBean>> callBack, String liveID) {
        requestData(ApiLive.getInstance().requestPresents(liveID), callBack);
    }

    public void sendPresent(BaseCallBack<ApiResponse<LivePresentDialog.PresentBean>> callBack, String liveID, String giftID, int num) {
        // `num` is how many of the gift are sent, and the answer has the same `PresentBean` type
        // as the gift list.
        requestData(ApiLive.getInstance().sendPresent(liveID, giftID, num), callBack);
    }

    public void requestRedPackets(BaseCallBack<ApiResponse<List<LiveMoneyBean>>> callBack, String liveID) {
        requestData(ApiLive.getInstance().requestRedPackets(liveID), callBack);
    }

    public void openRedPacket(BaseCallBack<ApiResponse<LiveMoneyBean>> callBack, String liveID, String redpacketID) {
        // A red packet is identified by the room id together with the packet id.
        requestData(ApiLive.getInstance().openRedPacket(liveID, redpacketID), callBack);
    }

    public void requestShopList(BaseCallBack<ApiResponse<List<ShoppingBean>>> callBack, String liveID) {
        requestData(ApiLive.getInstance().requestShopList(liveID), callBack);
    }
}
