/*
 * Declares the Retrofit endpoints used by the volunteer module. Relative paths resolve against
 * whichever base address the proxy was built with, so VolunteerRepository picks the host per
 * method through VolunteerCore or CommonCore. Most calls return a raw JsonObject. A few return
 * beans wrapped in ApiResponse, parsed by the converter set up in VolunteerApi.
 */
package com.belbevik.component_volunteer.net;

import com.google.gson.JsonObject;
import com.belbevik.component_volunteer.home.bean.ConfigBean;
import com.belbevik.component_volunteer.home.bean.VolunteerNumberBean;
import com.belbevik.core.bean.UpdateBean;
import com.belbevik.core.net.ApiResponse;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface VolunteerNetServer {
    /**
     * Same endpoint as getCitys, with the parent chosen by the caller.
     */
    @GET("practice/org/option")
    Call<JsonObject> getCityOption(@Query("parent_id") String parent_id);

    /**
     * The QueryMap entries are appended after page and page_size; VolunteerRepository.getMap
     * builds them from the selected filters.
     */
    @GET("practice/activity/list")
    Call<JsonObject> getActivityList(@Query("page") int page, @Query("page_size") int page_size, @QueryMap Map<String, String> info);

    /**
     * 城市列表
     *
     * @return JsonObject
     */
    @GET("practice/org/option?parent_id=271")
    Call<JsonObject> getCitys();

    /**
     * Longitude comes before latitude in this signature, and distance is passed as text.
     */
    @GET("practice/activity/list-nearby")
    Call<JsonObject> getActs(@Query("lng") String lng, @Query("lat") String lat, @Query("page") int page, @Query("size") int size, @Query("distance") String distance);

    /**
     * The fixed cateid stays in the path, and page and size are appended after it.
     */
    @GET("v1/app/article?cateid=180445")
    Call<JsonObject> getNews(@Query("page") int page, @Query("size") int size);

    //URI
    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String url);

    /**
     * A full URL replaces the base address; a relative one resolves against it.
     */
    @GET
    Call<JsonObject> getMobileHome(@Url String url);

    /**
     * Retrofit URL-encodes the data value as a query parameter.
     */
    @GET("v1/osps/app/activity/checkSignCode")
    Call<JsonObject> checkSignCode(@Query("data") String data);

    /**
     * The body is sent as given, with the media type carried by the caller's RequestBody.
     */
    @POST("practice/activity/sign")
    Call<JsonObject> unionSign(@Body RequestBody body);


    /**
     * The target is fixed in the path, so the call takes no arguments.
     */
    @GET("practice/statistic/base/union?target=271")
    Call<ApiResponse<VolunteerNumberBean>> getVolunteerNumber();


    /**
     * The leading slash resolves against the host root, dropping any path the base URL carries;
     * the three queries are appended after the trailing question mark.
     */
    @GET("/v1/app/config/check/package/version?")
    Call<ApiResponse<UpdateBean>> getZipVersion(
            @Query("version") String version,
            @Query("module") String module,
            @Query("zipVersion") String zipVersion);

    @GET("practice/province/home/configs")
    Call<ApiResponse<ConfigBean>> getBannerConfig();

    @GET("member/islogin")
    Call<JsonObject> isLogin();

    /**
     * memberId is substituted into the path and path-encoded by Retrofit.
     */
    @GET("member/submember_token/{memberId}")
    Call<JsonObject> getMemberUserInfo(@Path("memberId") String memberId);

    @GET("member/logout")
    Call<ApiResponse<String>> logout();

    /**
     * 社会组织
     *
     * @return JsonObject
     */
    @GET("practice/team/list")
    Call<JsonObject> getOrganizeList(@Query("page") int page, @Query("page_size") int page_size, @QueryMap Map<String, String> info);

    /**
     * 获取岗位列表
     *
     * @return JsonObject
     */
    @GET("practice/dept/list")
    Call<JsonObject> getPositionList(@Query("page") int page, @Query("page_size") int page_size, @QueryMap Map<String, String> info);

    /**
     * 获取搜索筛选条件
     *
     * @return JsonObject
     */
    @GET("practice/option/info")
    Call<JsonObject> getSelectList(@Query("type") String type);

    /**
     * 获取我的绑定的家庭成员
     *
     * @return JsonObject
     */
    @GET("practice/volunteer/virtual-list")
    Call<JsonObject> getFamilyList();

    /**
     * 获取管理的团队
     *
     * @return JsonObject
     */
    @GET("practice/team/member/manage-team-list")
    Call<JsonObject> getList();

    /**
     * 获取验证信息
     *
     * @return JsonObject
     */
    @POST("practice/verify/init")
    Call<JsonObject> getVerifyInfo(@Body RequestBody info);

    /**
     * 取消注销
     *
     * @return JsonObject
     */
    @POST("practice/member/logff/cancel")
    Call<JsonObject> cancelLogoff();
}
