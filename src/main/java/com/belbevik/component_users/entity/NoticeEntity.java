package com.belbevik.component_users.entity;

import java.io.Serializable;

/**
 * 消息: one notice of the message list. MessageFragment passes it to MessageDetailAty as the
 * "item" extra, hence Serializable.
 */
public class NoticeEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;

    /**
     * 0 未读, 1 已读
     */
    private int read;

    /**
     * 图标编号, see {@link MessageIcon}
     */
    private int icon;

    /**
     * 消息内容
     */
    private String body;

    /**
     * 链接; empty when the notice has none
     */
    private String url;

    /**
     * 发送时间 (seconds)
     */
    private long createAt;

    public int getId() {
        return id;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public int getIcon() {
        return icon;
    }

    public String getBody() {
        return body;
    }

    public String getUrl() {
        return url;
    }

    public long getCreateAt() {
        return createAt;
    }
}
