package com.belbevik.component_live.live.components;

import com.belbevik.core.common.adapter.CommonNewsBean;

import java.util.List;

/**
 * 图文直播的一条内容: the author, the text and its media. id comes from the parent class.
 */
public class LiveReleaseBean extends CommonNewsBean {

    private String body;//文字内容
    private String date;//发布时间 "yyyy-MM-dd HH:mm:ss"
    private MemberInfoBean memberInfo;//发布人
    private List<GalleryBean> gallery;//媒体

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getDate() {
        return date;
    }

    public MemberInfoBean getMemberInfo() {
        return memberInfo;
    }

    public List<GalleryBean> getGallery() {
        return gallery;
    }

    public static class MemberInfoBean {
        private int id;//用户 id
        private String nickname;

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }
    }

    /**
     * One media item. Sent back as JSON when a post is edited, so the field names are the
     * server's.
     */
    public static class GalleryBean {
        /**
         * "Photo", "Video" or "Audio"
         */
        private String type;
        private String url;
        private String poster;//视频封面
        private int duration;//音视频时长 (秒)

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getPoster() {
            return poster;
        }

        public int getDuration() {
            return duration;
        }
    }
}
