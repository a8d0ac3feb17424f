/*
 * Runs two independent requests through the private repository and posts each result for
 * observers. The config arrives as a Gson JsonObject; its "data" member is reparsed into an
 * org.json JSONObject, the keyword is taken from it, and then the whole object is posted. The
 * channel response is posted unchanged. Both of those LiveData accept null, and null is how a
 * failure reaches the page.
 */
package com.belbevik.sd.component.main.news;

import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseApi;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.sd.net.NetServerApp;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页（NewsFragment）的基础配置和顶部栏目导航。启动页也用它拉取基础配置并缓存。
 * 结果用 postValue 发出，回调可在任意线程。
 */
public class NewsFgtModel extends BaseViewModel {
    /**
     * 搜索框提示词，取基础配置的 search_placeholder（配置里有这个字段时才发出，可能为空串）
     */
    public final UnPeekLiveData<String> keyWordLiveData = new UnPeekLiveData<>();
    /**
     * 基础配置（接口的 data 对象）。请求失败或 data 不是对象时发 null，由页面改用缓存
     */
    public final UnPeekLiveData<JSONObject> baseConfigData = new UnPeekLiveData.Builder<JSONObject>().setAllowNullValue(true).create();
    /**
     * 栏目导航的原始返回，data 里有 infos、displaynum、version、model、topshow、showIndex。
     * 请求失败时发 null，页面保留原来的栏目
     */
    public final UnPeekLiveData<ApiResponse> mutableLiveData = new UnPeekLiveData.Builder<ApiResponse>().setAllowNullValue(true).create();

    private final NewsFgtRepository repository = new NewsFgtRepository();

    /**
     * 获取基础配置 v1/app/config/baseconfig
     */
    public void requestConfig() {
        repository.requestConfig(new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject data) {
                // config stays null when the response is null, has no "data", has a "data" that is
                // not an object (such as an array), or fails to parse. In each case null is
                // posted, the same as in onError.
                JSONObject config = null;
                if (data != null && data.has("data") && data.get("data").isJsonObject()) {
                    try {
                        // toString on the Gson element gives its JSON text, which org.json then
                        // parses again into its own type.
                        config = new JSONObject(data.get("data").toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The keyword is posted only when the key is present, so a failure or a config
                // without it leaves keyWordLiveData unchanged.
                if (config != null && config.has("search_placeholder")) {
                    keyWordLiveData.postValue(config.optString("search_placeholder"));
                }
                baseConfigData.postValue(config);
            }

            @Override
            public void onError(String msg) {
                // BaseCallBack's own error handling runs first, and then null is posted so the
                // page can fall back.
                super.onError(msg);
                baseConfigData.postValue(null);
            }
        });
    }

    /**
     * 获取顶部栏目导航 v2/app/topnav
     *
     * @param city 城市栏目所选的城市，原样作为 city 参数
     */
    public void request(String city) {
        repository.requestChannelList(city, new BaseCallBack<ApiResponse>() {
            @Override
            public void onSdSuccess(ApiResponse data) {
                // The whole response is posted as it arrived, and the page reads infos and the
                // other fields from its data.
                mutableLiveData.postValue(data);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                mutableLiveData.postValue(null);
            }
        });
    }

    /**
     * 基础配置走 NetServer，栏目导航是 app 模块 NetServerApp 的接口，两者都在核心服务 API_CORE
     */
    private static final class NewsFgtRepository extends BaseRepository {

        private static NetServerApp api() {
            // The shared static BASE_URL is set right before initRetrofit so that the channel
            // service built here targets API_CORE.
            BaseApi.BASE_URL = ApiConstance.API_CORE;
            return BaseApi.initRetrofit().create(NetServerApp.class);
        }

        void requestConfig(BaseCallBack<JsonObject> callBack) {
            // The config request goes through ApiCore.initCq() rather than api(), so it does not
            // write BASE_URL here.
            requestData(ApiCore.initCq().getBaseConfig(), callBack);
        }

        void requestChannelList(String city, BaseCallBack<ApiResponse> callBack) {
            requestData(api().requestChannelList(city), callBack);
        }
    }
}
