package com.belbevik.component_volunteer.home.bean;

/**
 * 首页横向城市列表的一项（practice/org/option?parent_id=271 的 data 数组）。
 * 点击时整个对象转成 JSON 拼到城市页地址后面，所以字段名就是页面读到的键名。
 */
public class CityBean {
    private String id;
    private String name;
    private String avatar;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
