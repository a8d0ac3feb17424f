/*
 * A channel entry: a fixed display name and payload, plus a mutable group index that ChannelView
 * updates as the channel moves.
 */
package com.belbevik.sd.channel;

/**
 * ChannelView 里的一个频道：显示名和调用方挂的数据（如 ChannelData）。
 */
public class Channel {

    private final String channelName;
    private final Object obj;
    /**
     * 从“我的”分组移出时回到的分组下标（1 起），由 ChannelView 设置
     */
    int channelBelong = 1;

    public Channel(String channelName, Object obj) {
        this.channelName = channelName;
        this.obj = obj;
    }

    public String getChannelName() {
        return channelName;
    }

    public Object getObj() {
        return obj;
    }

    /**
     * Returns only the name, so printing a channel list shows names.
     */
    @Override
    public String toString() {
        return channelName;
    }
}
