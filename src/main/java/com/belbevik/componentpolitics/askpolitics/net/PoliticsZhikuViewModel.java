/*
 * Fetches one page of list items for a circle through the repository singleton and publishes the
 * parsed list on politicsZhikuData. Only the success callback is overridden here. It reads the
 * array at result.list from the response and converts it into ZhikuBean objects. If reading or
 * conversion throws, it posts null instead, so observers must treat null as a failed load.
 */
package com.belbevik.componentpolitics.askpolitics.net;

import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.belbevik.componentpolitics.askpolitics.bean.ZhikuBean;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.BaseCallBack;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.List;

public class PoliticsZhikuViewModel extends BaseViewModel {

    /**
     * Null values are allowed so that the null posted on a parse failure still reaches observers.
     */
    public final UnPeekLiveData<List<ZhikuBean>> politicsZhikuData = new UnPeekLiveData.Builder<List<ZhikuBean>>().setAllowNullValue(true).create();

    /**
     * circleId, pageNum and pageSize are handed to the repository as strings, unchanged.
     */
    public void requestPoliticsZhikus(String circleId, String pageNum, String pageSize){
        PoliticsZhikuRepository.instance().requestPoliticsZhikus(circleId, pageNum, pageSize, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject data) {
                try {
                    // Expects the list under result.list. A missing key or a shape that does not
                    // fit throws, is caught below and posts null.
                    List results = GsonUtils.fromJson(data.get("result").getAsJsonObject().get("list").toString() , new TypeToken<List<ZhikuBean>>() {}.getType());
                    // postValue can be called from any thread, and observers receive the value
                    // later on the main thread.
                    politicsZhikuData.postValue(results);
                }catch (Exception e){
                    politicsZhikuData.postValue(null);
                    Log.e("111" , e.getMessage());
                }

            }
        });
    }
}
