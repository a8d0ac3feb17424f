/*
 * Binds a text-only news card: the short or full title, an optional footer of tips drawn by
 * setNewsFoot, a timeline line hidden for one parent type, and a tap that opens the item.
 */
package com.belbevik.core.common.adapter.widgets.news;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

/**
 * 纯文字
 */
public class WidgetNewsTextProvider extends BaseWidgetProvider<NewsBean> {
    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_news_text;
    }

    @Override
    public void convert(BaseViewHolder helper, final NewsBean newsBean) {
        String shortTitle = newsBean.getShort_title();
        TextView textTitle = helper.getView(R.id.txt_title);
        // The short title is used when non-empty; a null or empty one falls back to the full
        // title.
        if (!TextUtils.isEmpty(shortTitle)) {
            textTitle.setText(shortTitle);
        } else {
            textTitle.setText(newsBean.getTitle());
        }

        if (newsBean.getTips() != null && newsBean.getTips().getItems() != null
                && newsBean.getTips().getItems().size() > 0) {
            // setGone with false shows the footer and with true hides it. Setting it in both
            // branches gives a recycled row the state its own item needs.
            helper.setGone(R.id.layout_ll, false);
            setNewsFoot(helper.getView(R.id.layout_ll), newsBean, helper.getLayoutPosition(), newsBean.getTips().getItems());
        } else {
            helper.setGone(R.id.layout_ll, true);
        }

        //设置时间轴线条
        helper.setGone(R.id.line, "article-timeline-5".equals(newsBean.getParentType()));

        // The listener is set on every bind, so the tap opens the item shown now, not the one this
        // recycled view held before.
        helper.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AtyIntent.jumpTo(newsBean);
            }
        });
    }

    @Override
    protected void initWidget(BaseViewHolder helper, NewsBean item) {

    }


    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_TEXT_NEWS;
    }
}
