/*
 * Loads one page of a column's short videos and publishes it on videosData. getShortVideoList
 * sends the request through a private BaseRepository. On success, data.infos is parsed into
 * ShortVideoBean items; on error, null is posted so observers can tell a failure from an empty
 * page.
 */
package com.belbevik.component_short_videos;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.blankj.utilcode.util.GsonUtils;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.ArrayList;
import java.util.List;

/**
 * 短视频列表
 */
public class ShortVideoViewModel extends BaseViewModel {

    /**
     * 一页短视频: null when the request failed, an empty list when the page has no items.
     */
    public final UnPeekLiveData<List<ShortVideoBean>> videosData = new UnPeekLiveData.Builder<List<ShortVideoBean>>().setAllowNullValue(true).create();

    private final ShortVideoRepository repository = new ShortVideoRepository();

    /**
     * 获取短视频列表
     *
     * @param page  页数, from 1
     * @param param 栏目 id
     */
    public void getShortVideoList(int page, String param) {
        repository.requestData(ShortVideoApi.init().getShortVideoList(page, param), new BaseCallBack<ApiResponse<JsonObject>>() {
            @Override
            public void onSdSuccess(ApiResponse<JsonObject> response) {
                List<ShortVideoBean> list = new ArrayList<>();
                // A null response or null data counts as an empty page, not as a failure.
                JsonObject data = response == null ? null : response.getData();
                // A missing infos key, or one that is not an array, also gives an empty list,
                // since getAsJsonArray would throw on it.
                if (data != null && data.has("infos") && data.get("infos").isJsonArray()) {
                    JsonArray infos = data.getAsJsonArray("infos");
                    // The array is turned back into text so GsonUtils can parse it with a list
                    // type; the anonymous TypeToken keeps ShortVideoBean as the element type at
                    // runtime.
                    List<ShortVideoBean> beans = GsonUtils.fromJson(infos.toString(), new TypeToken<List<ShortVideoBean>>() {
                    }.getType());
                    if (beans != null) {
                        list.addAll(beans);
                    }
                }
                // A mutable list, since the page drops the ad items from it.
                videosData.postValue(list);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                // Null, not an empty list, marks the failure, which is why videosData's builder
                // sets setAllowNullValue(true).
                videosData.postValue(null);
            }
        });
    }

    private static class ShortVideoRepository extends BaseRepository {
    }
}
