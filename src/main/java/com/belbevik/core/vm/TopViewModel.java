package com.belbevik.core.vm;

import com.blankj.utilcode.util.GsonUtils;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.common.CommonRepository;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.util.AnalyUtils;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部切换新闻: one page of a column's news list.
 */
public class TopViewModel extends BaseViewModel {

    /**
     * 新闻列表 of the requested page: null when the request failed, an empty list when there are no
     * items.
     */
    public final UnPeekLiveData<List<CommonNewsBean>> liveData = new UnPeekLiveData.Builder<List<CommonNewsBean>>().setAllowNullValue(true).create();

    /**
     * 请求栏目新闻
     *
     * @param page  页数, from 1
     * @param type  栏目类型, e.g. "component" ("article_sub" requests the subscription feed)
     * @param param 栏目 id
     */
    public void request(int page, String type, String param) {
        CommonRepository.instance().requestTopData(page, type, param, new ListCallBack());
    }

    /**
     * 请求新闻 from a list address
     *
     * @param source 列表地址
     * @param page   页数, from 1
     */
    public void request(String source, int page) {
        CommonRepository.instance().requestNews(source, page, new ListCallBack());
    }

    /**
     * Parses the items under data.infos and posts them; a failed request posts null.
     */
    private class ListCallBack extends BaseCallBack<ApiResponse> {

        @Override
        public void onSdSuccess(ApiResponse data) {
            List<CommonNewsBean> list = new ArrayList<>();
            AnalyUtils.analysisList(GsonUtils.toJson(data == null ? null : data.getData()), list);
            liveData.postValue(list);
        }

        @Override
        public void onError(String msg) {
            super.onError(msg);
            liveData.postValue(null);
        }
    }
}
