package com.belbevik.core.common.adapter.widgets.banner;

import com.belbevik.core.common.adapter.CommonWidgetBean;

/**
 * One page of an image or video banner. opentype and param come from CommonWidgetBean.
 */
public class WidgetBannerBean extends CommonWidgetBean {

    private String title;
    private String image;
    private String video;//视频地址
    private String media_type;//"Video" 视频, 其余为图片
    /**
     * Copied from the banner row by WidgetBannerVideoProvider; "auto" plays automatically.
     */
    private String play;
    private String show_title;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getVideo() {
        return video;
    }

    public String getMedia_type() {
        return media_type;
    }

    public String getPlay() {
        return play;
    }

    public void setPlay(String play) {
        this.play = play;
    }

    public void setShow_title(String show_title) {
        this.show_title = show_title;
    }
}
