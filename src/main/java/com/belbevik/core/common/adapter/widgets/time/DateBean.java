package com.belbevik.core.common.adapter.widgets.time;

import com.belbevik.core.common.adapter.widgets.CommonListBean;

/**
 * The "widget_day" row (每日一签).
 */
public class DateBean extends CommonListBean {
}
