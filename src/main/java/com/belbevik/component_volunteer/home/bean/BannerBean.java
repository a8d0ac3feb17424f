/*
 * Holds one carousel item whose three values are set only through the constructor; there are no
 * setters, so an item never changes after it is built.
 */
package com.belbevik.component_volunteer.home.bean;

/**
 * 首页轮播图的一项：图片地址，以及点击后的打开方式（opentype）和参数。
 * 服务端 practice/province/home/configs 的 banner.data / ads.data 下是同样的字段。
 * opentype 为空时只展示图片，不响应点击。
 */
public class BannerBean {
    private String image;
    private String opentype;
    private String param;

    public BannerBean(String image, String opentype, String param) {
        this.image = image;
        this.opentype = opentype;
        this.param = param;
    }

    public String getImage() {
        return image;
    }

    public String getOpentype() {
        return opentype;
    }

    public String getParam() {
        return param;
    }
}
