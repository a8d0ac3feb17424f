/*
 * Carries one video of the home swipe feed: ids and texts, counters, the user's like and favorite
 * flags, switches for the like and comment buttons, share data and the media list. Only islike and
 * isfavorite have setters, so a page can flip them after a like or favorite while every other
 * value stays as loaded. The whole graph, nested beans included, is Serializable, because passing
 * it through the arguments Bundle needs every object in it to serialize.
 */
package com.belbevik.component_live.live.home_video;

import java.io.Serializable;
import java.util.List;

/**
 * 首页滑动视频的一条. Handed to its page fragment in the arguments, hence Serializable.
 */
public class HomeVideoDetail implements Serializable {

    private String id;
    private String type;//内容类型, e.g. "video"
    private String title;
    private String catename;//栏目名
    private long publish_at;//发布时间 (秒)
    private int likenum;
    /**
     * Stored as an int flag, not a boolean. Any value other than 1 reads as not liked, and the
     * same holds for isfavorite.
     */
    private int islike;//1 已点赞
    private int isfavorite;//1 已收藏
    /**
     * "0" hides the like button; anything else shows it
     */
    private String allowLike;
    /**
     * "0" hides the comment button; anything else shows it
     */
    private String allowComment;
    private ShareBean share;
    /**
     * getMedia returns this list itself, not a copy, so a change made through it changes this
     * detail.
     */
    private List<MediaBean> media;//视频, the first one plays

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getCatename() {
        return catename;
    }

    public long getPublish_at() {
        return publish_at;
    }

    public int getLikenum() {
        return likenum;
    }

    public int getIslike() {
        return islike;
    }

    public void setIslike(int islike) {
        this.islike = islike;
    }

    public int getIsfavorite() {
        return isfavorite;
    }

    public void setIsfavorite(int isfavorite) {
        this.isfavorite = isfavorite;
    }

    public String getAllowLike() {
        return allowLike;
    }

    public String getAllowComment() {
        return allowComment;
    }

    public ShareBean getShare() {
        return share;
    }

    public List<MediaBean> getMedia() {
        return media;
    }

    public static class ShareBean implements Serializable {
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

    public static class MediaBean implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
