package com.belbevik.component_users.entity;

/**
 * 我的订阅: one followed account from the "infos" array of the subscription list.
 */
public class MySubscribeEntity {

    /**
     * 账号 id, sent to official_account/follow
     */
    private String id;

    /**
     * 账号类型, the follow API's type: 0 闪电号, 1 电视台, 2 广播台 (1 and 2 are 视听号)
     */
    private int type;

    /**
     * 账号名称
     */
    private String department;

    private String avatar;

    /**
     * 1 已关注
     */
    private int is_follow;

    /**
     * 1 认证账号
     */
    private int is_v;

    /**
     * 本地的关注开关 of the focus list; not sent by the server
     */
    private boolean subscribe;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getDepartment() {
        return department;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getIs_v() {
        return is_v;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }
}
