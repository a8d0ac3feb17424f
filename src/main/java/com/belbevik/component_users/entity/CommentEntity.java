package com.belbevik.component_users.entity;

/**
 * 我的评论: one comment of the user from the comment service. programName is not part of the
 * list; it is filled in afterwards from the comment-title request.
 */
public class CommentEntity {

    /**
     * 评论 key, used to delete the comment
     */
    private String commentKey;

    private String commentContent;

    /**
     * 评论时间, already formatted by the server
     */
    private String createTime;

    private String loginId;

    private String loginName;

    /**
     * 评论者头像
     */
    private String headImg;

    private String platformKey;

    /**
     * 所评论内容的 id
     */
    private String programId;

    /**
     * 所评论内容的类型 (opentype)
     */
    private String classifyKey;

    /**
     * 所评论内容的标题
     */
    private String programName;

    public String getCommentKey() {
        return commentKey;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getCreateTime() {
        return createTime;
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

    public String getPlatformKey() {
        return platformKey;
    }

    public String getProgramId() {
        return programId;
    }

    public String getClassifyKey() {
        return classifyKey;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }
}
