/*
 * Holds one paike detail: HTML body, publisher, display and raw publish time, counts as strings,
 * like and favorite flags, a topic list and share data. isfavorites is the only field with a
 * setter, so it is the one value that can change after parsing.
 */
package com.belbevik.componentothers.bean;

import java.util.List;

/**
 * 拍客详情：正文是服务端给的 HTML（body），另有互动数、收藏状态和分享信息。
 */
public class PaikePicDetail {
    private String id;
    private String title;
    private String type;
    private String body;//HTML 正文
    /**
     * "1" 表示已发布，才显示底部评论栏
     */
    private String state;
    private String memberid;//发布者id
    private String nickname;
    private String date;//显示用的发布时间
    /**
     * create_at is seconds held as text, unlike PaiKeBean's long, so it must be parsed before any
     * date arithmetic; date is already formatted for display.
     */
    private String create_at;//发布时间，秒
    private String likenum;
    private String commentnum;
    private int isliked;
    private int isfavorites;//1 已收藏
    /**
     * Topics come here as a list of objects, each with a catename, rather than as one
     * comma-separated string.
     */
    private List<CatenamesBean> catenames;
    private ShareBean share;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getBody() {
        return body;
    }

    public String getState() {
        return state;
    }

    public String getMemberid() {
        return memberid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getDate() {
        return date;
    }

    public String getCreate_at() {
        return create_at;
    }

    public String getLikenum() {
        return likenum;
    }

    public String getCommentnum() {
        return commentnum;
    }

    public int getIsliked() {
        return isliked;
    }

    public int getIsfavorites() {
        return isfavorites;
    }

    public void setIsfavorites(int isfavorites) {
        this.isfavorites = isfavorites;
    }

    public List<CatenamesBean> getCatenames() {
        return catenames;
    }

    public ShareBean getShare() {
        return share;
    }

    /**
     * 所属话题
     */
    public static class CatenamesBean {
        private String catename;

        public String getCatename() {
            return catename;
        }
    }

    /**
     * 分享信息
     */
    public static class ShareBean {
        private String title;
        private String image;
        private String url;
        /**
         * desc is the share description, which the list item's share data lacks.
         */
        private String desc;

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }

        public String getDesc() {
            return desc;
        }
    }
}
