/*
 * Binds activity list rows. Each ActivityBean fills the title, the address, and the start and end
 * times joined by a separator. It also sets a status badge and a distance label. Tapping a row
 * opens the activity detail page through AtyIntent, using the bean's id.
 */
package com.belbevik.component_volunteer.home.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_volunteer.R;
import com.belbevik.component_volunteer.list.bean.ActivityBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

import java.text.DecimalFormat;

public class ActAdapter extends BaseQuickAdapter<ActivityBean, BaseViewHolder> {

    /**
     * This threshold is in the same unit as the parsed distance, which is divided by 1000 to give
     * km, so it reads as metres.
     */
    float distanceCode = 100;
    /**
     * One fractional digit with at least one integer digit, so 100 is shown as 0.1 rather than .1.
     */
    DecimalFormat df = new DecimalFormat("#0.0");


    public ActAdapter() {
        // Every row uses the activity_list_item layout, which must contain each view id bound in
        // convert.
        super(R.layout.activity_list_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, ActivityBean bean) {
        holder.setText(R.id.actadapter_title, bean.getName());
        holder.setText(R.id.actadapter_address, bean.getAddress());
        holder.setText(R.id.actadapter_time, bean.getStart_at() + "至" + bean.getEnd_at());
        // Both the badge's text and its background change with the state. A state other than 1, 10
        // or 20 leaves both as the reused view last had them.
        TextView actadapter_zhuangtai = holder.getView(R.id.actadapter_zhuangtai);
        //参与状态：1未开始，10进行中，20已结束
        switch (bean.getAttend_state()) {
            case 1:
                actadapter_zhuangtai.setText("未开始");
                actadapter_zhuangtai.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.act_greenback));
                break;
            case 10:
                actadapter_zhuangtai.setText("进行中");
                actadapter_zhuangtai.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.act_redback));
                break;
            case 20:
                actadapter_zhuangtai.setText("已结束");
                actadapter_zhuangtai.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.act_pinkback));
        }

        holder.getView(R.id.act_parentlayout).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AtyIntent.to("web_3.0", "/pages/act-pages/activity-detail/group-detail?id=" + bean.getId());
            }
        });

        // The int cast drops the fraction, so "2345.8" becomes 2345. A null or non-numeric
        // distance makes parseFloat throw during binding.
        float distance = (int) Float.parseFloat(bean.getDistance());
        String distanceText = "";
        // Example: 99 takes the fixed label, while 2345 becomes 2.345 and shows as 2.3km.
        if (distance < distanceCode) {
            distanceText = "距您<100米";
        } else {
            float f = distance / 1000;
            distanceText = "距您" + df.format(f) + "km";
        }

        holder.setText(R.id.actadapter_juli, distanceText);

    }
}
