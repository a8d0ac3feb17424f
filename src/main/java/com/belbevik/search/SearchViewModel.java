package com.belbevik.search;

import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.List;

/**
 * 搜索页的热门搜索
 */
public class SearchViewModel extends BaseViewModel {

    /**
     * 热门搜索, posted when the request succeeds with a list
     */
    public final UnPeekLiveData<List<SearchBean>> hotSpotData = new UnPeekLiveData<>();

    private final SearchRepository repository = new SearchRepository();

    public void requestHotSpot() {
        repository.requestData(SearchApi.init().requestHotSpot(), new BaseCallBack<ApiResponse<List<SearchBean>>>() {
            @Override
            public void onSdSuccess(ApiResponse<List<SearchBean>> data) {
                if (data != null && data.getData() != null) {
                    hotSpotData.postValue(data.getData());
                }
            }
        }, false);
    }

    private static class SearchRepository extends BaseRepository {
    }
}
