package com.belbevik.core.common.adapter.widgets.medal;

import com.belbevik.core.common.adapter.widgets.CommonListBean;

/**
 * The "widget_medal_list" row (勋章列表).
 */
public class MedalBean extends CommonListBean {
}
