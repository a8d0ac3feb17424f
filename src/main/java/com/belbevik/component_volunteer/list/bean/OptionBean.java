package com.belbevik.component_volunteer.list.bean;

/**
 * One filter option of practice/option/info: key is the value sent as the filter, value the text
 * shown. type (the filter's key) and state (0 not selected, 1 selected) are set locally.
 */
public class OptionBean {
    private String key;
    private String value;
    private String type;
    private int state;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
