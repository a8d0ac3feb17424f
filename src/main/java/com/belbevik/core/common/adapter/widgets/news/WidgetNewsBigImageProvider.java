/*
 * Binds one news item into a big-image card. It picks the display title, can reshape the image to
 * a fixed ratio, loads the thumbnail with Glide, fills or hides the footer of tips, and opens the
 * item on tap. getThumbSize from the base provider decides whether the ratio changes, and the base
 * class's setNewsFoot draws the footer. getItemViewType returns the big-image news type for this
 * layout.
 */
package com.belbevik.core.common.adapter.widgets.news;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

/**
 * 大图
 */
public class WidgetNewsBigImageProvider extends BaseWidgetProvider<NewsBean> {
    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_news_bigimage;
    }

    @Override
    public void convert(BaseViewHolder helper, final NewsBean commonNewsBean) {
        String shortTitle = commonNewsBean.getShort_title();
        TextView textTitle = helper.getView(R.id.txt_title);
        // The short title is used whenever it is non-empty; a null or empty short title falls back
        // to the full title.
        if (!TextUtils.isEmpty(shortTitle)) {
            textTitle.setText(shortTitle);
        } else {
            textTitle.setText(commonNewsBean.getTitle());
        }

        //调整ConstraintLayout比例
        if (getThumbSize()) {
            ConstraintLayout layout = helper.getView(R.id.parent);
            // Cloning the current constraints and applying them back changes only the ratio of
            // big_image and keeps every other constraint from the layout. "h,7:4" makes the height
            // follow the width, so a 700 px wide image gets 400 px.
            ConstraintSet set = new ConstraintSet();
            set.clone(layout);
            set.setDimensionRatio(R.id.big_image, "h,7:4");
            set.applyTo(layout);
        }

        Glide.with(getContext()).load(commonNewsBean.getThumbnail())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(3)))
                .placeholder(R.drawable.img_loading_709x400).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new CenterCrop(), new RoundedCorners(3))
                .into((ImageView)helper.getView(R.id.big_image));

        // The footer is drawn only when tips and their item list exist and the list is non-empty;
        // otherwise the area is set GONE so it takes no space.
        if (commonNewsBean.getTips() != null && commonNewsBean.getTips().getItems() != null
                && commonNewsBean.getTips().getItems().size() > 0) {
            setNewsFoot(helper.getView(R.id.layout_ll), commonNewsBean, helper.getLayoutPosition(), commonNewsBean.getTips().getItems());
        } else {
            helper.getView(R.id.layout_ll).setVisibility(View.GONE);
        }

        // The listener is set on every bind. It replaces the one left by the item this recycled
        // view showed before, so a tap always opens the item now bound.
        helper.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AtyIntent.jumpTo(commonNewsBean);
            }
        });
    }


    @Override
    protected void initWidget(BaseViewHolder helper, NewsBean item) {

    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_BIG_IAMGE_NEWS;
    }
}
