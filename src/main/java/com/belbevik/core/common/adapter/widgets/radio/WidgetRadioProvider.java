/*
 * Shows a horizontal list of radio entries inside a feed widget. When the list view is
 * initialised, the widget bean's items are read as WidgetTVBean and handed to a new RadioAdapter.
 * Each row loads a rounded icon, shows the name and the getFm text, and opens the item's target on
 * a debounced tap.
 */
package com.belbevik.core.common.adapter.widgets.radio;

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
import com.belbevik.core.common.adapter.widgets.tv.WidgetTVBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

public class WidgetRadioProvider extends BaseWidgetProvider<CommonListBean> {
    @Override
    public void convert(BaseViewHolder helper, CommonListBean data) {
        super.convert(helper, data);
    }

    /**
     * Replaced on every initWidgetRecycleView call, so it only refers to the adapter of the most
     * recently bound widget.
     */
    RadioAdapter adapter;

    @Override
    protected void initWidgetRecycleView(RecyclerView recyclerView, TextView title, TextView more, CommonListBean bean) {
        super.initWidgetRecycleView(recyclerView, title, more, bean);
        // The radio rows reuse the TV bean type, so the item fields must match WidgetTVBean's
        // shape.
        List<WidgetTVBean> list = bean.getItems(WidgetTVBean.class);
        adapter = new RadioAdapter(R.layout.core_layout_widget_radio_adapter);
        adapter.setNewInstance(list);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_RADIO;
    }

    /**
     * Left empty because all binding for this widget happens in initWidgetRecycleView.
     */
    @Override
    protected void initWidget(BaseViewHolder holder, CommonListBean bean) {

    }

    private class RadioAdapter extends BaseWidgetChildAdapter<WidgetTVBean, BaseViewHolder> {

        RadioAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, WidgetTVBean item) {
            // The 5 passed to GlideRoundTransform sets the corner rounding of the icon.
            Glide.with(getContext()).load(item.getIcon()).transform(new GlideRoundTransform(5)).into((ImageView) holder.getView(R.id.adapter_iv));
            holder.setText(R.id.adapter_name, item.getName());
            holder.setText(R.id.adapter_describe, item.getFm());
            // NoDoubleClickListener filters rapid repeat taps so one tap opens the target only
            // once.
            holder.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    AtyIntent.jumpTo(item);
                }
            });

            // Only the row at binding position 0 gets the extra left spacing, so the list starts
            // indented from the widget edge.
            if (holder.getBindingAdapterPosition() == 0) {
                setLeftSpace(holder.getView(R.id.parent));
            }
        }
    }
}
