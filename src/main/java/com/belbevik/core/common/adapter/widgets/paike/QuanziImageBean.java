package com.belbevik.core.common.adapter.widgets.paike;

/**
 * One picture or video of a community post.
 */
public class QuanziImageBean {

    private String type;//"video" 视频, 其余为图片
    private String url;
    private String poster;//视频封面, 为空时用 url

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getPoster() {
        return poster;
    }
}
