/*
 * Binds topic theme items to rows of item_topic_list: a rounded thumbnail, the category name, a
 * description and a count.
 */
package com.belbevik.componentothers.topic;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.componentothers.R;
import com.belbevik.core.util.GlideRoundTransform;

public class TopicAdapter extends BaseQuickAdapter<TopicThemeBean, BaseViewHolder> {

    public TopicAdapter() {
        super(R.layout.item_topic_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, TopicThemeBean item) {
        ImageView imageView = holder.findView(R.id.img_icon);
        // Center-crop runs before the rounding transform, so the corners are rounded on the
        // already cropped image.
        Glide.with(getContext()).load(item.getThumb())
                .transform(new CenterCrop(), new GlideRoundTransform(5))
                .into(imageView);

        holder.setText(R.id.txt_title, item.getCatename());
        holder.setText(R.id.txt_content, item.getDescription());
        // The count gets a fixed text suffix, so a num of 12 is shown as "12动态".
        holder.setText(R.id.txt_state, item.getNum()+"动态");

    }
}
