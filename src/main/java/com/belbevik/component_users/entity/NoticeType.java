package com.belbevik.component_users.entity;

/**
 * 消息分类. The code is sent as the message list's type; the name is the tab title.
 */
public enum NoticeType {

    /**
     * 消息通知
     */
    MESSAGE_NOTICE(1, "消息通知"),
    /**
     * 系统通知
     */
    SYSTEM(2, "系统通知");

    private final int code;

    private final String name;

    NoticeType(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
