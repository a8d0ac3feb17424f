/*
 * Holds one news row as read from the feed: titles, images, the tips footer, share data, video
 * media and the values sent with "not interested". The big-image and one-image providers read
 * short_title before title and thumbnail before image, pass the tips items to setNewsFoot, and
 * hand the whole bean to AtyIntent.jumpTo on tap. Share and Media are nested holders with getters
 * only, and bg_color, from and depId are the fields that also have setters.
 */
package com.belbevik.core.common.adapter.widgets.news;

import com.belbevik.core.common.adapter.CommonNewsBean;

import java.util.List;

/**
 * 新闻列表的一条文章/视频/版块（type 为 article、article-0 ~ article-6、video、special）。
 * id、type、opentype、param 在 CommonWidgetBean 中，点击时 AtyIntent.jumpTo 按它们跳转。
 */
public class NewsBean extends CommonNewsBean {

    /**
     * Shown by the providers only when short_title is null or empty.
     */
    private String title;
    /**
     * Wins over title whenever TextUtils.isEmpty says it is not empty, so a value of "" still
     * falls back to title.
     */
    private String short_title;
    //缩略图，为空时用 image
    private String thumbnail;
    private String image;
    //三图样式(article-2)的图片
    private List<String> thumbnails;
    //底部的标签、来源、分享等
    private Tips tips;
    private Share share;
    //视频地址和时长
    private List<Media> media;
    //左图样式的标签文字和附加信息
    private String tag_text;
    private String extinfo;
    /**
     * WidgetBigImageProvider passes a non-empty value to Color.parseColor and paints white when it
     * is null or empty.
     */
    private String bg_color;
    //所在时间轴的类型，如 article-timeline-0
    private String parentType;
    //推荐请求id，上报不感兴趣时带上
    private String request_id;
    //不感兴趣：来源名称和栏目id，取自 tips 的 Block
    private String from;
    private String depId;

    public String getTitle() {
        return title;
    }

    public String getShort_title() {
        return short_title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getImage() {
        return image;
    }

    public List<String> getThumbnails() {
        return thumbnails;
    }

    public Tips getTips() {
        return tips;
    }

    public Share getShare() {
        return share;
    }

    public List<Media> getMedia() {
        return media;
    }

    public String getTag_text() {
        return tag_text;
    }

    public String getExtinfo() {
        return extinfo;
    }

    public String getBg_color() {
        return bg_color;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public String getParentType() {
        return parentType;
    }

    public String getRequest_id() {
        return request_id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getDepId() {
        return depId;
    }

    public void setDepId(String depId) {
        this.depId = depId;
    }

    /**
     * 分享信息
     */
    public static class Share {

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

    /**
     * 视频文件
     */
    public static class Media {

        private String url;

        //时长，如 "03:25"
        private String duration;

        public String getUrl() {
            return url;
        }

        public String getDuration() {
            return duration;
        }
    }
}
