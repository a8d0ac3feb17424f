/*
 * Loads, parses and reports the posts of a live, and wraps the release, delete and edit calls to
 * LiveRepository, posting each outcome to its own UnPeekLiveData for the fragment to observe. For
 * content, the response data is serialised back to JSON, its "infos" array is read, and each
 * element is mapped by its "type" field: "ad" becomes an AdBean built from its "body", "redpacket"
 * a LiveMoneyBean, anything else a LiveReleaseBean. Errors and a missing array post null, which
 * the observer treats as failure.
 */
package com.belbevik.component_live.live.components;

import com.blankj.utilcode.util.JsonUtils;
import com.google.gson.Gson;
import com.belbevik.component_live.live.LiveRepository;
import com.belbevik.component_live.live.money.LiveMoneyBean;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.widgets.ad.AdBean;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.util.JSONUtils;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveReleaseViewModel extends BaseViewModel {
    public final UnPeekLiveData<String> mLiveReleaseData = new UnPeekLiveData<>();
    public final UnPeekLiveData<String> mLiveReleaseDelData = new UnPeekLiveData<>();
    public final UnPeekLiveData<String> mLiveReleaseEditData = new UnPeekLiveData<>();
    public final UnPeekLiveData<Boolean> mLiveLoadLoadData = initLoadLiveData();
    /**
     * Null values are allowed so that a failed or empty-shaped response can be signalled and the
     * page counter rolled back.
     */
    public final UnPeekLiveData<List<CommonNewsBean>> mLiveReleaseContentData = new UnPeekLiveData.Builder<List<CommonNewsBean>>()
            .setAllowNullValue(true).create();

    public void requestLiveReleaseContent(String id, int page) {
        LiveRepository.instance().requestLiveReleaseContent(new BaseCallBack<ApiResponse>() {

            @Override
            public void onError(String msg) {
                super.onError(msg);
                mLiveReleaseContentData.postValue(null);
            }

            @Override
            public void onPreLoad() {
                super.onPreLoad();
            }

            @Override
            public void onSdSuccess(ApiResponse apiResponse) {
                Gson gson = new Gson();
                List<CommonNewsBean> liveBeans = new ArrayList<>();
                try {
                    // The data object is re-serialised with Gson and parsed with org.json, so it
                    // can be searched whatever Java type it arrived as.
                    JSONObject jsonObject = new JSONObject(gson.toJson(apiResponse.getData()));
                    JSONArray articleArray = JSONUtils.filterArray(jsonObject, "infos");
                    // Without an "infos" array null is posted, so the observer stops loading.
                    if(articleArray == null){
                        mLiveReleaseContentData.postValue(null);
                        return;
                    }
                    for (int i = 0; i < articleArray.length(); i++) {
                        Object object = articleArray.get(i);
                        // Each element is turned back into a JSON string so its "type" field can
                        // be read before choosing the bean class.
                        if (JsonUtils.getString(object.toString(),"type").equals("ad")) {
                            liveBeans.add(gson.fromJson(JSONUtils.filterString(object.toString(), "body"), AdBean.class));
                        }else if(JsonUtils.getString(object.toString(),"type").equals("redpacket")){
                            liveBeans.add(gson.fromJson(object.toString(), LiveMoneyBean.class));
                        } else {
                            liveBeans.add(gson.fromJson(object.toString(), LiveReleaseBean.class));
                        }
                    }
                } catch (JSONException e) {
                    // If org.json throws part way, the elements already converted are still posted
                    // below, e.g. two beans when the third read fails.
                    e.printStackTrace();
                }
                mLiveReleaseContentData.postValue(liveBeans);
            }

        }, id, page);
    }

    public void releaseLive(String id, String body, String gallery) {
        LiveRepository.instance().releaseLive(new BaseCallBack<ApiResponse>() {

            @Override
            public void onSdSuccess(ApiResponse apiResponse) {
                // Success and failure both post a String to the same LiveData: the data's toString
                // or the error message.
                mLiveReleaseData.postValue(apiResponse.getData().toString());
            }

            @Override
            public void onError(String msg) {
                mLiveReleaseData.postValue(msg);
            }
        }, id, body, gallery);
    }

    public void delLiveDetail(String detailID){
        LiveRepository.instance().deleteLiveDetail(new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> apiResponse) {
                // Posted only on success; the fragment removes its pending row on any emission,
                // and on error the pending position stays set.
                mLiveReleaseDelData.postValue(apiResponse.getData());
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }
        },detailID);
    }

    public void editDetail(String liveID, String detailID, String gallery, String content){
        LiveRepository.instance().editLiveDetail(new BaseCallBack<ApiResponse>() {
            @Override
            public void onSdSuccess(ApiResponse apiResponse) {
                // The fragment has already updated the row before this request, so this result
                // changes nothing on screen.
                mLiveReleaseEditData.postValue(apiResponse.getData().toString());
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }
        },liveID,detailID,gallery,content);
    };

}
