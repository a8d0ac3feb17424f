/*
 * Filled by Gson from a userInfo message; avatar stays null when absent.
 */
package com.belbevik.core.ws;

/**
 * 进入直播间的观众（type "userInfo"）
 */
public class WSUserInfoBean {

    /**
     * 头像地址
     */
    private String avatar;

    public String getAvatar() {
        return avatar;
    }
}
