/*
 * Binds the daily card row into the shared big-image news layout. initWidget takes the first
 * WidgetAdMoreBean of the row's items. With none, the row shows only its own title and has no
 * image or tap action. With one, it shows the card's title and its cropped, rounded image, and a
 * tap opens the card through AtyIntent.
 */
package com.belbevik.core.common.adapter.widgets.time;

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
import com.belbevik.core.common.adapter.widgets.ad.WidgetAdMoreBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

/**
 * 每日一签（widget_day），view type 42: the day's card, its title over its image. Only the first
 * item is shown.
 */
public class WidgetDateProvider extends BaseWidgetProvider<DateBean> {

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_news_bigimage;
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_TIMELINE_NEWS_DATE;
    }

    @Override
    protected void initWidget(BaseViewHolder holder, DateBean item) {
        List<WidgetAdMoreBean> cards = item.getItems(WidgetAdMoreBean.class);
        // Without a card the row keeps only the module title.
        WidgetAdMoreBean card = cards == null || cards.isEmpty() ? null : cards.get(0);
        // This row does not use the big-image layout's footer.
        holder.getView(R.id.layout_ll).setVisibility(View.GONE);
        if (card == null) {
            holder.setText(R.id.txt_title, item.getTitle());
            holder.setGone(R.id.big_image, true);
            // Clears any listener left by an earlier bind of this recycled holder, so the
            // title-only row no longer opens an old card.
            holder.getView(R.id.parent).setOnClickListener(null);
            return;
        }
        // Title chain: short_title, then title, then the row's own title. For example, an empty
        // short_title and a null title give the row's title.
        String title = TextUtils.isEmpty(card.getShort_title()) ? card.getTitle() : card.getShort_title();
        holder.setText(R.id.txt_title, TextUtils.isEmpty(title) ? item.getTitle() : title);
        holder.setGone(R.id.big_image, false);
        // RoundedCorners takes pixels; DiskCacheStrategy.RESOURCE keeps the transformed image on
        // disk rather than the source.
        Glide.with(getContext()).load(card.getImage())
                .transform(new CenterCrop(), new RoundedCorners(3))
                .placeholder(R.drawable.img_loading_709x400)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into((ImageView) holder.getView(R.id.big_image));
        holder.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AtyIntent.jumpTo(card);
            }
        });
    }
}
