package com.belbevik.core.bean;

/**
 * Web page parameters passed as JSON to web open types: the page url and its share image.
 */
public class Params {

    private String url;

    private String img;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
