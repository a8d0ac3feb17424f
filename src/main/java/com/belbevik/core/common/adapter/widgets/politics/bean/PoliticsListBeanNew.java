package com.belbevik.core.common.adapter.widgets.politics.bean;

import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.widgets.news.NewsBean;

import java.util.List;

/**
 * One question of political Q&A: a "widget_govask" row of the feed, an item of the question lists
 * and the data of the question detail. id is the plain id, idStr its encoded form.
 */
public class PoliticsListBeanNew extends CommonNewsBean {

    private String idStr;
    private String title;
    private String body;//问题内容
    private String nickName;//提问人
    private String avatar;
    private String createTime;
    private int memberId;//提问人id
    private String orgId;
    private String orgStr;
    private String html;//详情页地址
    /**
     * "mine" when the question is opened from the user's own list.
     */
    private String detail_my;
    private int likeNum;
    private int nearlyNum;//打酱油
    private int badNum;//踩
    private int replyNum;
    private String likeStatus;//"0"/"1"
    private String collectStatus;//"0"/"1"
    private int privateStatus;//1 匿名
    private List<Replyer> replies;
    private List<Poster> gallery;
    private NewsBean.Share share;

    public String getIdStr() {
        return idStr;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getMemberId() {
        return memberId;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgStr() {
        return orgStr;
    }

    public String getHtml() {
        return html;
    }

    public String getDetail_my() {
        return detail_my;
    }

    public void setDetail_my(String detail_my) {
        this.detail_my = detail_my;
    }

    public int getLikeNum() {
        return likeNum;
    }

    /**
     * Same value as getLikeNum(); the list row reads it under this name.
     */
    public int getLikenum() {
        return likeNum;
    }

    public int getNearlyNum() {
        return nearlyNum;
    }

    public int getBadNum() {
        return badNum;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public String getLikeStatus() {
        return likeStatus;
    }

    public String getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(String collectStatus) {
        this.collectStatus = collectStatus;
    }

    public int getPrivateStatus() {
        return privateStatus;
    }

    public List<Replyer> getReplies() {
        return replies;
    }

    public List<Poster> getGallery() {
        return gallery;
    }

    public NewsBean.Share getShare() {
        return share;
    }

    /**
     * One official reply to the question.
     */
    public static class Replyer {
        private String reply;//回复内容
        private String replyNickName;//回复人
        private String replyTime;
        private String createTime;
        private String department;//回复部门
        private String departmentAvatar;

        public String getReply() {
            return reply;
        }

        public String getReplyNickName() {
            return replyNickName;
        }

        public String getReplyTime() {
            return replyTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDepartment() {
            return department;
        }

        public String getDepartmentAvatar() {
            return departmentAvatar;
        }
    }

    /**
     * One media entry of the question. type is "Photo", "Video" or "Audio"; for audio, param holds
     * the duration text.
     */
    public static class Poster {
        private String type;
        private String url;
        private String param;

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getParam() {
            return param;
        }
    }
}
