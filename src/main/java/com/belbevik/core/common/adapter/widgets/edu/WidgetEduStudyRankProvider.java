/*
 * Draws a ranking widget. initWidgetRecycleView reads the row's items as SeaEcoNumBean.NumBean,
 * stacks them top to bottom in a fresh RankAdapter that reuses the sea-econum item layout, and
 * RankAdapter.convert draws each line. The place number comes from the adapter position, not from
 * the item, so the order of the list sent in is the ranking. Badge and number colours come from
 * the item's colour strings when non-empty, else from colour resources; the trend view is hidden
 * and a tap opens the entry through AtyIntent.jumpTo.
 */
package com.belbevik.core.common.adapter.widgets.edu;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.common.adapter.widgets.sea.SeaEcoNumBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

/**
 * 学习排行（widget_edu_study），view type 54: a ranking list, each row the place, the name and
 * the study value.
 */
public class WidgetEduStudyRankProvider extends BaseWidgetProvider<CommonListBean> {

    @Override
    public void convert(BaseViewHolder holder, CommonListBean item) {
        super.convert(holder, item);
    }

    @Override
    protected void initWidget(BaseViewHolder holder, CommonListBean item) {

    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recyclerView, TextView title, TextView more, CommonListBean item) {
        // Switched off before the base setup is called, so that setup already sees the flag; the
        // ranking is stacked rather than scrolled sideways.
        setRecycleScrollByList(false);
        super.initWidgetRecycleView(recyclerView, title, more, item);
        List<SeaEcoNumBean.NumBean> ranks = item.getItems(SeaEcoNumBean.NumBean.class);
        // Set after the base setup, so this vertical LinearLayoutManager replaces any layout
        // manager the recycler view had.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        RankAdapter adapter = new RankAdapter(R.layout.core_layout_widget_sea_econum_item);
        adapter.setNewInstance(ranks);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_EDU_STUDY;
    }

    private class RankAdapter extends BaseWidgetChildAdapter<SeaEcoNumBean.NumBean, BaseViewHolder> {

        RankAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, SeaEcoNumBean.NumBean item) {
            // Read once and used both for the place number and for the last-row divider check.
            int position = holder.getBindingAdapterPosition();
            // Places start at 1. The badge colours come from the item when given.
            TextView rank = holder.getView(R.id.sea_econum_item_rank);
            rank.setText(String.valueOf(position + 1));
            // A new drawable on every bind, so one row's badge colour is never shared with or
            // carried into another row; the radius given to setCornerRadius is in pixels.
            GradientDrawable badge = new GradientDrawable();
            badge.setCornerRadius(5);
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException for any other non-empty string, so the item's colour
            // strings must come in such a form; the same holds for the text colour below.
            if (!TextUtils.isEmpty(item.getBgColor())) {
                badge.setColor(Color.parseColor(item.getBgColor()));
            } else {
                badge.setColor(ContextCompat.getColor(getContext(), R.color.widgetseaeconumprovider_draw_color));
            }
            rank.setBackground(badge);
            if (!TextUtils.isEmpty(item.getColor())) {
                rank.setTextColor(Color.parseColor(item.getColor()));
            } else {
                rank.setTextColor(ContextCompat.getColor(getContext(), R.color.widgetseaeconumprovider_rank_text_color));
            }
            holder.setText(R.id.sea_econum_item_title, item.getTitle());
            holder.setText(R.id.sea_econum_item_number, item.getNum());
            // A study ranking has no up/down trend.
            holder.setGone(R.id.sea_econum_item_updown, true);
            // INVISIBLE rather than GONE keeps the space the divider takes on the last row; with 3
            // entries, position 2 hides it and positions 0 and 1 show it.
            holder.getView(R.id.sea_econum_item_line).setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
            // A new listener on each bind replaces the one from the row's previous item, so a tap
            // always opens the entry now bound.
            holder.getView(R.id.sea_econum_item_layout).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(item);
                }
            });
        }
    }
}
