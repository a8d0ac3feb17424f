/*
 * Holds the detail of one tip. Every field except isfavorites is read-only through its getter, so
 * the saved state is the one value a page can change in place, for example after toggling it.
 * Counts such as likenum are text, while the liked and saved flags are ints.
 */
package com.belbevik.componentothers.topic;

/**
 * 爆料详情：正文是服务端给的 HTML（html），另有互动数、收藏状态和分享信息。
 */
public class TopicDetailBean {
    private String id;
    private String title;
    private String html;//HTML 正文
    private String memberid;//发布者id
    private String nickname;
    private String date;//显示用的发布时间
    private String issecret;//"1" 匿名
    /**
     * The count is stored as text, for example "12", so it must be parsed before any arithmetic.
     * It has no setter, unlike isfavorites.
     */
    private String likenum;
    /**
     * A numeric flag with no setter. After a like, the object is not updated here.
     */
    private int isliked;
    private int isfavorites;//1 已收藏
    /**
     * Stays null unless the reply includes a share object, so callers should check getShare()
     * before reading its fields.
     */
    private ShareBean share;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getHtml() {
        return html;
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

    public String getIssecret() {
        return issecret;
    }

    public String getLikenum() {
        return likenum;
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

    public ShareBean getShare() {
        return share;
    }

    /**
     * 分享信息
     */
    public static class ShareBean {
        private String title;
        private String image;
        private String url;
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
