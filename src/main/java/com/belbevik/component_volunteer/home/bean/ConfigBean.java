/*
 * Holds the two carousel groups of the home configuration; either getter returns null when its key
 * is missing, so callers must check before calling getData.
 */
package com.belbevik.component_volunteer.home.bean;

import java.util.List;

/**
 * 首页配置（practice/province/home/configs）：顶部轮播 banner 和课堂轮播 ads，
 * 两者结构相同，图片列表都在 data 下。
 */
public class ConfigBean {
    private ConfigItem banner;
    private ConfigItem ads;

    public ConfigItem getBanner() {
        return banner;
    }

    public ConfigItem getAds() {
        return ads;
    }

    /**
     * 一组轮播图；data 缺失时为 null。
     */
    public static class ConfigItem {
        private List<BannerBean> data;

        public List<BannerBean> getData() {
            return data;
        }
    }
}
