package com.belbevik.componentpolitics.askpolitics.bean;

/**
 * 地市 ("v1/osps/app/govask/city"). The id is text because the picker returns it as the "id"
 * string extra, which the question form sends as its city id.
 */
public class CityBean {

    private String id;
    private String title;//城市名称

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
