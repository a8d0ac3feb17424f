package com.belbevik.component_users.entity;

import java.io.Serializable;

/**
 * 我的直播: one live of the user. It is passed to EditLiveAty as the "item" extra.
 */
public class LiveInfoEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;

    private String title;

    /**
     * 封面
     */
    private String poster;

    /**
     * 1 横版 ({@link LiveType#LANDSCAPE}), 2 竖版 ({@link LiveType#PORTRAIT})
     */
    private int format;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPoster() {
        return poster;
    }

    public int getFormat() {
        return format;
    }
}
