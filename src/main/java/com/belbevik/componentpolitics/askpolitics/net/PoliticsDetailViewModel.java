package com.belbevik.componentpolitics.askpolitics.net;

import com.blankj.utilcode.util.GsonUtils;
import com.belbevik.componentpolitics.askpolitics.bean.PoliticsReviewBean;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.util.AnalyUtils;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.ArrayList;
import java.util.List;

/**
 * 问政直播间: the programme header and the questions asked in it.
 */
public class PoliticsDetailViewModel extends BaseViewModel {

    /**
     * 直播间信息. Nothing is posted when the request failed or had no data.
     */
    public final UnPeekLiveData<PoliticsReviewBean> mCommentData_head = new UnPeekLiveData<>();

    /**
     * One page of questions, each shown as a widget_govask item. Nothing is posted on failure.
     */
    public final UnPeekLiveData<List<CommonNewsBean>> mCommentData = new UnPeekLiveData<>();

    public void requestPoliticsHeads(String id) {
        PoliticsDetailRepository.instance().requestPoliticsHeads(id, new BaseCallBack<ApiResponse<PoliticsReviewBean>>() {
            @Override
            public void onSdSuccess(ApiResponse<PoliticsReviewBean> data) {
                if (data != null) {
                    mCommentData_head.postValue(data.getData());
                }
            }
        });
    }

    /**
     * @param page     页数, from 1
     * @param pageSize 每页条数
     */
    public void requestPoliticsDetails(String id, String page, String pageSize) {
        PoliticsDetailRepository.instance().requestPoliticsDetails(id, page, pageSize, new BaseCallBack<ApiResponse>() {
            @Override
            public void onSdSuccess(ApiResponse data) {
                // The questions are under data.list.
                List<CommonNewsBean> list = new ArrayList<>();
                AnalyUtils.analysPoliticsList(GsonUtils.toJson(data == null ? null : data.getData()), list);
                mCommentData.postValue(list);
            }
        });
    }
}
