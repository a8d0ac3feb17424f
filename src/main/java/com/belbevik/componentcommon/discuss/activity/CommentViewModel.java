/*
 * Comment screen state backed by CommentRepository. Each public method starts one request with an
 * anonymous BaseCallBack. That callback posts true to loadMutableLiveData before loading, maps the
 * JSON reply into one of the UnPeekLiveData fields, and on error usually posts false to the
 * loading flag. Praise, cancel praise and posting all report their text through
 * mCommentData_praise, while blocking and reporting share mCommentData_black. Observers therefore
 * see a message but not which action produced it. postValue is used throughout, so callbacks may
 * run off the main thread.
 */
package com.belbevik.componentcommon.discuss.activity;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.common.adapter.widgets.CommentDetailBean;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.net.ResponseCode;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.List;

public class CommentViewModel extends BaseViewModel {
    //评论
    public final UnPeekLiveData<List<CommentDetailBean>> mCommentData = new UnPeekLiveData.Builder<List<CommentDetailBean>>()
            .setAllowNullValue(true) //设置允许发送空数据
            .create();
    public final UnPeekLiveData<String> mCommentData_praise = new UnPeekLiveData<>();//点赞取消点赞结果
    public final UnPeekLiveData<String> mCommentData_black = new UnPeekLiveData<>();//屏蔽举报结果
    /**
     * Holds the comment just created by commonSaveContent. It is posted only when the server code
     * equals ResponseCode.SUCCESS.
     */
    public final UnPeekLiveData<CommentDetailBean> commentDetailBeanUnPeekLiveData = new UnPeekLiveData<>();
    /**
     * Set to true before each request and to false by most error callbacks. commonSaveContent's
     * error path leaves it unchanged.
     */
    public final UnPeekLiveData<Boolean> loadMutableLiveData = new UnPeekLiveData<>();

    //评论列表
    public void requestCommentAll(String type, String type_id, String classKey, String modelKey, int page, int per_page, String sort) {
        CommentRepository.instance().requestCommentAll(type, type_id, classKey, modelKey, page, per_page, sort, new BaseCallBack<JsonObject>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(JsonObject jsonObject) {
                // toString re-serialises the "data" element as JSON text, which GsonUtils then
                // parses into beans.
                String data = jsonObject.get("data").toString();
                if (!TextUtils.isEmpty(data)) {
                    // The anonymous TypeToken subclass keeps the generic List<CommentDetailBean>
                    // type, which erasure would otherwise lose, so Gson builds CommentDetailBean
                    // items instead of maps.
                    List<CommentDetailBean> comBeanData = GsonUtils.fromJson(data, new TypeToken<List<CommentDetailBean>>() {
                    }.getType());
                    mCommentData.postValue(comBeanData);
                } else {
                    mCommentData.postValue(null);
                }

            }

            @Override
            public void onError(String error) {
                loadMutableLiveData.postValue(false);
                // null goes to the list too, so observers waiting for a page also hear about the
                // failure.
                mCommentData.postValue(null);
            }
        });
    }

    //点赞
    public void commonPraise(String commentId) {
        CommentRepository.instance().commonPraise(commentId, new BaseCallBack<JsonObject>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(JsonObject bean) {
                // getAsString gives the plain text of a string value, without JSON quotes.
                String comment = bean.get("comment").getAsString();
                mCommentData_praise.postValue(comment);
            }

            @Override
            public void onError(String error) {
                loadMutableLiveData.postValue(false);
            }
        });
    }

    //取消点赞
    public void commonCancelPraise(String commentId) {
        CommentRepository.instance().commonCancelPraise(commentId, new BaseCallBack<JsonObject>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(JsonObject bean) {
                String comment = bean.get("comment").getAsString();
                mCommentData_praise.postValue(comment);
            }

            @Override
            public void onError(String error) {
                loadMutableLiveData.postValue(false);
            }
        });
    }

    //评论
    public void commonSaveContent(String uid, String pId, String sysId, String userId, String content, String typeId, String replyName, String extend_uid, String imgs, String commentLat) {
        CommentRepository.instance().commonSaveContent(uid, pId, sysId, userId, content, typeId, replyName, extend_uid, imgs, commentLat, new BaseCallBack<JsonObject>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(JsonObject bean) {
                String comment = bean.get("comment").getAsString();
                // The reply's "code" field, not only the HTTP result, decides between the success
                // and failure branches.
                int code = bean.get("code").getAsInt();
                if (code == ResponseCode.SUCCESS) {//评论成功
                    // When BaseApp.isSd is set, the server text is replaced with a fixed message
                    // saying the comment is under review.
                    if (BaseApp.isSd) {
                        mCommentData_praise.postValue("您的评论正在审核，请稍后...");
                    } else {
                        mCommentData_praise.postValue(comment);
                    }
                    // The "data" object of the reply is parsed as the single new comment for
                    // observers to insert.
                    CommentDetailBean replyBean = GsonUtils.fromJson(bean.get("data").toString(), CommentDetailBean.class);
                    commentDetailBeanUnPeekLiveData.postValue(replyBean);
                } else {//评论失败
                    mCommentData_praise.postValue(comment);
                }
            }

            @Override
            public void onError(String error) {
                // An empty string is posted on error, and the loading flag is not reset here.
                mCommentData_praise.postValue("");
            }
        });
    }

    //屏蔽
    public void commonSaveBlack(String className, String pId, String shieldUserId) {
        CommentRepository.instance().commonSaveBlack(className, pId, shieldUserId, new BaseCallBack<JsonObject>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(JsonObject bean) {
                String comment = bean.get("comment").getAsString();
                // Any message containing "成功" is replaced with a fixed text, and other messages
                // pass through as plain text.
                if (comment.contains("成功")) {
                    mCommentData_black.postValue("屏蔽成功");
                } else {
                    mCommentData_black.postValue(comment);
                }
            }

            @Override
            public void onError(String error) {
                loadMutableLiveData.postValue(false);
            }
        });
    }

    //举报
    public void commonReport(String className, String pId, String sysId, String userId, String content) {
        CommentRepository.instance().commonReport(className, pId, sysId, userId, content, new BaseCallBack<JsonObject>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(JsonObject bean) {
                String comment = bean.get("comment").getAsString();
                // Same matching as commonSaveBlack, but with the report success text.
                if (comment.contains("成功")) {
                    mCommentData_black.postValue("举报成功");
                } else {
                    mCommentData_black.postValue(comment);
                }
            }

            @Override
            public void onError(String error) {
                loadMutableLiveData.postValue(false);
            }
        });

    }
}
