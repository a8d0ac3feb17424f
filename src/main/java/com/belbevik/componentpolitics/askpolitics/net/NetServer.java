/*
 * Retrofit interface listing the politics endpoints. The base URL comes from whichever Retrofit
 * builds it, PolitcsCore or PolitcsJavaCore, so the same method can reach different hosts. Methods
 * return either a raw JsonObject, leaving parsing to the caller, or an ApiResponse wrapper. Paths
 * that begin with "/" replace any path in the base URL, while the others are appended to it.
 */
package com.belbevik.componentpolitics.askpolitics.net;

import com.google.gson.JsonObject;
import com.belbevik.componentpolitics.askpolitics.bean.CityBean;
import com.belbevik.componentpolitics.askpolitics.bean.PoliticsCateBean;
import com.belbevik.componentpolitics.askpolitics.bean.PoliticsCollectStateBean;
import com.belbevik.componentpolitics.askpolitics.bean.PoliticsReviewBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsListBeanNew;
import com.belbevik.core.net.ApiResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface NetServer {
    /**
     * Form-encoded post in which every value is sent as a string; Retrofit leaves out a field
     * whose value is null.
     */
    @POST("v1/osps/app/govask")
    @FormUrlEncoded
    Call<JsonObject> releasePoliticsIwill(@Field("title") String title,
                                          @Field("body") String body,
                                          @Field("departmentid") String departmentid,
                                          @Field("type") String type,
                                          @Field("city_id") String city_id,
                                          @Field("is_anonymous") String is_anonymous,
                                          @Field("gallery") String gallery,
                                          @Field("cate_id") String cate_id,
                                          @Field("mold") String mold,
                                          @Field("relate_id") String relate_id,
                                          @Field("isprivate") String isprivate

    );

    @GET("v1/osps/app/department")
    Call<JsonObject> requestPoliticsDeparts(@Query("mold") String type
    );

    /**
     * id is substituted into the path and URL-encoded by Retrofit.
     */
    @GET("cate/{id}")
    Call<ApiResponse<PoliticsCateBean>> requestPoliticsCateById(@Path("id") String id
    );

    /**
     * The leading slash makes this resolve from the host root. The same widget index path without
     * the slash is used by requestPoliticsReviews and requestPoliticSsd, with fewer query
     * parameters.
     */
    @GET("/v2/app/widget/entry/index")
    Call<ApiResponse> requestPoliticsNets(
            @Query("page") int page,
            @Query("type") String type,
            @Query("keyword") String keyword,
            @Query("subcateid") String subcateid,
            @Query("askType") String askType,
            @Query("cateid") String cateId

    );

    /**
     * Both rank methods call the same wenzheng/wzds path with no parameters.
     */
    @GET("wenzheng/wzds")
    Call<ApiResponse<JsonObject>> requestPoliticsRankReply(
    );

    @GET("wenzheng/wzds")
    Call<ApiResponse<JsonObject>> requestPoliticsRankRcore(
    );

    @GET("v1/osps/app/govask/city")
    Call<ApiResponse<List<CityBean>>> requestPoliticsCits(
    );

    @GET("v1/osps/app/govask/history/info")
    Call<ApiResponse<PoliticsReviewBean>> requestPoliticsHeads(@Query("id") String id
    );

    /**
     * page and size are passed as strings under the query keys page and size.
     */
    @GET("v1/osps/app/govask/history/info/govask")
    Call<ApiResponse> requestPoliticsDetails(@Query("id") String id,
                                             @Query("page") String page,
                                             @Query("size") String pageSize
    );

    @GET("theme/themeFind")
    Call<JsonObject> requestZhikuPolitics(@Query("circleId") String id,
                                          @Query("pageNum") String page,
                                          @Query("pageSize") String pageSize,
                                          @Query("shareOrgId") String shareOrgId,
                                          @Query("platformKey") String platformKey
    );

    @GET("v2/app/widget/entry/index")
    Call<ApiResponse> requestPoliticsReviews(@Query("type") String type,
                                             @Query("page") String page
    );

    /**
     * 回复详情
     *
     * @param idStr
     * @return
     */
    @GET("api_answer/get_answer_by_id")
    Call<ApiResponse<PoliticsListBeanNew>> requestPoliticsDetail(@Query("idStr") String idStr

    );

    /**
     * Sends the JsonObject as the whole request body through Retrofit's configured converter, not
     * as form fields.
     */
    @POST("api_answer/insert_answer")
    Call<JsonObject> releasePoliticsIwillNew(@Body JsonObject json

    );

    @GET("v2/app/widget/entry/index")
    Call<ApiResponse> requestPoliticSsd(@Query("cateid") String cateid,
                                        @Query("page") String page,
                                        @Query("type") String type
    );

    @GET("api_answer/get_like_collect_status?")
    Call<ApiResponse<PoliticsCollectStateBean>> requestPoliticsCollectState(@Query("answerIdStr") String answerIdStr

    );

    @GET("api_dep/get_dep_list?")
    Call<JsonObject> requestPoliticsdeparts(
            @Query("cateId") String cateId

    );

    @GET("api_dep_cate/get_dep_cate_list")
    Call<JsonObject> requestPoliticsDepartCate(
    );

    /**
     * Both media rank paths start with "/", so they resolve from the host root of the base URL.
     */
    @GET("/v1/osps/app/matrix/cate")
    Call<JsonObject> requestMediaRankLeftList(
    );

    @GET("/v1/osps/app/matrix")
    Call<JsonObject> requestMediaRankRightList(@Query("cateid") String cateid,
                                               @Query("page") String page,
                                               @Query("limit") String limit
    );
}
