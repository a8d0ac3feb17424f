/*
 * Runs the scan-login request through ZxingRepository and reports the outcome on loginLiveData.
 * The value is the response's data string on success and null on any failure; ZxingAty treats null
 * as the cue to resume scanning.
 */
package com.belbevik.core.zxing;

import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.net.ResponseCode;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

public class ZxingViewModel extends ViewModel {

    /**
     * Null values are allowed because null is the failure signal for both error paths below.
     */
    public final UnPeekLiveData<String> loginLiveData = new UnPeekLiveData.Builder<String>()
            .setAllowNullValue(true)
            .create();

    public void zxingLogin(String info){
        ZxingRepository.instance().zxingLogin(new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject data) {
                // Success is judged by the body's "code" field, so a transport success can still
                // be reported as a login failure.
                if (data.get("code").getAsInt() == ResponseCode.SUCCESS){
                    loginLiveData.postValue(data.get("data").getAsString());
                } else {
                    JsonElement errmsg = data.get("errmsg");
                    // A missing or JSON-null errmsg falls back to a generic failure text.
                    ToastUtils.showShort(errmsg == null || errmsg.isJsonNull() ? "登录失败" : errmsg.getAsString());
                    loginLiveData.postValue(null);
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                ToastUtils.showShort(msg);
                // Transport errors also post null, so the scanner resumes after the toast.
                loginLiveData.postValue(null);
            }

        }, info);
    }
}
