package com.belbevik.core.entity;

/**
 * 电视台/广播台账号 (the "department" of a TV or radio programme list)
 */
public class TVAccountEntity {

    private String id;

    /**
     * 台名
     */
    private String catename;

    /**
     * 简介, shown as the live time line
     */
    private String desc;

    /**
     * 台标
     */
    private String thumb;

    /**
     * 是否订阅: 1 subscribed, anything else not
     */
    private int issub;

    public String getId() {
        return id;
    }

    public String getCatename() {
        return catename;
    }

    public String getDesc() {
        return desc;
    }

    public String getThumb() {
        return thumb;
    }

    public int getIssub() {
        return issub;
    }
}
