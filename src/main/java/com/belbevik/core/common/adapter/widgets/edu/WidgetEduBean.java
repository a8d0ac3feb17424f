package com.belbevik.core.common.adapter.widgets.edu;

import com.belbevik.core.common.adapter.CommonWidgetBean;

/**
 * One education category (the "infos" of the category request). id is the category id; select
 * marks the category shown in the title list.
 */
public class WidgetEduBean extends CommonWidgetBean {

    private String name;
    private boolean select;

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
