/*
 * Binds district choices in a dialog list, showing each name in red when its state is non-zero and
 * in black otherwise; unlike the city list, the background is left unchanged.
 */
package com.belbevik.component_volunteer.list.addpter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_volunteer.R;
import com.belbevik.component_volunteer.list.bean.CityOption;

public class DistrictAdapter extends BaseQuickAdapter<CityOption, BaseViewHolder> {
    public DistrictAdapter() {
        super(R.layout.dialog_district_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityOption item) {
        TextView textView = helper.getView(R.id.select_item_tv);
        helper.setText(R.id.select_item_tv, item.getName());
        textView.setText(item.getName());
        // Color is set in both branches so a recycled row drops the previous option's selection
        // color.
        if (item.getState() == 0) {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.black_33));

        } else {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.red_FA));
        }

    }
}
