package com.belbevik.core.util.fitpopup;

import com.google.gson.JsonArray;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

/**
 * “不感兴趣”上报。结果不影响页面：弹窗选择后即关闭，失败只记日志。
 */
public class FitPopupModel extends BaseViewModel {

    /**
     * @param requestId   推荐请求 id（NewsBean.getRequest_id()）
     * @param dimension   "article" 文章，"cate" 栏目
     * @param dimensionId 文章 id 或栏目 id
     */
    public void request(String requestId, String dimension, String dimensionId) {
        FitPopupRepository.instance().request(new BaseCallBack<ApiResponse<JsonArray>>() {
            @Override
            public void onSdSuccess(ApiResponse<JsonArray> data) {
            }
        }, requestId, dimension, dimensionId);
    }
}
