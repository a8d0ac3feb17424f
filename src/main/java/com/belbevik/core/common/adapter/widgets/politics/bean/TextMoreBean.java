package com.belbevik.core.common.adapter.widgets.politics.bean;

import com.belbevik.core.common.adapter.widgets.CommonListBean;

/**
 * The "widget_more" row (查看更多). Title, link and colours come from CommonListBean.
 */
public class TextMoreBean extends CommonListBean {
}
