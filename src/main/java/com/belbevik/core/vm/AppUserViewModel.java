package com.belbevik.core.vm;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.common.CommonRepository;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.net.ResponseCode;
import com.belbevik.core.util.EncryptUtil;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录用户. Application-scoped (BaseApp's ViewModelStore, through getAppScopeVm or
 * BaseVMProvider.getAppVM), so every screen shares the one instance.
 */
public class AppUserViewModel extends BaseViewModel {

    /**
     * 当前登录用户: a user after login, null after logout or a cancelled login. It keeps the last
     * value, so an observer added later gets it at once (a held null included).
     */
    public final MutableLiveData<UserEntity> userLiveData = new MutableLiveData<>();

    /**
     * 用户资料修改后的用户 (nickname, avatar ...). Only values posted after observing are delivered.
     */
    public final UnPeekLiveData<UserEntity> updateUserLiveData = new UnPeekLiveData<>();

    /**
     * 关闭用户页面, e.g. after the account is removed. The value is ignored, so null is delivered
     * too.
     */
    public final UnPeekLiveData<Object> finishLiveData = new UnPeekLiveData.Builder<Object>().setAllowNullValue(true).create();

    /**
     * 网页申请的短信验证码结果: the server's data on success, null when the code was not sent.
     */
    public final UnPeekLiveData<String> codeLiveData = new UnPeekLiveData.Builder<String>().setAllowNullValue(true).create();

    /**
     * 下发短信验证码 (account/appeal/code) for a web page, after the slide check.
     *
     * @param phone     手机号
     * @param tokenCode 加密的 "phone,uuid,seconds"
     * @param codeKey   滑块验证的票据
     */
    public void sendCodeNew(String phone, String tokenCode, String codeKey) {
        Map<String, String> params = new HashMap<>(16);
        params.put("phone", phone);
        params.put("tokenCode", tokenCode);
        params.put("senderName", EncryptUtil.aesPassword(""));
        params.put("codeKey", codeKey);
        CommonRepository.instance().requestData(ApiCore.initUser().sendCodeNew(params), new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject jsonObject) {
                JsonElement code = jsonObject == null ? null : jsonObject.get("code");
                if (code != null && code.getAsInt() == ResponseCode.SUCCESS) {
                    JsonElement data = jsonObject.get("data");
                    if (data == null || data.isJsonNull()) {
                        codeLiveData.postValue(null);
                    } else {
                        codeLiveData.postValue(data.isJsonPrimitive() ? data.getAsString() : data.toString());
                    }
                } else {
                    JsonElement errmsg = jsonObject == null ? null : jsonObject.get("errmsg");
                    if (errmsg != null && errmsg.isJsonPrimitive()) {
                        ToastUtils.showShort(errmsg.getAsString());
                    }
                    codeLiveData.postValue(null);
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                codeLiveData.postValue(null);
            }
        });
    }
}
