/*
 * Binds city choices in a dialog list, showing each option's name and marking selected ones (any
 * non-zero state) in red on a pink background, and the rest in black on white.
 */
package com.belbevik.component_volunteer.list.addpter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_volunteer.R;
import com.belbevik.component_volunteer.list.bean.CityOption;

public class CityOptionAdapter extends BaseQuickAdapter<CityOption, BaseViewHolder> {
    public CityOptionAdapter() {
        super(R.layout.dialog_city_option_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityOption item) {
        TextView textView = helper.getView(R.id.select_item_tv);
        helper.setText(R.id.select_item_tv, item.getName());
        textView.setText(item.getName());
        // Both branches set color and background, so a recycled row never keeps the styling of the
        // option it showed before.
        if (item.getState() == 0) {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.black_33));
            textView.setBackgroundResource(R.drawable.whiteback);

        } else {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.red_FA));
            textView.setBackgroundResource(R.drawable.city_pinkback);

        }

    }
}
