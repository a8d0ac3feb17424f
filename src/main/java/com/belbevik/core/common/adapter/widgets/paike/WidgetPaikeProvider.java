/*
 * Binds a paike row whose entries are drawn by WidgetPaikeChildAdapter. convert and
 * initWidgetRecycleView both let BaseWidgetProvider run first. The override then reads the items
 * as WidgetPaikeBean and installs a new adapter over them, and initWidget adds nothing.
 */
package com.belbevik.core.common.adapter.widgets.paike;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.CommonListBean;

import java.util.List;

/**
 * 派客（paike），view type 10: snapshot entries in one sideways row, drawn by
 * WidgetPaikeChildAdapter (image and title).
 */
public class WidgetPaikeProvider extends BaseWidgetProvider<CommonListBean> {

    @Override
    public void convert(BaseViewHolder holder, CommonListBean item) {
        super.convert(holder, item);
    }

    @Override
    protected void initWidget(BaseViewHolder holder, CommonListBean item) {

    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recyclerView, TextView title, TextView more, CommonListBean item) {
        // Super runs first, so the list it prepares is the one this method then fills.
        super.initWidgetRecycleView(recyclerView, title, more, item);
        List<WidgetPaikeBean> entries = item.getItems(WidgetPaikeBean.class);
        // A new adapter is made on each call, so entries from a previously bound row are not kept.
        WidgetPaikeChildAdapter adapter = new WidgetPaikeChildAdapter(R.layout.core_layout_widget_zuishipin_adapter);
        adapter.setNewInstance(entries);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_PAIKE;
    }
}
