package com.belbevik.core.common.adapter.widgets.notice;

import com.belbevik.core.common.adapter.CommonWidgetBean;

/**
 * One line of a notice widget. opentype and param come from CommonWidgetBean.
 */
public class WidgetNoticeBean extends CommonWidgetBean {

    private String title;

    public String getTitle() {
        return title;
    }
}
