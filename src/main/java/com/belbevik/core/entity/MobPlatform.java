package com.belbevik.core.entity;

/**
 * 第三方登录结果: the ShareSDK platform name and the platform's exported account data (a JSON
 * string with keys such as userID, nickname, icon, gender).
 */
public class MobPlatform {

    private String name;

    private String data;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
