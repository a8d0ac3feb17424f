/*
 * Holds one news list entry; every field, including the id and the publish time, is kept as the
 * server's string.
 */
package com.belbevik.component_volunteer.home.bean;

/**
 * 志愿资讯列表的一条（v1/app/article 的 data.infos 数组），字段名与接口键名一致。
 */
public class VolunNewsBean {
    private String id;
    private String title;
    private String thumbnail;
    private String publish_at;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getPublish_at() {
        return publish_at;
    }
}
