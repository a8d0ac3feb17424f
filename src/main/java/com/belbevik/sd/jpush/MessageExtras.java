package com.belbevik.sd.jpush;

/**
 * 极光通知的附加字段（NotificationMessage.notificationExtras 的 JSON），
 * 点击通知后按 opentype 和 param 跳转，见 AtyIntent.to(opentype, param)。
 */
public class MessageExtras {
    private String opentype;
    private String param;

    public String getOpentype() {
        return opentype;
    }

    public String getParam() {
        return param;
    }
}
