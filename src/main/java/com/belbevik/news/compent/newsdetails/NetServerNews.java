/*
 * Retrofit service for article screens. The detail and gallery calls hit the same detail path with
 * an id query and four header values. The page call fetches an article's HTML by id, and the read
 * call posts an article id as a form field to whatever URL the caller passes.
 */
package com.belbevik.news.compent.newsdetails;

import com.google.gson.JsonObject;
import com.belbevik.core.net.ApiResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface NetServerNews {

    /**
     * 新闻详情
     */
    @GET("v1/app/article/detail")
    Call<ApiResponse<NewsDetail>> requestNewsDetails(@Query("id") String id, @Header("CQ-AGENT") String cqAgent, @Header("CQ-TOKEN") String cqToken, @Header("CQ-MEMBER-TOKEN") String cqMemberToken, @Header("orgid") String orgid);

    //根据id请求html
    @GET("v1/app/article/detail/page")
    Call<ApiResponse<String>> requestNewsHtml(@Query("id") String id);

    //阅读/听
    @FormUrlEncoded
    @POST
    Call<JsonObject> requestNewsRead(@Url String url, @Field("articleid") String articleId);

    /**
     * 图集详情
     */
    @GET("v1/app/article/detail")
    Call<ApiResponse<NewsPicturesDetail>> requestNewsPicturesDetail(@Query("id") String id, @Header("CQ-AGENT") String cqAgent, @Header("CQ-TOKEN") String cqToken, @Header("CQ-MEMBER-TOKEN") String cqMemberToken, @Header("orgid") String orgid);

}
