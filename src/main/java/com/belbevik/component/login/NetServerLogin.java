/*
 * Declares the login and account endpoints as a Retrofit service interface. Each method only
 * builds a Call, and the request runs when the caller executes or enqueues it. Methods returning
 * ApiResponse are parsed into that wrapper, while those returning JsonObject hand the raw JSON
 * body to the caller.
 */
package com.belbevik.component.login;

import com.google.gson.JsonObject;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiResponse;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface NetServerLogin {

    @GET("member/islogin")
    Call<JsonObject> isLogin();

    /**
     * Only login, setPasswd and forgotPasswd add the encrypt:1 request header.
     */
    @Headers("encrypt:1")
    @POST("member/login")
    Call<ApiResponse<UserEntity>> login(@Body Map<String, String> params);

    @Headers("encrypt:1")
    @POST("member/password")
    Call<ApiResponse<String>> setPasswd(@Body Map<String, String> params);

    @POST("member/phonecode")
    Call<JsonObject> sendCode(@Body Map<String, String> params);

    @POST("member/phone/code")
    Call<JsonObject> sendCodeNew(@Body Map<String, String> params);

    @POST("member/verify_phonecode/verify")
    Call<ApiResponse<String>> verifyCode(@Body Map<String, String> params);

    @Headers("encrypt:1")
    @POST("member/forgot")
    Call<JsonObject> forgotPasswd(@Body Map<String, String> params);

    /**
     * This path ends with a trailing slash, unlike the others. The body map allows Object values,
     * so non-string fields are serialized as they are.
     */
    @POST("third/app/")
    Call<JsonObject> thirdAppLogin(@Body Map<String, Object> params);

    @GET("member/phone/time")
    Call<JsonObject> getServiceTime();

    @POST("oneclick/login")
    Call<ApiResponse<UserEntity>> oneKeyLogin(@Body Map<String, Object> params);

    //第三方绑定手机
    @POST("auth/bind")
    Call<ApiResponse<UserEntity>> bindPhone(@Body Map<String, String> params);

    @POST("member/verify_phonecode")
    Call<ApiResponse<String>> verifyPhoneCode(@Body Map<String, String> params);

    /**
     * These three take a ready-built RequestBody that is sent unchanged, whereas the Map-based
     * methods rely on the configured converter to serialize the map.
     */
    @POST("member/remove_phonecode")
    Call<JsonObject> logoutPhoneCode(@Body RequestBody params);

    @POST("member/remove_self")
    Call<ApiResponse<String>> logout(@Body RequestBody params);

    @POST("member/pushkey")
    Call<JsonObject> setPushKey(@Body RequestBody params);
}
