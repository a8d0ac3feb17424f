/*
 * Loads the province and city list through the private repository and posts it on mutableLiveData.
 * The same instance also carries the user's choice on provinceBeanData, which CityAdapter.select
 * writes. A failed request, or a response with null data, posts nothing, so observers keep the
 * list they had before.
 */
package com.belbevik.sd.component.city;

import androidx.lifecycle.MutableLiveData;

import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseApi;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.sd.net.NetServerApp;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.List;

/**
 * 城市栏目的城市选择，以 Application 为作用域获取：城市列表页、首页和城市栏目共用。
 */
public class CityModel extends BaseViewModel {

    /**
     * 省份列表（省份下带地市），请求成功且有数据时发出
     */
    public final MutableLiveData<List<ProvinceBean>> mutableLiveData = new MutableLiveData<>();

    /**
     * 选中的城市或省份（id、catename），城市栏目据此切换；不发给选中之后才开始观察的页面
     */
    public final UnPeekLiveData<ProvinceBean> provinceBeanData = new UnPeekLiveData<>();

    private final CityRepository repository = new CityRepository();

    /**
     * 获取城市列表 v2/app/topnav/city
     */
    public void requestCityList() {
        repository.requestCityList(new BaseCallBack<ApiResponse<List<ProvinceBean>>>() {
            @Override
            public void onSdSuccess(ApiResponse<List<ProvinceBean>> data) {
                // No onError is overridden, so failures, like null data, leave mutableLiveData
                // unchanged. postValue is used because the callback's thread is not fixed.
                if (data != null && data.getData() != null) {
                    mutableLiveData.postValue(data.getData());
                }
            }
        });
    }

    /**
     * 接口是 app 模块 NetServerApp 的，走核心服务 API_CORE
     */
    private static final class CityRepository extends BaseRepository {

        private static NetServerApp api() {
            // The shared static BASE_URL is set right before initRetrofit so that the service
            // built on each call targets API_CORE.
            BaseApi.BASE_URL = ApiConstance.API_CORE;
            return BaseApi.initRetrofit().create(NetServerApp.class);
        }

        void requestCityList(BaseCallBack<ApiResponse<List<ProvinceBean>>> callBack) {
            requestData(api().requestCityList(), callBack);
        }
    }
}
