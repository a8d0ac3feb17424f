package com.belbevik.component_users.entity;

/**
 * 评论所属内容的标题. The server answers one entry per requested {"type","id"}, in request order.
 */
public class CommentTitleEntity {

    private String title;

    public String getTitle() {
        return title;
    }
}
