package com.belbevik.sd.component.main.top;

import com.blankj.utilcode.util.GsonUtils;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.channeldao.TopCacheData;
import com.belbevik.core.channeldao.TopDatabase;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseApi;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.util.AnalyUtils;
import com.belbevik.sd.net.NetServerApp;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.ArrayList;
import java.util.List;

/**
 * 头条列表 (TopFragment) 的新闻数据，首页里的第一页同时写入本地缓存。
 */
public class TopViewModel extends BaseViewModel {

    /**
     * 一页新闻: null when the request failed, an empty list when there are no items. The list is
     * mutable, since the page may insert a weather row.
     */
    public final UnPeekLiveData<List<CommonNewsBean>> liveData = new UnPeekLiveData.Builder<List<CommonNewsBean>>().setAllowNullValue(true).create();

    private final TopRepository repository = new TopRepository();

    /**
     * 请求栏目新闻 /v2/app/widget/entry/index
     *
     * @param page         页数, from 1
     * @param type         栏目类型
     * @param param        栏目 id, also the key of the cache row
     * @param formNewsFrag true inside the home page (NewsFragment), whose first page is cached
     * @param lastTime     时间线栏目最旧一条的发布时间, 0 for none
     */
    public void request(int page, String type, String param, boolean formNewsFrag, long lastTime) {
        repository.requestNews(page, type, param, lastTime, new BaseCallBack<ApiResponse>() {
            @Override
            public void onSdSuccess(ApiResponse data) {
                String body = GsonUtils.toJson(data == null ? null : data.getData());
                List<CommonNewsBean> list = new ArrayList<>();
                AnalyUtils.analysisList(body, list);
                // Only a first page with items replaces the cache, so an empty answer keeps the
                // last good list.
                if (formNewsFrag && page == 1 && param != null && !list.isEmpty()) {
                    TopDatabase.getInstance().topCacheDao().insert(new TopCacheData(param, body));
                }
                liveData.postValue(list);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                liveData.postValue(null);
            }
        });
    }

    /**
     * 接口是 app 模块 NetServerApp 的，走核心服务 API_CORE
     */
    private static final class TopRepository extends BaseRepository {

        private static NetServerApp api() {
            BaseApi.BASE_URL = ApiConstance.API_CORE;
            return BaseApi.initRetrofit().create(NetServerApp.class);
        }

        void requestNews(int page, String type, String cateid, long lastTime, BaseCallBack<ApiResponse> callBack) {
            requestData(api().requestNews(page, type, cateid, lastTime), callBack);
        }
    }
}
