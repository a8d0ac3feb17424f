/*
 * Publishes a reply to a reporter letter and turns each outcome into one message on mCommentData.
 * The message is a fixed success text, the server's errmsg, a fixed failure text, or the error
 * text of a failed request.
 */
package com.belbevik.core.vm;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.common.CommonRepository;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.net.ResponseCode;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

/**
 * 记者来信答复
 */
public class JourReplyViewModel extends BaseViewModel {

    /**
     * 答复结果的提示文字: the screen toasts it and closes the reply dialog.
     */
    public final UnPeekLiveData<String> mCommentData = new UnPeekLiveData<>();

    /**
     * 发布答复
     *
     * @param id    来信 id
     * @param reply 答复内容
     */
    public void releaseJournaReply(String id, String reply) {
        CommonRepository.instance().requestData(ApiCore.initCq().releaseJournaReply(id, reply), new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject jsonObject) {
                // A null reply or a reply without "code" counts as a failure, not a success.
                JsonElement code = jsonObject == null ? null : jsonObject.get("code");
                if (code != null && code.getAsInt() == ResponseCode.SUCCESS) {
                    mCommentData.postValue("回复成功");
                } else {
                    JsonElement errmsg = jsonObject == null ? null : jsonObject.get("errmsg");
                    // errmsg is used only when it is a primitive; a missing or JSON null errmsg
                    // falls back to the fixed failure text.
                    mCommentData.postValue(errmsg != null && errmsg.isJsonPrimitive() ? errmsg.getAsString() : "回复失败");
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                // The request's error text is posted as is, so the screen shows it through the
                // same observer as other results.
                mCommentData.postValue(msg);
            }
        });
    }
}
