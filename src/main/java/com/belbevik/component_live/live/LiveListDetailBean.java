package com.belbevik.component_live.live;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One row of the live lists ("infos" of app/live, the vertical lists and live groups). The core
 * widget bean already holds the live fields; this adds the publish time, the list view type and
 * the typed child items of a "widget_live_vertical" strip.
 */
public class LiveListDetailBean extends com.belbevik.core.common.adapter.widgets.livedetail.LiveListDetailBean
        implements MultiItemEntity {

    /**
     * Row type of a horizontal strip of lives; every other type is a single live card.
     */
    private static final String TYPE_LIVE_STRIP = "widget_live_vertical";

    private long showtime;//发布时间 (秒)

    public long getShowtime() {
        return showtime;
    }

    /**
     * The strip's lives, parsed from "items" on every call; null when there are none.
     */
    public List<LiveListDetailBean> getItems() {
        return getItems(LiveListDetailBean.class);
    }

    /**
     * 0 单个直播, 1 横向直播列表
     */
    @Override
    public int getItemType() {
        return TYPE_LIVE_STRIP.equals(getType()) ? 1 : 0;
    }

    /**
     * 直播合集的分享信息
     */
    public static class ShareBean {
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
