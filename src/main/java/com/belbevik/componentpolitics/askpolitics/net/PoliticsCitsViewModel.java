/*
 * Loads the city list through PoliticsCitsRepository and posts ApiResponse.getData() to
 * mCommentData. loadMutableLiveData gets true when the request starts and false on error; nothing
 * else marks success.
 */
package com.belbevik.componentpolitics.askpolitics.net;

import com.belbevik.componentpolitics.askpolitics.bean.CityBean;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.List;

public class PoliticsCitsViewModel extends BaseViewModel {
    public final UnPeekLiveData<List<CityBean>> mCommentData = new UnPeekLiveData<>();

    public final UnPeekLiveData<Boolean> loadMutableLiveData = initLoadLiveData();

    public void requestPoliticsCits() {
        PoliticsCitsRepository.instance().requestPoliticsCits(new BaseCallBack<ApiResponse<List<CityBean>>>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }


            @Override
            public void onSdSuccess(ApiResponse<List<CityBean>> data) {
                // Observers receive the inner list, not the ApiResponse wrapper.
                mCommentData.postValue(data.getData());
            }

            @Override
            public void onError(String error) {
                loadMutableLiveData.postValue(false);
            }
        });
    }
}
