package com.belbevik.core.common.adapter.widgets.city;

import com.belbevik.core.common.adapter.CommonWidgetBean;

/**
 * One city entry of the city widget: avatar, name and the VIP mark.
 */
public class WidgetCityBean extends CommonWidgetBean {

    private String title;
    private String icon;
    private String is_v;//"1" 加V

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getIs_v() {
        return is_v;
    }
}
