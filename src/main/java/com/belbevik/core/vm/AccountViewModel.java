/*
 * Sends a subscribe or unsubscribe request for a TV or radio account and reports the resulting
 * state through accountLiveData. Only the success callback is overridden here, so a failed request
 * posts nothing to accountLiveData.
 */
package com.belbevik.core.vm;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.belbevik.core.base.AccountSubscribeRepository;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

/**
 * 电视台/广播台账号订阅
 */
public class AccountViewModel extends BaseViewModel {

    /**
     * 订阅状态 after a follow request: 1 subscribed, anything else not
     */
    public final UnPeekLiveData<Integer> accountLiveData = new UnPeekLiveData<>();

    /**
     * 订阅或取消订阅 (official_account/follow); the server answers data {"state": ..., "fans": ...}.
     *
     * @param accountId 账号 id
     * @param type      1 电视台, 2 广播台
     */
    public void subscribeAccount(String accountId, int type) {
        AccountSubscribeRepository.getInstance().subscribe(accountId, type, new BaseCallBack<ApiResponse<JsonObject>>() {
            @Override
            public void onSdSuccess(ApiResponse<JsonObject> response) {
                // Response, data and state may each be absent; any missing step leaves state null
                // and falls through to the message branch.
                JsonObject data = response == null ? null : response.getData();
                JsonElement state = data == null ? null : data.get("state");
                // Only a primitive state is read as an int, e.g. data {"state": 1, "fans": 20}
                // posts 1.
                if (state != null && state.isJsonPrimitive()) {
                    accountLiveData.postValue(state.getAsInt());
                } else if (response != null && !TextUtils.isEmpty(response.getMsg())) {
                    // Without a usable state nothing is posted, and the server message is shown
                    // only when it is non-empty.
                    ToastUtils.showShort(response.getMsg());
                }
            }
        });
    }
}
