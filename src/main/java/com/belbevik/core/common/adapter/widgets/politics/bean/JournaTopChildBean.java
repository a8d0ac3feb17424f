package com.belbevik.core.common.adapter.widgets.politics.bean;

import com.belbevik.core.common.adapter.CommonWidgetBean;

/**
 * One topic of the "widget_discussion" block. opentype and param come from CommonWidgetBean.
 */
public class JournaTopChildBean extends CommonWidgetBean {

    private String title;
    private String saveShareUrl;//分享地址

    public String getTitle() {
        return title;
    }

    public String getSaveShareUrl() {
        return saveShareUrl;
    }
}
