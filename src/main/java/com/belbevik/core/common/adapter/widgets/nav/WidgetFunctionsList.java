package com.belbevik.core.common.adapter.widgets.nav;

import com.belbevik.core.common.adapter.widgets.CommonListBean;

/**
 * The "widget_functions" row (功能模块).
 */
public class WidgetFunctionsList extends CommonListBean {
}
