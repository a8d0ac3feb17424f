/*
 * Binds a feed row that lists news entries top to bottom, joined by a line. convert records the
 * row's feed position before the base binding runs. initWidgetRecycleView then reads the entries
 * as NewsBean, sets a vertical LinearLayoutManager and passes that position to a fresh
 * TimeAxisAdapter. The adapter binds each entry's title, footer, line and tap action.
 */
package com.belbevik.core.common.adapter.widgets.time;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.news.NewsBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

/**
 * 时间轴（widget_time_line），view type 43: news titles listed top to bottom along a line, each
 * with its footer (time, source and tags from its tips).
 */
public class WidgetTimeAxisProvider extends BaseWidgetProvider<TimelineBean> {

    /**
     * Position of the row being bound. A footer's "not interested" action removes this whole row
     * from the feed, since the entries are not rows of the feed themselves.
     */
    private int widgetPosition;

    @Override
    public void convert(BaseViewHolder holder, TimelineBean item) {
        // Set before super.convert, so an adapter created during this bind gets this row's
        // position and not the position of the row bound before it.
        widgetPosition = holder.getLayoutPosition();
        super.convert(holder, item);
    }

    @Override
    protected void initWidget(BaseViewHolder holder, TimelineBean item) {

    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recyclerView, TextView title, TextView more, TimelineBean item) {
        setRecycleScrollByList(false);
        super.initWidgetRecycleView(recyclerView, title, more, item);
        List<NewsBean> entries = item.getItems(NewsBean.class);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The position is copied into the adapter because widgetPosition is overwritten by the
        // next row this provider binds.
        TimeAxisAdapter adapter = new TimeAxisAdapter(R.layout.core_layout_widget_news_text, widgetPosition);
        adapter.setNewInstance(entries);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_TIMELINE;
    }

    private class TimeAxisAdapter extends BaseWidgetChildAdapter<NewsBean, BaseViewHolder> {

        /**
         * Feed position of the row that owns these entries, handed to setNewsFoot for the footer
         * actions.
         */
        private final int rowPosition;

        TimeAxisAdapter(int layoutResId, int rowPosition) {
            super(layoutResId);
            this.rowPosition = rowPosition;
        }

        @Override
        protected void convert(BaseViewHolder holder, NewsBean item) {
            // short_title if it is not null or empty, else title.
            holder.setText(R.id.txt_title, TextUtils.isEmpty(item.getShort_title()) ? item.getTitle() : item.getShort_title());
            LinearLayout foot = holder.getView(R.id.layout_ll);
            // The footer shows only when tips has at least one item; otherwise it is hidden, so a
            // recycled entry does not keep an earlier footer.
            if (item.getTips() != null && item.getTips().getItems() != null
                    && item.getTips().getItems().size() > 0) {
                foot.setVisibility(View.VISIBLE);
                setNewsFoot(foot, item, rowPosition, item.getTips().getItems());
            } else {
                foot.setVisibility(View.GONE);
            }
            // The line joins the entries, so the last one has none below it.
            holder.setGone(R.id.line, holder.getBindingAdapterPosition() == getItemCount() - 1);
            holder.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Opens the entry itself, not the whole row, through AtyIntent.
                    AtyIntent.jumpTo(item);
                }
            });
        }
    }
}
