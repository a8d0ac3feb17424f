/*
 * Binds an article-6 row from a NewsBean: a title, one image, an optional tips footer and a tap
 * that opens the item. The steps match the big-image provider, but the image uses
 * GlideRoundTransform and a 186x135 placeholder, and no background color is set, so the layout's
 * own background stays. initWidget is left empty, and all binding happens in convert.
 */
package com.belbevik.core.common.adapter.widgets.news;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;

/**
 * 一张图（article-6），view type 107. Unlike WidgetNewsOneImageProvider the image keeps the
 * layout's size on every device and the divider line always shows.
 */
public class WidgetOneImageProvider extends BaseWidgetProvider<NewsBean> {

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_news_oneimage;
    }

    @Override
    public void convert(BaseViewHolder helper, final NewsBean newsBean) {
        // A non-empty short_title is shown, otherwise title; when both are null the text view ends
        // up empty.
        helper.setText(R.id.txt_title, TextUtils.isEmpty(newsBean.getShort_title()) ? newsBean.getTitle() : newsBean.getShort_title());

        // The thumbnail is preferred; image is used only when the thumbnail is null or empty.
        String imageUrl = newsBean.getThumbnail();
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = newsBean.getImage();
        }
        // GlideRoundTransform(3) comes after CenterCrop, so it works on the cropped bitmap;
        // RESOURCE keeps only that transformed result in the disk cache.
        Glide.with(getContext()).load(imageUrl)
                .transform(new CenterCrop(), new GlideRoundTransform(3))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.img_loading_186x135)
                .into((ImageView) helper.getView(R.id.big_image));

        // The footer needs tips, a non-null item list and at least one item; otherwise layout_ll
        // is hidden so a recycled row does not keep the previous footer.
        if (newsBean.getTips() != null && newsBean.getTips().getItems() != null
                && newsBean.getTips().getItems().size() > 0) {
            helper.getView(R.id.layout_ll).setVisibility(View.VISIBLE);
            setNewsFoot(helper.getView(R.id.layout_ll), newsBean, helper.getLayoutPosition(), newsBean.getTips().getItems());
        } else {
            helper.getView(R.id.layout_ll).setVisibility(View.GONE);
        }

        // The listener captures this bean on each bind, so a reused view opens the current
        // article.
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
        return CommonNewsType.TYPE_ONE_IAMGE_LINYI;
    }
}
