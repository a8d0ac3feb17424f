/*
 * Holds the title, image and link used when sharing a topic page; all three are read-only.
 */
package com.belbevik.componentothers.bean;

/**
 * 拍客话题页的分享信息
 */
public class PaikeShareBean {
    private String title;
    private String image;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
