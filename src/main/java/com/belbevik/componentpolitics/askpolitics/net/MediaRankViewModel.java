/*
 * Fetches the media rank categories and the ranked items through MediaRankRepository, parses each
 * JsonObject reply with Gson, and posts the lists to two LiveData fields. Both requests share
 * loadMutableLiveData, which gets true on start and false on error; a success posts only the list.
 */
package com.belbevik.componentpolitics.askpolitics.net;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.belbevik.componentpolitics.askpolitics.bean.MediaRankLeftBean;
import com.belbevik.componentpolitics.askpolitics.bean.MediaRankRightBean;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.BaseCallBack;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.List;

public class MediaRankViewModel extends BaseViewModel {
    public final UnPeekLiveData<List<MediaRankLeftBean>> mMediaRankLeft = new UnPeekLiveData<>();
    public final UnPeekLiveData<List<MediaRankRightBean>> mMediaRankRight = new UnPeekLiveData<>();

    public final UnPeekLiveData<Boolean> loadMutableLiveData = initLoadLiveData();

    public void requestMediaRankLeftList() {
        MediaRankRepository.instance().requestMediaRankLeftList(new BaseCallBack<JsonObject>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }


            @Override
            public void onSdSuccess(JsonObject data) {
                // Expects the list directly under "data", so {"data":[{...},{...}]} yields two
                // MediaRankLeftBean items. The anonymous TypeToken keeps the List element type for
                // Gson.
                List<MediaRankLeftBean> data_new = GsonUtils.fromJson(data.get("data").getAsJsonArray().toString(), new TypeToken<List<MediaRankLeftBean>>() {
                }.getType());

                // postValue lets the callback run off the main thread; observers receive the value
                // on the main thread.
                mMediaRankLeft.postValue(data_new);
            }

            @Override
            public void onError(String error) {
                loadMutableLiveData.postValue(false);
            }
        });
    }

    public void requestMediaRankRightList(String cateid, String page, String limit) {
        MediaRankRepository.instance().requestMediaRankRightList(cateid, page, limit, new BaseCallBack<JsonObject>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }


            @Override
            public void onSdSuccess(JsonObject data) {
                // Here the list sits one level deeper, under data.infos, as in
                // {"data":{"infos":[...]}}.
                List<MediaRankRightBean> data_new = GsonUtils.fromJson(data.get("data").getAsJsonObject().get("infos").getAsJsonArray().toString(), new TypeToken<List<MediaRankRightBean>>() {
                }.getType());

                mMediaRankRight.postValue(data_new);
            }

            @Override
            public void onError(String error) {
                loadMutableLiveData.postValue(false);
            }
        });
    }
}
