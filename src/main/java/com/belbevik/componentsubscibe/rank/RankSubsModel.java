/*
 * Requests the rank category titles from RankSubsRepository and posts the list, or null on
 * failure, on the one LiveData that RankSubscibeAty observes to build both its tabs and its pages.
 */
package com.belbevik.componentsubscibe.rank;

import androidx.lifecycle.MutableLiveData;

import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

import java.util.List;

/**
 * 订阅号排行的分类标题，页签和页面共用这一份列表。
 */
public class RankSubsModel extends BaseViewModel {

    /**
     * 失败时发送 null，观察者保留原有的页签。
     */
    public final MutableLiveData<List<RankTitleNewBean>> mutableLiveData = new MutableLiveData<>();

    public void requestTitle() {
        RankSubsRepository.instance().requestTitle(new BaseCallBack<ApiResponse<List<RankTitleNewBean>>>() {
            @Override
            public void onSdSuccess(ApiResponse<List<RankTitleNewBean>> data) {
                // A success whose response is null also posts null, so the observer treats it like
                // an error.
                mutableLiveData.postValue(data == null ? null : data.getData());
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                mutableLiveData.postValue(null);
            }
        });
    }
}
