package com.belbevik.core.common.adapter.widgets.paike;

import com.belbevik.core.common.adapter.CommonWidgetBean;

/**
 * One entry of the paike widget: image and title. opentype and param come from CommonWidgetBean.
 */
public class WidgetPaikeBean extends CommonWidgetBean {

    private String img;
    private String title;
    private String short_title;

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getShort_title() {
        return short_title;
    }
}
