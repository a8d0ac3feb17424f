/*
 * Renders coupon rows using a layout id passed in by the caller. Each row shows either a remote
 * thumbnail or a built price label, followed by the title, the deadline and a button. The button
 * text, button background, title colour and image background all depend on the coupon type, its
 * stored state and its end date. Coupontype 1 is styled as a coupon, using CouponState plus a
 * clock check for unused ones. Any other type is styled as an exchange ticket from the end date
 * alone.
 */
package com.belbevik.component_users.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_users.R;
import com.belbevik.component_users.entity.CardTicketEntity;
import com.belbevik.component_users.entity.CouponState;

public class NewCardTicketAdapter extends BaseQuickAdapter<CardTicketEntity, BaseViewHolder> {


    /**
     * These labels read used, expired, go use, view code, exchange ticket and coupon. They are set
     * as literal text rather than string resources.
     */
    private static final String TS_USED = "已使用";
    private static final String TS_GONE = "已过期";
    private static final String TS_USE = "去使用";
    private static final String TS_TICKET = "查看券码";
    private static final String TS_CODE = "兑换券";
    private static final String TS_CARD = "优惠券";

    public NewCardTicketAdapter(int id) {
        super(id);
    }

    /**
     * item.getCoupon() is dereferenced directly, so every entity bound here needs a coupon.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, CardTicketEntity item) {
        TextView title = helper.getView(R.id.card_ticket_item_title);
        TextView tag = helper.getView(R.id.card_ticket_item_tag);
        //优惠券布局
        RelativeLayout imgLayout = helper.getView(R.id.card_ticket_item_imagelayout);
        TextView content = helper.getView(R.id.card_ticket_item_count);
        //佩奇优惠券
        ImageView imgPeiqi = helper.getView(R.id.card_ticket_item_image);

        CardTicketEntity.CouponBean coupon = item.getCoupon();
        int coupontype = coupon.getCoupontype();
        String thumb = coupon.getThumb();

        // A non-empty thumb hides the price layout and shows the image, and the other case does
        // the reverse. Because each branch sets both visibilities, a recycled row never keeps the
        // other mode showing.
        if (!TextUtils.isEmpty(thumb)) {
            imgLayout.setVisibility(View.GONE);
            imgPeiqi.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(thumb).into(imgPeiqi);
        } else {
            imgLayout.setVisibility(View.VISIBLE);
            imgPeiqi.setVisibility(View.GONE);
            // For example, amount 50 gives "￥50". The span over index 0 to 1 draws the currency
            // sign at 20sp, and the span from 1 to the end draws "50" at 27sp.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("￥" + coupon.getAmount());
            //绝对大小（绝对值）该样式标记文本的绝对文本大小：标记文本的基线与边界将根据其大小调整。
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(SizeUtils.sp2px(20)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(SizeUtils.sp2px(27)), 1, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            content.setText(spannableStringBuilder);
        }

        title.setText(coupon.getTitle());

        // enddate is shown as given, through the ticket_deadline format string. The same string is
        // later parsed with the pattern "yyyy-MM-dd HH:mm" for the expiry checks.
        helper.setText(R.id.card_ticket_item_time, getContext().getResources().getString(R.string.ticket_deadline,coupon.getEnddate()));

        TextView btn = helper.getView(R.id.card_ticket_item_btn);

        if (1 == coupontype) {
            tag.setText(TS_CARD);
            //状态1：未使用2：已使用3：已过期
            switch (item.getState()) {
                // An unused coupon whose end time has already passed is drawn exactly like an
                // expired one. So the display can say expired even while the stored state is still
                // 1.
                case CouponState.NOT_USED:
                    long ett = TimeUtils.string2Millis(coupon.getEnddate(), "yyyy-MM-dd HH:mm");
                    if (System.currentTimeMillis() > ett) {
                        btn.setText(TS_GONE);
                        imgLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.card_ticket_item_image2));
                        //后面的字
                        title.setTextColor(ContextCompat.getColor(getContext(), R.color.black_555));
                        btn.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.card_ticket_item_btn_back_gray));
                    } else {
                        imgLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.card_ticket_item_image));
                        btn.setText(TS_USE);
                        //后面的字
                        title.setTextColor(ContextCompat.getColor(getContext(), R.color.black_333));
                        btn.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.card_ticket_item_btn_back));
                    }
                    break;
                case CouponState.USED:
                    imgLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.card_ticket_item_image2));
                    btn.setText(TS_USED);
                    //后面的字
                    title.setTextColor(ContextCompat.getColor(getContext(), R.color.black_555));
                    btn.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.card_ticket_item_btn_back_gray));
                    break;
                case CouponState.EXPIRED:
                    btn.setText(TS_GONE);
                    imgLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.card_ticket_item_image2));
                    //后面的字
                    title.setTextColor(ContextCompat.getColor(getContext(), R.color.black_555));
                    btn.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.card_ticket_item_btn_back_gray));
                    break;
                // Any other state value sets nothing here. The button text, backgrounds and title
                // colour then stay as the recycled row last had them.
                default:

                    break;
            }
        } else {
            // Exchange tickets ignore item.getState(). Only the current time against enddate
            // decides between the expired look and the view-code look.
            tag.setText(TS_CODE);
            long ett = TimeUtils.string2Millis(coupon.getEnddate(), "yyyy-MM-dd HH:mm");

            if (System.currentTimeMillis() > ett) {
                btn.setText(TS_GONE);
                imgLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.card_ticket_item_image2));
                title.setTextColor(ContextCompat.getColor(getContext(), R.color.black_555));
                btn.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.card_ticket_item_btn_back_gray));
            } else {
                imgLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.card_ticket_item_image));
                //后面的字
                title.setTextColor(ContextCompat.getColor(getContext(), R.color.black_333));
                btn.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.card_ticket_item_btn_back));
                // The unexpired branch offers to show the ticket code.
                btn.setText(TS_TICKET);
            }
        }
    }
}
