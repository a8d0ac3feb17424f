/*
 * Renders the lecturer block: items are parsed as WidgetReporterBean and shown in a sideways list,
 * each with a circular avatar, name and introduction, with taps going through AtyIntent.jumpTo. It
 * shares the base recycler setup and the first-item inset rule with the course row.
 */
package com.belbevik.core.common.adapter.widgets.edu;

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
import com.belbevik.core.common.adapter.widgets.reporter.WidgetReporterBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideCircleTransform;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

/**
 * 名师讲堂（widget_lecturer），view type 59: lecturers in one sideways row, each a round avatar,
 * the name and a short introduction.
 */
public class WidgetEduLeaderProvider extends BaseWidgetProvider<CommonListBean> {

    @Override
    public void convert(BaseViewHolder holder, CommonListBean item) {
        super.convert(holder, item);
    }

    @Override
    protected void initWidget(BaseViewHolder holder, CommonListBean item) {

    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recyclerView, TextView title, TextView more, CommonListBean item) {
        super.initWidgetRecycleView(recyclerView, title, more, item);
        // Lecturers reuse the reporter bean: icon is the avatar, title the name, sub_title the
        // introduction.
        List<WidgetReporterBean> lecturers = item.getItems(WidgetReporterBean.class);
        // The radio item layout is reused; its adapter_iv, adapter_name and adapter_describe views
        // take the three fields.
        LecturerAdapter adapter = new LecturerAdapter(R.layout.core_layout_widget_radio_adapter);
        adapter.setNewInstance(lecturers);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_EDU_LEADER;
    }

    private class LecturerAdapter extends BaseWidgetChildAdapter<WidgetReporterBean, BaseViewHolder> {

        LecturerAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, WidgetReporterBean item) {
            // A failed avatar load shows the default avatar drawable instead.
            Glide.with(getContext()).load(item.getIcon())
                    .error(R.drawable.avatar)
                    .transform(new GlideCircleTransform())
                    .into((ImageView) holder.getView(R.id.adapter_iv));
            holder.setText(R.id.adapter_name, item.getTitle());
            holder.setText(R.id.adapter_describe, item.getSub_title());
            // Jumps with the lecturer bean itself, so its CommonWidgetBean jump fields decide the
            // target, and the listener is replaced on each bind.
            holder.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(item);
                }
            });
            // Same first-item rule as the course row: position 0 gets the left margin, others are
            // reset since holders are reused.
            if (holder.getBindingAdapterPosition() == 0) {
                setLeftSpace(holder.getView(R.id.parent));
            } else {
                setNoneSpace(holder.getView(R.id.parent));
            }
        }
    }
}
