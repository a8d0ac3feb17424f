package com.belbevik.componentpolitics.askpolitics.bean;

/**
 * 问答的点赞和收藏状态 ("api_answer/get_like_collect_status"), "0" or "1" like the same fields of
 * PoliticsListBeanNew.
 */
public class PoliticsCollectStateBean {

    private String likeStatus;
    private String collectStatus;

    public String getLikeStatus() {
        return likeStatus;
    }

    public String getCollectStatus() {
        return collectStatus;
    }
}
