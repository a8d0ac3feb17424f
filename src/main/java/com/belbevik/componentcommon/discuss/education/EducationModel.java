/*
 * Fetches the category list and each category's news items through `EducationRepository`, and
 * publishes the results on two LiveData fields that the activity observes. `postValue` hands each
 * result to the main thread. Failures publish null, which the observers read as "no data". Both
 * requests share the repository's callback pattern: an empty `onPreLoad`, a parse step in
 * `onSdSuccess`, and a null in `onError`.
 */
package com.belbevik.componentcommon.discuss.education;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.widgets.edu.WidgetEduBean;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.util.AnalyUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class EducationModel extends BaseViewModel {
    public final MutableLiveData<List<WidgetEduBean>> mutableLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<CommonNewsBean>> eduListLiveData = new MutableLiveData<>();

    public void requestTitle() {
        EducationRepository.instance().requestTitle(new BaseCallBack<ApiResponse>() {
            @Override
            public void onPreLoad() {
            }

            @Override
            public void onSdSuccess(@NonNull ApiResponse data) {
                Gson gson = new Gson();
                try {
                    // The payload is turned back into JSON so its `infos` array can be read and
                    // parsed into category beans.
                    JSONObject jsonObject = new JSONObject(gson.toJson(data.getData()));
                    List<WidgetEduBean> classifyBeans = GsonUtils.fromJson(jsonObject.get("infos").toString(), new TypeToken<List<WidgetEduBean>>() {
                    }.getType());
                    mutableLiveData.postValue(classifyBeans);
                } catch (JSONException e) {
                    e.printStackTrace();
                    mutableLiveData.postValue(null);
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                mutableLiveData.postValue(null);
            }
        });
    }

    public void requestEducaList(String cateid, int page, String pagesize) {
        EducationRepository.instance().requestEducaList(new BaseCallBack<ApiResponse>() {
            @Override
            public void onPreLoad() {
            }

            @Override
            public void onSdSuccess(@NotNull ApiResponse data) {
                // The list is filled from the payload's JSON. If nothing is added, an empty list
                // is posted, and the activity treats it like null.
                List<CommonNewsBean> commonNewsBeans = new ArrayList<>();
                AnalyUtils.analysisList(GsonUtils.toJson(data.getData()), commonNewsBeans);
                eduListLiveData.postValue(commonNewsBeans);

            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                eduListLiveData.postValue(null);
            }
        }, cateid, page, pagesize);
    }
}
