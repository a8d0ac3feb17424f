package com.belbevik.core.common.adapter.widgets.tv;

import com.belbevik.core.common.adapter.CommonWidgetBean;

/**
 * One station of the TV and radio widgets. opentype and param come from CommonWidgetBean.
 */
public class WidgetTVBean extends CommonWidgetBean {

    private String name;
    private String icon;
    private String fm;//频率, 广播显示

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getFm() {
        return fm;
    }
}
