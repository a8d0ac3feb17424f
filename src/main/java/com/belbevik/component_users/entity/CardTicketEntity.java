package com.belbevik.component_users.entity;

import java.io.Serializable;

/**
 * 我的卡券: one coupon or exchange ticket the user holds. It is passed whole in an Intent (extra
 * "item"), so it and its coupon are Serializable.
 */
public class CardTicketEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 用户持有记录的 id (used for the ticket detail and the QR code)
     */
    private int id;

    /**
     * 状态, see {@link CouponState}: 1 未使用, 2 已使用, 3 已过期
     */
    private int state;

    private CouponBean coupon;

    public int getId() {
        return id;
    }

    @CouponState
    public int getState() {
        return state;
    }

    public CouponBean getCoupon() {
        return coupon;
    }

    /**
     * 券本身的信息. The same object shape comes with the ticket detail and the write-off records.
     */
    public static class CouponBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private int id;

        private String title;

        /**
         * 面额, as text (e.g. "50")
         */
        private String amount;

        /**
         * 标签, e.g. "满100可用"
         */
        private String tag;

        /**
         * 有效期 "yyyy-MM-dd HH:mm"
         */
        private String startdate;

        private String enddate;

        /**
         * 券图片; when set it replaces the amount block
         */
        private String thumb;

        /**
         * 1 优惠券, anything else 兑换券
         */
        private int coupontype;

        /**
         * 分类 id, sent with the ticket id to get the QR code
         */
        private int cateid;

        /**
         * 使用说明链接
         */
        private String detailurl;

        /**
         * 温馨提示
         */
        private String intro;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAmount() {
            return amount;
        }

        public String getTag() {
            return tag;
        }

        public String getStartdate() {
            return startdate;
        }

        public String getEnddate() {
            return enddate;
        }

        public String getThumb() {
            return thumb;
        }

        public int getCoupontype() {
            return coupontype;
        }

        public int getCateid() {
            return cateid;
        }

        public String getDetailurl() {
            return detailurl;
        }

        public String getIntro() {
            return intro;
        }
    }
}
