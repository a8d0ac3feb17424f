/*
 * Loads one snapshot's detail and deletes a snapshot, both through PaikeRepository, and publishes
 * each result on its own LiveData. The detail reply arrives typed as ApiResponse<PaikePicDetail>,
 * while the delete reply is read as raw JSON.
 */
package com.belbevik.componentothers.net;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.belbevik.componentothers.bean.PaikePicDetail;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.net.ResponseCode;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

/**
 * 拍客详情页：详情数据和删除结果。
 */
public class PaikeLiveViewModel extends BaseViewModel {
    /**
     * 详情。只发送非空的详情，观察者直接读取它的字段。
     */
    public final UnPeekLiveData<PaikePicDetail> mCommentPicsData = new UnPeekLiveData<>();
    /**
     * Receives "删除成功" only after a confirmed delete. Failures show a toast and post nothing, so
     * any value here means success.
     */
    public final UnPeekLiveData<String> delectData = new UnPeekLiveData<>();

    //拍客详情
    public void requestPaikePics(String id) {
        PaikeRepository.instance().requestPaikePics(id, new BaseCallBack<ApiResponse<PaikePicDetail>>() {
            @Override
            public void onSdSuccess(ApiResponse<PaikePicDetail> data) {
                // A reply without a data object posts nothing, so mCommentPicsData never carries
                // null.
                if (data != null && data.getData() != null) {
                    mCommentPicsData.postValue(data.getData());
                }
            }
        });
    }

    //删除拍客
    public void delectPaike(String id) {
        PaikeRepository.instance().delectPaike(id, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject data) {
                // Only code 1 posts a result.
                if (data != null && data.has("code") && data.get("code").getAsInt() == ResponseCode.SUCCESS) {
                    delectData.postValue("删除成功");
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                // A transport error only shows a toast and leaves delectData untouched.
                ToastUtils.showShort("删除失败");
            }
        });
    }
}
