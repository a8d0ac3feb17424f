package com.belbevik.sd.component.main.politics;

import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsSettingBean;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseApi;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.sd.net.NetServerApp;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

/**
 * 问政配置（标签列表等）。MainAty 启动时请求，收到后存到 MMKV 的 "politicsSet" 供问政页面使用。
 */
public class PoliticsViewModel extends BaseViewModel {
    /**
     * 问政配置，即接口的 data，可能为 null
     */
    public final UnPeekLiveData<PoliticsSettingBean> mCommentData = new UnPeekLiveData.Builder<PoliticsSettingBean>().setAllowNullValue(true).create();

    private final PoliticsRepository repository = new PoliticsRepository();

    /**
     * 获取问政配置 v1/osps/app/govask/config
     */
    public void requestPoliticsSetting() {
        repository.requestPoliticsSetting(new BaseCallBack<ApiResponse<PoliticsSettingBean>>() {
            @Override
            public void onSdSuccess(ApiResponse<PoliticsSettingBean> data) {
                mCommentData.postValue(data == null ? null : data.getData());
            }
        });
    }

    /**
     * 接口是 app 模块 NetServerApp 的，走核心服务 API_CORE
     */
    private static final class PoliticsRepository extends BaseRepository {

        private static NetServerApp api() {
            BaseApi.BASE_URL = ApiConstance.API_CORE;
            return BaseApi.initRetrofit().create(NetServerApp.class);
        }

        void requestPoliticsSetting(BaseCallBack<ApiResponse<PoliticsSettingBean>> callBack) {
            requestData(api().requestPoliticsSetting(), callBack);
        }
    }
}
