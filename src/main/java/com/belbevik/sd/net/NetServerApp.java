/*
 * Declares the app's GET endpoints for Retrofit. They cover launch and base configuration,
 * politics settings, the city and channel lists, article categories, and paged news, circle,
 * article and short-video feeds. Each method returns a Call wrapping an ApiResponse. The response
 * is typed where the body maps to a known bean and left raw otherwise. Paths resolve against the
 * base URL of the Retrofit instance that creates this service.
 */
package com.belbevik.sd.net;

import com.google.gson.JsonObject;
import com.belbevik.core.channeldao.ChannelData;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsSettingBean;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.sd.component.city.ProvinceBean;
import com.belbevik.sd.component.start.LauncherBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface NetServerApp {

    /* 启动页 */
    @GET("app/config/launchconfig")
    Call<ApiResponse<LauncherBean>> requestLaunchconfig();

    @GET("v1/app/config/baseconfig")
    Call<ApiResponse> requestBaseconfig();

    @GET("v1/osps/app/govask/config")
    Call<ApiResponse<PoliticsSettingBean>> requestPoliticsSetting();

    /**
     * The fixed name query is part of the path, and the body comes back as an untyped JsonObject.
     */
    @GET("app/api_config/info?name=govaskconfig")
    Call<ApiResponse<JsonObject>> requestPoliticsSettingJava();

    @GET("v2/app/topnav/city")
    Call<ApiResponse<List<ProvinceBean>>> requestCityList();

    /**
     * The platform=1 query is fixed in the path and the city parameter is added after it, giving
     * v2/app/topnav?platform=1&city=<cityName>. A null cityName leaves the city parameter out.
     */
    @GET("v2/app/topnav?platform=1")
    Call<ApiResponse> requestChannelList(@Query("city") String cityName);

    @GET("v1/app/article/cate")
    Call<ApiResponse<List<ChannelData>>> requestColumnList(@Query("type") String type);

    /**
     * The address comes from the caller at call time instead of an annotation path. The start,
     * imei, cnt and userid values are appended to it as query parameters.
     */
    @GET
    Call<ApiResponse> requestRecommendNews(@Url String url, @Query("start") int start, @Query("imei") String imei, @Query("cnt") int cnt, @Query("userid") int userid);

    /**
     * A leading slash resolves from the host root and drops any path segment in the base URL,
     * unlike the relative paths above.
     */
    @GET("/v2/app/widget/entry/index")
    Call<ApiResponse> requestNews(@Query("page") int page, @Query("type") String type, @Query("cateid") String cateid, @Query("lastTime") long lastTime);

    /**
     * Same endpoint as requestNews, but it filters by circle and theme ids instead of category and
     * last time.
     */
    @GET("/v2/app/widget/entry/index")
    Call<ApiResponse> requestQuanzi(@Query("page") int page, @Query("type") String type, @Query("circleId") String circleId, @Query("themeId") String themeId);

    @GET("v1/app/article")
    Call<ApiResponse<JsonObject>> getArticleNoWidgetList(@Query("cateid") String cateid, @Query("page") int page);

    /**
     * Hits the same article path as getArticleNoWidgetList, with the parameters in the other order
     * and a raw body.
     */
    @GET("v1/app/article")
    Call<ApiResponse> getShortVideos(@Query("page") int page, @Query("cateid") String cateid);

}
