/*
 * Fills a course card widget laid out in two sideways rows. initWidgetRecycleView reads the row's
 * items as NewsBean, sets a horizontal grid with ROW_NUM spans and attaches a fresh CardAdapter,
 * whose convert draws one card. Each card shows a rounded cover (thumbnail, else image) and a
 * title (short title, else title), and a tap passes the NewsBean to AtyIntent.jumpTo. ROW_NUM
 * drives both the span count and the leading-space check, so the two stay in step if it changes.
 */
package com.belbevik.core.common.adapter.widgets.edu;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.common.adapter.widgets.news.NewsBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

/**
 * 卡片式带图两行滚动课程栏目（widget_course_card），view type 56: course cards with cover and
 * title, two rows scrolled sideways together.
 */
public class WidgetEduVerticalClassProvider extends BaseWidgetProvider<CommonListBean> {

    /**
     * In a horizontal GridLayoutManager the span count is the number of rows.
     */
    private static final int ROW_NUM = 2;

    @Override
    public void convert(BaseViewHolder holder, CommonListBean item) {
        super.convert(holder, item);
    }

    @Override
    protected void initWidget(BaseViewHolder holder, CommonListBean item) {

    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recyclerView, TextView title, TextView more, CommonListBean item) {
        // No setRecycleScrollByList call here, so the flag stays as the base setup leaves it.
        super.initWidgetRecycleView(recyclerView, title, more, item);
        List<NewsBean> courses = item.getItems(NewsBean.class);
        // Filled column by column: items 0 and 1 make the first column, 2 and 3 the second.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), ROW_NUM, GridLayoutManager.HORIZONTAL, false));
        // With 5 courses the columns are (0,1), (2,3) and (4), so the last column holds a single
        // card; a new adapter is built on each setup call.
        CardAdapter adapter = new CardAdapter(R.layout.core_layout_widget_project_adapter);
        adapter.setNewInstance(courses);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_EDU_VERTICAL;
    }

    private class CardAdapter extends BaseWidgetChildAdapter<NewsBean, BaseViewHolder> {

        CardAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, NewsBean item) {
            // The thumbnail when non-empty, else the full image; no disk cache strategy is set, so
            // Glide's default applies.
            String cover = TextUtils.isEmpty(item.getThumbnail()) ? item.getImage() : item.getThumbnail();
            Glide.with(getContext()).load(cover)
                    .transform(new CenterCrop(), new GlideRoundTransform(3))
                    .placeholder(R.drawable.img_loading_186x135)
                    .into((ImageView) holder.getView(R.id.adapter_iv));
            // A non-empty short title wins; a null or empty short_title shows the full title.
            holder.setText(R.id.adapter_tv, TextUtils.isEmpty(item.getShort_title()) ? item.getTitle() : item.getShort_title());
            // A new listener on each bind replaces the one from the card's previous item.
            holder.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(item);
                }
            });
            // The first column (positions 0 and 1) gets the leading space.
            if (holder.getBindingAdapterPosition() < ROW_NUM) {
                // Both branches run on every bind, because a recycled card may have sat in the
                // first column before.
                setLeftSpace(holder.getView(R.id.parent));
            } else {
                setNoneSpace(holder.getView(R.id.parent));
            }
        }
    }
}
