/*
 * Exposes the live tab channels and one tab's list entries as LiveData, filled by requests through
 * LiveFgtRepository. Results are published with postValue, which delivers them to observers on the
 * main thread.
 */
package com.belbevik.component_live.live;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.channeldao.ChannelData;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.util.JSONUtils;

import java.util.List;

public class LiveFgtViewModel extends BaseViewModel {

    public final MutableLiveData<List<ChannelData>> mLiveListData = new MutableLiveData<>();
    public final MutableLiveData<List<LiveListDetailBean>> mLiveListFragmentData = new MutableLiveData<>();

    public void requestLiveTab() {
        LiveFgtRepository.instance().request(new BaseCallBack<ApiResponse<List<ChannelData>>>() {
            @Override
            public void onSdSuccess(ApiResponse<List<ChannelData>> response) {
                mLiveListData.postValue(response.getData());
            }
        });
    }

    public void requestLiveListDetail(int type, String id) {
        requestLiveListDetail(type, id, "");
    }

    public void requestLiveListDetail(int type, String id, String extra) {
        // compareTo is lexicographic. An id of "12" or "5" sorts after "0" and clears extra, while
        // "0", "-1" or an empty id keep it.
        if (!TextUtils.isEmpty(id)) {
            if (id.compareTo("0") > 0) {
                extra = "";
            }
        }
        LiveFgtRepository.instance().requestLiveListDetail(new BaseCallBack<ApiResponse>() {
            @Override
            public void onError(String msg) {
                // A failed request posts null, so observers of mLiveListFragmentData must handle a
                // null list.
                mLiveListFragmentData.postValue(null);
            }

            @Override
            public void onSdSuccess(ApiResponse response) {
                // The response data is serialised back to JSON, and the array under its "infos"
                // key is parsed into beans.
                List<LiveListDetailBean> liveList = JSONUtils.requestList(JSONUtils.toJson(response.getData()), "infos", new TypeToken<List<LiveListDetailBean>>() {
                });
                mLiveListFragmentData.postValue(liveList);
            }
        }, type, id, extra);
    }
}
