/*
 * Fills the leader widget. initWidgetRecycleView reads the row's items as WidgetReporterBean,
 * attaches a fresh LeaderAdapter, and LeaderAdapter.convert draws each person. The photo is loaded
 * through Glide with GlideCircleTransform and shows R.drawable.avatar when the load fails; the
 * title and sub-title fill two text views. A tap passes the bound item to AtyIntent.jumpTo, and
 * only the first person gets a leading space.
 */
package com.belbevik.core.common.adapter.widgets.leader;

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
 * 领导（widget_subs_five），view type 26: leaders in one sideways row, each a round photo, the
 * name and the post.
 */
public class WidgetLeaderProvider extends BaseWidgetProvider<CommonListBean> {

    @Override
    public void convert(BaseViewHolder holder, CommonListBean item) {
        super.convert(holder, item);
    }

    @Override
    protected void initWidget(BaseViewHolder holder, CommonListBean item) {

    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recyclerView, TextView title, TextView more, CommonListBean item) {
        // Neither a layout manager nor the scroll flag is set here; both stay as the base setup
        // leaves them.
        super.initWidgetRecycleView(recyclerView, title, more, item);
        List<WidgetReporterBean> leaders = item.getItems(WidgetReporterBean.class);
        // A new adapter on each setup call, so a re-bound row never keeps an older list of people.
        LeaderAdapter adapter = new LeaderAdapter(R.layout.core_layout_widget_civilization_adapter);
        adapter.setNewInstance(leaders);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_WIDGET_SUBS_FIVE;
    }

    private class LeaderAdapter extends BaseWidgetChildAdapter<WidgetReporterBean, BaseViewHolder> {

        LeaderAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, WidgetReporterBean item) {
            // The error drawable covers a failed load; no placeholder is set for the time the
            // photo is loading.
            Glide.with(getContext()).load(item.getIcon())
                    .error(R.drawable.avatar)
                    .transform(new GlideCircleTransform())
                    .into((ImageView) holder.getView(R.id.iv_icon));
            // The title goes to tv_title and the sub-title to tv_name.
            holder.setText(R.id.tv_title, item.getTitle());
            holder.setText(R.id.tv_name, item.getSub_title());
            // A new listener on each bind replaces the one from the view's previous item, so a tap
            // always opens the person now bound.
            holder.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(item);
                }
            });
            // Position 0 gets the leading space and all others have it cleared; both branches are
            // needed because a recycled view may have been at position 0 before.
            if (holder.getBindingAdapterPosition() == 0) {
                setLeftSpace(holder.getView(R.id.parent));
            } else {
                setNoneSpace(holder.getView(R.id.parent));
            }
        }
    }
}
