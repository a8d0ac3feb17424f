/*
 * Holds one comment with its replies nested in children; the like flag and count are the only data
 * fields with setters, so a like can be shown by updating the bean in place, while open is list
 * state kept alongside.
 */
package com.belbevik.core.common.adapter.widgets;

import java.util.List;

/**
 * 一条评论。一级评论的回复放在 children 里，回复的 atLoginName 是被回复人。
 */
public class CommentDetailBean {

    private String commentKey;
    private String commentContent;
    //评论人
    private String loginId;
    private String loginName;
    private String headImg;
    //1 已认证
    private int isAuthority;
    //被回复人
    private String atLoginName;
    private String createTime;
    //显示用的时间，如 "3分钟前"
    private String createTimeStamp;
    //IP属地
    private String attribution;
    //0 未点赞，1 已点赞
    private int isPraise;
    //点赞数，为整数字符串
    private String praiseNum;
    private int floorNum;
    /**
     * Replies are themselves CommentDetailBean; nothing here limits the nesting depth.
     */
    private List<CommentDetailBean> children;
    /**
     * 回复是否收起：true 时最多显示3条回复并显示"展开更多评论"。列表初始为收起。
     */
    private boolean open = true;

    public String getCommentKey() {
        return commentKey;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getIsAuthority() {
        return isAuthority;
    }

    public String getAtLoginName() {
        return atLoginName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateTimeStamp() {
        return createTimeStamp;
    }

    public String getAttribution() {
        return attribution;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    /**
     * The count is text, so a local change means parsing and rewriting it, e.g. "12" becomes "13"
     * after a like.
     */
    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getFloorNum() {
        return floorNum;
    }

    public List<CommentDetailBean> getChildren() {
        return children;
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * Passing false lifts the three-reply limit for this comment.
     */
    public void setOpen(boolean open) {
        this.open = open;
    }
}
