/*
 * Binds a special (topic) row in the big-image layout from a NewsBean. convert picks the title and
 * image URL with fallbacks, loads the image through Glide, shows or hides the tips footer, sets
 * the background color and sets a tap that calls AtyIntent.jumpTo. Each branch writes its view,
 * since a recycled holder still carries the previous row's state. initWidget is empty and convert
 * does not call super, so all binding happens in convert.
 */
package com.belbevik.core.common.adapter.widgets.news;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

/**
 * 专题（special），大图样式，view type 106.
 */
public class WidgetBigImageProvider extends BaseWidgetProvider<NewsBean> {

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_news_bigimage;
    }

    @Override
    public void convert(BaseViewHolder helper, final NewsBean newsBean) {
        // A non-empty short title wins; otherwise the full title is shown.
        helper.setText(R.id.txt_title, TextUtils.isEmpty(newsBean.getShort_title()) ? newsBean.getTitle() : newsBean.getShort_title());

        // The thumbnail is preferred; image is used only when the thumbnail is null or empty.
        String imageUrl = newsBean.getThumbnail();
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = newsBean.getImage();
        }
        // CenterCrop runs before RoundedCorners(3), so the 3-pixel corners are cut on the cropped
        // bitmap; RESOURCE keeps only that transformed result in the disk cache.
        Glide.with(getContext()).load(imageUrl)
                .transform(new CenterCrop(), new RoundedCorners(3))
                .placeholder(R.drawable.img_loading_709x400)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into((ImageView) helper.getView(R.id.big_image));

        // Hidden without tips, so a recycled row does not keep a previous item's footer.
        if (newsBean.getTips() != null && newsBean.getTips().getItems() != null
                && newsBean.getTips().getItems().size() > 0) {
            helper.getView(R.id.layout_ll).setVisibility(View.VISIBLE);
            // getLayoutPosition passes the row's current position in the list to setNewsFoot.
            setNewsFoot(helper.getView(R.id.layout_ll), newsBean, helper.getLayoutPosition(), newsBean.getTips().getItems());
        } else {
            helper.getView(R.id.layout_ll).setVisibility(View.GONE);
        }

        // bg_color must be a string Color.parseColor accepts; empty resets the layout's white background.
        if (!TextUtils.isEmpty(newsBean.getBg_color())) {
            // Color.parseColor throws IllegalArgumentException for a value it cannot read, such as
            // the three-digit "#FFF"; it takes #RRGGBB, #AARRGGBB or a color name.
            helper.getView(R.id.parent).setBackgroundColor(Color.parseColor(newsBean.getBg_color()));
        } else {
            helper.getView(R.id.parent).setBackgroundColor(Color.WHITE);
        }

        // A new listener is set on every bind and captures this row's bean, so a recycled view
        // opens the item it now shows.
        helper.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AtyIntent.jumpTo(newsBean);
            }
        });
    }

    @Override
    protected void initWidget(BaseViewHolder helper, NewsBean item) {

    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_TEXT_ZT;
    }
}
