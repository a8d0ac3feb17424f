/*
 * Declares the HTTP endpoints of the app's backend as a Retrofit service interface: Retrofit
 * generates the implementation, and each method returns a Call, or for requestAD an SDLiveData,
 * that issues one request when it is executed or enqueued. Fixed-path methods hit paths under the
 * Retrofit base URL, while methods taking @Url let the caller pass the address at call time.
 * Arguments go into the query string, form fields or a body written by the configured converter.
 * Responses arrive either as ApiResponse wrappers around typed beans or as raw JsonObject or
 * ResponseBody values that the caller parses itself.
 */
package com.belbevik.core.net;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseADBean;
import com.belbevik.core.bean.AdvertBean;
import com.belbevik.core.bean.FloatBean;
import com.belbevik.core.bean.UpdateBean;
import com.belbevik.core.channeldao.ChannelData;
import com.belbevik.core.common.adapter.BaseNewsBean;
import com.belbevik.core.common.adapter.widgets.live.WidgetLiveBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsCollectBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsLikeBean;
import com.belbevik.core.common.adapter.widgets.weather.WeatherBean;
import com.belbevik.core.countyserver.CountyServerBean;
import com.belbevik.core.entity.MainNavigationEntity;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.player.liveshop.ShoppingBean;
import com.belbevik.core.sync.UpLoadMediaBody;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface NetServer {
    /**
     * 请求广告
     *
     * @param url       广告地址
     * @param adsenseId 广告位id
     * @return
     */
    @GET
    SDLiveData<ApiResponse<BaseADBean>> requestAD(@Url String url, @Query("adsenseId") String adsenseId);


    /**
     * 获取栏目列表
     *
     * @return
     */
    @GET("app/article/topnav")
    Call<ApiResponse<List<ChannelData>>> requestChannelList();


    /**
     * 新闻数据
     *
     * @param nextId page
     * @param type   type
     * @param cateid cateid
     * @return
     */
    @GET("v2/app/widget/entry/index")
    Call<ApiResponse> requestNews(@Query("page") int nextId, @Query("type") String type,
                                  @Query("cateid") String cateid);

    /**
     * @param partUrl
     * @param nextId
     * @return
     */
    @GET
    Call<ApiResponse> requestNews(@Url String partUrl, @Query("page") int nextId);

    /**
     * 订阅中心新闻数据
     *
     * @param nextId  page
     * @param subchid nav_child id
     * @return
     */
    @GET("/v2/app/widget/entry/index")
    Call<ApiResponse> requestSubsNews(@Query("page") int nextId, @Query("type") String type,
                                      @Query("subcateid") String subchid);

    /**
     * 直播列表
     *
     * @param page     page
     * @param livecate livecate
     * @return
     */
    @GET("app/live")
    Call<JsonObject> requestLiveListDetail(@Query("page") String page, @Query("livecateid") String livecate);

    /**
     * 直播列表标签
     *
     * @return
     */
    @GET("app/live/cate")
    Call<ApiResponse<List<ChannelData>>> requestLiveTabs();


    /**
     * Third requestNews overload: the caller passes the whole URL plus type and param, and only
     * this one decodes into a typed ApiResponse<BaseNewsBean> rather than a bare ApiResponse. With
     * page 2, type a and param b, the query page=2&type=a&param=b is appended to url.
     */
    @GET
    Call<ApiResponse<BaseNewsBean>> requestNews(@Url String url, @Query("page") int nextId,
                                                @Query("type") String type, @Query("param") String param);


    /**
     * Generic GET: every map entry becomes a query parameter, added after any query already
     * present in url. Retrofit rejects a null key or value in the map with an
     * IllegalArgumentException when the request is built. The reply comes back as an untyped
     * JsonObject.
     */
    @GET
    Call<JsonObject> requestGetWeb(@Url String url, @QueryMap() Map<String, String> params);

    /**
     * post 请求
     *
     * @param url
     * @param params
     * @return
     */
    @POST
    @FormUrlEncoded
    Call<JsonObject> requestPostWeb(@Url String url, @FieldMap() Map<String, String> params);

    /**
     * post 请求 - raw body
     *
     * @param url
     * @param body
     * @return
     */
    @POST
    Call<ResponseBody> requestPostWeb(@Url String url, @Body RequestBody body);

    /**
     * 设备心跳
     *
     * @return
     */
    @GET
    Call<JsonObject> tvHeartBeat(@Url String url);

    /**
     * Takes the full shop address from the caller, adds id as a query parameter, and decodes the
     * reply as a list of ShoppingBean inside ApiResponse.
     */
    @GET
    Call<ApiResponse<List<ShoppingBean>>> requestShopData(@Url String url, @Query("id") String id);


    /**
     * 分享文案卡片地址
     *
     * @param id
     * @return
     */
    @GET("v1/app/article/sharecard")
    Call<ResponseBody> getArticleShare(@Query("id") String id);

    /**
     * 分享文案卡片地址
     *
     * @return
     */
    @GET("v2/app/media/share/card")
    Call<ResponseBody> getTvShare(@Query("id") String id, @Query("type") String type);

    /**
     * 直播分享文案卡片地址
     *
     * @return
     */
    @GET("v2/app/live/share/card")
    Call<ResponseBody> getLiveShare(@Query("id") String id);

    /**
     * 获取政务号回复分享图片
     *
     * @return
     */
    @GET("v1/osps/app/govask/history/share/card")
    Call<ResponseBody> getPoliticsShare(@Query("id") String id);

    /**
     * 账号绑定
     *
     * @param request
     * @return
     */
    @POST("third/app/login/sdauth")
    Call<ApiResponse<UserEntity>> bindUserMessage(@Body Map<String, String> request);


    @GET("comment_page/get_comment_list")
    Call<JsonObject> requestCommentall(@Query("programId") String programId,
                                       @Query("classifyKey") String classifyKey,
                                       @Query("orgKey") String orgKey,
                                       @Query("platformKey") String platformKey);

    /**
     * 获取媒体 mediaKey
     *
     * @return
     */
    @GET("v2/app/media/key")
    Call<JsonObject> getMediaKey();


    /**
     * 视频信息
     *
     * @param widgetid widgetl的id
     * @return
     */
    @GET("v2/app/widget/entry/widget_dayLive/daylive")
    Call<ApiResponse<WidgetLiveBean>> getDaylive(@Query("widgetid") int widgetid);


    /**
     * 直播信息
     *
     * @param widgetid
     * @return
     */
    @GET("v2/app/widget/entry/chuangqi_live/info")
    Call<ApiResponse<WidgetLiveBean>> getLiveInfo(@Query("widgetid") int widgetid);


    /**
     * Sends the version string and platform as query parameters and decodes the answer into
     * UpdateBean. The method does no comparison itself; it only passes the two strings on.
     */
    @GET("v1/app/config/checkversion")
    Call<ApiResponse<UpdateBean>> checkVersion(
            @Query("version") String version,
            @Query("platform") String platform
    );

    /**
     * 用户作答-喜欢&不喜欢
     */
    @PUT("api_answer/update_like_status")
    Call<ApiResponse<PoliticsLikeBean>> politicsPriase(@Body JsonObject map);

    /**
     * 用户作答-行政问答取消喜欢
     */
    @FormUrlEncoded
    @POST("v1/osps/app/govask/unlike")
    Call<ApiResponse<String>> politicsCanclePriase(@Field("id") String id,
                                                   @Field("type") String type,
                                                   @Field("praise") String praise);

    /**
     * 用户作答-收藏&取消收藏
     */
    @PUT("api_answer/update_collect_status")
    Call<ApiResponse<PoliticsCollectBean>> requestPoliticsFavorites(@Body JsonObject map);

    /**
     * 分享回调
     */
    @FormUrlEncoded
    @POST("v1/app/article/sharelog")
    Call<JsonObject> countShare(@Field("articleid") String id,
                                @Field("type") String type,
                                @Field("dest") String dest);


    /**
     * 获取 JS 桥接权限配置
     *
     * @return
     */
    @GET("v1/app/config/bridgePriv")
    Call<JsonObject> getWhiteList();


    @HTTP(method = "DELETE", path = "comment_remove/remove_comment", hasBody = true)
    Call<ApiResponse> removeMyComment(@Body Map<String, String> json);

    @FormUrlEncoded
    @POST("v2/app/like/add")
    Call<ApiResponse<String>> requestLike(@Field("opentype") String opentype,
                                          @Field("articleid") String articleid);

    @GET("v2/app/like/cancel")
    Call<ApiResponse<String>> cancleLike(@Query("opentype") String opentype,
                                         @Query("articleid") String articleid);

    /**
     * Adds a favorite with four form fields, whereas the matching cancleFavorites sends only type
     * and articleid.
     */
    @FormUrlEncoded
    @POST("v2/app/favorites/add")
    Call<ApiResponse<String>> requestFavorites(@Field("title") String title,
                                               @Field("opentype") String opentype,
                                               @Field("articleid") String articleid,
                                               @Field("type") String type);

    /**
     * The argument named opentype is sent under the query name type. The server receives the names
     * in the annotations, not the Java parameter names.
     */
    @GET("v2/app/favorites/cancel")
    Call<ApiResponse<String>> cancleFavorites(@Query("type") String opentype,
                                              @Query("articleid") String articleid);

    /**
     * Report submission as form fields. The result payload is decoded as an Integer inside
     * ApiResponse.
     */
    @FormUrlEncoded
    @POST("v2/app/report/add")
    Call<ApiResponse<Integer>> report(@Field("title") String title,
                                      @Field("articleid") String articleid,
                                      @Field("type") String type,
                                      @Field("content") String content);

    /**
     * The map is written as the request body by the converter factory given to Retrofit, not as
     * form fields, and the reply stays raw JSON.
     */
    @POST("block/add")
    Call<JsonObject> setBlack(@Body Map<String, String> json);

    /**
     * All eleven arguments travel in the query string, and the POST carries no body of its own.
     * Null values, such as an absent atCommentKey or a null edition (an Integer, not an int), are
     * dropped from the URL.
     */
    @POST("comment_page/save_comment")
    Call<JsonObject> toComment(@Query("programId") String programId,
                               @Query("commentContent") String commentContent,
                               @Query("classifyKey") String classifyKey,
                               @Query("orgKey") String orgKey,
                               @Query("platformKey") String platformKey,
                               @Query("columnKey") String columnKey,
                               @Query("atCommentKey") String atCommentKey,
                               @Query("atLoginId") String atLoginId,
                               @Query("atLoginName") String atLoginName,
                               @Query("redirectStr") String redirectStr,
                               @Query("edition") Integer edition);

    /**
     * Form POST with block_id and block_type. Compare setWendaUninterest below, which sends a body
     * map to a different path instead of form fields.
     */
    @FormUrlEncoded
    @POST("v1/app/ugc/block/item")
    Call<JsonObject> setUninterest(@Field("block_id") String id,
                                   @Field("block_type") String type);

    /**
     * 问答不感兴趣
     */
    @POST("api_answer/noInterest")
    Call<JsonObject> setWendaUninterest(@Body Map<String, String> json);

    /**
     * Second toComment overload: the caller supplies the full URL and a prepared RequestBody,
     * whose media type decides how the server reads it. The reply decodes as
     * ApiResponse<BaseNewsBean>.
     */
    @POST
    Call<ApiResponse<BaseNewsBean>> toComment(@Url String url,
                                              @Body RequestBody params);

    //获取天气
    @GET("v2/app/weather")
    Call<ApiResponse<WeatherBean>> getWeather(@Query("city") String city);


    /**
     * The data is declared as Object, so callers get no typed bean and must check what they
     * received.
     */
    @GET("payment/account/login")
    Call<ApiResponse<Object>> paymentLogin(@Query("code") String code);

    /**
     * 获取滑块验证码信息
     *
     * @return
     */
    @GET("server/slide")
    Call<JsonObject> getSlideCodeMessage();

    /**
     * 校验滑块验证码
     *
     * @return
     */
    @POST("server/test/slide")
    Call<JsonObject> vertifySlideCodeMessage(@Body() RequestBody body);

    /**
     * 校验 token
     *
     * @return
     */
    @GET("third/accesstoken/sdauth")
    Call<JsonObject> vertifyToken();

    /**
     * Sends code together with the _orgid_ query parameter and returns the raw JSON reply.
     */
    @GET("v1/app/sys/shop/login")
    Call<JsonObject> zxingLogin(@Query("code") String code, @Query("_orgid_") String orgId);

    /**
     * Seven filters, all sent as query strings. Any filter passed as null is omitted, so a caller
     * can query by adsenseId alone or add article, category, module and type values.
     */
    @GET("api_advert/get_advert")
    Call<ApiResponse<List<AdvertBean>>> requestAdvertByModuleId(@Query("adsenseId") String adsenseId,
                                                                @Query("articleId") String articleId,
                                                                @Query("type") String type,
                                                                @Query("orgId") String orgId,
                                                                @Query("adsenseModule") String module,
                                                                @Query("adsenseTypes") String adsenseTypes,
                                                                @Query("cateId") String cateId);

    /**
     * Queries by orgId and lastWeight. It decodes the list as AdvertVoListBean, the nested type
     * inside AdvertBean, rather than as whole AdvertBean objects.
     */
    @GET("api_advert/get_diagram_advert")
    Call<ApiResponse<List<AdvertBean.AdvertVoListBean>>> getDiagramAdvert(@Query("orgId") String orgId,
                                                                          @Query("lastWeight") String lastWeight);

    /**
     * 添加广告点击数
     *
     * @param id
     * @return
     */
    @FormUrlEncoded
    @PUT("api_advert/add_page_view")
    Call<ApiResponse<String>> addClickNum(@Field("id") String id);

    /**
     * 添加广告展示数
     *
     * @param id
     * @return
     */
    @FormUrlEncoded
    @PUT("api_advert/add_impression")
    Call<ApiResponse<String>> addShowNum(@Field("id") String id);

    /**
     * 订阅
     *
     * @param id
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("v2/osps/app/official_account/follow")
    Call<JsonObject> requestAddSub(@Field("id") String id,
                                   @Field("type") int type);

    /**
     * 订阅
     *
     * @param id
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("v2/osps/app/official_account/follow")
    Call<ApiResponse<JsonObject>> subscribeAccount(@Field("id") String id,
                                                   @Field("type") int type);

    /**
     * 修改密码下发验证码
     *
     * @param data
     * @return
     */
    @POST("account/appeal/code")
    Call<JsonObject> sendCodeNew(@Body Map<String, String> data);

    /**
     * 取消点赞
     *
     * @param articleid 文章id
     * @return ApiResponse
     */
    @FormUrlEncoded
    @POST("v1/app/article/unlike")
    Call<ApiResponse<String>> cancleArticleLike(@Field("id") String articleid);

    /**
     * 点赞
     *
     * @param type      类型
     * @param articleid 文章id
     * @return ApiResponse
     */
    @FormUrlEncoded
    @POST("v1/app/article/like")
    Call<ApiResponse<String>> requestArticleLike(@Field("type") String type,
                                                 @Field("id") String articleid);

    /**
     * 取消“喜欢”api
     *
     * @param requestid       请求id
     * @param type            如news
     * @param id              具体id如newsid
     * @param request_scene_type 如news
     * @return
     */
    @POST
    @FormUrlEncoded
    Call<ApiResponse<JsonArray>> requestUnLike(@Url String url,
                                               @Field("requestid") String requestid,
                                               @Field("type") String type,
                                               @Field("id") String id,
                                               @Field("scene_type") String request_scene_type);

    /**
     * 获取基础配置
     *
     * @return
     */
    @GET("v1/app/config/baseconfig")
    Call<JsonObject> getBaseConfig();

    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String mUrl);

    @Streaming
    @POST
    Call<JsonObject> requestFilePost(@Url String url, @Body RequestBody requestBody);

    /**
     * Same upload shape as requestFilePost, but the reply decodes into
     * ApiResponse<UpLoadMediaBody>.
     */
    @Streaming
    @POST
    Call<ApiResponse<UpLoadMediaBody>> requestMediaResult(@Url String url, @Body RequestBody requestBody);

    /**
     * Mixes query parameters with a body: uploadParam, platform and token go into the URL while
     * requestBody carries the upload. A null token drops that parameter rather than sending it
     * empty.
     */
    @POST
    @Streaming
    Call<ApiResponse<JsonObject>> requestFileResult(@Url String url,
                                                    @Query("uploadParam") String uploadParam,
                                                    @Query("platform") String platform,
                                                    @Query("token") String token,
                                                    @Body RequestBody requestBody);

    /**
     * 获取订阅后的栏目
     *
     * @param url URL
     * @return 频道列表
     */
    @GET
    Call<ApiResponse<JsonObject>> requestTopNavs(@Url String url);

    /**
     * 底部导航配置
     *
     * @return
     */
    @GET("v1/app/config/nav")
    Call<ApiResponse<List<MainNavigationEntity>>> requestBottomCartoon();

    /**
     * 闪电优惠券 获取状态
     *
     * @param couponIdList 获取状态 id
     * @param orgid        _orgid_
     * @return
     */
    @GET("v1/app/store/coupon/all_lighting?")
    Call<JsonObject> getShanDianRushListState(@Query("_orgid_") String orgid,
                                              @Query("pageNum") int pageNum,
                                              @Query("pageSize") int pageSize,
                                              @Query("couponIdList") String couponIdList);

    /**
     * 闪电优惠券 状态
     */
    @GET("v1/app/store/coupon/remain_status")
    Call<JsonObject> getShanDianRushState(@Query("pendantId") int pendantId,
                                          @Query("_orgid_") String orgid);

    /**
     * 闪电优惠券 更改状态
     */
    @PUT("v1/app/store/coupon/remain_status")
    Call<JsonObject> observerRushState(@Query("pendantId") int pendantId,
                                       @Query("_orgid_") String orgid);

    /**
     * 闪电优惠券 兑换
     */
    @POST("v1/app/store/platform/coupon/exchange")
    Call<JsonObject> postShanDianRushCoupon(@Body RequestBody body,
                                            @Query("_orgid_") String orgid,
                                            @Query("sign") String sign,
                                            @Query("timestamp") String timestamp);

    /**
     * 闪电优惠券 领取的用户信息
     */
    @POST("v1/app/store/coupon/createUserInfo")
    Call<JsonObject> postShanDianRushUserMessage(@Body JsonObject body,
                                                 @Query("_orgid_") String orgid);

    /**
     * 闪电优惠券 获取的用户信息
     */
    @GET("v1/app/store/coupon/getInfoSetting")
    Call<JsonObject> getShanDianRushUserSet(@Query("id") String id,
                                            @Query("_orgid_") String orgid);


    /**
     * 闪电优惠券 获取验证码
     */
    @GET("v1/app/store/captcha/get")
    Call<JsonObject> getShanDianRushScore(@Query("_orgid_") String orgid);


    //服务大厅
    @GET("v1/app/icongrid/index")
    Call<ApiResponse<List<CountyServerBean>>> requestCountyServers();

    /**
     * 获取评论条数
     */
    @GET("comment_page/get_comment_total")
    Call<ApiResponse<String>> getCommentNumber(@Query("classifyKey") String classifyKey,
                                               @Query("platformKey") String platformKey,
                                               @Query("orgKey") String orgKey,
                                               @Query("programId") String programId);

    /**
     * 发布记者来信答复
     */
    @FormUrlEncoded
    @POST("v1/osps/app/govask/reporter/ask/reply")
    Call<JsonObject> releaseJournaReply(@Field("id") String id,
                                        @Field("reply") String reply);

    /**
     * 获取浮窗信息
     *
     * @return
     */
    @GET("v1/app/config/floating")
    Call<ApiResponse<FloatBean>> getFloatWindow(@Query("name") String name
    );

}
