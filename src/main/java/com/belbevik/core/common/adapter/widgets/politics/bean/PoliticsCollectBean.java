package com.belbevik.core.common.adapter.widgets.politics.bean;

/**
 * Result of collecting / un-collecting a question ("api_answer/update_collect_status").
 */
public class PoliticsCollectBean {

    private String msg;//提示文字

    public String getMsg() {
        return msg;
    }
}
