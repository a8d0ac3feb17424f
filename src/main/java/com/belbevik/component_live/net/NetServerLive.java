package com.belbevik.component_live.net;

import com.google.gson.JsonObject;
import com.belbevik.component_live.live.LiveBean;
import com.belbevik.component_live.live.LiveListDetailBean;
import com.belbevik.component_live.live.home_video.HomeVideoDetail;
import com.belbevik.component_live.live.money.LiveMoneyBean;
import com.belbevik.component_live.live.present.LivePresentDialog;
import com.belbevik.core.channeldao.ChannelData;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.player.liveshop.ShoppingBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 直播接口. Paths are relative to API_CORE, see ApiLive.
 */
public interface NetServerLive {

    /**
     * 直播列表标签
     */
    @GET("app/live/cate")
    Call<ApiResponse<List<ChannelData>>> requestLiveTabs();

    /**
     * 直播列表: data {infos: [LiveListDetailBean]}
     *
     * @param page       page
     * @param livecateid 直播分类
     * @param subcateid  订阅号，empty for the plain category list
     */
    @GET("app/live")
    Call<ApiResponse> requestLiveListDetail(@Query("page") String page,
                                            @Query("livecateid") String livecateid,
                                            @Query("subcateid") String subcateid);

    /**
     * 竖屏直播列表: the same list with style 2
     */
    @GET("app/live")
    Call<ApiResponse> requestLiveListDetail(@Query("page") String page,
                                            @Query("livecateid") String livecateid,
                                            @Query("subcateid") String subcateid,
                                            @Query("style") int style);

    /**
     * 竖屏直播: the lives after the one with this id ("0" from the start)
     */
    @GET("v2/app/live/vertical")
    Call<ApiResponse<List<LiveListDetailBean>>> requestVerticalLiveListFromID(@Query("id") String id);

    /**
     * 竖屏直播: the page of lives that starts with this id
     */
    @GET("v2/app/live/vertical")
    Call<ApiResponse<List<LiveListDetailBean>>> requestVerticalLiveListFromID(@Query("id") String id,
                                                                              @Query("page") int page);

    /**
     * 推荐直播: data {infos: [LiveListDetailBean]}
     */
    @GET("v2/app/live/recommend")
    Call<ApiResponse> requestLiveRecommendList(@Query("page") String page,
                                               @Query("livecateid") String livecateid,
                                               @Query("subcateid") String subcateid);

    /**
     * 保存内容，url is the full address
     */
    @FormUrlEncoded
    @POST
    Call<JsonObject> commonSaveContent(@Url String url,
                                       @Field("title") String title,
                                       @Field("desc") String desc,
                                       @Field("live_id") String liveId,
                                       @Field("send_id") String sendId,
                                       @Field("names") String names,
                                       @Field("urls") String urls,
                                       @Field("mimetype") String mimetype,
                                       @Field("videotime") String videotime,
                                       @Field("videocapture") String videocapture,
                                       @Field("isdraft") String isdraft);

    /**
     * 直播间详情
     *
     * @param id          直播 id
     * @param spid        spid
     * @param invite_code 直播间密码, empty when none was entered
     */
    @GET("v2/app/live/detail")
    Call<ApiResponse<LiveBean>> requestLive(@Query("id") String id,
                                            @Query("spid") String spid,
                                            @Query("invite_code") String invite_code);

    /**
     * 点赞, num likes at once
     */
    @FormUrlEncoded
    @POST("v2/app/live/like")
    Call<ApiResponse<String>> requestLiveLike(@Field("id") String id,
                                              @Field("num") int num);

    /**
     * 图文直播内容: data {infos: [...]} whose entries are posts, "ad" rows and "redpacket" rows
     */
    @GET("v2/app/live/release")
    Call<ApiResponse> requestLiveReleaseContent(@Query("id") String id,
                                                @Query("page") int page);

    /**
     * 发布图文直播, gallery is a JSON array of the uploaded media
     */
    @FormUrlEncoded
    @POST("v2/app/live/release/add")
    Call<ApiResponse> releaseLive(@Field("live_id") String liveId,
                                  @Field("body") String body,
                                  @Field("gallery") String gallery);

    @FormUrlEncoded
    @POST("v2/app/live/release/delete")
    Call<ApiResponse<String>> deleteLiveDetail(@Field("id") String id);

    @FormUrlEncoded
    @POST("v2/app/live/release/edit")
    Call<ApiResponse> editLiveDetail(@Field("live_id") String liveId,
                                     @Field("id") String id,
                                     @Field("gallery") String gallery,
                                     @Field("body") String body);

    /**
     * 直播合集: data {infos: [LiveListDetailBean], share: ShareBean}
     */
    @GET("v2/app/live/collection")
    Call<ApiResponse<JsonObject>> requestLiveGroup(@Query("id") String id,
                                                   @Query("page") int page);

    /**
     * 首页视频滑动列表
     *
     * @param id   起始视频 id, "0" from the start
     * @param type 1 the page that starts with id, 2 the videos after id
     */
    @GET("v2/app/video/slider")
    Call<ApiResponse<List<HomeVideoDetail>>> requestHomeVideoList(@Query("id") String id,
                                                                  @Query("type") int type);

    /**
     * 视频浏览一次
     */
    @FormUrlEncoded
    @POST("v2/app/video/slider/view")
    Call<ApiResponse<String>> readHomeVideo(@Field("id") String id);

    /**
     * 直播认证状态: data {status}, 0 未认证, 1 审核中, 2 已认证
     */
    @GET("v2/app/live/auth")
    Call<ApiResponse> requestLiveAuth();

    /**
     * 提交直播认证
     */
    @FormUrlEncoded
    @POST("v2/app/live/auth/add")
    Call<ApiResponse<String>> addLiveAuth(@Field("name") String name,
                                          @Field("idcard") String idcard,
                                          @Field("image") String image);

    /**
     * 添加直播
     */
    @FormUrlEncoded
    @POST("v2/app/live/my/add")
    Call<ApiResponse<String>> addLive(@Field("title") String title,
                                      @Field("poster") String poster);

    /**
     * 礼物列表和当前金币
     */
    @GET("v2/app/live/gift")
    Call<ApiResponse<LivePresentDialog.PresentBean>> requestPresents(@Query("id") String liveId);

    /**
     * 送礼物: data {coin} is the coin left. The room hears it as a "gift" message.
     */
    @FormUrlEncoded
    @POST("v2/app/live/gift/send")
    Call<ApiResponse<LivePresentDialog.PresentBean>> sendPresent(@Field("live_id") String liveId,
                                                                 @Field("gift_id") String giftId,
                                                                 @Field("num") int num);

    /**
     * 直播间红包
     */
    @GET("v2/app/live/redpacket")
    Call<ApiResponse<List<LiveMoneyBean>>> requestRedPackets(@Query("id") String liveId);

    /**
     * 拆红包: data {money, status}. Asking again for a packet already opened gives the same result.
     */
    @FormUrlEncoded
    @POST("v2/app/live/redpacket/open")
    Call<ApiResponse<LiveMoneyBean>> openRedPacket(@Field("live_id") String liveId,
                                                   @Field("id") String redpacketId);

    /**
     * 直播间商品
     */
    @GET("v2/app/live/shop")
    Call<ApiResponse<List<ShoppingBean>>> requestShopList(@Query("id") String liveId);
}
