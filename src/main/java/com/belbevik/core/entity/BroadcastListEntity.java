package com.belbevik.core.entity;

import com.belbevik.core.player.SuperPlayerDef;

import java.util.List;

/**
 * 播单/节目: one TV or radio programme, or one audio item handed to the radio player (article
 * speech, a radio channel stream). The player plays fileurl.
 */
public class BroadcastListEntity {

    private String id;

    private String title;

    /**
     * 内容类型
     */
    private String type;

    /**
     * 内容模型ID (栏目)
     */
    private String cateid;

    private String catename;

    /**
     * opentype and param route a click through AtyIntent.jumpTo, which reads them from the
     * item's JSON.
     */
    private String opentype;

    private String param;

    /**
     * 缩略图, also the radio cover
     */
    private String thumbnail;

    /**
     * 播放地址. For programmes it is filled from the first media entry before playing.
     */
    private String fileurl;

    private List<Media> media;

    /**
     * 播出日期 "yyyy-MM-dd"
     */
    private String date;

    /**
     * 来源, shown as the time line of the programme
     */
    private String copyfrom;

    private String author;

    /**
     * 简介
     */
    private String desc;

    /**
     * 发布时间 (seconds)
     */
    private long create_at;

    private int likenum;

    private String commentnum;

    /**
     * 是否点赞 0/1
     */
    private int islike;

    /**
     * 是否收藏 0/1
     */
    private int isfavorite;

    private ShareEntity share;

    /**
     * Copied from the programme detail so the item carries its account and channel.
     */
    private TVAccountEntity department;

    private TVDetailEntity.Channel channel;

    /**
     * 是否正在播放 (list UI state, not from the server)
     */
    private transient boolean playing;

    /**
     * 电视直播播放状态 (list UI state, not from the server)
     */
    private transient SuperPlayerDef.PlayerState playerState;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public String getCateid() {
        return cateid;
    }

    public String getCatename() {
        return catename;
    }

    public String getOpentype() {
        return opentype;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getFileurl() {
        return fileurl;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }

    public List<Media> getMedia() {
        return media;
    }

    public String getDate() {
        return date;
    }

    public String getCopyfrom() {
        return copyfrom;
    }

    public String getAuthor() {
        return author;
    }

    public String getDesc() {
        return desc;
    }

    public long getCreate_at() {
        return create_at;
    }

    public int getLikenum() {
        return likenum;
    }

    public void setLikenum(int likenum) {
        this.likenum = likenum;
    }

    public String getCommentnum() {
        return commentnum;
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

    public ShareEntity getShare() {
        return share;
    }

    public TVAccountEntity getDepartment() {
        return department;
    }

    public void setDepartment(TVAccountEntity department) {
        this.department = department;
    }

    public TVDetailEntity.Channel getChannel() {
        return channel;
    }

    public void setChannel(TVDetailEntity.Channel channel) {
        this.channel = channel;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public SuperPlayerDef.PlayerState getPlayerState() {
        return playerState;
    }

    public void setPlayerState(SuperPlayerDef.PlayerState playerState) {
        this.playerState = playerState;
    }

    /**
     * 媒体文件
     */
    public static class Media {

        private String url;

        public String getUrl() {
            return url;
        }
    }

    /**
     * 分享信息
     */
    public static class ShareEntity {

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
}
