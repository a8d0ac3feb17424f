package com.belbevik.componentpolitics.askpolitics.bean;

/**
 * 媒体矩阵成员 ("/v1/osps/app/matrix", data.infos). A tap hands the whole bean to
 * AtyIntent.jumpTo, which serializes it and routes by its opentype and param.
 */
public class MediaRankRightBean {

    private String name;//媒体名称
    private String thumbnail;//logo
    private String opentype;//跳转类型
    private String param;//跳转参数

    public String getName() {
        return name;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
