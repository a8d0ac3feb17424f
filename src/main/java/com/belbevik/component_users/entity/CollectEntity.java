package com.belbevik.component_users.entity;

/**
 * 我的收藏: one favourite from the "lists" array of v2/app/favorites/list.
 */
public class CollectEntity {

    private String title;

    /**
     * 内容类型, e.g. "tv", "radio", "article"; also sent back when the favourite is cancelled
     */
    private String type;

    /**
     * 内容 id
     */
    private String articleid;

    /**
     * 打开方式, passed to AtyIntent with articleid
     */
    private String opentype;

    /**
     * 收藏时间 (seconds)
     */
    private int create_at;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getArticleid() {
        return articleid;
    }

    public String getOpentype() {
        return opentype;
    }

    public int getCreate_at() {
        return create_at;
    }
}
