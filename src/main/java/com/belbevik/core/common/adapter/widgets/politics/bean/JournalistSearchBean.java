package com.belbevik.core.common.adapter.widgets.politics.bean;

import com.belbevik.core.common.adapter.widgets.CommonListBean;

/**
 * The "widget_subs_one" row (journalists / departments in one scrolling line). The block settings
 * and the untyped items come from CommonListBean.
 */
public class JournalistSearchBean extends CommonListBean {
}
