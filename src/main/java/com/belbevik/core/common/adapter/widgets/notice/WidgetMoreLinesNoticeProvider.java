/*
 * Binds a notice list to a single-line scrolling view for the marquee row type. It stops the
 * view's running timer first, then applies the font size, bold flag, text and round colours and
 * show count from the data, and finally hands the items to the view.
 */
package com.belbevik.core.common.adapter.widgets.notice;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.textscrolling.SingleLineScrollingView;

import java.util.List;

public class WidgetMoreLinesNoticeProvider extends BaseItemProvider<WidgetNoticeList> {

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_WIDGET_MARQUEE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_more_line_notice;
    }

    @Override
    public void convert(BaseViewHolder helper, WidgetNoticeList data) {
        List<WidgetNoticeBean> items = data.getItems(WidgetNoticeBean.class);
        SingleLineScrollingView noticeRecycle = helper.getView(R.id.widget_notice_recycle);
        //先停止之前的计时器再重新设置数据
        noticeRecycle.stopRxTimer();
        // The config is applied before the data, so the new items are laid out with this row's
        // settings.
        noticeRecycle.setConfig(data.getFontsize(), data.getBold(), data.getTextColor(), data.getRoundColor(), data.getShowNumber());
        noticeRecycle.setDataValue(items);
    }

}
