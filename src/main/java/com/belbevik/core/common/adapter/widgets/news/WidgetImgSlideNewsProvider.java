/*
 * Binds a slide row as a Banner of image pages, each with a title. initWidget sizes the row from
 * the bean's height, reads the items as WidgetBannerBean, and installs a new SlideAdapter and
 * circle indicator on the banner. The banner then creates each page with onCreateHolder and fills
 * it with onBindView, which loads the image, shows or hides the title and sets a tap that jumps to
 * that slide. SlideAdapter is an inner class because it uses the provider's context field.
 */
package com.belbevik.core.common.adapter.widgets.news;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.banner.WidgetBannerBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.SDTypeFaces;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;

import java.util.List;

/**
 * 轮播文字（widget_slide_img_word），view type 62: a banner of images, each with its title over
 * the bottom of the image.
 */
public class WidgetImgSlideNewsProvider extends BaseWidgetProvider<WidgetImgSlideNew> {

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_banner;
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_SLIDE_IMG_WORD;
    }

    @Override
    protected void initWidget(BaseViewHolder holder, WidgetImgSlideNew item) {
        int height = item.getHeight();
        // A height of zero or less falls back to 202, the same as the image banner.
        if (height <= 0) height = 202;
        // initWidgetSize receives the checked height; for example a stored height of 0 or -5
        // arrives here as 202.
        initWidgetSize(holder, height);

        List<WidgetBannerBean> slides = item.getItems(WidgetBannerBean.class);
        Banner banner = holder.getView(R.id.banner);
        // A fresh adapter and indicator are set on every call, so pages left from a previous row
        // are replaced rather than added to.
        banner.setAdapter(new SlideAdapter(slides));
        banner.setIndicator(new CircleIndicator(context));
        banner.setIndicatorGravity(IndicatorConfig.Direction.RIGHT);
        // Unselected dots use common_gray and the current page's dot is white.
        banner.setIndicatorNormalColor(ContextCompat.getColor(context, R.color.common_gray));
        banner.setIndicatorSelectedColor(ContextCompat.getColor(context, R.color.white));
    }

    /**
     * Pages are WidgetBannerBean items; the same bean is both the data shown and the target passed
     * to AtyIntent.jumpTo.
     */
    private class SlideAdapter extends BannerAdapter<WidgetBannerBean, BaseViewHolder> {

        SlideAdapter(List<WidgetBannerBean> data) {
            super(data);
        }

        @Override
        public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the banner adds the page view itself; the parent is
            // passed only so the layout params of politics_banner_item are resolved.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.politics_banner_item, parent, false);
            return new BaseViewHolder(view);
        }

        @Override
        public void onBindView(BaseViewHolder holder, WidgetBannerBean data, int position, int size) {
            ImageView image = holder.getView(R.id.politics_banner_item_icon);
            // No disk cache strategy is set here, so Glide's default applies, unlike the news rows
            // that cache only the transformed resource.
            Glide.with(context).load(data.getImage())
                    .transform(new CenterCrop())
                    .placeholder(R.drawable.img_loading_709x400)
                    .into(image);
            // An empty title hides the text strip, so a recycled page does not keep an old title.
            if (TextUtils.isEmpty(data.getTitle())) {
                holder.setGone(R.id.politics_banner_item_title, true);
            } else {
                holder.setGone(R.id.politics_banner_item_title, false);
                holder.setText(R.id.politics_banner_item_title, data.getTitle());
                // The title typeface is applied only when the title is shown.
                SDTypeFaces.setTitleTypeface(holder.getView(R.id.politics_banner_item_title));
            }
            // The listener is replaced on every bind and captures this page's data, so a reused
            // page opens the slide it now shows.
            holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(data);
                }
            });
        }
    }
}
