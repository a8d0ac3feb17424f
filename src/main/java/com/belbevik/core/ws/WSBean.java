package com.belbevik.core.ws;

/**
 * 直播间等长连接的一条消息，收发同一形状：
 * {"action":"send","channel":"live","symbol":"<直播间 id>","data":{...}}。
 * 收到的消息没有 action；data 为 WSBroadBean。
 */
public class WSBean<T> {

    /**
     * 发出的动作：subs 订阅、unsubs 取消订阅、send 广播给频道里的人
     */
    private String action;
    /**
     * 频道类型，如 "live" 直播间、"govAsk" 问政
     */
    private String channel;
    /**
     * 频道 id，如直播间 id
     */
    private String symbol;
    private T data;

    WSBean(String action, String channel, String symbol, T data) {
        this.action = action;
        this.channel = channel;
        this.symbol = symbol;
        this.data = data;
    }

    public String getSymbol() {
        return symbol;
    }

    public T getData() {
        return data;
    }
}
