package com.belbevik.core.common.adapter.widgets.reporter;

import com.belbevik.core.common.adapter.CommonWidgetBean;

/**
 * One account of the reporter, sdh (闪电号) and politics department widgets. id, cate_id,
 * opentype and param come from CommonWidgetBean.
 */
public class WidgetReporterBean extends CommonWidgetBean {

    private String title;
    private String sub_title;
    private String icon;//头像
    private boolean vip;//加V
    private String department;//部门
    private String verify;//认证信息
    private int reply_num;//回复数
    private String mold;//问政类型
    private String btn_text;//按钮文字
    /**
     * Where the button goes; null makes the button open the item itself.
     */
    private BtnBean btn;

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isVip() {
        return vip;
    }

    public String getDepartment() {
        return department;
    }

    public String getVerify() {
        return verify;
    }

    public int getReply_num() {
        return reply_num;
    }

    public String getMold() {
        return mold;
    }

    public String getBtn_text() {
        return btn_text;
    }

    public BtnBean getBtn() {
        return btn;
    }

    /**
     * The button's target; "govask_form" opens the question form.
     */
    public static class BtnBean {
        private String opentype;
        private String param;

        public String getOpentype() {
            return opentype;
        }

        public String getParam() {
            return param;
        }
    }
}
