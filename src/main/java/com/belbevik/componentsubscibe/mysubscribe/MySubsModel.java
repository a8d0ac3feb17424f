/*
 * Fetches the signed-in user's subscribed accounts and a page of their news through
 * MySubsRepository, and publishes each result on its own LiveData for the screen to observe.
 * requestSubList uses Gson to read the "infos" array of the JSON data into RankTitle objects.
 * requestNewsList turns the response data back into a JSON string and lets AnalyUtils.analysisList
 * fill CommonNewsBean items by their type. Both callbacks use postValue, so they may run off the
 * main thread, and every callback path posts one value.
 */
package com.belbevik.componentsubscibe.mysubscribe;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.belbevik.componentsubscibe.rank.RankTitle;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.util.AnalyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订阅：订阅的账号（顶部横排）和它们的新闻（分页列表）。
 */
public class MySubsModel extends BaseViewModel {

    /**
     * 订阅的账号。失败时发送 null，观察者会换成空列表。
     */
    public final MutableLiveData<List<RankTitle>> subListLiveData = new MutableLiveData<>();

    /**
     * 一页新闻。失败时发送空列表，观察者按页码替换或追加。
     */
    public final MutableLiveData<List<CommonNewsBean>> mutableLiveData = new MutableLiveData<>();

    /**
     * 顶部横排一次取回的订阅号个数（只取第一页）
     */
    private static final int SUB_LIST_SIZE = 100;

    public void requestSubList() {
        // Asks only for page 1 with SUB_LIST_SIZE entries; no later page of accounts is ever
        // requested.
        MySubsRepository.instance().requestSubList(1, SUB_LIST_SIZE, new BaseCallBack<ApiResponse<JsonObject>>() {
            @Override
            public void onSdSuccess(ApiResponse<JsonObject> data) {
                // Stays null unless data holds an "infos" key whose value is a JSON array, so a
                // missing key, a non-array value or a null response all post null, the same as
                // onError.
                List<RankTitle> list = null;
                if (data != null && data.getData() != null && data.getData().has("infos")
                        && data.getData().get("infos").isJsonArray()) {
                    list = new Gson().fromJson(data.getData().get("infos"), new TypeToken<List<RankTitle>>() {
                    }.getType());
                }
                subListLiveData.postValue(list);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                subListLiveData.postValue(null);
            }
        });
    }

    public void requestNewsList(int page, int num) {
        MySubsRepository.instance().requestNewsList(page, num, new BaseCallBack<ApiResponse>() {
            @Override
            public void onSdSuccess(ApiResponse data) {
                // data 转回 JSON 后按条目类型解析成 CommonNewsBean
                ArrayList<CommonNewsBean> list = new ArrayList<>();
                if (data != null && data.getData() != null) {
                    // A null response or null data still posts the empty list, so a success
                    // without data looks the same to the observer as a failure.
                    AnalyUtils.analysisList(GsonUtils.toJson(data.getData()), list);
                }
                mutableLiveData.postValue(list);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                mutableLiveData.postValue(new ArrayList<>());
            }
        });
    }
}
