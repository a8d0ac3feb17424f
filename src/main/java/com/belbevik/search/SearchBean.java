package com.belbevik.search;

/**
 * 热门搜索的一项。Opened through AtyIntent.jumpTo, which reads opentype, param and title.
 */
public class SearchBean {

    private String title;
    private String opentype;
    private String param;

    public String getTitle() {
        return title;
    }

    public String getOpentype() {
        return opentype;
    }

    public String getParam() {
        return param;
    }
}
