package com.belbevik.core.common.adapter.widgets.rush;

/**
 * The state of one coupon from the coupon list state request.
 */
public class ShanDianRushItemBean {

    private int id;
    private int sku;//剩余数量
    private int isbuying;//0 未领取

    public int getId() {
        return id;
    }

    public int getSku() {
        return sku;
    }

    public int getIsbuying() {
        return isbuying;
    }
}
