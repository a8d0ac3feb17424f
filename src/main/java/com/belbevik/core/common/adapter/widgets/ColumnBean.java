package com.belbevik.core.common.adapter.widgets;

import com.belbevik.core.common.adapter.CommonWidgetBean;

/**
 * A column passed as the JSON param of a column jump (CommonWidgetBean.getParam serialises the
 * whole bean for "articlecate" and similar open types). open_name is the page title.
 */
public class ColumnBean extends CommonWidgetBean {
}
