package com.belbevik.core.common.adapter.widgets.paike;

import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.widgets.CommentDetailBean;

import java.util.List;

/**
 * One community post, the "circle" row (圈子). userName, id, opentype and param come from the
 * parent classes.
 */
public class QuanziBean extends CommonNewsBean {

    private String dynamicId;//动态id
    private String avatar;
    private String circleName;//圈子名称
    private String createTime;
    private String themeName;//话题, 为空时不显示
    private String dynamicContent;
    private int dynamicRevert;//1 内容前加"建议"图标
    private String dynamicLikeCount;
    private List<QuanziImageBean> dynamicImage;
    /**
     * Not from the feed: the first comments, filled in after the comment request.
     */
    private List<CommentDetailBean> commentDetailBeans;

    public String getDynamicId() {
        return dynamicId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCircleName() {
        return circleName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getThemeName() {
        return themeName;
    }

    public String getDynamicContent() {
        return dynamicContent;
    }

    public int getDynamicRevert() {
        return dynamicRevert;
    }

    public String getDynamicLikeCount() {
        return dynamicLikeCount;
    }

    public List<QuanziImageBean> getDynamicImage() {
        return dynamicImage;
    }

    public List<CommentDetailBean> getCommentDetailBeans() {
        return commentDetailBeans;
    }

    public void setCommentDetailBeans(List<CommentDetailBean> commentDetailBeans) {
        this.commentDetailBeans = commentDetailBeans;
    }
}
