/*
 * Data of one red packet pushed to the live room, filled by Gson in WSViewModel.parseData for type
 * redpacket; the fields only have getters and stay null for keys missing from the message.
 */
package com.belbevik.core.ws;

/**
 * 直播间推送的红包（type "redpacket"）
 */
public class WSMoneyBean {

    /**
     * 红包 id，领取时用
     */
    private String redpacketID;
    /**
     * 红包祝福语
     */
    private String redpacketBody;
    /**
     * 发红包的直播方名称
     */
    private String redpacketLiveName;
    /**
     * 发红包的直播方头像
     */
    private String redpacketLiveIcon;

    public String getRedpacketID() {
        return redpacketID;
    }

    public String getRedpacketBody() {
        return redpacketBody;
    }

    public String getRedpacketLiveName() {
        return redpacketLiveName;
    }

    public String getRedpacketLiveIcon() {
        return redpacketLiveIcon;
    }
}
