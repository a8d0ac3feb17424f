/*
 * Holds one live-room message: the sender's nickname and id, its text and, for gift messages, the
 * gift. Setters fill it and getters read it back, but type and memberId have setters only here,
 * and gift has a getter only.
 */
package com.belbevik.core.player;

/**
 * 弹幕：直播间 socket 里的 "barrage"、"gift" 和 "car" 消息，也是发出去的弹幕内容。
 */
public class DanMarkBean {

    /**
     * 消息类型，例如 "barrage"
     */
    private String type;
    /**
     * 发送人昵称
     */
    private String name;
    /**
     * Text of the barrage, shown as the danmaku line.
     */
    private String message;
    /**
     * 发送人的用户 id
     */
    private String memberId;
    /**
     * 礼物消息的礼物，其它消息为 null
     */
    private GiftBean gift;

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public GiftBean getGift() {
        return gift;
    }

    /**
     * 送出的礼物
     */
    public static class GiftBean {
        /**
         * 送礼人昵称
         */
        private String nickname;
        /**
         * 礼物名
         */
        private String name;
        /**
         * 数量
         */
        private int num;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * num has no setter in this class. It stays 0 unless it is filled by something other than
         * these methods.
         */
        public int getNum() {
            return num;
        }
    }
}
