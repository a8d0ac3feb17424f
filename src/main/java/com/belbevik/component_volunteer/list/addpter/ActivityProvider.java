/*
 * Binds one activity row in the mixed volunteer list: name, address and a start-to-end time line
 * go into text views, the distance view is hidden, a status label is styled from the attend state,
 * and a click on the row opens the activity detail page. CommonListAdapter sends an item here when
 * its item type equals the id returned by getItemViewType.
 */
package com.belbevik.component_volunteer.list.addpter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_volunteer.R;
import com.belbevik.component_volunteer.list.bean.ActivityBean;
import com.belbevik.component_volunteer.utils.VolunteerConstant;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

public class ActivityProvider extends BaseItemProvider<ActivityBean> {
    @Override
    public int getLayoutId() {
        return R.layout.activity_list_item;
    }

    @Override
    public void convert(final BaseViewHolder helper, final ActivityBean bean) {
        helper.setText(R.id.actadapter_title, bean.getName());
        helper.setText(R.id.actadapter_address, bean.getAddress());

        // Start and end values are joined by the 至 separator exactly as the bean returns them,
        // with no date formatting.
        helper.setText(R.id.actadapter_time, bean.getStart_at() + "至" + bean.getEnd_at());
        helper.setVisible(R.id.actadapter_juli, false);


        TextView text = helper.getView(R.id.actadapter_zhuangtai);
        // Only 1, 10 and 20 are handled; any other state sets neither text nor background, so a
        // recycled label keeps whatever an earlier row gave it.
        switch (bean.getAttend_state()) {
            case 1:
                text.setText("未开始");
                text.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.act_greenback));
                break;
            case 10:
                text.setText("进行中");
                text.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.act_redback));
                break;
            case 20:
                text.setText("已结束");
                text.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.act_pinkback));
                break;
        }


        // The listener is replaced on each bind and captures this bean, so a recycled row opens
        // its current item's id.
        helper.getView(R.id.act_parentlayout).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                AtyIntent.to("web_3.0", "/pages/act-pages/activity-detail/group-detail?id="+bean.getId());
            }
        });
    }

    @Override
    public int getItemViewType() {
        return VolunteerConstant.ACTIVITY_TYPE_ID;
    }
}
