/*
 * Holds one article's detail from the detail endpoint, with nested Share and OfficialAccount
 * objects read through getters. Only isfavorite and the share image have setters, so those are the
 * only values that can change after loading.
 */
package com.belbevik.news.compent.newsdetails;

/**
 * 文章详情 (v1/app/article/detail 的 data)
 */
public class NewsDetail {

    /**
     * Ids, counts and times are all strings here; only liked and isfavorite are numbers.
     */
    private String id;
    private String type;//内容类型, e.g. "article"
    private String title;
    private String thumbnail;
    private String body;//文章 HTML
    private String speech;//语音播报地址
    private String cateid;//栏目 id
    private String catename;//栏目名
    private String catenames;//所属栏目名
    private String author;
    private String copyfrom;//来源
    private String publish_at;//发布时间, e.g. "2023-05-01 10:00"
    private String publish_at_time;//发布时间 (秒)
    private String pv;//阅读量
    /**
     * Counts come as strings, like pv, so callers must parse them before comparing or adding.
     */
    private String likenum;
    private String commentnum;
    /**
     * Stays 0 unless the data sets it, so a missing value reads as not liked.
     */
    private int liked;//1 已点赞
    private int isfavorite;//1 已收藏
    private String allowLike;
    /**
     * Null when the detail has no share object; the same holds for officialAccount, so check both
     * before use.
     */
    private Share share;
    private OfficialAccount officialAccount;//所属号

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

    public String getBody() {
        return body;
    }

    public String getSpeech() {
        return speech;
    }

    public String getCateid() {
        return cateid;
    }

    public String getCatename() {
        return catename;
    }

    public String getCatenames() {
        return catenames;
    }

    public String getAuthor() {
        return author;
    }

    public String getCopyfrom() {
        return copyfrom;
    }

    public String getPublish_at() {
        return publish_at;
    }

    public String getPublish_at_time() {
        return publish_at_time;
    }

    public String getPv() {
        return pv;
    }

    public String getLikenum() {
        return likenum;
    }

    public String getCommentnum() {
        return commentnum;
    }

    public int getLiked() {
        return liked;
    }

    public int getIsfavorite() {
        return isfavorite;
    }

    /**
     * Changes only this object; nothing is sent anywhere.
     */
    public void setIsfavorite(int isfavorite) {
        this.isfavorite = isfavorite;
    }

    public String getAllowLike() {
        return allowLike;
    }

    /**
     * Returns the held Share itself, so calling setImage on it updates this detail.
     */
    public Share getShare() {
        return share;
    }

    public OfficialAccount getOfficialAccount() {
        return officialAccount;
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

        /**
         * Set to the local file once the share image has been downloaded.
         */
        public void setImage(String image) {
            this.image = image;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * 发布文章的号
     */
    public static class OfficialAccount {
        private String name;

        /**
         * Null when the account data has no name.
         */
        public String getName() {
            return name;
        }
    }
}
