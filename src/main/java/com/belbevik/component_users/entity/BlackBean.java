package com.belbevik.component_users.entity;

/**
 * 黑名单条目: one member the user has blocked (block/list on the login base). id is the blocked
 * member's id, sent back as blockMemberid to remove the block.
 */
public class BlackBean {

    private int id;

    private String nickname;

    private String avatar;

    /**
     * 屏蔽时间 (seconds)
     */
    private long createAt;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getCreateAt() {
        return createAt;
    }
}
