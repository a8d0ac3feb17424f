/*
 * Renders the vertical channel list on the same item_tv_show layout as the programme list: a
 * rounded, cropped icon beside the name. The row whose entity is flagged selected shows bold blue
 * text. The selection is read only from ChannelEntity.isSelected on each bind.
 */
package com.belbevik.tv.adapter;

import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.tv.R;
import com.belbevik.tv.entity.ChannelEntity;

/**
 * 频道列表 of the channel page: icon and name, the selected channel in bold blue.
 */
public class ChannelAdapter extends BaseQuickAdapter<ChannelEntity, BaseViewHolder> {

    public ChannelAdapter() {
        super(R.layout.item_tv_show);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ChannelEntity item) {
        baseViewHolder.setText(R.id.txt_title, item.getName());
        // CenterCrop runs before RoundedCorners(10), so the corners are cut on the already cropped
        // image; Glide takes the radius in pixels.
        Glide.with(getContext()).load(item.getIcon())
                .placeholder(R.drawable.img_loading_709x400)
                .error(R.drawable.img_loading_709x400)
                .transform(new CenterCrop(), new RoundedCorners(10))
                .into((ImageView) baseViewHolder.getView(R.id.img_channel));

        TextView txtTitle = baseViewHolder.getView(R.id.txt_title);
        // Each branch resets both colour and typeface, so a recycled row never keeps a previous
        // row's highlight.
        if (item.isSelected()) {
            baseViewHolder.setTextColorRes(R.id.txt_title, R.color.radio_blue);
            txtTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            baseViewHolder.setTextColorRes(R.id.txt_title, R.color.black_333);
            txtTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }
}
