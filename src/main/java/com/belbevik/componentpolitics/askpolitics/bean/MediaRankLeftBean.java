package com.belbevik.componentpolitics.askpolitics.bean;

/**
 * 媒体矩阵分类 ("/v1/osps/app/matrix/cate"). The id is sent back as the "cateid" of the media
 * list request.
 */
public class MediaRankLeftBean {

    private String id;
    private String name;//分类名称

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
