/*
 * Holds one page of write-off records as parsed. Each record pairs the coupon, which has the same
 * shape as a held ticket's coupon, with the operator's name, the write-off time in seconds and the
 * consumer's nickname and phone.
 */
package com.belbevik.component_users.entity;

import java.util.List;

/**
 * 核销记录: one page of coupons written off by the seller.
 */
public class WriteOffRecordEntity {

    /**
     * Has no initializer, so it stays null until it is filled from data.
     */
    private List<RecordInfo> lists;

    public List<RecordInfo> getLists() {
        return lists;
    }

    public static class RecordInfo {

        private CardTicketEntity.CouponBean coupon;

        /**
         * 操作人名称
         */
        private String usemembername;

        /**
         * 核销时间 (seconds)
         */
        private long createAt;

        /**
         * 消费者
         */
        private MemberInfo memberInfo;

        public CardTicketEntity.CouponBean getCoupon() {
            return coupon;
        }

        public String getUsemembername() {
            return usemembername;
        }

        public long getCreateAt() {
            return createAt;
        }

        public MemberInfo getMemberInfo() {
            return memberInfo;
        }
    }

    /**
     * Nested under the page class rather than under RecordInfo, although RecordInfo is the only
     * class here that refers to it.
     */
    public static class MemberInfo {

        private String nickname;

        private String phone;

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }
    }
}
