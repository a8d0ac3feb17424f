package com.belbevik.componentpolitics.askpolitics.net;

import com.blankj.utilcode.util.GsonUtils;
import com.belbevik.componentpolitics.askpolitics.bean.PoliticsCateBean;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsListBeanNew;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.util.AnalyUtils;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.ArrayList;
import java.util.List;

/**
 * 网上问政: question lists (replies, search, tabs), the column a list belongs to, and one
 * question's detail.
 */
public class PoliticsNetViewModel extends BaseViewModel {

    /**
     * One page of the list, parsed from data.infos by item type. A failed request posts an empty
     * list, so pages leave their loading state and page 1 shows the empty notice.
     */
    public final UnPeekLiveData<List<CommonNewsBean>> mCommentData = new UnPeekLiveData<>();

    /**
     * 栏目 of cateid; null when the request failed or the column was not found, and pages then
     * fall back to their default title or tabs.
     */
    public final UnPeekLiveData<PoliticsCateBean> mCommentCatesData = new UnPeekLiveData.Builder<PoliticsCateBean>().setAllowNullValue(true).create();

    /**
     * 问答详情. Nothing is posted when the request failed or had no data.
     */
    public final UnPeekLiveData<PoliticsListBeanNew> mCommentDetailData = new UnPeekLiveData<>();

    /**
     * 问政列表
     *
     * @param page      页数, from 1
     * @param type      列表类型, e.g. "govAskNew"
     * @param keyword   搜索关键词, "" for none
     * @param subcateid 部门或记者 id, "" for all
     * @param askType   提问类型 as chosen by the page: "1", "2" (by subcateid) or "3" (最新回复)
     * @param cateId    栏目 id, may be null or ""
     */
    public void requestPoliticsNets(int page, String type, String keyword, String subcateid, String askType, String cateId) {
        PoliticsNetRepository.instance().requestPoliticsNets(page, type, keyword, subcateid, askType, cateId, new BaseCallBack<ApiResponse>() {
            @Override
            public void onSdSuccess(ApiResponse data) {
                List<CommonNewsBean> list = new ArrayList<>();
                AnalyUtils.analysisList(GsonUtils.toJson(data == null ? null : data.getData()), list);
                mCommentData.postValue(list);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                mCommentData.postValue(new ArrayList<>());
            }
        });
    }

    /**
     * 栏目信息
     */
    public void requestPoliticsCateById(String cateId) {
        PoliticsNetRepository.instance().requestPoliticsCateById(cateId, new BaseCallBack<ApiResponse<PoliticsCateBean>>() {
            @Override
            public void onSdSuccess(ApiResponse<PoliticsCateBean> data) {
                mCommentCatesData.postValue(data == null ? null : data.getData());
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                mCommentCatesData.postValue(null);
            }
        });
    }

    /**
     * 问答详情
     *
     * @param idStr the question's encoded id (PoliticsAesUtils.aesEncode)
     */
    public void requestPoliticsDetail(String idStr) {
        PoliticsNetRepository.instance().requestPoliticsDetail(idStr, new BaseCallBack<ApiResponse<PoliticsListBeanNew>>() {
            @Override
            public void onSdSuccess(ApiResponse<PoliticsListBeanNew> data) {
                if (data != null) {
                    mCommentDetailData.postValue(data.getData());
                }
            }
        });
    }
}
