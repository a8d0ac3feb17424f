package com.belbevik.core.common.adapter.widgets.culture;

import com.belbevik.core.common.adapter.CommonWidgetBean;

/**
 * One recommended book of the widget_book block.
 */
public class WidgetCultureBookBean extends CommonWidgetBean {

    private String image;//封面
    private String title;//书名
    private String short_title;//副标题
    /**
     * Comma separated; the first comma splits the two labels shown.
     */
    private String tags;
    private String desc;//简介

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getShort_title() {
        return short_title;
    }

    public String getTags() {
        return tags;
    }

    public String getDesc() {
        return desc;
    }
}
