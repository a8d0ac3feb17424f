/*
 * Publishes a snapshot post through PaikeRepository and turns the server reply into one line of
 * text posted on mCommentDataTheme. The callback sorts the reply into three outcomes: a success
 * code, any other code, or a transport error. A success gives a message with or without points.
 * Another code gives a failure message with the envelope's errmsg. A transport error forwards its
 * message unchanged. Observers only ever receive text, never the raw JSON.
 */
package com.belbevik.componentothers.net;

import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.net.ResponseCode;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

/**
 * 发布拍客。结果（成功、失败原因或网络错误）以一条提示文字发到 mCommentDataTheme。
 */
public class PaikeIwillViewModel extends BaseViewModel {
    public final UnPeekLiveData<String> mCommentDataTheme = new UnPeekLiveData<>();

    /**
     * @param gallery  媒体信息的 JSON 数组文本，没有媒体时为空
     * @param type     Photo、Video 或 Audio
     * @param cateId   话题id，多个用逗号分隔
     */
    public void uploadPaikes(String title, String locationName, String locationAddress, String lat, String lng,
                             String gallery, String type, String content, String cateId) {
        // Arguments go by position: locationName becomes addr, locationAddress becomes address and
        // content becomes body. Swapping two of these Strings would still compile but send the
        // wrong data.
        PaikeRepository.instance().uploadPaikes(title, locationName, locationAddress, lat, lng, gallery, type, content, cateId,
                new BaseCallBack<JsonObject>() {
                    @Override
                    public void onSdSuccess(JsonObject data) {
                        int code = data.get("code").getAsInt();
                        // code 1 means success. Any other code carries its reason in "errmsg".
                        if (code == ResponseCode.SUCCESS) {
                            // 奖励积分在顶层的 score 对象里，没有或为 0 时给普通提示
                            int score = 0;
                            // Each check covers one case: a missing score, a score that is not an
                            // object, or an object with no inner score. For example,
                            // {"score":{"score":5}} yields 5, while {"score":0} leaves 0.
                            if (data.has("score") && data.get("score").isJsonObject()
                                    && data.getAsJsonObject("score").has("score")) {
                                score = data.getAsJsonObject("score").get("score").getAsInt();
                            }
                            // Only a positive score is mentioned. Score 5 gives "发布成功,获得5积分",
                            // while 0 or a negative value gives "发布成功！".
                            if (score > 0) {
                                mCommentDataTheme.postValue("发布成功,获得" + score + "积分");
                            } else {
                                mCommentDataTheme.postValue("发布成功！");
                            }
                        } else {
                            // The errmsg field may be absent or JSON null. Both give an empty
                            // reason instead of a call on a missing element, so the user sees
                            // "发布失败：" alone.
                            String msg = data.has("errmsg") && !data.get("errmsg").isJsonNull()
                                    ? data.get("errmsg").getAsString() : "";
                            mCommentDataTheme.postValue("发布失败：" + msg);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // The base handling runs first. The error text is then posted as the whole
                        // message, with no prefix.
                        super.onError(msg);
                        mCommentDataTheme.postValue(msg);
                    }
                });
    }
}
