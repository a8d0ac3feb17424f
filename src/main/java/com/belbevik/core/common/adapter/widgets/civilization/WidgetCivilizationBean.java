/*
 * Carries one activity's title, icon, organizing team and sign-up count on top of
 * CommonWidgetBean's jump fields; none of them has a setter.
 */
package com.belbevik.core.common.adapter.widgets.civilization;

import com.belbevik.core.common.adapter.CommonWidgetBean;

/**
 * One civilization (volunteer) activity of the osps_activity widget.
 */
public class WidgetCivilizationBean extends CommonWidgetBean {

    private String title;
    private String avatar;//活动图标
    private String teamname;//组织名称
    private int sign_up_count;//报名人数

    public String getTitle() {
        return title;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTeamname() {
        return teamname;
    }

    public int getSign_up_count() {
        return sign_up_count;
    }
}
