/*
 * Binds each ShortVideoBean to a grid cell. The thumbnail is loaded with rounded corners and a
 * loading placeholder, and the title text sits over the bottom of the poster on a dark gradient
 * strip.
 */
package com.belbevik.component_short_videos;

import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ShortVideoAdapter extends BaseQuickAdapter<ShortVideoBean, BaseViewHolder> {
    public ShortVideoAdapter() {
        super(R.layout.item_short_video);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ShortVideoBean bean) {
        bean.getShare();
        String thumbnail = bean.getThumbnail();
        ImageView img_poster = holder.getView(R.id.img_poster);
        // Glide shows the placeholder until the thumbnail arrives and applies a 10 px corner
        // radius to the loaded image.
        Glide.with(getContext()).load(thumbnail)
                .transform(new RoundedCorners(10))
                .placeholder(R.drawable.img_loading_400x535).into(img_poster);
        TextView title = holder.getView(R.id.txt_title);
        // The vertical gradient runs from fully transparent at the top to black with alpha 0xcd
        // (205 of 255) at the bottom, so the title is read against a darkened band.
        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x00000000, 0xcd000000});
        // Eight values give the x and y radii of the four corners, all 10 px, matching the 10 px
        // RoundedCorners on the poster.
        background.setCornerRadii(new float[]{10, 10, 10, 10, 10, 10, 10, 10});
        background.setGradientType(GradientDrawable.RECTANGLE);
        title.setBackground(background);
        int screenHeight = ScreenUtils.getScreenHeight();
        // A width of 0 with left and right constraints stretches the strip to the poster's width.
        // The height is one sixth of the screen, so a 2400 px screen gives a 400 px strip pinned
        // to the poster's bottom edge.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(0,screenHeight / 6);
        params.bottomToBottom = R.id.img_poster;
        params.leftToLeft = R.id.img_poster;
        params.rightToRight = R.id.img_poster;
        title.setLayoutParams(params);
        title.setText(bean.getTitle());
    }
}
