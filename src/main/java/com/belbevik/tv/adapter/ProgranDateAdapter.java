/*
 * Binds a date tab that shows a weekday and a day number and styles both by the sign of the item's
 * time state.
 */
package com.belbevik.tv.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.tv.R;
import com.belbevik.tv.entity.ProgranDateEntity;

public class ProgranDateAdapter extends BaseQuickAdapter<ProgranDateEntity, BaseViewHolder> {

    public ProgranDateAdapter() {
        super(R.layout.item_program_date);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ProgranDateEntity infoItem) {
        TextView txtWeekday = baseViewHolder.getView(R.id.txt_weekday);
        TextView txtDay = baseViewHolder.getView(R.id.txt_day);

        baseViewHolder.setText(R.id.txt_weekday, infoItem.getWeekday());
        // A null day shows an empty string; otherwise the value is turned into text by string
        // concatenation.
        baseViewHolder.setText(R.id.txt_day, infoItem.getDay() == null ? "" : infoItem.getDay()+"");

        // The sign picks the style: 0 is blue bold, negative is light grey, and positive is dark
        // grey. Each branch sets the colour and typeface of both texts alike, so a recycled tab
        // keeps no earlier style.
        if(infoItem.getTimeState() == 0){
            baseViewHolder.setTextColorRes(R.id.txt_weekday, R.color.radio_blue);
            baseViewHolder.setTextColorRes(R.id.txt_day, R.color.radio_blue);
            txtWeekday.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            txtDay.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if (infoItem.getTimeState() < 0) {
            baseViewHolder.setTextColorRes(R.id.txt_weekday, R.color.black_999);
            baseViewHolder.setTextColorRes(R.id.txt_day, R.color.black_999);
            txtWeekday.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            txtDay.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (infoItem.getTimeState() > 0) {
            baseViewHolder.setTextColorRes(R.id.txt_weekday, R.color.black_333);
            baseViewHolder.setTextColorRes(R.id.txt_day, R.color.black_333);
            txtWeekday.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            txtDay.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }
}
