package com.belbevik.core.common.adapter.widgets.politics.bean;

/**
 * Result of liking / un-liking a question ("api_answer/update_like_status").
 */
public class PoliticsLikeBean {

    /**
     * The new like count, as an integer string.
     */
    private String praiseNum;

    public String getPraiseNum() {
        return praiseNum;
    }
}
