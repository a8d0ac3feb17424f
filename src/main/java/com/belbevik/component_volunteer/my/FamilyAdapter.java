/*
 * Binds each family member record to a family_list_item row, showing the name, a masked ID number
 * and a state label whose text and left icon follow the record's active flag and numeric state.
 * The main flag hides the trade and phone actions, and the showBottom flag set by the screen
 * decides whether family_sv is shown. Each action view opens a web page through AtyIntent, passing
 * the record's id as memberId.
 */
package com.belbevik.component_volunteer.my;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_volunteer.R;
import com.belbevik.core.util.AtyIntent;

public class FamilyAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {
    /**
     * Edge length in pixels of the state icon, converted once from 15dp and used for both width
     * and height.
     */
    int width;
    /**
     * Read on every bind, so rows already on screen change only after they are bound again, for
     * example after notifyDataSetChanged.
     */
    boolean showBottom;

    public FamilyAdapter() {
        super(R.layout.family_list_item);
        width = ConvertUtils.dp2px(15);
    }

    public void setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
    }

    @Override
    protected void convert(BaseViewHolder holder, UserBean item) {
        holder.setText(R.id.family_name_tv, item.getName());
        holder.setText(R.id.family_num_tv, idCardMask(item.getIdnumber()));
        TextView stateTv = holder.getView(R.id.family_state_tv);
        if (item.isActive()) {
            stateTv.setText(R.string.volunteer_family_state);
            Drawable draw = ContextCompat.getDrawable(getContext(), R.drawable.family_select);
            // setCompoundDrawables draws at the drawable's own bounds, so without this call the
            // icon would have no size.
            draw.setBounds(0, 0, width, width);
            stateTv.setCompoundDrawables(draw, null, null, null);
        } else {
            Drawable draw = ContextCompat.getDrawable(getContext(), R.drawable.family_change);
            draw.setBounds(0, 0, width, width);
            stateTv.setText(R.string.volunteer_family_change);
            stateTv.setCompoundDrawables(draw, null, null, null);
        }
        if (item.isMain()) {
            holder.setGone(R.id.family_trade_tv, true);
            holder.setGone(R.id.family_phone_tv, true);
            item.setId("");
        } else {
            holder.setGone(R.id.family_trade_tv, false);
            holder.setGone(R.id.family_phone_tv, false);
        }
        // State 20 replaces the active or inactive text and drops the icon. The showBottom check
        // runs after this and keeps family_sv hidden for state 20.
        if (item.getState() == 20) {
            stateTv.setText(R.string.volunteer_family_logoff);
            stateTv.setCompoundDrawables(null, null, null, null);
            holder.setGone(R.id.family_sv, true);
        } else {
            holder.setGone(R.id.family_sv, false);
        }
        // Shows family_sv only when showBottom is true and the state is not 20; with showBottom
        // false, every row hides it.
        if (showBottom && item.getState() != 20) {
            holder.setGone(R.id.family_sv, false);
        } else {
            holder.setGone(R.id.family_sv, true);
        }

        // Listeners are set again on every bind because rows are recycled, so each one captures
        // the item bound this time.
        holder.getView(R.id.family_phone_tv).setOnClickListener(v -> {
            AtyIntent.to("web_3.0", "/pages/vol-apply/bind-phone?memberId=" + item.getId());
        });
        holder.getView(R.id.family_trade_tv).setOnClickListener(v -> {
            AtyIntent.to("web_3.0", "/pages/vol-apply/vol-transfer?memberId=" + item.getId());
        });
        holder.getView(R.id.family_modify_tv).setOnClickListener(v -> {
            AtyIntent.to("web_3.0", "/pages/vol-apply/vol-edit?memberId=" + item.getId());
        });
        holder.getView(R.id.family_cancel_tv).setOnClickListener(v -> {
            AtyIntent.to("web_3.0", "/pages/mine/cancel-account/cancel-account?memberId=" + item.getId());
        });
    }

    /**
     * Replaces characters 6 to 13 with eight asterisks, so an 18-character number keeps its first
     * 6 and last 4 characters. Null or empty input returns an empty string. Input shorter than 6
     * characters makes replace throw, and the catch returns it unchanged. A 10-character input
     * loses 4 characters and gains 8 stars, giving 14.
     */
    public static String idCardMask(String idCard) {
        String idCards = "";
        try {
            if (ObjectUtils.isNotEmpty(idCard)) {
                StringBuilder idCardB = new StringBuilder(idCard);
                idCardB.replace(6, 14, "********");
                idCards = idCardB.toString();
            }
        } catch (Exception e) {
            e.getLocalizedMessage();
            idCards = idCard;
        }
        return idCards;
    }
}
