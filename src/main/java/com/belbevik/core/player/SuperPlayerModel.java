package com.belbevik.core.player;

/**
 * What the player plays, and which live-room extras it shows with it. Callers fill the public
 * fields and hand the model to playWithModel.
 */
public class SuperPlayerModel {

    /**
     * 播放地址
     */
    public String url;

    /**
     * 标题，显示在播放器顶部
     */
    public String title;

    /**
     * true: playWithModel starts at once. false: it only loads the model, and playback starts
     * through startPlay, play or the play button.
     */
    public boolean isAutoPlay = true;

    /**
     * true 直播（无进度条），false 点播
     */
    public boolean isLive;

    /**
     * 点播结束后从头再播
     */
    public boolean isLoop;

    /**
     * VR（全景）视频。This player has no panorama renderer, so such a video plays as a flat picture.
     */
    public boolean isVRVideo;

    /**
     * 显示弹幕和发弹幕按钮
     */
    public boolean isNeedDanmark;

    /**
     * 全屏时显示礼物按钮
     */
    public boolean isNeedGift;

    /**
     * 显示购物按钮和推荐商品
     */
    public boolean isShop;

    /**
     * 购物所属的直播间 id
     */
    public int mShopID;

    /**
     * 前贴广告和暂停广告，没有广告时为 null
     */
    public PlayerADModel adModel;

    /**
     * 广告：前贴（url ...）和暂停（adPause...）两种
     */
    public static class PlayerADModel {
        /**
         * 前贴广告 id
         */
        public String adID;
        /**
         * 前贴广告的图片或视频地址
         */
        public String url;
        /**
         * "img" 或 "video"
         */
        public String type;
        /**
         * 前贴广告点击后打开的地址
         */
        public String link;
        /**
         * 前贴广告显示时长，秒
         */
        public int duration;
        /**
         * 多少秒后可以关闭前贴广告，秒
         */
        public int closableDuration;
        /**
         * 暂停广告 id
         */
        public String adPauseID;
        /**
         * 暂停广告图片地址
         */
        public String adPauseUrl;
        /**
         * 暂停广告点击后的参数
         */
        public String adPauseJump;
        /**
         * 暂停广告点击后的打开方式（opentype）
         */
        public String adPauseJumpType;
    }
}
