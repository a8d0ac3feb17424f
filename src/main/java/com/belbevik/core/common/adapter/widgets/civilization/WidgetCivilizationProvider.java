/*
 * Renders a category as a list of activity cards, each with a round avatar, title, team name and
 * sign-up count. The base provider's initWidgetRecycleView runs first, then a new
 * CivilizationAdapter is filled with the bean's items and attached; convert adds nothing to the
 * base behaviour.
 */
package com.belbevik.core.common.adapter.widgets.civilization;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideCircleTransform;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

public class WidgetCivilizationProvider extends BaseWidgetProvider<CommonListBean> {
    /**
     * Replaced on every bind by initWidgetRecycleView, so it refers to the adapter of the most
     * recently bound widget.
     */
    CivilizationAdapter adapter;

    @Override
    public void convert(BaseViewHolder helper, CommonListBean commonListBean) {
        super.convert(helper, commonListBean);

    }


    @Override
    protected void initWidgetRecycleView(RecyclerView recyclerView, TextView titleTv, TextView moreTv, CommonListBean commonListBean) {

        super.initWidgetRecycleView(recyclerView, titleTv, moreTv, commonListBean);
        // Items are parsed from the bean as WidgetCivilizationBean, and setNewInstance hands them
        // to the adapter before it is attached to the list.
        List<WidgetCivilizationBean> items = commonListBean.getItems(WidgetCivilizationBean.class);

        adapter = new CivilizationAdapter(R.layout.core_layout_widget_civilization_adapter);
        adapter.setNewInstance(items);
        recyclerView.setAdapter(adapter);


    }


    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_OSPS_ACTIVITY;
    }

    @Override
    protected void initWidget(BaseViewHolder helper, CommonListBean bean) {

    }

    private class CivilizationAdapter extends BaseWidgetChildAdapter<WidgetCivilizationBean, BaseViewHolder> {
        CivilizationAdapter(int layoutId) {
            super(layoutId);
        }

        @Override
        protected void convert(BaseViewHolder helper, WidgetCivilizationBean item) {

            Glide.with(getContext())
                    .load(item.getAvatar())
                    .error(R.drawable.placeholder_account)
                    .transform(new GlideCircleTransform())
                    .into((ImageView) helper.getView(R.id.iv_icon));
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_name, item.getTeamname());
            // The count is followed by fixed text meaning people signed up, so 12 shows as
            // "12人报名".
            helper.setText(R.id.tv_count, item.getSign_up_count() + "人报名");
            // Tapping an item opens it through AtyIntent.jumpTo.
            helper.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(item);
                }
            });
            // Only the first item gets the left spacing, and the others are reset to none; both
            // branches matter because views are recycled between positions.
            if (helper.getBindingAdapterPosition() == 0) {
                setLeftSpace(helper.getView(R.id.parent));
            } else {
                setNoneSpace(helper.getView(R.id.parent));
            }
        }
    }
}
