package com.belbevik.componentothers.net;

import com.google.gson.JsonObject;
import com.belbevik.componentothers.bean.PaikePicDetail;
import com.belbevik.core.net.ApiResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 拍客（snapshot）与爆料（newsclue）接口，路径相对 OthersCore 设置的 API_CORE。
 * 列表接口的 data 为 {"infos": [...], ...}，由各 ViewModel 自行解析。
 */
public interface NetServer {

    //--------------------------------------------------------------------爆料

    /**
     * 爆料列表，data：infos 条目列表，cateInfo 话题信息
     *
     * @param thid 话题id，空为全部
     */
    @GET("v1/app/newsclue/lists")
    Call<JsonObject> requestExposeLists(@Query("thid") String thid, @Query("page") String page);

    /**
     * 我的爆料，data：infos
     */
    @GET("v1/app/newsclue/my")
    Call<JsonObject> requestMyExpose(@Query("page") String page);

    /**
     * 爆料话题，data：infos 话题列表，total 动态总数
     */
    @GET("v1/app/newsclue/cate")
    Call<JsonObject> requestExposeTheme();

    /**
     * 发布爆料，返回 code、errmsg 和 score.score。
     * Field names follow the values ExposeIwillAty passes in each position (through TopicViewModel
     * and TopicRepository, whose parameter names differ): it sends latitude before longitude.
     *
     * @param issecret "1" 匿名，"0" 不匿名
     * @param gallery  媒体信息的 JSON 数组文本，没有媒体时为空
     */
    @FormUrlEncoded
    @POST("v1/app/newsclue/add")
    Call<JsonObject> uploadExposes(@Field("title") String title,
                                   @Field("cateid") String cateid,
                                   @Field("body") String body,
                                   @Field("addr_owner") String addrOwner,
                                   @Field("addr_phone") String addrPhone,
                                   @Field("issecret") String issecret,
                                   @Field("addr_title") String addrTitle,
                                   @Field("addr_detail") String addrDetail,
                                   @Field("latitude") String latitude,
                                   @Field("longitude") String longitude,
                                   @Field("gallery") String gallery);

    /**
     * 爆料详情，data 为详情对象
     */
    @GET("v1/app/newsclue/detail")
    Call<JsonObject> requestExposeDetail(@Query("id") String id, @Query("from") String from);

    /**
     * 删除自己的爆料
     */
    @FormUrlEncoded
    @POST("v1/app/newsclue/delete")
    Call<JsonObject> delectExpose(@Field("id") String id);

    //--------------------------------------------------------------------拍客

    /**
     * 拍客列表，data：infos 条目列表，cateInfo 话题信息，share 话题分享信息
     *
     * @param widgetid 组件id，空为全部
     * @param cateid   话题id，空为全部
     */
    @GET("v1/app/snapshot/lists")
    Call<JsonObject> requestPaikes(@Query("page") String page, @Query("widgetid") String widgetid,
                                   @Query("cateid") String cateid);

    /**
     * 我的拍客，data：infos
     */
    @GET("v1/app/snapshot/my")
    Call<JsonObject> requestMyPaikes(@Query("page") String page);

    /**
     * 拍客话题，data：infos
     */
    @GET("v1/app/snapshot/cate")
    Call<JsonObject> requestPaikesTheme();

    /**
     * 竖屏浏览：从某条拍客起往后取一页，data：infos
     *
     * @param id    起点拍客id，"0" 为从最新开始
     * @param first "1" 时结果包含起点这一条，"0" 时从它的下一条开始
     */
    @GET("v1/app/snapshot/slide")
    Call<JsonObject> requestPaikeDetailFromId(@Query("id") String id, @Query("first") String first);

    /**
     * 拍客详情
     */
    @GET("v1/app/snapshot/detail")
    Call<ApiResponse<PaikePicDetail>> requestPaikePics(@Query("id") String id);

    /**
     * 浏览数加一
     */
    @FormUrlEncoded
    @POST("v1/app/snapshot/pv")
    Call<JsonObject> addSnapshotPvNumber(@Field("id") String id);

    /**
     * 删除自己的拍客
     */
    @FormUrlEncoded
    @POST("v1/app/snapshot/delete")
    Call<JsonObject> delectPaike(@Field("id") String id);

    /**
     * 发布拍客，返回 code、errmsg 和 score.score
     *
     * @param gallery 媒体信息的 JSON 数组文本，没有媒体时为空
     * @param type    Photo、Video 或 Audio
     * @param cateid  话题id，多个用逗号分隔（可能以逗号开头）
     */
    @FormUrlEncoded
    @POST("v1/app/snapshot/add")
    Call<JsonObject> uploadPaikes(@Field("title") String title,
                                  @Field("addr") String addr,
                                  @Field("address") String address,
                                  @Field("lat") String lat,
                                  @Field("lng") String lng,
                                  @Field("gallery") String gallery,
                                  @Field("type") String type,
                                  @Field("body") String body,
                                  @Field("cateid") String cateid);
}
