/*
 * Fills a sideways row of account cards for the widget_subs_one block. The block's items are read
 * as WidgetReporterBean and handed to a new ReporterAdapter, which is set on the row's
 * RecyclerView after the base provider's setup; initWidget adds nothing of its own.
 */
package com.belbevik.core.common.adapter.widgets.reporter;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.politics.bean.JournalistSearchBean;

import java.util.List;

/**
 * 记者 / 问政部门（widget_subs_one），view type 22: account cards in one sideways row, drawn by
 * ReporterAdapter (avatar, name, verify text, reply count and the ask button).
 */
public class WidgetReporterProvider extends BaseWidgetProvider<JournalistSearchBean> {

    @Override
    public void convert(BaseViewHolder holder, JournalistSearchBean item) {
        super.convert(holder, item);
    }

    /**
     * Left empty; the cards are set up in initWidgetRecycleView instead.
     */
    @Override
    protected void initWidget(BaseViewHolder holder, JournalistSearchBean item) {

    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recyclerView, TextView title, TextView more, JournalistSearchBean item) {
        // The base setup runs first, so the adapter set below is the one left on the list.
        super.initWidgetRecycleView(recyclerView, title, more, item);
        List<WidgetReporterBean> reporters = item.getItems(WidgetReporterBean.class);
        ReporterAdapter adapter = new ReporterAdapter(R.layout.core_layout_widget_sdh_sub_adapter);
        adapter.setNewInstance(reporters);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemViewType() {
        // This value links this provider to the feed rows of the widget_subs_one type in the
        // multi-type adapter.
        return CommonNewsType.TYPE_WIDGET_SUBS_ONE;
    }
}
