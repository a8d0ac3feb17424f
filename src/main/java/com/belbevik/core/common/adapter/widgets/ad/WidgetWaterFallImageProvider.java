/*
 * Lays out one list item as a free-form collage of images, scaling design coordinates laid out on
 * a 375-unit-wide canvas to the current screen width. Each bind clears the container, sets its
 * minimum height from the bean's total height, then adds one absolutely positioned ImageView per
 * item. Glide loads each image with centre crop and optional rounded corners, and a click on an
 * image opens that image's own bean through AtyIntent.
 */
package com.belbevik.core.common.adapter.widgets.ad;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

public class WidgetWaterFallImageProvider extends BaseWidgetProvider<CommonListBean> {

    /**
     * Both values are recomputed at the start of every initWidget call, so they only carry state
     * within a single bind.
     */
    private double windowWidth;
    private float multiple;

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_waterfall_image;
    }

    @Override
    protected void initWidget(BaseViewHolder holder, CommonListBean commonNewsBean) {
        windowWidth = ScreenUtils.getAppScreenWidth();
        RelativeLayout pgc_content_layout = holder.getView(R.id.waterfall_layout);
        // Holders are recycled, so views added by an earlier bind must be removed here or the new
        // images would stack on top of the old ones.
        pgc_content_layout.removeAllViews();
        // Scale factor from design units to pixels, e.g. a 1080 px wide screen gives 1080 / 375 =
        // 2.88.
        multiple = (float) (windowWidth / 375.0f);
        // The total height is scaled but the extra 50 is raw pixels, e.g. 300 * 2.88 = 864, plus
        // 50 gives 914 px.
        pgc_content_layout.setMinimumHeight((int) (commonNewsBean.getTotalHeight() * multiple) + 50);

        List<WaterFallImageBean> listBeans = commonNewsBean.getItems(WaterFallImageBean.class);
        if (listBeans != null && listBeans.size() > 0) {
            //初始化图片
            int radius = 0;
            String radiusText = commonNewsBean.getRadius();
            // A null or blank radius leaves 0, meaning no rounded corners; non-numeric text makes
            // parseInt throw NumberFormatException.
            if (radiusText != null && !radiusText.trim().isEmpty()) {
                radius = Integer.parseInt(radiusText.trim());
            }
            for (int i = 0; i < listBeans.size(); i++) {
                WaterFallImageBean pgcContentBean = listBeans.get(i);

                ImageView imageView = new ImageView(getContext());
                // Position is applied through setX/setY, so every view starts at the layout's
                // top-left corner and is offset from there by the scaled x and y.
                float pgc_content_left = pgcContentBean.getX() * multiple;
                float pgc_content_top = pgcContentBean.getY() * multiple;
                imageView.setX(pgc_content_left);
                imageView.setY(pgc_content_top);

                // Sizes are truncated after scaling, e.g. a width of 150 on a 2.88 factor becomes
                // 432 px.
                int pgc_content_width = (int) (pgcContentBean.getWidth() * multiple);
                int pgc_content_height = (int) (pgcContentBean.getHeight() * multiple);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(pgc_content_width, pgc_content_height);
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // CenterCrop runs before RoundedCorners so the corners are cut on the cropped
                // bitmap; the radius is treated as dp and converted to pixels.
                Glide.with(getContext())
                        .load(pgcContentBean.getImage())
                        .transform(radius > 0
                                ? new BitmapTransformation[]{new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(radius))}
                                : new BitmapTransformation[]{new CenterCrop()})
                        .placeholder(R.drawable.img_loading_186x135)
                        .error(R.drawable.img_loading_186x135)
                        .into(imageView);
                pgc_content_layout.addView(imageView);
                // Each listener captures its own bean, so a tap opens the image that was touched.
                imageView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        AtyIntent.jumpTo(pgcContentBean);
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_WATER_IMAGE;
    }
}
