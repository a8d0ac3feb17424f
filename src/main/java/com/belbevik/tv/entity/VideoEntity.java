package com.belbevik.tv.entity;

/**
 * 点播栏目 of a channel (v1/app/play/tv/cate, v1/app/play/radio/cate). The id opens the
 * programme list of the column as its "catid".
 */
public class VideoEntity {

    private String id;

    /**
     * 栏目名称
     */
    private String catename;

    /**
     * 封面
     */
    private String thumb;

    public String getId() {
        return id;
    }

    public String getCatename() {
        return catename;
    }

    public String getThumb() {
        return thumb;
    }
}
