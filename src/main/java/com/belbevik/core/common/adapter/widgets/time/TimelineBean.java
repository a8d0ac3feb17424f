package com.belbevik.core.common.adapter.widgets.time;

import com.belbevik.core.common.adapter.widgets.CommonListBean;

/**
 * The "widget_time_line" row (时间轴).
 */
public class TimelineBean extends CommonListBean {
}
