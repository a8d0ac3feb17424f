/*
 * Holds a picture-gallery article's detail: metadata much like NewsDetail but without its body,
 * speech, read count or official account, plus an editor and an ordered list of images with
 * captions. Only isfavorite has a setter; ShareBean, unlike NewsDetail.Share, offers no way to
 * replace its image.
 */
package com.belbevik.news.compent.newsdetails;

import java.util.List;

/**
 * 图集详情 (v1/app/article/detail 的 data for a picture article)
 */
public class NewsPicturesDetail {

    private String id;
    private String type;
    private String title;
    private String cateid;//栏目 id
    private String catenames;//所属栏目名
    private String author;
    private String editor;//编辑
    private String copyfrom;//来源
    private String publish_at;//发布时间
    private String likenum;
    private String commentnum;
    /**
     * Stays 0 unless the data sets it, so a missing value reads as not liked.
     */
    private int liked;//1 已点赞
    private int isfavorite;//1 已收藏
    private String allowLike;
    private ShareBean share;
    /**
     * Null when the data has no media list, so check before iterating.
     */
    private List<MediaBean> media;//图片, in display order

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getCateid() {
        return cateid;
    }

    public String getCatenames() {
        return catenames;
    }

    public String getAuthor() {
        return author;
    }

    public String getEditor() {
        return editor;
    }

    public String getCopyfrom() {
        return copyfrom;
    }

    public String getPublish_at() {
        return publish_at;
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

    public ShareBean getShare() {
        return share;
    }

    /**
     * Returns the stored list itself, so changes made by callers affect this object.
     */
    public List<MediaBean> getMedia() {
        return media;
    }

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

    /**
     * 一张图片及其说明
     */
    public static class MediaBean {
        private String url;
        private String title;//图片说明

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }
    }
}
