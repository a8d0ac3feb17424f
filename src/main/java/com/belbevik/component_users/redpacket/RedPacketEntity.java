package com.belbevik.component_users.redpacket;

import java.util.List;

/**
 * 红包记录. The record request answers one object whose "lists" holds the page's records; each
 * record has the same shape (activity name, amount, time).
 */
public class RedPacketEntity {

    private List<RedPacketEntity> lists;

    /**
     * 活动名称
     */
    private String activename;

    /**
     * 红包金额 (分)
     */
    private float money;

    /**
     * 领取时间 (seconds)
     */
    private long create_at;

    public List<RedPacketEntity> getLists() {
        return lists;
    }

    public String getActivename() {
        return activename;
    }

    public float getMoney() {
        return money;
    }

    public long getCreate_at() {
        return create_at;
    }
}
