/*
 * Supplies the video widget for the multi-type list. For each CommonListBean it builds a child
 * adapter from the bean's style and passes on the title visibility and alignment flags. It then
 * attaches the adapter to the widget's RecyclerView and fills it with the bean's items parsed as
 * WidgetZuiShiPinBean.
 */
package com.belbevik.core.common.adapter.widgets.zuishipin;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.CommonListBean;

public class WidgetZuiShiPinProvider extends BaseWidgetProvider<CommonListBean> {

    @Override
    protected void initWidget(BaseViewHolder baseViewHolder, CommonListBean widgetBean) {

    }

    @Override
    public void convert(BaseViewHolder helper, CommonListBean data) {
        super.convert(helper, data);
    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recyclerView, TextView tv_title, TextView tvMore, CommonListBean bean) {
        super.initWidgetRecycleView(recyclerView, tv_title,tvMore, bean);
        // A new adapter is built on every call. Its settings are passed before setAdapter and
        // setNewInstance, so the first bound items already use them.
        WidgetZuiShiPinChildAdapter adapter = new WidgetZuiShiPinChildAdapter(R.layout.core_layout_widget_zuishipin_adapter,bean.getStyle());
        adapter.setShowTitle(bean.getShow_title());
        adapter.setAlignment(bean.getAlignment());
        recyclerView.setAdapter(adapter);
        adapter.setNewInstance(bean.getItems(WidgetZuiShiPinBean.class));
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_SNAPSHOT;
    }

}
