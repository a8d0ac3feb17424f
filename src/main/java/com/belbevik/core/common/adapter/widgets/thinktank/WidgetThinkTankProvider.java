/*
 * Builds a feed row of cards in two columns whose heights follow their content.
 * initWidgetRecycleView reads the row's items as WidgetAdMoreBean, gives the list a vertical
 * two-span StaggeredGridLayoutManager and a fresh ThinkTankAdapter. The adapter binds each card's
 * cover, title and extinfo line, and a tap opens the card through AtyIntent.
 */
package com.belbevik.core.common.adapter.widgets.thinktank;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.common.adapter.widgets.ad.WidgetAdMoreBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

/**
 * 智库，2个元素同排的瀑布流宫格（widget_common_two），view type 18: cards with cover, title and
 * source, two to a row, each as tall as its content.
 */
public class WidgetThinkTankProvider extends BaseWidgetProvider<CommonListBean> {

    /**
     * Two spans: the staggered grid places cards in columns by their heights, so a tall card does
     * not leave a gap beside it the way a plain grid row would.
     */
    private static final int COLUMN_NUM = 2;

    @Override
    public void convert(BaseViewHolder holder, CommonListBean item) {
        super.convert(holder, item);
    }

    /**
     * No extra binding here; the cards are built in initWidgetRecycleView.
     */
    @Override
    protected void initWidget(BaseViewHolder holder, CommonListBean item) {

    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recyclerView, TextView title, TextView more, CommonListBean item) {
        setRecycleScrollByList(false);
        super.initWidgetRecycleView(recyclerView, title, more, item);
        List<WidgetAdMoreBean> cards = item.getItems(WidgetAdMoreBean.class);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(COLUMN_NUM, StaggeredGridLayoutManager.VERTICAL));
        // This layout differs from the sport grid: its ids carry the newadapter_ prefix, and it
        // has a line for extinfo.
        ThinkTankAdapter adapter = new ThinkTankAdapter(R.layout.core_layout_widget_project_new_adapter);
        // A fresh adapter on each bind keeps a recycled row from showing the previous row's cards.
        adapter.setNewInstance(cards);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_WIDGET_COMMON_TWO;
    }

    private class ThinkTankAdapter extends BaseWidgetChildAdapter<WidgetAdMoreBean, BaseViewHolder> {

        ThinkTankAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, WidgetAdMoreBean item) {
            Glide.with(getContext()).load(item.getImage())
                    .transform(new CenterCrop(), new GlideRoundTransform(3))
                    .placeholder(R.drawable.img_loading_186x135)
                    .into((ImageView) holder.getView(R.id.newadapter_iv));
            // short_title if it is not null or empty, else title.
            holder.setText(R.id.newadapter_tv, TextUtils.isEmpty(item.getShort_title()) ? item.getTitle() : item.getShort_title());
            // extinfo is set as given; a null value leaves the line empty.
            holder.setText(R.id.newadapter_name, item.getExtinfo());
            holder.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(item);
                }
            });
        }
    }
}
