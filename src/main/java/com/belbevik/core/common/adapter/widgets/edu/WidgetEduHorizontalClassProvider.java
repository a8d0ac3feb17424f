/*
 * Renders a block whose items are parsed as NewsBean and shown as a sideways row of course cards,
 * each with cover, title and extra info and a tap that opens the item through AtyIntent.jumpTo.
 * Unlike the big-image list it keeps the base layout manager and scroll setting, and only the
 * first card is inset so it lines up with the block edge.
 */
package com.belbevik.core.common.adapter.widgets.edu;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
 * 教育平台课程栏目，横向单滚（widget_course_scroll），view type 55: course cards with cover,
 * title and extra info in one sideways row.
 */
public class WidgetEduHorizontalClassProvider extends BaseWidgetProvider<CommonListBean> {

    @Override
    public void convert(BaseViewHolder holder, CommonListBean item) {
        super.convert(holder, item);
    }

    @Override
    protected void initWidget(BaseViewHolder holder, CommonListBean item) {

    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recyclerView, TextView title, TextView more, CommonListBean item) {
        // The base setup runs first; this method then only supplies the adapter.
        super.initWidgetRecycleView(recyclerView, title, more, item);
        // Each item of the block is read as a NewsBean.
        List<NewsBean> courses = item.getItems(NewsBean.class);
        ClassAdapter adapter = new ClassAdapter(R.layout.core_layout_widget_project_new_adapter);
        adapter.setNewInstance(courses);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_EDU_CLASS;
    }

    private class ClassAdapter extends BaseWidgetChildAdapter<NewsBean, BaseViewHolder> {

        ClassAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, NewsBean item) {
            // The thumbnail is preferred; image is used only when the thumbnail is null or empty.
            String cover = TextUtils.isEmpty(item.getThumbnail()) ? item.getImage() : item.getThumbnail();
            // GlideRoundTransform(3) is applied after CenterCrop, so the rounding acts on the
            // cropped cover.
            Glide.with(getContext()).load(cover)
                    .transform(new CenterCrop(), new GlideRoundTransform(3))
                    .placeholder(R.drawable.img_loading_186x135)
                    .into((ImageView) holder.getView(R.id.newadapter_iv));
            // Short title preferred, full title when it is null or empty.
            holder.setText(R.id.newadapter_tv, TextUtils.isEmpty(item.getShort_title()) ? item.getTitle() : item.getShort_title());
            // Shown as given, with no fallback when extinfo is empty.
            holder.setText(R.id.newadapter_name, item.getExtinfo());
            holder.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(item);
                }
            });
            // Only the card at binding position 0 gets the 15 dp left margin; every other card is
            // reset to 0 because a holder that once showed the first card can be rebound further
            // along.
            if (holder.getBindingAdapterPosition() == 0) {
                setLeftSpace(holder.getView(R.id.parent));
            } else {
                setNoneSpace(holder.getView(R.id.parent));
            }
        }
    }
}
