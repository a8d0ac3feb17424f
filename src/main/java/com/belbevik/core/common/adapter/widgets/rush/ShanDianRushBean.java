package com.belbevik.core.common.adapter.widgets.rush;

import com.belbevik.core.common.adapter.CommonWidgetBean;

/**
 * One coupon of the "widget_coupon" block (闪电抢). id, opentype and param come from
 * CommonWidgetBean; surplus and isBuying are refreshed from the coupon state request.
 */
public class ShanDianRushBean extends CommonWidgetBean {

    private String title;
    private String amount;//金额
    private String surplus;//剩余数量
    private String isBuying;//"0" 未领取
    private boolean canBuy;//已开始, 可领取

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public String getSurplus() {
        return surplus;
    }

    public void setSurplus(String surplus) {
        this.surplus = surplus;
    }

    public String getIsBuying() {
        return isBuying;
    }

    public void setIsBuying(int isBuying) {
        this.isBuying = String.valueOf(isBuying);
    }

    public boolean isCanBuy() {
        return canBuy;
    }
}
