/*
 * Fills the medal widget from a MedalBean row. initWidgetRecycleView reads the row's items as
 * WidgetReporterBean, attaches a fresh MedalAdapter, and MedalAdapter.convert draws each person.
 * The avatar is loaded through Glide with GlideCircleTransform and shows R.drawable.avatar on a
 * failed load, the title and sub-title fill the name and description views, and a tap passes the
 * item to AtyIntent.jumpTo. Only the first entry gets a leading space.
 */
package com.belbevik.core.common.adapter.widgets.medal;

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
import com.belbevik.core.common.adapter.widgets.reporter.WidgetReporterBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideCircleTransform;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

/**
 * 勋章列表 / 优秀员工排行榜（widget_medal_list），view type 41: people in one sideways row, each a
 * round avatar, the name and the medal text.
 */
public class WidgetMedalProvider extends BaseWidgetProvider<MedalBean> {

    @Override
    public void convert(BaseViewHolder holder, MedalBean item) {
        super.convert(holder, item);
    }

    @Override
    protected void initWidget(BaseViewHolder holder, MedalBean item) {

    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recyclerView, TextView title, TextView more, MedalBean item) {
        // Neither a layout manager nor the scroll flag is set here; both stay as the base setup
        // leaves them.
        super.initWidgetRecycleView(recyclerView, title, more, item);
        List<WidgetReporterBean> people = item.getItems(WidgetReporterBean.class);
        // A new adapter on each setup call, so a re-bound row never keeps an older list of people.
        MedalAdapter adapter = new MedalAdapter(R.layout.core_layout_widget_radio_adapter);
        adapter.setNewInstance(people);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_WIDGET_MEDAL;
    }

    private class MedalAdapter extends BaseWidgetChildAdapter<WidgetReporterBean, BaseViewHolder> {

        MedalAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, WidgetReporterBean item) {
            // The error drawable covers a failed load; no placeholder is set for the loading time.
            Glide.with(getContext()).load(item.getIcon())
                    .error(R.drawable.avatar)
                    .transform(new GlideCircleTransform())
                    .into((ImageView) holder.getView(R.id.adapter_iv));
            // The title fills adapter_name and the sub-title fills adapter_describe.
            holder.setText(R.id.adapter_name, item.getTitle());
            holder.setText(R.id.adapter_describe, item.getSub_title());
            // A new listener on each bind replaces the one from the view's previous item, so a tap
            // always opens the person now bound.
            holder.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(item);
                }
            });
            // Both branches run on every bind, because a recycled view may have been at position 0
            // before.
            if (holder.getBindingAdapterPosition() == 0) {
                setLeftSpace(holder.getView(R.id.parent));
            } else {
                setNoneSpace(holder.getView(R.id.parent));
            }
        }
    }
}
