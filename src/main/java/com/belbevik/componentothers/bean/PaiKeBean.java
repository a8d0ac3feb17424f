/*
 * Holds one paike post as parsed from the list response: text fields, counts kept as strings, a
 * like flag, the publisher, share data and a media list. Only getters are defined, so a parsed
 * item is read as is. The one computed value is the publish time, formatted from seconds by
 * whatever SimpleDateFormat the caller passes.
 */
package com.belbevik.componentothers.bean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 拍客列表条目：标题、作者、媒体集、点赞与浏览数。列表页（瀑布流）和竖屏浏览页共用。
 */
public class PaiKeBean {
    private String id;
    private String title;
    private String type;
    private String addr;//发布位置
    /**
     * View and like counts stay as server text, so showing them needs no conversion, but
     * arithmetic on them needs parsing.
     */
    private String pv;//浏览数
    private String likenum;//点赞数
    private int isliked;//1 已点赞
    private String catenames;//所属话题名，逗号分隔
    /**
     * 发布时间，秒
     */
    private long create_at;
    private MemberInfoBean memberInfo;
    private ShareBean share;
    private List<GalleryBean> gallery;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getAddr() {
        return addr;
    }

    public String getPv() {
        return pv;
    }

    public String getLikenum() {
        return likenum;
    }

    public int getIsliked() {
        return isliked;
    }

    public String getCatenames() {
        return catenames;
    }

    public long getCreate_at() {
        return create_at;
    }

    /**
     * 按给定格式显示发布时间，create_at 为秒
     */
    public String getCreate_at(SimpleDateFormat sdf) {
        // Seconds are scaled to milliseconds in long arithmetic, so no int overflow occurs;
        // create_at 90 gives 90000 ms, ninety seconds after the epoch, formatted in the
        // formatter's own time zone.
        return sdf.format(new Date(create_at * 1000));
    }

    public MemberInfoBean getMemberInfo() {
        return memberInfo;
    }

    public ShareBean getShare() {
        return share;
    }

    public List<GalleryBean> getGallery() {
        return gallery;
    }

    /**
     * 发布者
     */
    public static class MemberInfoBean {
        private String id;
        private String nickname;
        private String avatar;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    /**
     * 分享信息
     */
    public static class ShareBean {
        private String title;
        private String image;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * 媒体：type 为 Photo、Video 或 Audio，视频的封面在 poster
     */
    public static class GalleryBean {
        private String type;
        private String url;
        private String poster;
        /**
         * width and height are the media size as sent by the server, kept as int, so a value never
         * set reads as 0.
         */
        private int width;
        private int height;

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getPoster() {
            return poster;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
