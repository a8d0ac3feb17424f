package com.belbevik.core.common.adapter.widgets.ad;

import com.belbevik.core.common.adapter.CommonWidgetBean;

/**
 * One page of the gradient card widget (widget_card). opentype and param come from
 * CommonWidgetBean.
 */
public class CardBean extends CommonWidgetBean {

    private String num;//数量, 为空时不显示
    private String title;
    private String sub_title;

    public String getNum() {
        return num;
    }

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }
}
