/*
 * Gson model of one subscribed account read from an "infos" array: id identifies it, name comes
 * from the JSON key named in the annotation below, and avatar is its picture.
 */
package com.belbevik.componentsubscibe.rank;

import com.google.gson.annotations.SerializedName;

/**
 * 一个订阅号：名称和头像。“我的订阅”顶部横排显示。
 */
public class RankTitle {
    private String id;
    /**
     * 账号名，接口里的键是 department
     */
    @SerializedName("department")
    private String name;
    private String avatar;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }
}
