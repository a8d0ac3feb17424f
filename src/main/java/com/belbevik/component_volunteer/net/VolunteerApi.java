/*
 * Sets up Retrofit for the volunteer endpoints around one lazily built OkHttpClient. That client
 * has timeouts, persisted cookies, a response-decrypt step and a header interceptor. The
 * interceptor stamps device, app and login-token headers on every request, and a signature when
 * BaseApp.isVolun is set. Subclasses assign the static BASE_URL and then call initRetrofit, which
 * reads it at build time, so those two steps must run back to back. Gson writes whole-number
 * Doubles as integers and keeps null fields, and Retrofit callbacks run on the main looper.
 */
package com.belbevik.component_volunteer.net;

import com.amap.api.location.AMapLocation;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.ResponseDecryptInterceptor;
import com.belbevik.core.net.cookie.CookieJarImpl;
import com.belbevik.core.net.cookie.store.SPCookieStore;
import com.belbevik.core.net.gson.ResponseConverterFactory;
import com.belbevik.core.util.DeviceUtil;
import com.belbevik.core.util.LocationUtils;
import com.belbevik.xtjs_android.utils.JsMD5Util;

import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class VolunteerApi {
    /**
     * Seconds, used for both the connect and the read timeout.
     */
    private final static int CONNECT_OUT_TIME = 20;


    /**
     * Shared by every subclass; initRetrofit copies it into each new Retrofit, so changing it
     * later does not move proxies already built.
     */
    public static String BASE_URL = ApiConstance.API_CORE;
    /**
     * One cookie store for every client built here, with SPCookieStore given the application
     * context.
     */
    public static final CookieJar COOKIE_JAR = new CookieJarImpl(new SPCookieStore(Utils.getApp()));
    /**
     * Read once, when the class loads.
     */
    private static final String BRAND = RomUtils.getRomInfo().getName();

    private static final Gson GSON = new GsonBuilder().registerTypeAdapter(Double.class,
            (JsonSerializer<Double>) (src, typeOfSrc, context) -> {
                // Unboxes and compares with the truncated long: 3.0 is written as 3, 2.5 stays
                // 2.5, and NaN fails the test and is written as a double.
                if (src == src.longValue())
                    return new JsonPrimitive(src.longValue());
                return new JsonPrimitive(src);
            })
            .serializeNulls()
            .disableInnerClassSerialization()
            .create();
    /**
     * Builds a new Retrofit on each call, around the shared client and the BASE_URL current at
     * that moment.
     */
    protected static Retrofit initRetrofit() {
        Retrofit.Builder builder = new Retrofit.Builder();
        // The first call builds the client; later calls reuse it, so its interceptors and settings
        // are fixed from then on.
        if (okHttpClient == null) {
            okHttpClient = initHttpClient();
        } else {
            okHttpClient.newBuilder().addInterceptor(getHeaderInterceptor()).build();
        }

        builder.client(okHttpClient);
        // BASE_URL must end in "/" or Retrofit's builder throws IllegalArgumentException.
        builder.baseUrl(BASE_URL);
        // Answers arrive on the main thread, as Retrofit delivers them on Android (the callers
        // set LiveData values directly); on the JVM its default would be a background thread.
        builder.callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post);


        return builder.addConverterFactory(ResponseConverterFactory.create(GSON)).build();
    }

    private static OkHttpClient okHttpClient;

    private static OkHttpClient initHttpClient() {
        Interceptor headerInterceptor = getHeaderInterceptor();

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // Level NONE, so the network interceptor logs nothing.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        // Application interceptors run in the order added, so the header interceptor builds the
        // outgoing request first and ResponseDecryptInterceptor sits inside it, nearer the
        // network. The pool keeps at most 5 idle connections and drops each one after 1 second
        // idle.
        return new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(CONNECT_OUT_TIME, TimeUnit.SECONDS)
                .readTimeout(CONNECT_OUT_TIME, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .addNetworkInterceptor(httpLoggingInterceptor)
                .addInterceptor(headerInterceptor)
                .addInterceptor(new ResponseDecryptInterceptor())
                .cookieJar(COOKIE_JAR)
                .connectionPool(new ConnectionPool(5, 1, TimeUnit.SECONDS))
                .build();

    }

    /**
     * The CQ-AGENT JSON is assembled once, when the interceptor is created, so its location and
     * network type reflect that moment; the lambda reads version, orgid, user agent and token
     * fresh for each request.
     */
    private static Interceptor getHeaderInterceptor() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("os", "android");
        // Concatenation turns a null brand into the text "null" rather than dropping the property.
        jsonObject.addProperty("brand", "" + BRAND);
        jsonObject.addProperty("imei", DeviceUtil.getDeviceId());
        jsonObject.addProperty("osversion", DeviceUtils.getSDKVersionName());
        jsonObject.addProperty("network", DeviceUtil.getApnType());
        jsonObject.addProperty("version", AppUtils.getAppVersionName());
        jsonObject.addProperty("core", "3.1.1");
        AMapLocation currentLocation = LocationUtils.getCurrentLocation();
        // latLng is sent only when a location is known, as "latitude,longitude".
        if (currentLocation != null) {
            jsonObject.addProperty("latLng", currentLocation.getLatitude() + "," + currentLocation.getLongitude());
        }
        return chain -> {
            Request oldRequest = chain.request();
            // addHeader appends while header replaces, so only User-Agent is overwritten. An
            // existing agent "okhttp/x" becomes "okhttp/x chuangqi.o.<orgid>.<package>/<version>";
            // with no agent the suffix stands alone.
            Request.Builder requestBuilder = oldRequest.newBuilder()
                    .addHeader("version", AppUtils.getAppVersionName())
                    .addHeader("orgid", BaseApp.orgid)
                    .header("User-Agent", (oldRequest.header("User-Agent") == null ? "" : oldRequest.header("User-Agent") + " ") + "chuangqi.o." + BaseApp.orgid + "." + DeviceUtil.getAppPackageName() + "/" + DeviceUtil.getVerName())
                    .addHeader("platform", "android")
                    .addHeader("imei", DeviceUtils.getAndroidID())
                    .addHeader("CQ-AGENT", jsonObject.toString());
            // A sub-account's token is used when one is set; with no user an empty cq-token is
            // sent. Any exception is swallowed, so the request still goes out, possibly with no
            // cq-token.
            try {
                if (BaseApp.getInstance().getUserEntity() != null) {
                    if (ObjectUtils.isEmpty(BaseApp.getInstance().getUserEntityChildren())) {
                        requestBuilder.addHeader("cq-token", BaseApp.getInstance().getUserEntity().getToken());
                    } else {
                        requestBuilder.addHeader("cq-token", BaseApp.getInstance().getUserEntityChildren().getToken());
                    }
                } else {
                    requestBuilder.addHeader("cq-token", "");
                }
            } catch (Exception e) {
                e.getMessage();
            }
            if(BaseApp.isVolun){
                requestBuilder.addHeader("CLIENTID","YOUR_CLIENT_ID");
                // Seconds since the epoch; the same value is signed and sent as the timestamp
                // header, so both must come from this one variable.
                long s = System.currentTimeMillis() / 1000;
                // 签名：URL 编码后的请求地址 + 时间戳 + 签名密钥，取 MD5 小写
                String signStr = URLEncoder.encode(oldRequest.url().toString()) + s + "YOUR_SIGN_SECRET";
                // The signature covers the full original URL, query string included, encoded with
                // the one-argument URLEncoder.encode, which uses the platform default charset.
                requestBuilder.addHeader("sign", JsMD5Util.encrypt(signStr).toLowerCase());
                requestBuilder.addHeader("timestamp", String.valueOf(s));
            }
            HttpUrl url = oldRequest.url();
            // Rebuilding the URL through newBuilder leaves it unchanged, so the request goes to
            // the same address that was signed.
            return chain.proceed(requestBuilder.url(url.newBuilder().build()).build());
        };
    }

    /**
     * 将非可打印 ASCII 字符转为 \\uXXXX 形式
     *
     * @return String
     */
    private static String encodeHeadInfo(String headInfo) {
        StringBuilder contentBuilder = new StringBuilder();
        int length = headInfo.length();
        for (int i = 0; i < length; i++) {

            char c = headInfo.charAt(i);
            if (c > 31 && c < 127) {
                contentBuilder.append(c);
            } else {
                // A character outside the basic plane arrives as two surrogate chars, and each is
                // escaped on its own.
                contentBuilder.append(String.format("\\u%04x", (int) c));

            }
        }

        return contentBuilder.toString();
    }
}
