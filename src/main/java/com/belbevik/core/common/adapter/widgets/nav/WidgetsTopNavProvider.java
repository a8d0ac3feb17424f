/*
 * Shows the entries of a WidgetFunctionsList row as a row of icons with titles.
 * initWidgetRecycleView reads the row's items as WidgetReporterBean and attaches a fresh
 * NavAdapter, and NavAdapter.convert draws each entry and routes its tap to AtyIntent.jumpTo. Only
 * position 0 gets the leading space.
 */
package com.belbevik.core.common.adapter.widgets.nav;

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
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

/**
 * 功能模块（widget_functions），view type 17: a row of function entries, each an icon with its
 * title, scrolled sideways.
 */
public class WidgetsTopNavProvider extends BaseWidgetProvider<WidgetFunctionsList> {

    @Override
    public void convert(BaseViewHolder holder, WidgetFunctionsList item) {
        super.convert(holder, item);
    }

    @Override
    protected void initWidget(BaseViewHolder holder, WidgetFunctionsList item) {

    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recyclerView, TextView title, TextView more, WidgetFunctionsList item) {
        // Neither a layout manager nor the scroll flag is set here; both stay as the base setup
        // leaves them.
        super.initWidgetRecycleView(recyclerView, title, more, item);
        List<WidgetReporterBean> functions = item.getItems(WidgetReporterBean.class);
        // A new adapter on each setup call, so a re-bound row never keeps an older list of
        // entries.
        NavAdapter adapter = new NavAdapter(R.layout.core_layout_widget_tv_adapter);
        adapter.setNewInstance(functions);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_WIDGET_FUNCTIONS;
    }

    private class NavAdapter extends BaseWidgetChildAdapter<WidgetReporterBean, BaseViewHolder> {

        NavAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, WidgetReporterBean item) {
            // No placeholder, error drawable or transform is set; the icon is loaded as it comes.
            Glide.with(getContext()).load(item.getIcon())
                    .into((ImageView) holder.getView(R.id.adapter_iv));
            // The entry's title is the only text shown.
            holder.setText(R.id.adapter_name, item.getTitle());
            // A new listener on each bind replaces the one from the view's previous item, so a tap
            // always opens the entry now bound.
            holder.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(item);
                }
            });
            // Only the first entry gets the leading space; recycled views are reset.
            if (holder.getBindingAdapterPosition() == 0) {
                // With 6 entries, position 0 is indented and positions 1 to 5 have the space
                // cleared.
                setLeftSpace(holder.getView(R.id.parent));
            } else {
                setNoneSpace(holder.getView(R.id.parent));
            }
        }
    }
}
