/*
 * Singleton repository for comment actions: listing, praising, cancelling praise, posting,
 * blocking and reporting. Each method builds the matching NetServer call through CommonApi.init()
 * and passes it, with the caller's callback, to the inherited requestData. Because init() is
 * called on each request, every call creates a new Retrofit service against the discussion base
 * URL.
 */
package com.belbevik.componentcommon.discuss.activity;

import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.BaseCallBack;

public class CommentRepository extends BaseRepository {
    /**
     * Created eagerly when the class loads; instance() always returns this one object.
     */
    private static final CommentRepository COMMENT_REPOSITORY = new CommentRepository();

    public static CommentRepository instance() {
        return COMMENT_REPOSITORY;
    }

    /**
     * 评论列表
     */
    public void requestCommentAll(String type, String type_id, String classKey, String modelKey, int page, int per_page, String sort,BaseCallBack<JsonObject> baseCallBack) {
        requestData(CommonApi.init().requestCommentAll(type, type_id, classKey, modelKey, page, per_page), baseCallBack);
    }

    /**
     * 点赞
     */
    public void commonPraise(String commentId, BaseCallBack<JsonObject> baseCallBack) {
        requestData(CommonApi.init().commonPraise(commentId), baseCallBack);
    }

    /**
     * 取消点赞
     */
    public void commonCancelPraise(String commentId, BaseCallBack<JsonObject> baseCallBack) {
        requestData(CommonApi.init().commonCancelPraise(commentId), baseCallBack);
    }

    /**
     * 评论
     */
    public void commonSaveContent(String uid, String pId, String sysId, String userId, String content, String typeId, String replyName, String extend_uid, String imgs, String commentLat,BaseCallBack<JsonObject> baseCallBack) {
        // The constant 2 is always appended as the last argument, so callers cannot choose that
        // value.
        requestData(CommonApi.init().commonSaveContent(uid, pId, sysId, userId, content, typeId, replyName, extend_uid, imgs, commentLat,2), baseCallBack);
    }
    /**
     * 屏蔽
     */
    public void commonSaveBlack(String className,String pId,String shieldUserId,BaseCallBack<JsonObject> baseCallBack) {
        requestData(CommonApi.init().commonSaveBlack(className,pId,shieldUserId), baseCallBack);
    }

    /**
     * 举报
     */
    public void commonReport(String className,String pId, String sysId, String userId, String content,BaseCallBack<JsonObject> baseCallBack) {
        requestData(CommonApi.init().commonReport(className,pId, sysId, userId, content), baseCallBack);
    }
}
