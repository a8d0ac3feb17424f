/*
 * Binds filter options in a dialog grid. Selected options (non-zero state) are red on pink and the
 * rest black on the list background; service_type options get a quarter-row minimum width, while
 * other types get a fixed 85dp minimum.
 */
package com.belbevik.component_volunteer.list.addpter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_volunteer.R;
import com.belbevik.component_volunteer.list.bean.OptionBean;

public class OptionAdapter extends BaseQuickAdapter<OptionBean, BaseViewHolder> {

    int width;

    public OptionAdapter() {
        super(R.layout.dialog_option_list_item);
        // Computed once at construction: screen width less 30dp, split four ways, less 10dp. At
        // 1080px and density 3 that is (1080 - 90) / 4 = 247 by integer division, minus 30, giving
        // 217px.
        width = (ScreenUtils.getAppScreenWidth() - ConvertUtils.dp2px(30)) / 4 - ConvertUtils.dp2px(10);
    }

    @Override
    protected void convert(BaseViewHolder helper, OptionBean item) {
        TextView textView = helper.getView(R.id.select_item_tv);

        textView.setText(item.getValue());
        if (item.getState() == 0) {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.black_33));
            textView.setBackgroundResource(R.drawable.dialog_list_back);
        } else {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.red_FA));
            textView.setBackgroundResource(R.drawable.city_pinkback);
        }
        // Both branches set minimum width and padding, so a recycled view that now holds another
        // type does not keep the other layout.
        if ("service_type".equals(item.getType())) {
            textView.setMinWidth(width);
            textView.setPadding(ConvertUtils.dp2px(5), ConvertUtils.dp2px(10), ConvertUtils.dp2px(5), ConvertUtils.dp2px(10));

        }
        else {
            textView.setMinWidth(ConvertUtils.dp2px(85));
            textView.setPadding(ConvertUtils.dp2px(8), ConvertUtils.dp2px(10), ConvertUtils.dp2px(8), ConvertUtils.dp2px(10));
        }


    }
}
