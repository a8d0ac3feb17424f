package com.belbevik.core.common.adapter.widgets.news;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.util.SDTypeFaces;
import com.belbevik.core.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 文章时间轴（article-timeline-0 到 article-timeline-5），view type 1100. The head shows the
 * publish time, and the row's items are NewsBean articles drawn below it by the usual news
 * providers (their parentType names the timeline type, which hides their own divider line).
 */
public class WidgetTimelineNewsProvider extends BaseWidgetProvider<TimelineNewsBean> {

    /**
     * publish_at_time is in seconds; times older than a day are shown with this format.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_TIMELINE_NEWS;
    }

    /**
     * Each holder gets its own vertical article list once, and every bind only swaps its data.
     */
    @Override
    public void onViewHolderCreated(BaseViewHolder viewHolder, int viewType) {
        super.onViewHolderCreated(viewHolder, viewType);
        RecyclerView recycle = viewHolder.getView(R.id.widget_common_recycle);
        recycle.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recycle.setAdapter(new CommonNewsAdapter());
    }

    /**
     * Does not call super: the row is not a CommonListBean, so the common head and horizontal list
     * set-up of BaseWidgetProvider do not apply.
     */
    @Override
    public void convert(BaseViewHolder holder, TimelineNewsBean item) {
        initWidget(holder, item);
    }

    @Override
    protected void initWidget(BaseViewHolder holder, TimelineNewsBean item) {
        holder.setGone(R.id.widget_common_head_jump, true);
        if (item.getPublish_at_time() > 0) {
            holder.setGone(R.id.widget_common_head_ll, false);
            TextView timeView = holder.getView(R.id.widget_common_head_title);
            SDTypeFaces.setTitleTypeface(timeView);
            timeView.setText(TimeUtil.getTimeForMill(String.valueOf(item.getPublish_at_time()), dateFormat));
        } else {
            holder.setGone(R.id.widget_common_head_ll, true);
        }

        RecyclerView recycle = holder.getView(R.id.widget_common_recycle);
        CommonNewsAdapter adapter = (CommonNewsAdapter) recycle.getAdapter();
        List<NewsBean> articles = item.getItems(NewsBean.class);
        List<CommonNewsBean> data = new ArrayList<>();
        if (articles != null) {
            data.addAll(articles);
        }
        adapter.setNewInstance(data);
    }
}
