/*
 * Binds news rows, showing the title, publish time and a rounded thumbnail from each
 * VolunNewsBean. Tapping a row opens the article route for that bean's id.
 */
package com.belbevik.component_volunteer.home.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_volunteer.R;
import com.belbevik.component_volunteer.home.bean.VolunNewsBean;
import com.belbevik.core.util.AtyIntent;

public class NewsAdapter extends BaseQuickAdapter<VolunNewsBean, BaseViewHolder> {

    public NewsAdapter(int layoutId) {
        // The layout comes from the caller and needs news_parentlayout, newsadapter_title,
        // newsadapter_icon and newsadapter_time.
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder holder, VolunNewsBean bean) {
        //item点击事件
        holder.getView(R.id.news_parentlayout).setOnClickListener(view -> AtyIntent.to("article", bean.getId()));

        holder.setText(R.id.newsadapter_title, bean.getTitle());
        //图片加载
        ImageView imageView = holder.getView(R.id.newsadapter_icon);
        // The same loading drawable is shown while the thumbnail loads and when loading fails,
        // such as for a null or broken address. Cropping runs before the 5-pixel corner rounding.
        Glide.with(getContext())
                .load(bean.getThumbnail())
                .error(R.drawable.img_loading_460x308)
                .placeholder(R.drawable.img_loading_460x308)
                .transform(new CenterCrop(), new RoundedCorners(5))
                .into(imageView);
        //文本加载
        holder.setText(R.id.newsadapter_time, bean.getPublish_at());

    }
}
