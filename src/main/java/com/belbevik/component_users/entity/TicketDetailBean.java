package com.belbevik.component_users.entity;

/**
 * 兑换券详情: the coupon and its exchange code.
 */
public class TicketDetailBean {

    private CardTicketEntity.CouponBean coupon;

    /**
     * 券码
     */
    private String couponCode;

    public CardTicketEntity.CouponBean getCoupon() {
        return coupon;
    }

    public String getCouponCode() {
        return couponCode;
    }
}
