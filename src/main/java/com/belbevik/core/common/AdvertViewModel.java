package com.belbevik.core.common;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.bean.AdvertBean;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.repository.ADRepository;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告. Each request posts its answer to one LiveData; a failed request posts null, so screens
 * that wait for the ads (the launch page, players) still go on.
 */
public class AdvertViewModel extends BaseViewModel {

    /**
     * Answers of requestAdvertByModuleId
     */
    public final UnPeekLiveData<List<AdvertBean>> advertLiveData = new UnPeekLiveData.Builder<List<AdvertBean>>().setAllowNullValue(true).create();
    /**
     * Answers of requestTvAdvert (前贴 and 暂停 ads of the player)
     */
    public final UnPeekLiveData<List<AdvertBean>> tvAdvertData = new UnPeekLiveData.Builder<List<AdvertBean>>().setAllowNullValue(true).create();
    /**
     * 启动页广告
     */
    public final UnPeekLiveData<List<AdvertBean.AdvertVoListBean>> mainAdvertData = new UnPeekLiveData.Builder<List<AdvertBean.AdvertVoListBean>>().setAllowNullValue(true).create();
    /**
     * Ads of every module (column id) answered so far, keyed by module. Each answer posts the
     * whole map again, so answers that arrive close together are not lost.
     */
    public final UnPeekLiveData<Map<String, List<AdvertBean>>> adsLiveData = new UnPeekLiveData<>();

    private final Map<String, List<AdvertBean>> adsMap = new HashMap<>();

    /**
     * 广告位广告, answered through advertLiveData, and through adsLiveData as well when a module is
     * given.
     *
     * @param offset       广告位id
     * @param articleId    内容id
     * @param type         内容类型
     * @param orgId        单位id
     * @param module       广告模块 (column id)
     * @param adsenseTypes 广告类型, e.g. "3,5"
     * @param cateId       栏目id
     */
    public void requestAdvertByModuleId(String offset, String articleId, String type, String orgId,
                                        String module, String adsenseTypes, String cateId) {
        ADRepository.getInstance().requestData(ApiCore.init().requestAdvertByModuleId(offset, articleId, type, orgId, module, adsenseTypes, cateId),
                new BaseCallBack<ApiResponse<List<AdvertBean>>>() {
                    @Override
                    public void onSdSuccess(ApiResponse<List<AdvertBean>> data) {
                        advertLiveData.postValue(data.getData());
                        if (!TextUtils.isEmpty(module)) {
                            adsMap.put(module, data.getData());
                            adsLiveData.postValue(new HashMap<>(adsMap));
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        advertLiveData.postValue(null);
                    }
                });
    }

    /**
     * Same request, answered through the given LiveData only (one per list row).
     */
    public void requestAdvertByModuleId(MutableLiveData<List<AdvertBean>> liveData, String offset, String articleId, String type,
                                        String orgId, String module, String adsenseTypes, String cateId) {
        ADRepository.getInstance().requestData(ApiCore.init().requestAdvertByModuleId(offset, articleId, type, orgId, module, adsenseTypes, cateId),
                new BaseCallBack<ApiResponse<List<AdvertBean>>>() {
                    @Override
                    public void onSdSuccess(ApiResponse<List<AdvertBean>> data) {
                        liveData.postValue(data.getData());
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        liveData.postValue(null);
                    }
                });
    }

    /**
     * 电视直播的广告, answered through tvAdvertData
     */
    public void requestTvAdvert(String offset, String articleId, String type, String orgId,
                                String module, String adsenseTypes, String cateId) {
        ADRepository.getInstance().requestData(ApiCore.init().requestAdvertByModuleId(offset, articleId, type, orgId, module, adsenseTypes, cateId),
                new BaseCallBack<ApiResponse<List<AdvertBean>>>() {
                    @Override
                    public void onSdSuccess(ApiResponse<List<AdvertBean>> data) {
                        tvAdvertData.postValue(data.getData());
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        tvAdvertData.postValue(null);
                    }
                });
    }

    /**
     * 启动页广告, answered through mainAdvertData
     *
     * @param lastWeight weight of the last ad shown before, "0" the first time
     */
    public void getDiagramAdvert(String orgId, String lastWeight) {
        ADRepository.getInstance().requestData(ApiCore.init().getDiagramAdvert(orgId, lastWeight),
                new BaseCallBack<ApiResponse<List<AdvertBean.AdvertVoListBean>>>() {
                    @Override
                    public void onSdSuccess(ApiResponse<List<AdvertBean.AdvertVoListBean>> data) {
                        mainAdvertData.postValue(data.getData());
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        mainAdvertData.postValue(null);
                    }
                });
    }

    /**
     * 广告展示数 +1
     */
    public void addShowNum(String id) {
        ADRepository.getInstance().requestData(ApiCore.init().addShowNum(id), new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> data) {
            }
        });
    }

    /**
     * 广告点击数 +1
     */
    public void addClickNum(String id) {
        ADRepository.getInstance().requestData(ApiCore.init().addClickNum(id), new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> data) {
            }
        });
    }
}
