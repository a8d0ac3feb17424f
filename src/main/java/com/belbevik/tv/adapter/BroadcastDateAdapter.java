package com.belbevik.tv.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.tv.R;
import com.belbevik.tv.entity.BroadcastDateEntity;

/**
 * 节目列表的日期栏: weekday over day of month, the selected day in bold blue.
 */
public class BroadcastDateAdapter extends BaseQuickAdapter<BroadcastDateEntity, BaseViewHolder> {

    public BroadcastDateAdapter() {
        super(R.layout.item_program_date);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BroadcastDateEntity item) {
        TextView txtWeekday = baseViewHolder.getView(R.id.txt_weekday);
        TextView txtDay = baseViewHolder.getView(R.id.txt_day);
        baseViewHolder.setText(R.id.txt_weekday, item.getWeekday());
        baseViewHolder.setText(R.id.txt_day, String.valueOf(item.getDay()));

        // Both branches set colour and typeface, because views are recycled.
        if (item.isSelected()) {
            baseViewHolder.setTextColorRes(R.id.txt_weekday, R.color.radio_blue);
            baseViewHolder.setTextColorRes(R.id.txt_day, R.color.radio_blue);
            txtWeekday.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            txtDay.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            baseViewHolder.setTextColorRes(R.id.txt_weekday, R.color.black_333);
            baseViewHolder.setTextColorRes(R.id.txt_day, R.color.black_333);
            txtWeekday.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            txtDay.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }
}
