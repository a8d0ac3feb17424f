package com.belbevik.componentpolitics.askpolitics.net;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.net.ResponseCode;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

/**
 * 我要问: publishes a question.
 */
public class PoliticsIwillViewModel extends BaseViewModel {

    /**
     * 发布成功的提示文字 (the server's errmsg, or "发布成功" when it sends none). Posted only on
     * success: the page then closes, so a failure is shown as a toast instead.
     */
    public final UnPeekLiveData<String> mCommentData = new UnPeekLiveData<>();

    /**
     * 发布问政
     *
     * @param json the form fields (orgId, memberId, departmentId, type, privateStatus, body,
     *             gallery, title, cityId, cateId, anonymousStatus, phone, mold)
     */
    public void releasePoliticsIwillNew(JsonObject json) {
        PoliticsIwillRepository.instance().releasePoliticsIwillNew(json, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject data) {
                JsonElement code = data == null ? null : data.get("code");
                String msg = errmsg(data);
                if (code != null && code.isJsonPrimitive() && code.getAsInt() == ResponseCode.SUCCESS) {
                    mCommentData.postValue(TextUtils.isEmpty(msg) ? "发布成功" : msg);
                } else {
                    ToastUtils.showShort(TextUtils.isEmpty(msg) ? "发布失败" : msg);
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                // BaseRepository passes the server's errmsg, the HTTP message, or just "error"
                // for a network failure.
                ToastUtils.showShort(TextUtils.isEmpty(msg) || "error".equals(msg) ? "发布失败" : msg);
            }
        });
    }

    private static String errmsg(JsonObject data) {
        JsonElement errmsg = data == null ? null : data.get("errmsg");
        return errmsg != null && errmsg.isJsonPrimitive() ? errmsg.getAsString() : null;
    }
}
