package com.belbevik.core.common.adapter.widgets;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.CommonNewsType;

/**
 * 空节点（widget_null 和所有未匹配到的类型），view type 500. The row is an empty view of zero
 * height, so unknown widgets take no space in the list.
 */
public class WidgetNullProvider extends BaseWidgetProvider<CommonNewsBean> {

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_NULL;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = new View(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return new BaseViewHolder(view);
    }

    @Override
    public void convert(BaseViewHolder holder, CommonNewsBean item) {
        // 空节点不显示内容
    }

    @Override
    protected void initWidget(BaseViewHolder holder, CommonNewsBean item) {

    }
}
