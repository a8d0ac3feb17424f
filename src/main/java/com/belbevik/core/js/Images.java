package com.belbevik.core.js;

/**
 * 网页查看大图时传来的图片：image 为图片地址或 base64 数据
 */
public class Images {

    private String image;

    public String getImage() {
        return image;
    }
}
