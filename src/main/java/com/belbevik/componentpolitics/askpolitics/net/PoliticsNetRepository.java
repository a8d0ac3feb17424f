package com.belbevik.componentpolitics.askpolitics.net;

import com.belbevik.componentpolitics.askpolitics.bean.PoliticsCateBean;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsListBeanNew;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

/**
 * Singleton. The question list and the column go through PolitcsCore.init(); the question detail
 * comes from the politics Java service through PolitcsJavaCore.init().
 */
public class PoliticsNetRepository extends BaseRepository {
    private static final PoliticsNetRepository POLITICS_NET_REPOSITORY = new PoliticsNetRepository();

    public static PoliticsNetRepository instance() {
        return POLITICS_NET_REPOSITORY;
    }

    /**
     * 问政列表. The path is absolute, so it does not depend on the service's base path.
     */
    public void requestPoliticsNets(int page, String type, String keyword, String subcateid, String askType, String cateId,
                                    BaseCallBack<ApiResponse> callback) {
        requestData(PolitcsCore.init().requestPoliticsNets(page, type, keyword, subcateid, askType, cateId), callback);
    }

    /**
     * 问政栏目
     */
    public void requestPoliticsCateById(String cateId, BaseCallBack<ApiResponse<PoliticsCateBean>> callback) {
        requestData(PolitcsCore.init().requestPoliticsCateById(cateId), callback);
    }

    /**
     * 问答详情, by the encoded idStr.
     */
    public void requestPoliticsDetail(String idStr, BaseCallBack<ApiResponse<PoliticsListBeanNew>> callback) {
        requestData(PolitcsJavaCore.init().requestPoliticsDetail(idStr), callback);
    }
}
