/*
 * Runs HTTP requests that a web page asks the app to make and hands each result back through
 * webJSData. requestWebJs turns the page's RouteBean into an OkHttp call. It resolves the URL
 * against ApiConstance.API_JS_URL, picks the method and merges headers, then builds a query
 * string, a JSON body or a multipart form. Each finished call posts a one-entry map from the
 * RouteBean to a retrofit Response holding the body text, or to null on failure. getCommonHeaders
 * caches the fixed headers and refreshes the token on each call.
 */
package com.belbevik.core.js;

import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.RomUtils;
import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.util.DeviceUtil;
import com.belbevik.core.util.JSONUtils;
import com.belbevik.core.util.WhiteListUtils;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import retrofit2.Response;

public class WebViewModel extends BaseViewModel {

    /**
     * Each posted value maps one RouteBean to its Response so the observer can match the reply to
     * the request; null means failure.
     */
    public final MutableLiveData<ArrayMap<RouteBean, Response>> webJSData = new MutableLiveData<>();
    private Headers.Builder commonHeadersBuilder;
    /**
     * Read once at class load from the ROM info and reused in every agent header.
     */
    private final static String BRAND = RomUtils.getRomInfo().getName();

    /**
     * 封装因为js request 的简单http请求
     */
    public void requestWebJs(final RouteBean routeBean) {
        OkHttpClient httpClient;
        try {
            final RouteBean.Data data = routeBean.getData();
            String optionStr;
            JSONObject optionJson;
            // Without an option the request is a plain GET: optionJson stays empty, so no method,
            // header or parameters are read from it.
            if (data.getOption() != null) {
                optionStr = JSONUtils.toJson(data.getOption());
                optionJson = new JSONObject(optionStr);
            } else {
                optionStr = "{\"method\":\"get\"}";
                optionJson = new JSONObject();
            }
            String targetUrl = data.getUrl();
            // A URL that does not contain "http" is treated as a path on the app's H5 base:
            // "/list" becomes API_JS_URL + "/list".
            if(!targetUrl.contains("http")){
                targetUrl = ApiConstance.API_JS_URL+data.getUrl();
            }

            String method = "GET";
            //设置请求方法
            if(optionJson.has("method")){
                method = optionJson.getString("method").toUpperCase(Locale.ROOT);
            }else if(optionJson.has("post")||optionJson.has("body")){
                method = "POST";
            }
            // the app's headers (token, device ids) go only to its own H5 host or a white-listed one
            HttpUrl appUrl = HttpUrl.parse(ApiConstance.API_JS_URL);
            HttpUrl target = HttpUrl.parse(targetUrl);
            boolean trusted = WhiteListUtils.isWhiteListed(targetUrl) || (appUrl != null && target != null && appUrl.host().equals(target.host()));
            // build().newBuilder() gives a copy, so the page's own headers set below never land in
            // the cached common builder.
            Headers.Builder builder = trusted ? getCommonHeaders().build().newBuilder() : new Headers.Builder();
            if (optionJson.has("header")) {
                JSONObject headerData = optionJson.getJSONObject("header");
                Iterator keys = headerData.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    String value = headerData.getString(key);
                    // set replaces any header of the same name, so a page header overrides a
                    // common one such as version.
                    builder.set(key, value);
                }
            }
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            // Level NONE means the interceptor logs nothing; a new client is built for each
            // request.
            interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            httpClient = new OkHttpClient.Builder().addInterceptor(interceptor).build();
            Request.Builder building = new Request.Builder().headers(builder.build()).url(targetUrl);

            if ("GET".equals(method)) {
                //设置参数
                if (optionJson.has("get")) {
                    HttpUrl httpUrl = HttpUrl.parse(targetUrl);
                    if (httpUrl != null) {
                        HttpUrl.Builder httpBuilder = httpUrl.newBuilder();
                        // The get option's JSON text supplies query parameters, appended to any
                        // already in the URL.
                        httpUrl = getMapForJson(optionJson.getString("get"), httpBuilder);
                        building.url(httpUrl);
                    }
                }

            } else {
                // Any method other than GET takes a body. The option's body string is sent as
                // UTF-8 JSON if present; otherwise the post data is sent as a multipart form.
                Option option = GsonUtils.fromJson(optionStr,Option.class);
                building.method(method,option.getBody() != null ?
                        RequestBody.create(option.getBody(), MediaType.parse("application/json; charset=utf-8")):
                        uploadFile(optionJson));
            }

            Call call = httpClient.newCall(building.build());
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // No response (null): the page gets the fail reply.
                    ArrayMap<RouteBean, Response> result = new ArrayMap<>();
                    result.put(routeBean, null);
                    webJSData.postValue(result);
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) {
                    // On success the body text is posted. If the body is null or reading it
                    // throws, nothing is posted for this request.
                    if(response.isSuccessful()){
                        ResponseBody body = response.body();
                        if(body!=null){
                            try {
                                String source = body.string();
                                ArrayMap<RouteBean, Response> result = new ArrayMap<>();
                                result.put(routeBean, Response.success(source));
                                webJSData.postValue(result);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }else{
                        // A non-2xx response is closed unread and reported like a network failure,
                        // with null.
                        response.close();
                        ArrayMap<RouteBean, Response> result = new ArrayMap<>();
                        result.put(routeBean, null);
                        webJSData.postValue(result);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fixed headers are built only on the first call: version, orgid, User-Agent, and the CQ-AGENT
     * JSON with OS, brand, Android ID, SDK version, network type and app version. They do not
     * change afterwards.
     */
    private Headers.Builder getCommonHeaders() {
        if (commonHeadersBuilder == null) {
            commonHeadersBuilder = new Headers.Builder();
            commonHeadersBuilder.set("version", AppUtils.getAppVersionName());
            commonHeadersBuilder.set("orgid",BaseApp.orgid);
            commonHeadersBuilder.set("User-Agent","chuangqi.o."+BaseApp.orgid+"."+ DeviceUtil.getAppPackageName()+"/"+DeviceUtil.getVerName());
            JsonObject agent = new JsonObject();
            agent.addProperty("os","android");
            agent.addProperty("brand",""+BRAND);
            agent.addProperty("imei",DeviceUtils.getAndroidID());
            agent.addProperty("osversion",DeviceUtils.getSDKVersionName());
            agent.addProperty("network",DeviceUtil.getApnType());
            agent.addProperty("version",AppUtils.getAppVersionName());
            agent.addProperty("core","3.1.1");

            commonHeadersBuilder.set("CQ-AGENT",agent.toString());
            commonHeadersBuilder.set("e","1");
        }
        //动态设置token请求token
        UserEntity userEntity = BaseApp.getInstance().getUserEntity();
        // The token is set again on every call, so a new login is picked up; with no user, any
        // previous value stays.
        if(userEntity!=null){
            commonHeadersBuilder.set("cq-token", userEntity.getToken());
        }
        return commonHeadersBuilder;
    }

    /**
     * 上传文件. Without valid post data the body is empty.
     */
    private RequestBody uploadFile(JSONObject optionJson){
        try {
            // post holds a JSON string. For example,
            // {"name":"a","pic":{"path":"/sdcard/x.jpg","type":"image/jpeg"}} yields a text field
            // name=a and a file part pic named x.jpg.
            String post = optionJson.getString("post");
            JSONObject map = new JSONObject(post);
            Iterator keys = map.keys();

            // 创建RequestBody构建器
            MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            while (keys.hasNext()) {
                String key = (String) keys.next();
                String value = map.get(key).toString();
                // JSON null and the string "null" both print as "null" and are skipped.
                if(!"null".equals(value)){
                    if(map.get(key) instanceof Number ||
                            map.get(key) instanceof String ||
                            map.get(key) instanceof Boolean ){
                        multipartBodyBuilder.addFormDataPart(key,value);
                        continue;
                    }

                    //path,type
                    JSONObject jsonObj = new JSONObject(map.get(key).toString());
                    // Any other value must be an object with path and type. An empty path skips
                    // the entry, while a missing key throws and falls back to the empty body.
                    String path = jsonObj.getString("path");
                    if(!TextUtils.isEmpty(path)){
                        File file = new File(path);
                        RequestBody body = RequestBody.create(file, MediaType.parse(jsonObj.getString("type")));
                        multipartBodyBuilder.addFormDataPart(key,file.getName(),body);
                    }
                }
            }
            return multipartBodyBuilder.build();
        }catch (Exception e){
            e.printStackTrace();
        }
        return RequestBody.create(new byte[0], null);
    }

    /**
     * 从JSON格式的字符串中获取Map集合参数
     */
    public static HttpUrl getMapForJson(String jsonStr, HttpUrl.Builder builder) {
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            String value;
            Iterator keys = jsonObj.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                value = jsonObj.get(key).toString();
                // Entries whose value prints as "null" are left out, so {"page":1,"q":null} adds
                // only page=1. A parse error returns the URL with whatever was added before it.
                if(!"null".equals(value)){
                    builder.addQueryParameter(key, value);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return builder.build();
    }

}
