/*
 * Loads one page of a live group through `LiveRepository.requestLiveGroup` and splits the JSON
 * object answer into two LiveData streams: the rows under "infos" and, when present, the "share"
 * object. List observers get a list on success, on a non-success status and on a network error
 * alike. The share data is posted only when the page carries a share object.
 */
package com.belbevik.component_live.live;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.net.ResponseCode;
import com.belbevik.core.util.JSONUtils;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播合集: one page of the group's lives and the group's share data.
 */
public class LiveGroupViewModel extends BaseViewModel {

    /**
     * One page of lives. A failed or empty page posts an empty list, so the list stops loading.
     */
    public final UnPeekLiveData<List<LiveListDetailBean>> mLiveGroupListData = new UnPeekLiveData<>();
    /**
     * Posted only when the answer has share data
     */
    public final UnPeekLiveData<LiveListDetailBean.ShareBean> mLiveGroupShareData = new UnPeekLiveData<>();

    public void requestLiveListDetail(String id, int page) {
        LiveRepository.instance().requestLiveGroup(new BaseCallBack<ApiResponse<JsonObject>>() {
            @Override
            public void onSdSuccess(ApiResponse<JsonObject> response) {
                // A null response, a status other than `ResponseCode.SUCCESS` and missing data are
                // all treated as an empty page.
                JsonObject data = response == null || response.getStatus() != ResponseCode.SUCCESS ? null : response.getData();
                if (data == null) {
                    mLiveGroupListData.postValue(new ArrayList<>());
                    return;
                }
                // The object is turned back into a string so `JSONUtils` can pull the "infos"
                // array out as typed rows. A null result becomes an empty list below.
                List<LiveListDetailBean> list = JSONUtils.requestList(data.toString(), "infos", new TypeToken<List<LiveListDetailBean>>() {
                });
                mLiveGroupListData.postValue(list == null ? new ArrayList<>() : list);

                // `isJsonObject` makes an absent share, JSON null or a non-object value (such as a
                // string) be skipped instead of parsed.
                JsonElement share = data.get("share");
                if (share != null && share.isJsonObject()) {
                    mLiveGroupShareData.postValue(GsonUtils.fromJson(share.toString(), LiveListDetailBean.ShareBean.class));
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                mLiveGroupListData.postValue(new ArrayList<>());
            }
        }, id, page);
    }
}
