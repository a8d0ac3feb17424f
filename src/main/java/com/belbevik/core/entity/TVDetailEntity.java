package com.belbevik.core.entity;

import java.util.List;

/**
 * 电视/广播节目详情: the account, the selected programme, one page of programmes and, for radio,
 * the channel's FM info.
 */
public class TVDetailEntity {

    private TVAccountEntity department;

    /**
     * 当前节目 (may be null or have an empty id, then the first of infos is used)
     */
    private BroadcastListEntity info;

    /**
     * 节目列表 (one page)
     */
    private List<BroadcastListEntity> infos;

    private Channel channel;

    public TVAccountEntity getDepartment() {
        return department;
    }

    public BroadcastListEntity getInfo() {
        return info;
    }

    public List<BroadcastListEntity> getInfos() {
        return infos;
    }

    public Channel getChannel() {
        return channel;
    }

    /**
     * 电台频道信息
     */
    public static class Channel {

        private String channelName;

        /**
         * 频率, e.g. "99.8" (shown as 【99.8MHZ】)
         */
        private String fm;

        private String icon;

        public String getChannelName() {
            return channelName;
        }

        public String getFm() {
            return fm;
        }

        public String getIcon() {
            return icon;
        }
    }
}
