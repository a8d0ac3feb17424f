package com.belbevik.core.base;

import androidx.lifecycle.MutableLiveData;

import com.belbevik.core.bean.FloatBean;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

/**
 * 悬浮窗数据. The small and the big float window each have their own LiveData. They keep the last
 * value, so an observer added later still gets it; posting null clears it.
 */
public class BaseFloatViewModel extends BaseViewModel {

    public final MutableLiveData<FloatBean> floatData = new MutableLiveData<>();
    public final MutableLiveData<FloatBean> floatBigData = new MutableLiveData<>();

    /**
     * 小悬浮窗 of a page, e.g. "home", "govask", "snapshot"
     */
    public void requestFloats(String from) {
        BaseFloatRepository.instance().requestFloats(from, new BaseCallBack<ApiResponse<FloatBean>>() {
            @Override
            public void onSdSuccess(ApiResponse<FloatBean> data) {
                floatData.postValue(data.getData());
            }
        });
    }

    /**
     * 大悬浮窗 of a page, e.g. "root"
     */
    public void requestFloatsBig(String from) {
        BaseFloatRepository.instance().requestFloats(from, new BaseCallBack<ApiResponse<FloatBean>>() {
            @Override
            public void onSdSuccess(ApiResponse<FloatBean> data) {
                floatBigData.postValue(data.getData());
            }
        });
    }
}
