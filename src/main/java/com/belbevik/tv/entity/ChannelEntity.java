package com.belbevik.tv.entity;

/**
 * 直播频道 (a TV channel of v1/app/play/tv/live or a radio channel of v1/app/play/radio/live).
 * The stream is what the player plays; ids are compared as numbers and sent as "channelid".
 */
public class ChannelEntity {

    private int id;

    /**
     * 频道名称
     */
    private String name;

    /**
     * 直播流地址
     */
    private String stream;

    /**
     * 台标, shown over the TV player
     */
    private String logo;

    /**
     * 频道图标, the radio cover and the list thumbnail
     */
    private String icon;

    /**
     * 电台频率, e.g. "99.8" (shown as 【99.8MHZ】)
     */
    private String fm;

    /**
     * 简介 (HTML)
     */
    private String desc;

    /**
     * opentype and param of the linked page (e.g. a video live room), opened through AtyIntent.to
     */
    private String opentype;

    private String param;

    private ShareEntity share;

    /**
     * 是否选中 (list UI state, not from the server)
     */
    private transient boolean selected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStream() {
        return stream;
    }

    public String getLogo() {
        return logo;
    }

    public String getIcon() {
        return icon;
    }

    public String getFm() {
        return fm;
    }

    public String getDesc() {
        return desc;
    }

    public String getOpentype() {
        return opentype;
    }

    public String getParam() {
        return param;
    }

    public ShareEntity getShare() {
        return share;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * 分享信息
     */
    public static class ShareEntity {

        private String title;

        private String url;

        private String image;

        private String desc;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getImage() {
            return image;
        }

        public String getDesc() {
            return desc;
        }
    }
}
