package com.belbevik.core.common.adapter.widgets.banner;

import com.belbevik.core.common.adapter.widgets.CommonListBean;

/**
 * The "widget_slide_video" row (视频轮播). Its items are WidgetBannerBean.
 */
public class VideoBean extends CommonListBean {

    private String play;//"auto" 自动播放并切换

    public String getPlay() {
        return play;
    }
}
