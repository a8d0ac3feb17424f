package com.belbevik.core.common.adapter.widgets.live;

import com.belbevik.core.common.adapter.widgets.CommonListBean;

/**
 * The "widget_dayLive" and "widget_dayLive_bottom_title" rows (全天候直播). The items are
 * WidgetLiveBean; the first one is played.
 */
public class WidgetLiveListBeanParent extends CommonListBean {

    private boolean autoplay;

    public boolean isAutoplay() {
        return autoplay;
    }
}
