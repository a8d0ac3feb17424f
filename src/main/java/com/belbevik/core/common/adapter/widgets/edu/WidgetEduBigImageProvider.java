/*
 * Renders a block whose items are parsed as NewsBean and shown in a vertical inner list, one
 * title-over-cover row each, with taps opening the item through AtyIntent.jumpTo. Row binding is
 * left to BaseWidgetProvider; this class only sets up the inner list, with a fresh adapter on each
 * call to initWidgetRecycleView.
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.common.adapter.widgets.news.NewsBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

/**
 * 教育平台大图列表（widget_big_list），view type 57: courses listed top to bottom, each a title
 * over a big cover.
 */
public class WidgetEduBigImageProvider extends BaseWidgetProvider<CommonListBean> {

    @Override
    public void convert(BaseViewHolder holder, CommonListBean item) {
        super.convert(holder, item);
    }

    @Override
    protected void initWidget(BaseViewHolder holder, CommonListBean item) {

    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recyclerView, TextView title, TextView more, CommonListBean item) {
        // A vertical list has nothing to scroll sideways along with the outer list.
        setRecycleScrollByList(false);
        super.initWidgetRecycleView(recyclerView, title, more, item);
        List<NewsBean> courses = item.getItems(NewsBean.class);
        // Set after the base setup, so this vertical manager is the one the inner list uses.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // A new adapter per bind means a recycled row never keeps the previous block's courses.
        BigImageAdapter adapter = new BigImageAdapter(R.layout.core_layout_widget_news_bigimage);
        adapter.setNewInstance(courses);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_EDU_BIGIMAGE;
    }

    private class BigImageAdapter extends BaseWidgetChildAdapter<NewsBean, BaseViewHolder> {

        BigImageAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, NewsBean item) {
            // The short title wins when present; e.g. an empty short_title with title "Math" shows
            // "Math".
            holder.setText(R.id.txt_title, TextUtils.isEmpty(item.getShort_title()) ? item.getTitle() : item.getShort_title());
            // Same rule for the cover: thumbnail first, image when the thumbnail is null or empty.
            String cover = TextUtils.isEmpty(item.getThumbnail()) ? item.getImage() : item.getThumbnail();
            // CenterCrop runs before RoundedCorners so the 3 px radius is cut on the cropped
            // image; RESOURCE keeps only that transformed result in the disk cache.
            Glide.with(getContext()).load(cover)
                    .transform(new CenterCrop(), new RoundedCorners(3))
                    .placeholder(R.drawable.img_loading_709x400)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into((ImageView) holder.getView(R.id.big_image));
            // Course rows have no news footer.
            holder.getView(R.id.layout_ll).setVisibility(View.GONE);
            // The listener is replaced on each bind, so a recycled row always opens its current
            // item.
            holder.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(item);
                }
            });
        }
    }
}
