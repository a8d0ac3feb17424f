/*
 * One row of the tip list: the text fields, the poster in memberInfo and the media in gallery. All
 * of them are read-only through getters, with no setters at all. Counts such as likenum and pv are
 * kept as text, like the id fields.
 */
package com.belbevik.componentothers.topic;

import java.util.List;

/**
 * 爆料列表条目：作者、正文、所属话题、点赞浏览数和媒体。
 */
public class TopicListBean {
    private String id;
    private String body;
    private String cateid;//话题id
    private String catename;//话题名，为空时正文前不加话题
    private String date;//显示用的发布时间
    private String issecret;//"1" 匿名
    private String likenum;
    /**
     * The view count, kept as text like likenum, for example "3".
     */
    private String pv;
    /**
     * Stays null when the reply has no memberInfo, so it must be checked before calling
     * getNickname or getAvatar.
     */
    private UserInfo memberInfo;
    /**
     * May be null when the field is absent, or an empty list. Both mean the tip has no media.
     */
    private List<Poster> gallery;

    public String getId() {
        return id;
    }

    public String getBody() {
        return body;
    }

    public String getCateid() {
        return cateid;
    }

    public String getCatename() {
        return catename;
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

    public String getPv() {
        return pv;
    }

    public UserInfo getMemberInfo() {
        return memberInfo;
    }

    public List<Poster> getGallery() {
        return gallery;
    }

    /**
     * 发布者
     */
    public static class UserInfo {
        private String nickname;
        private String avatar;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    /**
     * 媒体：type 为 Photo、Video（或 video）、Audio
     */
    public static class Poster {
        /**
         * Compared as text, so both spellings of video have to be matched by whoever reads it.
         */
        private String type;
        private String url;

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }
}
