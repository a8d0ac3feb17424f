package com.belbevik.core.common.adapter.widgets.zuishipin;

import com.belbevik.core.common.adapter.CommonWidgetBean;

/**
 * One video or live of the zuishipin widget. type "live" shows the live state badge; opentype and
 * param come from CommonWidgetBean.
 */
public class WidgetZuiShiPinBean extends CommonWidgetBean {

    private String title;
    private String short_title;
    private String poster;//封面
    private long pv;//播放量
    /**
     * 1 预告, 2 直播中, 3 结束, 4 回放.
     */
    private int livestate;

    public String getTitle() {
        return title;
    }

    public String getShort_title() {
        return short_title;
    }

    public String getPoster() {
        return poster;
    }

    public long getPv() {
        return pv;
    }

    public int getLivestate() {
        return livestate;
    }
}
