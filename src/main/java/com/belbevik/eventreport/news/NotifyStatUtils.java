/*
 * Sends analytics events as fire-and-forget JSON POSTs: init stores the org id in a static field,
 * and NotifyStat builds the body from it plus the event name and params, then enqueues the request
 * on a lazily created, shared OkHttpClient. Results are only logged, on OkHttp's background
 * threads.
 */
package com.belbevik.eventreport.news;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.belbevik.core.net.ApiConstance;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 新闻统计上报（打点）。BaseApp 启动时用单位 id 调 init，之后每个事件 POST 到
 * ApiConstance.API_CORE + PATH，请求体为 JSON：
 * {"orgid":157,"event":"forward","params":{"articleId":"1","title":"…"}}。
 * 上报在后台发送，结果只记日志，不影响页面。
 */
public class NotifyStatUtils {

    private static final String TAG = "NotifyStatUtils";

    /**
     * 上报地址，相对 API_CORE
     */
    public static final String PATH = "v1/app/stat/notify";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Created on first use by getClient and then reused, so all reports share one connection pool.
     */
    private static OkHttpClient client;

    /**
     * Stays 0 until init runs, so events sent earlier carry orgid 0.
     */
    private static int orgId;

    /**
     * 设置上报所属的单位 id
     */
    public static void init(int orgid) {
        orgId = orgid;
    }

    /**
     * 上报一个事件
     *
     * @param event  事件名，例如 "forward"
     * @param params 事件参数，值为 null 的参数不发送
     */
    public static void NotifyStat(String event, Map<String, String> params) {
        JsonObject body = new JsonObject();
        body.addProperty("orgid", orgId);
        body.addProperty("event", event);
        JsonObject data = new JsonObject();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    data.addProperty(entry.getKey(), entry.getValue());
                }
            }
        }
        // params is always an object, empty when params is null or every value is null.
        body.add("params", data);

        // The URL is plain concatenation, so API_CORE must end with a slash for the path to join
        // correctly.
        Request request = new Request.Builder()
                .url(ApiConstance.API_CORE + PATH)
                .post(RequestBody.create(body.toString(), JSON))
                .build();
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.w(TAG, "NotifyStat " + event + " failed: " + e.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                Log.i(TAG, "NotifyStat " + event + ": " + response.code());
                // Closing releases the connection back to the pool; the body is never read.
                response.close();
            }
        });
    }

    /**
     * synchronized so two first calls from different threads cannot build two clients.
     */
    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
