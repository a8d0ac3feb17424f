package com.belbevik.core.common.adapter.widgets.politics.bean;

import com.belbevik.core.common.adapter.widgets.CommonListBean;

/**
 * The "widget_discussion" block (记者调查). Its items are JournaTopChildBean; catename is the head
 * title shown next to icon.
 */
public class JournaTopBean extends CommonListBean {

    private String icon;//头部logo

    public String getIcon() {
        return icon;
    }
}
