package com.belbevik.core.common.adapter.widgets.askpolitical;

import com.belbevik.core.common.adapter.CommonWidgetBean;

/**
 * One question and its reply in the ask-political widget (osps_govask).
 */
public class WidgetAskPoliticalBean extends CommonWidgetBean {

    private String body;//问题内容
    private String reply;//回复内容
    private String department;//回复部门
    private String reply_at;//回复时间

    public String getBody() {
        return body;
    }

    public String getReply() {
        return reply;
    }

    public String getDepartment() {
        return department;
    }

    public String getReply_at() {
        return reply_at;
    }
}
