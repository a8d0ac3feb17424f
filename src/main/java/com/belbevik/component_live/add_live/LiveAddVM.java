/*
 * Runs the three live-room requests of the add flow through LiveRepository and reports each
 * outcome through its own UnPeekLiveData for fragments to observe. ifAuth posts on both success
 * and error, with null on error, so an observer can leave its waiting state either way. addAuth
 * and addLive post only on a SUCCESS status and otherwise show a toast. Values are set with
 * postValue, which delivers them to observers on the main thread.
 */
package com.belbevik.component_live.add_live;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.component_live.live.LiveRepository;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.net.ResponseCode;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

/**
 * 添加直播: the live certification (status, submitting it) and adding a live.
 */
public class LiveAddVM extends BaseViewModel {

    /**
     * The certification answer, data {status}: 0 未认证, 1 审核中, 2 已认证. Null when the request
     * failed, which counts as not certified.
     */
    public final UnPeekLiveData<ApiResponse> mIfAuthLiveData = new UnPeekLiveData.Builder<ApiResponse>()
            .setAllowNullValue(true).create();
    /**
     * Posted once the certification was submitted
     */
    public final UnPeekLiveData<String> mAuthLiveData = new UnPeekLiveData<>();
    /**
     * Posted once the live was added
     */
    public final UnPeekLiveData<String> mAddLiveData = new UnPeekLiveData<>();

    public void ifAuth() {
        LiveRepository.instance().requestLiveAuth(new BaseCallBack<ApiResponse>() {
            @Override
            public void onSdSuccess(ApiResponse response) {
                // The whole response is passed on whatever its status; the observer reads status
                // and data itself.
                mIfAuthLiveData.postValue(response);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                // The builder's setAllowNullValue(true) lets this null reach observers.
                mIfAuthLiveData.postValue(null);
            }
        });
    }

    /**
     * @param image 身份证照片 (uploaded url)
     */
    public void addAuth(String name, String idCard, String image) {
        LiveRepository.instance().addLiveAuth(new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> response) {
                if (response != null && response.getStatus() == ResponseCode.SUCCESS) {
                    // A null payload becomes an empty string, so observers still get a non-null
                    // signal of success.
                    mAuthLiveData.postValue(response.getData() == null ? "" : response.getData());
                } else {
                    showFailure(response, "提交失败");
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                // Network or parse errors show only the fixed text, never a server message.
                ToastUtils.showShort("提交失败");
            }
        }, name, idCard, image);
    }

    /**
     * @param poster 封面 (uploaded url)
     */
    public void addLive(String title, String poster) {
        LiveRepository.instance().addLive(new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> response) {
                if (response != null && response.getStatus() == ResponseCode.SUCCESS) {
                    mAddLiveData.postValue(response.getData() == null ? "" : response.getData());
                } else {
                    showFailure(response, "发布失败");
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                ToastUtils.showShort("发布失败");
            }
        }, title, poster);
    }

    /**
     * Prefers the server's message and falls back to defaultMsg when the response is null or its
     * message empty. For example, a failed addAuth whose msg is "" shows "提交失败".
     */
    private void showFailure(ApiResponse<?> response, String defaultMsg) {
        ToastUtils.showShort(response == null || TextUtils.isEmpty(response.getMsg()) ? defaultMsg : response.getMsg());
    }
}
