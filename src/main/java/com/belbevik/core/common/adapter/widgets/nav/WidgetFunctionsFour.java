package com.belbevik.core.common.adapter.widgets.nav;

import com.belbevik.core.common.adapter.widgets.CommonListBean;

/**
 * The "widget_functions_four" row (功能列表).
 */
public class WidgetFunctionsFour extends CommonListBean {
}
