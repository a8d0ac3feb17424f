/*
 * Holds one short-video list item as read-only data. There are no setters: Gson fills the fields
 * in ShortVideoViewModel, so each field name must match its JSON key under data.infos.
 */
package com.belbevik.component_short_videos;

/**
 * 短视频列表的一项。opentype/param/title are read by AtyIntent.jumpTo when the item is opened.
 */
public class ShortVideoBean {

    /**
     * A field whose key is missing from the JSON stays null, so callers of the getters must allow
     * for null.
     */
    private String id;
    private String type;//"ad" 为广告条目
    private String title;
    private String thumbnail;//封面
    private String opentype;
    private String param;
    /**
     * Parsed from the item's nested share object; null when the item has none.
     */
    private Share share;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getOpentype() {
        return opentype;
    }

    public String getParam() {
        return param;
    }

    public Share getShare() {
        return share;
    }

    /**
     * 分享信息
     */
    public static class Share {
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
