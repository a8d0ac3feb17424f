/*
 * Binds a channel tile with its name and a thumbnail that Glide centre-crops and rounds at a 10 px
 * corner radius, using the loading image both while loading and on error.
 */
package com.belbevik.tv.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.tv.R;
import com.belbevik.tv.entity.VideoEntity;

public class TvShowAdapter extends BaseQuickAdapter<VideoEntity, BaseViewHolder> {

    public TvShowAdapter() {
        super(R.layout.item_tv_show);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VideoEntity videoEntity) {
        baseViewHolder.setText(R.id.txt_title, videoEntity.getCatename());
        ImageView imageView = baseViewHolder.getView(R.id.img_channel);
        Glide.with(getContext()).load(videoEntity.getThumb())
                .placeholder(R.drawable.img_loading_709x400)
                .error(R.drawable.img_loading_709x400)
                .transform(new CenterCrop(), new RoundedCorners(10))
                .into(imageView);

    }
}
