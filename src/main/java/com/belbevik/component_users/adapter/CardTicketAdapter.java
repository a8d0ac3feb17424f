/*
 * Binds coupon entries into item_card_ticket rows, showing amount, tag, title and end date. Badge
 * images and text colours are switched by one list-wide state that is set from outside. In the
 * unused state, each row parses the coupon's end date with the pattern "yyyy-MM-dd HH:mm" and
 * compares it with the current time. That picks one of three looks: an expired badge, a
 * will-expire badge within 24 hours, or the use text. When a thumbnail is present, it replaces the
 * ticket graphics group.
 */
package com.belbevik.component_users.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_users.R;
import com.belbevik.component_users.entity.CardTicketEntity;
import com.belbevik.component_users.entity.CouponState;

public class CardTicketAdapter extends BaseQuickAdapter<CardTicketEntity, BaseViewHolder> {
    /**
     * Applies to every row at once, not per item. It is matched against CouponState.NOT_USED and
     * USED; any other value leaves badges and colours as the recycled view had them.
     */
    private int state;

    public CardTicketAdapter() {
        super(R.layout.item_card_ticket);
    }

    /**
     * The whole list is redrawn because every row's look depends on this one shared value.
     */
    public void setState(int state) {
        this.state = state;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, CardTicketEntity item) {
        CardTicketEntity.CouponBean couponBean = item.getCoupon();
        helper.setText(R.id.txt_ticket_num, couponBean.getAmount());
        helper.setText(R.id.txt_ticket_type, couponBean.getTag());
        helper.setText(R.id.txt_title, couponBean.getTitle());
        helper.setText(R.id.txt_deadline, getContext().getResources().getString(R.string.ticket_deadline, couponBean.getEnddate()));

        switch (state) {
            case CouponState.NOT_USED:
                setTextViewColor(helper, R.color.ticket_title, R.color.black_333);
                // Once the end time has passed, the use text is hidden and both images are shown
                // with expired drawables.
                if (System.currentTimeMillis() > TimeUtils.string2Millis(couponBean.getEnddate(), "yyyy-MM-dd HH:mm")) {
                    helper.setGone(R.id.txt_use, true);
                    helper.setGone(R.id.img_use, false);
                    helper.setGone(R.id.img_expire, false);
                    helper.setImageResource(R.id.img_expire, R.drawable.ic_expired_2);
                    helper.setImageResource(R.id.img_use, R.drawable.ic_expired);

                } else {
                    helper.setGone(R.id.txt_use, false);
                    helper.setGone(R.id.img_use, true);
                    // 24 * 60 * 60 * 1000 is 86,400,000 ms. An end time 3 hours ahead leaves
                    // 10,800,000, which is below that, so the will-expire badge appears.
                    if (TimeUtils.string2Millis(couponBean.getEnddate(), "yyyy-MM-dd HH:mm") - System.currentTimeMillis() < 24 * 60 * 60 * 1000) {
                        helper.setGone(R.id.img_expire, false);
                        helper.setImageResource(R.id.img_expire, R.drawable.ic_will_expire);
                    } else {
                        helper.setGone(R.id.img_expire, true);
                    }

                }

                break;
            case CouponState.USED:

                helper.setGone(R.id.txt_use, true);
                helper.setGone(R.id.img_use, false);
                helper.setImageResource(R.id.img_use, R.drawable.ic_used);
                helper.setGone(R.id.img_expire, true);
                // Used coupons tint all three texts with the divider colour.
                setTextViewColor(helper, R.color.divider_line, R.color.divider_line);
                break;
            default:
        }

        //优惠券图片
        if (TextUtils.isEmpty(couponBean.getThumb())) {
            // With no thumbnail, the ticket group is shown and the image view hidden; with one,
            // the reverse, and Glide loads the URL into the image view.
            helper.setGone(R.id.group_ticket, false);
            helper.setGone(R.id.img_coupon, true);
        } else {
            helper.setGone(R.id.group_ticket, true);
            helper.setGone(R.id.img_coupon, false);
            Glide.with(getContext()).load(couponBean.getThumb()).into((ImageView) helper.getView(R.id.img_coupon));
        }
    }

    /**
     * The title colour is passed separately so unused coupons can keep a darker title than the
     * amount and tag.
     */
    private void setTextViewColor(BaseViewHolder helper, int textColor, int titleColor) {
        helper.setTextColorRes(R.id.txt_ticket_num, textColor);
        helper.setTextColorRes(R.id.txt_ticket_type, textColor);
        helper.setTextColorRes(R.id.txt_title, titleColor);
    }
}
