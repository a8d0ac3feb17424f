package com.belbevik.component_users.entity;

/**
 * 我邀请的好友: one entry of the "infos" array of the invited-users list.
 */
public class InviteUserEntity {

    private String nickname;

    private String avatar;

    /**
     * 邀请（注册）时间 (seconds)
     */
    private long createAt;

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
