/*
 * Holds one home entry cell; all four fields are final and set only by the constructor, which
 * accepts nulls without checks, so adapters read exactly what was passed in.
 */
package com.belbevik.component_volunteer.home.bean;

/**
 * 首页入口宫格的一项。url 不是地址，而是入口的键（如 "act_sign"、"for_old"），
 * 适配器用它选图标和点击规则；点击时以 type 为 opentype、param 为页面路径跳转。
 * 五大主题入口没有文字，name 为 null。
 */
public class EightBean {
    private final String name;
    private final String param;
    private final String type;
    private final String url;

    public EightBean(String name, String param, String type, String url) {
        this.name = name;
        this.param = param;
        this.type = type;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getParam() {
        return param;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
