/*
 * Fetches news pages and subscription rank lists through SubsFragmentRepository and publishes each
 * result on its own LiveData field. postValue is used so the callbacks can deliver from any
 * thread. On an error both requests publish null, which lets observers tell a failure apart from
 * an empty list.
 */
package com.belbevik.componentsubscibe.fragment;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.GsonUtils;
import com.belbevik.componentsubscibe.rank.BaseSubBean;
import com.belbevik.componentsubscibe.rank.RankTitle;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.util.AnalyUtils;

import java.util.ArrayList;
import java.util.List;

public class SubsFragmentModel extends BaseViewModel {


    /**
     * Latest page of news items: a new list on success, which may be empty, and null on error.
     */
    public final MutableLiveData<List<CommonNewsBean>> mutableLiveData = new MutableLiveData<>();

    public final MutableLiveData<List<RankTitle>> rankListLiveData = new MutableLiveData<>();

    public void request(int page, String type, String id) {
        SubsFragmentRepository.instance().requestData(new BaseCallBack<ApiResponse>() {
            @Override
            public void onPreLoad() {
                super.onPreLoad();
            }

            @Override
            public void onSdSuccess(ApiResponse data) {
                // The response data is turned back into JSON and parsed by AnalyUtils into a new
                // list, so every success publishes a fresh list object.
                ArrayList<CommonNewsBean> list = new ArrayList<>();
                AnalyUtils.analysisList(GsonUtils.toJson(data.getData()),list);
                mutableLiveData.postValue(list);
            }

            @Override
            public void onError(String erroMsg) {
                super.onError(erroMsg);
                mutableLiveData.postValue(null);
            }
        }, page, type, id);
    }

    /**
     * 订阅号排行一页：某分类的订阅号，失败时发送 null。
     */
    public void requestRankList(String type, int page, int num) {
        SubsFragmentRepository.instance().requestRankList(new BaseCallBack<ApiResponse<BaseSubBean>>() {
            @Override
            public void onSdSuccess(ApiResponse<BaseSubBean> data) {
                // A missing response or missing data publishes null, the same value the error path
                // sends.
                rankListLiveData.postValue(data == null || data.getData() == null ? null : data.getData().getInfos());
            }

            @Override
            public void onError(String erroMsg) {
                super.onError(erroMsg);
                rankListLiveData.postValue(null);
            }
        }, type, page, num);
    }

}
