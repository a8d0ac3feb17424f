package com.belbevik.core.channeldao;

/**
 * 二级栏目 of a "menu" channel, stored inside ChannelData.children as JSON.
 */
public class ChildrenDate {

    private String id;

    /**
     * 栏目名称
     */
    private String catename;

    /**
     * 链接类型: "url", "live" and "video" open their own page, anything else is a news list
     */
    private String type;

    public String getId() {
        return id;
    }

    public String getCatename() {
        return catename;
    }

    public String getType() {
        return type;
    }
}
