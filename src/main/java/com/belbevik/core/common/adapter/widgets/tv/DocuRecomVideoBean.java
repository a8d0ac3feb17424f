package com.belbevik.core.common.adapter.widgets.tv;

import com.belbevik.core.common.adapter.CommonWidgetBean;

/**
 * One video of the documentary recommendation widgets (widget_documentary_recommand_vertical,
 * widget_double_column). opentype and param come from CommonWidgetBean.
 */
public class DocuRecomVideoBean extends CommonWidgetBean {

    private String title;
    private String short_title;
    private String image;//竖版海报
    private String thumbnail;//横版封面
    private String duration;//时长, 为空时不显示

    public String getTitle() {
        return title;
    }

    public String getShort_title() {
        return short_title;
    }

    public String getImage() {
        return image;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getDuration() {
        return duration;
    }
}
