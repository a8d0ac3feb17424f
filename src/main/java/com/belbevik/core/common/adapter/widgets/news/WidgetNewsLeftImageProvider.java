/*
 * Renders a list widget whose rows are news entries with a left-hand image. The outer provider
 * passes the list bean to the base class. initWidgetRecycleView then sets the background, padding
 * and a vertical layout manager on the nested RecyclerView and fills it with a NewsLeftAdapter.
 * Each child row shows a title, a rounded thumbnail, a red tag label and extra info text, and
 * opens its news item when tapped. The list bean turns its items into NewsBean objects through
 * getItems(NewsBean.class).
 */
package com.belbevik.core.common.adapter.widgets.news;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

/**
 * 左图列表
 */
public class WidgetNewsLeftImageProvider extends BaseWidgetProvider<CommonListBean> {
    @Override
    protected void initWidget(BaseViewHolder helper, CommonListBean item) {

    }

    @Override
    public void convert(BaseViewHolder helper, CommonListBean item) {
        super.convert(helper, item);
    }

    /**
     * 初始化RecyclerView
     */
    @Override
    protected void initWidgetRecycleView(RecyclerView recyclerView, TextView title, TextView seeTv, CommonListBean commonListBean) {
        // The base setup runs first, so the background, padding and adapter set below replace
        // whatever it set on the same RecyclerView.
        super.initWidgetRecycleView(recyclerView, title, seeTv, commonListBean);
        List<NewsBean> items = commonListBean.getItems(NewsBean.class);
        // Any non-null bg_color goes to Color.parseColor, which throws for a string it cannot
        // parse. Only null falls back to the resource color, so an empty string also reaches
        // parseColor.
        if(commonListBean.getBg_color()!=null){
            recyclerView.setBackgroundColor(Color.parseColor(commonListBean.getBg_color()));
        } else {
            recyclerView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRecycleBack));
        }
        // setPadding takes raw pixels, so these values do not scale with screen density. The
        // bottom padding is zero.
        recyclerView.setPadding(28,20,28,0);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayout.VERTICAL, false));
        // A new adapter is built on every bind, so rows never carry state over from the list this
        // RecyclerView showed before.
        NewsLeftAdapter adapter = new NewsLeftAdapter(R.layout.core_layout_widget_news_leftimage);
        recyclerView.setAdapter(adapter);

        adapter.setNewInstance(items);
    }

    /**
     * Child adapter for the rows of the nested list. It reads the outer provider's context through
     * WidgetNewsLeftImageProvider.this, which needs a non-static inner class.
     */
    private class NewsLeftAdapter extends BaseWidgetChildAdapter<NewsBean,BaseViewHolder> {
        NewsLeftAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, NewsBean newsBean) {
            String title_sh = newsBean.getShort_title();
            // The short title is used when non-empty; otherwise the full title is shown.
            if (!TextUtils.isEmpty(title_sh) ){
                helper.setText(R.id.leftimage_title, title_sh);
            } else {
                helper.setText(R.id.leftimage_title, newsBean.getTitle());
            }

            // The thumbnail is preferred; a null or empty thumbnail falls back to the full image
            // URL.
            String image = newsBean.getThumbnail();
            if (TextUtils.isEmpty(image)) {
                image = newsBean.getImage();
            }

            Glide.with(getContext()).load(image)
                    .transform(new CenterCrop(), new GlideRoundTransform(3))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.img_loading_186x135)
                    .into((ImageView) helper.getView(R.id.leftimage_image));

            //设置先红色背景
            GradientDrawable drawable = new GradientDrawable();
            // Each row builds its own drawable with a 5 px corner radius, which gives the tag
            // label its red rounded background.
            drawable.setCornerRadius(5);
            drawable.setColor(ContextCompat.getColor(WidgetNewsLeftImageProvider.this.context, R.color.news_left_image_red));

            TextView moneyText = helper.getView(R.id.leftimage_money);
            moneyText.setBackground(drawable);
            moneyText.setText(newsBean.getTag_text());
            moneyText.setTextColor(ContextCompat.getColor(WidgetNewsLeftImageProvider.this.context, R.color.white));
            // Raw pixel padding: 18 on the left and right, 2 on the top and bottom.
            moneyText.setPadding(18,2,18,2);
            helper.setText(R.id.leftimage_name, newsBean.getExtinfo());

            // The listener is set on every bind so a tap opens the news item bound to this row
            // now.
            helper.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(newsBean);
                }
            });
        }

    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_LEFT_IAMGE_NEWS;
    }
}
