/*
 * Lists the courses of a course widget top to bottom. initWidgetRecycleView reads the row's items
 * as NewsBean, builds a fresh OneImageAdapter and attaches it, and OneImageAdapter.convert draws
 * each course. A course row shows a title, a rounded cover and a divider, and a tap passes the
 * bound NewsBean to AtyIntent.jumpTo. initWidget is empty, so everything shown comes from the
 * recycler view setup.
 */
package com.belbevik.core.common.adapter.widgets.edu;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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
 * 教育平台课程列表（widget_course_list），view type 58: courses listed top to bottom, each a
 * title beside a small cover.
 */
public class WidgetEduOneImageProvider extends BaseWidgetProvider<CommonListBean> {

    @Override
    public void convert(BaseViewHolder holder, CommonListBean item) {
        super.convert(holder, item);
    }

    /**
     * Left empty: all content of this widget is set up in initWidgetRecycleView.
     */
    @Override
    protected void initWidget(BaseViewHolder holder, CommonListBean item) {

    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recyclerView, TextView title, TextView more, CommonListBean item) {
        // Switched off before the base setup is called, so that setup already sees the flag; the
        // courses are stacked top to bottom instead of scrolling sideways.
        setRecycleScrollByList(false);
        super.initWidgetRecycleView(recyclerView, title, more, item);
        List<NewsBean> courses = item.getItems(NewsBean.class);
        // Set after the base setup, so this vertical LinearLayoutManager replaces any layout
        // manager the recycler view had; reverseLayout false keeps the first course at the top.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // A new adapter is built on every setup call, so a re-bound row never keeps the course
        // list it showed before.
        OneImageAdapter adapter = new OneImageAdapter(R.layout.core_layout_widget_news_oneimage);
        adapter.setNewInstance(courses);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_EDU_ONEIMAGE;
    }

    private class OneImageAdapter extends BaseWidgetChildAdapter<NewsBean, BaseViewHolder> {

        OneImageAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, NewsBean item) {
            // A non-empty short title wins; a null or empty short_title shows the full title
            // instead.
            holder.setText(R.id.txt_title, TextUtils.isEmpty(item.getShort_title()) ? item.getTitle() : item.getShort_title());
            // The cover follows the same rule: the thumbnail when non-empty, else the full image.
            String cover = TextUtils.isEmpty(item.getThumbnail()) ? item.getImage() : item.getThumbnail();
            // CenterCrop runs before GlideRoundTransform, so the corners are rounded on the
            // already cropped bitmap; DiskCacheStrategy.RESOURCE caches the transformed result,
            // and the placeholder shows while it loads.
            Glide.with(getContext()).load(cover)
                    .transform(new CenterCrop(), new GlideRoundTransform(3))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.img_loading_186x135)
                    .into((ImageView) holder.getView(R.id.big_image));
            // Hidden on every bind, so a recycled row never shows this block either.
            holder.getView(R.id.layout_ll).setVisibility(View.GONE);
            // No divider under the last course.
            holder.setGone(R.id.line, holder.getBindingAdapterPosition() == getItemCount() - 1);
            // A new listener on each bind replaces the one left from the row's previous item, so a
            // tap always opens the course now bound.
            holder.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(item);
                }
            });
        }
    }
}
