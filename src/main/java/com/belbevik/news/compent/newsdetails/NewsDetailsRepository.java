/*
 * Single shared repository that builds the article requests and hands each Retrofit call, with the
 * caller's callback, to the inherited requestData. Detail and gallery requests attach the
 * signed-in user's tokens, an org id and a JSON device description as headers. The audio request
 * posts to a fixed text-to-speech path and remembers its call so it can be cancelled later.
 */
package com.belbevik.news.compent.newsdetails;

import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.util.DeviceUtil;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class NewsDetailsRepository extends BaseRepository {

    /**
     * Created eagerly at class load; every caller of instance() shares it and its stored call.
     */
    private static final NewsDetailsRepository REPOSITORY = new NewsDetailsRepository();

    public static NewsDetailsRepository instance() {
        return REPOSITORY;
    }

    /**
     * Holds only the latest audio call; each requestRead overwrites it.
     */
    Call<JsonObject> requestNewsReadCall;

    public void request(BaseCallBack<ApiResponse<NewsDetail>> baseCallBack, String newsId) {
        UserEntity userEntity = BaseApp.getInstance().getUserEntity();
        // Empty tokens are sent when no user is signed in.
        String cqTocken = "";
        String cqMemberTocken = "";
        if (userEntity != null) {
            cqTocken = userEntity.getToken();
            cqMemberTocken = userEntity.getMemberToken();
        }
        requestData(ApiNews.init().requestNewsDetails(newsId, getRequest(), cqTocken, cqMemberTocken, BaseApp.orgid), baseCallBack);
    }

    /**
     * Builds the CQ-AGENT header value from device details plus a fixed core value; it returns
     * null if JSON building fails.
     */
    private String getRequest() {
        try {
            JSONObject request = new JSONObject();
            request.put("os", DeviceUtil.getSystemName());
            request.put("imei", DeviceUtil.getDeviceId());
            request.put("osversion", DeviceUtil.getVersionId());
            request.put("network", DeviceUtil.getApnType());
            request.put("version", DeviceUtil.getVersionCode());
            request.put("core", "3.1.1");
            return request.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void requestHtml(BaseCallBack<ApiResponse<String>> baseCallBack, String newsId) {
        requestData(ApiNews.init().requestNewsHtml(newsId), baseCallBack);
    }

    // 获取音频
    public void requestRead(BaseCallBack<JsonObject> baseCallBack, String articleId) {
        // Passed through the @Url parameter instead of as a path in the service annotation.
        String url = ApiConstance.API_CORE + "service/app/29/readnews/textToSpeech";
        requestNewsReadCall = ApiNews.init().requestNewsRead(url, articleId);
        requestData(requestNewsReadCall, baseCallBack);
    }

    public void cancleRead() {
        if (requestNewsReadCall != null) {
            // A call that has not yet executed is left alone; cancelling applies only once
            // execution has started.
            if (requestNewsReadCall.isExecuted()) requestNewsReadCall.cancel();
        }
    }

    // 图集
    public void requestPicturesDetail(BaseCallBack<ApiResponse<NewsPicturesDetail>> baseCallBack, String newsId) {
        UserEntity userEntity = BaseApp.getInstance().getUserEntity();
        String cqTocken = "";
        String cqMemberTocken = "";
        if (userEntity != null) {
            cqTocken = userEntity.getToken();
            cqMemberTocken = userEntity.getMemberToken();
        }
        requestData(ApiNews.init().requestNewsPicturesDetail(newsId, getRequest(), cqTocken, cqMemberTocken, BaseApp.orgid), baseCallBack);
    }
}
