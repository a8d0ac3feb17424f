/*
 * Renders a list of boards, each made of numbered rows, from a CommonListBean.
 * initWidgetRecycleView keeps only the boards whose show flag is "1", stores the page size and
 * hands the boards to SeaEcoNumAdapter. That adapter lays out each board's container and header,
 * then builds a SeaEcoNumItemAdapter for the board's nested vertical list, cut or padded to
 * exactly pageSize rows. The page size travels from the provider field into each board adapter
 * when it is constructed, and from there into each row adapter, where it decides which row hides
 * its divider. Taps on the header link or on a row go to AtyIntent.jumpTo with the tapped bean.
 */
package com.belbevik.core.common.adapter.widgets.sea;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class WidgetSeaEcoNumProvider extends BaseWidgetProvider<CommonListBean> {
    SeaEcoNumAdapter seaEcoNumAdapter;

    @Override
    protected void initWidget(BaseViewHolder baseViewHolder, CommonListBean commonListBean) {

    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recyclerView, TextView textView, TextView textView1, CommonListBean commonListBean) {
        super.initWidgetRecycleView(recyclerView, textView, textView1, commonListBean);
        List<SeaEcoNumBean> seaEcoNumBeanList = commonListBean.getItems(SeaEcoNumBean.class);
        setRecycleScrollByList(false);
        if (commonListBean.getBg_color() != null) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a
            // malformed bg_color fails here; only a null bg_color falls back to the resource
            // colour.
            recyclerView.setBackgroundColor(Color.parseColor(commonListBean.getBg_color()));
        } else {
            recyclerView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRecycleBack));
        }
        // This must run before the adapter is built below, because SeaEcoNumAdapter copies
        // pageSize into mPageSize in its field initializer. Integer.parseInt throws
        // NumberFormatException if pagesize is not a plain integer.
        pageSize = Integer.parseInt(commonListBean.getPagesize());
        List<SeaEcoNumBean> visiblelist = new ArrayList<>();
        // Boards whose show flag is anything but "1", null included, are dropped, and the rest
        // keep their order.
        for (int i = 0; i < seaEcoNumBeanList.size(); i++) {
            SeaEcoNumBean numBean = seaEcoNumBeanList.get(i);
            if ("1".equals(numBean.getShow())) {
                visiblelist.add(numBean);
            }
        }
        // The visible board count is passed as a string so that convert can compare it with "1" to
        // pick the board width.
        seaEcoNumAdapter = new SeaEcoNumAdapter(R.layout.core_layout_widget_sea_econum, "" + visiblelist.size());
        recyclerView.setAdapter(seaEcoNumAdapter);
        seaEcoNumAdapter.setNewInstance(visiblelist);
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_SEA_ECONUM;
    }

    /**
     * This is the row count for every board. Only its value at the time a SeaEcoNumAdapter is
     * constructed reaches the rows.
     */
    private int pageSize;

    /**
     * Binds one board. It sizes the container, fills the header, and creates a new row adapter and
     * layout manager for the nested list each time a board is bound.
     */
    private class SeaEcoNumAdapter extends BaseWidgetChildAdapter<SeaEcoNumBean, BaseViewHolder> {

        private final String mSize;
        private final int mPageSize = pageSize;


        SeaEcoNumAdapter(int layoutResId, final String size) {
            super(layoutResId);
            mSize = size;
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, SeaEcoNumBean numBean) {
            int w;
            LinearLayout.LayoutParams lp;
            // Example: with mSize "1" the board is MATCH_PARENT wide with a 12.5dp right margin.
            // With "3", each board is 300dp wide with a 20px right margin. The top and bottom
            // margins are 20px in both cases.
            if ("1".equals(mSize)) {
                w = ViewGroup.LayoutParams.MATCH_PARENT;
                lp = new LinearLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                w = AutoSizeUtils.dp2px(getContext(), 300);
                lp = new LinearLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            if ("1".equals(mSize)) {
                lp.setMargins(0, 20, dip2px(getContext(), 12.5f), 20);
            } else {
                lp.setMargins(0, 20, 20, 20);

            }
            baseViewHolder.getView(R.id.sea_econum_layout).setLayoutParams(lp);
            String title = numBean.getTitle();
            TextView head_title = baseViewHolder.getView(R.id.sea_econum_head_title);
            head_title.setTextColor(getContext().getResources().getColor(R.color.primary, null));
            head_title.setText(title);
            // An empty more text falls back to the fixed link label, so the header link always has
            // text.
            if (!TextUtils.isEmpty(numBean.getMore())) {
                baseViewHolder.setText(R.id.sea_econum_head_more, numBean.getMore());
            } else {
                baseViewHolder.setText(R.id.sea_econum_head_more, "全部榜单＞");
            }
            baseViewHolder.getView(R.id.sea_econum_head_more).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(numBean);
                }
            });
            RecyclerView recyclerView = baseViewHolder.getView(R.id.sea_econum_recyclerview);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            SeaEcoNumItemAdapter seaEcoNumItemAdapter = new SeaEcoNumItemAdapter(R.layout.core_layout_widget_sea_econum_item);
            // The row adapter needs the page size to know which position is the last row.
            seaEcoNumItemAdapter.mPageSize = mPageSize;
            recyclerView.setAdapter(seaEcoNumItemAdapter);
            List<SeaEcoNumBean.NumBean> numBeans = numBean.getList();
            // Example with mPageSize 5: a list of 8 rows is cut to its first 5 with subList. A
            // list of 3 rows gets 2 blank NumBean entries appended to the list returned by
            // getList. Either way the board shows 5 rows.
            if (numBeans.size() > mPageSize) {
                numBeans = numBeans.subList(0, mPageSize);
            } else {
                // pad with empty rows up to pageSize
                int size = mPageSize - numBeans.size();
                for (int i = 0; i < size; i++) {
                    SeaEcoNumBean.NumBean item = new SeaEcoNumBean.NumBean();
                    numBeans.add(item);
                }
            }
            seaEcoNumItemAdapter.setNewInstance(numBeans);
        }
    }

    /**
     * Binds one row of a board, setting its click target, rank badge, title, number, divider and
     * trend arrow.
     */
    private class SeaEcoNumItemAdapter extends BaseWidgetChildAdapter<SeaEcoNumBean.NumBean, BaseViewHolder> {
        private int mPageSize;

        public SeaEcoNumItemAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, SeaEcoNumBean.NumBean numBean) {
            baseViewHolder.getView(R.id.sea_econum_item_layout).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(numBean);
                }
            });

            TextView sea_econum_item_rank = baseViewHolder.getView(R.id.sea_econum_item_rank);
            ImageView sea_econum_item_updown = baseViewHolder.getView(R.id.sea_econum_item_updown);
            String title = numBean.getTitle();
            baseViewHolder.setText(R.id.sea_econum_item_title, title);
            baseViewHolder.setText(R.id.sea_econum_item_number, numBean.getNum());
            String icon = numBean.getIcon();
            // The rank comes from the row's adapter position, so the third row shows "3". Padding
            // rows have an empty title, so they get no rank text and no badge.
            int pos = baseViewHolder.getAbsoluteAdapterPosition();
            if (!TextUtils.isEmpty(title)) {
                sea_econum_item_rank.setText(pos + 1 + "");
                GradientDrawable gradientDrawable = new GradientDrawable();
                // The rounded badge behind the rank uses a 5px radius and is coloured from bgColor
                // or a resource default. The rank text colour changes only when color is set.
                gradientDrawable.setCornerRadius(5);
                if (!TextUtils.isEmpty(numBean.getBgColor())) {
                    gradientDrawable.setColor(Color.parseColor(numBean.getBgColor()));
                } else {
                    gradientDrawable.setColor(getContext().getResources().getColor(R.color.widgetseaeconumprovider_draw_color, null));
                }
                sea_econum_item_rank.setBackground(gradientDrawable);
                if (!TextUtils.isEmpty(numBean.getColor())) {
                    sea_econum_item_rank.setTextColor(Color.parseColor(numBean.getColor()));
                }
            }
            View line = baseViewHolder.getView(R.id.sea_econum_item_line);
            // The divider is hidden under padding rows and under the last row, which is position
            // mPageSize - 1.
            if (TextUtils.isEmpty(title)) {
                line.setVisibility(View.INVISIBLE);
            }
            if (pos == mPageSize - 1) {
                line.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(icon)) {
                // Icon codes "1" to "6" select an up or down arrow in red, orange or yellow, and
                // any other value loads no image.
                switch (icon) {
                    case "1":
                        Glide.with(getContext()).load(R.drawable.sea_red_up).into(sea_econum_item_updown);
                        break;
                    case "2":
                        Glide.with(getContext()).load(R.drawable.sea_red_down).into(sea_econum_item_updown);
                        break;
                    case "3":
                        Glide.with(getContext()).load(R.drawable.sea_orange_up).into(sea_econum_item_updown);
                        break;
                    case "4":
                        Glide.with(getContext()).load(R.drawable.sea_orange_down).into(sea_econum_item_updown);
                        break;
                    case "5":
                        Glide.with(getContext()).load(R.drawable.sea_yellow_up).into(sea_econum_item_updown);
                        break;
                    case "6":
                        Glide.with(getContext()).load(R.drawable.sea_yellow_down).into(sea_econum_item_updown);
                        break;
                }
            }
        }
    }

    /**
     * Converts dp to whole pixels using the screen density, rounding half up. For example, 12.5dp
     * at density 2.0 gives 25.5, which is cast to 25; at density 3.0 it gives 38.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
