/*
 * Lays out the function entries of a WidgetFunctionsFour row in a grid of COLUMN_NUM columns.
 * initWidgetRecycleView reads the row's items as WidgetReporterBean, sets a GridLayoutManager and
 * attaches a fresh NavFourAdapter, whose convert draws one cell. Each cell shows an icon and a
 * title and hands its item to AtyIntent.jumpTo on tap. Unlike the sideways widgets, no cell gets a
 * leading space.
 */
package com.belbevik.core.common.adapter.widgets.nav;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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
 * 四格矩阵排版（widget_functions_four），view type 61: function entries in rows of four, each an
 * icon above its title.
 */
public class WidgetsNavFourProvider extends BaseWidgetProvider<WidgetFunctionsFour> {

    /**
     * Cells per row: 10 entries fill rows of 4, 4 and 2.
     */
    private static final int COLUMN_NUM = 4;

    @Override
    public void convert(BaseViewHolder holder, WidgetFunctionsFour item) {
        super.convert(holder, item);
    }

    @Override
    protected void initWidget(BaseViewHolder holder, WidgetFunctionsFour item) {

    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recyclerView, TextView title, TextView more, WidgetFunctionsFour item) {
        // The grid does not scroll sideways, so it does not follow the outer list either.
        setRecycleScrollByList(false);
        super.initWidgetRecycleView(recyclerView, title, more, item);
        List<WidgetReporterBean> functions = item.getItems(WidgetReporterBean.class);
        // The two-argument GridLayoutManager is vertical, so entries fill left to right and wrap
        // to the next row; set after the base setup, it replaces any layout manager the recycler
        // view had.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), COLUMN_NUM));
        // A new adapter on each setup call, so a re-bound row never keeps an older list of
        // entries.
        NavFourAdapter adapter = new NavFourAdapter(R.layout.core_layout_widget_politics_adapter);
        adapter.setNewInstance(functions);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_FUNCTIONS_FOUR;
    }

    private class NavFourAdapter extends BaseWidgetChildAdapter<WidgetReporterBean, BaseViewHolder> {

        NavFourAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, WidgetReporterBean item) {
            // No placeholder, error drawable or transform is set; the icon is loaded as it comes.
            Glide.with(getContext()).load(item.getIcon())
                    .into((ImageView) holder.getView(R.id.img_thumb));
            holder.setText(R.id.tv_name, item.getTitle());
            // Cells have no divider in this grid.
            holder.getView(R.id.line).setVisibility(View.GONE);
            // A new listener on each bind replaces the one from the cell's previous item, so a tap
            // always opens the entry now bound.
            holder.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(item);
                }
            });
        }
    }
}
