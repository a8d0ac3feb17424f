package com.belbevik.component_users.entity;

/**
 * 我的页面顶部配置: the "top" object of the my-center config.
 */
public class MyCenterHeaderBean {

    /**
     * 是否显示签到入口, "0" hides it
     */
    private String right_sign;

    /**
     * 顶部背景图地址
     */
    private String bg_my_top;

    public String getRight_sign() {
        return right_sign;
    }

    public String getBg_my_top() {
        return bg_my_top;
    }
}
