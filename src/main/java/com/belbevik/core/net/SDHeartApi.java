/*
 * Builds the Retrofit instance for the app's API. A single lazily created OkHttp client adds
 * identifying headers and the user token to every request, decrypts marked responses and keeps
 * cookies in a shared cookie jar. Retrofit converts with a custom Gson and delivers callbacks on
 * the main thread.
 */
package com.belbevik.core.net;

import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.net.cookie.CookieJarImpl;
import com.belbevik.core.net.cookie.store.SPCookieStore;
import com.belbevik.core.net.gson.ResponseConverterFactory;
import com.belbevik.core.util.DeviceUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class SDHeartApi {

    /**
     * Public and mutable. It is read each time initRetrofit runs, so a changed value reaches only
     * Retrofit instances built afterwards.
     */
    public static String BASE_URL = ApiConstance.API_CORE;

    /**
     * Seconds, used for both the connect and the read timeout.
     */
    private static final int CONNECT_OUT_TIME = 20;

    @SuppressWarnings("Contract")
    public static final CookieJar COOKIE_JAR = new CookieJarImpl(new SPCookieStore(Utils.getApp()));


    /**
     * Created on the first initRetrofit call and reused afterwards, so every Retrofit instance
     * shares one connection pool, interceptor chain and cookie jar.
     */
    private static OkHttpClient okHttpClient;

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static Retrofit initRetrofit() {
        Retrofit.Builder builder = new Retrofit.Builder();
        if (okHttpClient == null) {
            okHttpClient = initHttpClient();
        } else {
            okHttpClient.newBuilder().addInterceptor(getHeaderInterceptor()).build();
        }
        builder.client(okHttpClient);
        builder.baseUrl(BASE_URL);
        builder.addConverterFactory(ResponseConverterFactory.create(GSON));
        // Callbacks on the main thread, as Retrofit does by itself only on Dalvik/ART: the
        // callers set LiveData values and touch views there.
        builder.callbackExecutor(command -> MAIN_HANDLER.post(command));
        return builder.build();
    }

    private static OkHttpClient initHttpClient() {

        Interceptor headerInterceptor = getHeaderInterceptor();

        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        // Application interceptors run in the order they were added. The header interceptor
        // changes the request first, and the decrypt interceptor, closer to the network, sees the
        // response first, so Retrofit gets decrypted bodies.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(CONNECT_OUT_TIME, TimeUnit.SECONDS)
                .readTimeout(CONNECT_OUT_TIME, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .addNetworkInterceptor(logInterceptor)
                .addInterceptor(headerInterceptor)
                .addInterceptor(new ResponseDecryptInterceptor())
                .cookieJar(COOKIE_JAR);
        return builder.build();
    }

    // 整数值的 Double 序列化为 Long，避免输出 ".0"
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Double.class, new JsonSerializer<Double>() {
                @Override
                public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
                    // Example: 3.0 equals its long 3 and is written as 3, while 2.5 differs from 2
                    // and stays 2.5. 1e20 saturates to Long.MAX_VALUE, fails the test and stays a
                    // double.
                    if (src == src.longValue()) {
                        return new JsonPrimitive(src.longValue());
                    }
                    return new JsonPrimitive(src);
                }
            })
            .serializeNulls()
            .disableInnerClassSerialization()
            .create();


    /**
     * CQ_AGENT is filled once per call to this method, so its device and version values stay fixed
     * for the life of the interceptor. The token, by contrast, is read on every request.
     */
    private static Interceptor getHeaderInterceptor() {
        final JsonObject CQ_AGENT = new JsonObject();
        CQ_AGENT.addProperty("os", "android");
        CQ_AGENT.addProperty("imei", DeviceUtil.getDeviceId());
        CQ_AGENT.addProperty("osversion", DeviceUtils.getSDKVersionName());
        CQ_AGENT.addProperty("network", DeviceUtil.getApnType());
        CQ_AGENT.addProperty("version", AppUtils.getAppVersionName());
        CQ_AGENT.addProperty("core", "3.1.1");
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // header() replaces any existing User-Agent, keeping the old value followed by a
                // space as a prefix to the org id, package name and version marker. Without an
                // existing User-Agent, the header is the marker alone.
                Request.Builder builder = request.newBuilder()
                        .addHeader("version", AppUtils.getAppVersionName())
                        .addHeader("orgid", BaseApp.orgid)
                        .header("User-Agent", (request.header("User-Agent") == null ? "" : request.header("User-Agent") + " ") + "chuangqi.o." + BaseApp.orgid + "." + DeviceUtil.getAppPackageName() + "/" + DeviceUtil.getVerName())
                        .addHeader("platform", "android")
                        .addHeader("imei", "")
                        .addHeader("CQ-AGENT", CQ_AGENT.toString());
                // With no logged-in user, the cq-token header is still sent, as an empty string.
                if (BaseApp.getInstance().getUserEntity() != null) {
                    builder.addHeader("cq-token", BaseApp.getInstance().getUserEntity().getToken());
                } else {
                    builder.addHeader("cq-token", "");
                }
                return chain.proceed(builder.build());
            }
        };
    }
}
