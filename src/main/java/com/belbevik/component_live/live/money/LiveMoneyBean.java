package com.belbevik.component_live.live.money;

import com.belbevik.core.common.adapter.CommonNewsBean;

/**
 * 直播间红包: a "redpacket" row of the live posts and of the room's red packet list (id is the
 * red packet id). Opening one answers money and status, which fill the same bean for the result
 * dialog.
 */
public class LiveMoneyBean extends CommonNewsBean {

    private String body;//祝福语
    private String name;//发红包的直播间名
    private String icon;//直播间头像
    private String date;//发出时间 "yyyy-MM-dd HH:mm:ss"
    private String money;//抢到的金额 (元)
    /**
     * 拆红包结果: 1 抢到, 0 红包已抢完
     */
    private int status;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDate() {
        return date;
    }

    public String getMoney() {
        return money;
    }

    public int getStatus() {
        return status;
    }
}
