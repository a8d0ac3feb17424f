/*
 * Renders boards of numbered rows from a CommonListBean, where each row also draws a horizontal
 * bar whose width follows the row's weight. initWidgetRecycleView keeps the boards whose show flag
 * is "1", stores the page size and passes the boards to SeaEcoNumAdapter. That adapter lays out
 * each board and builds a SeaEcoNumItemAdapter for its rows. Two values are passed down to the
 * rows: the page size, used to cut or pad the rows and to find the last one, and the board's pixel
 * width, from which each row subtracts its fixed parts to get room for the bar. Taps on the header
 * link or on a row go to AtyIntent.jumpTo.
 */
package com.belbevik.core.common.adapter.widgets.sea;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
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

public class WidgetSeaEcoNumProviderShip extends BaseWidgetProvider<CommonListBean> {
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
            // Color.parseColor throws IllegalArgumentException on an unparsable string, so only a
            // null bg_color falls back to the resource colour.
            recyclerView.setBackgroundColor(Color.parseColor(commonListBean.getBg_color()));
        } else {
            recyclerView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRecycleBack));
        }
        // This must be set before SeaEcoNumAdapter is constructed below, because its mPageSize
        // field copies this value at construction. A non-numeric pagesize makes Integer.parseInt
        // throw NumberFormatException.
        pageSize = Integer.parseInt(commonListBean.getPagesize());
        List<SeaEcoNumBean> visiblelist = new ArrayList<>();
        // Only boards flagged "1" are kept, in their original order, and a null flag drops the
        // board.
        for (int i = 0; i < seaEcoNumBeanList.size(); i++) {
            SeaEcoNumBean numBean = seaEcoNumBeanList.get(i);
            if ("1".equals(numBean.getShow())) {
                visiblelist.add(numBean);
            }
        }
        // The board count becomes a string so that convert can test it against "1" when choosing
        // the width and margins.
        seaEcoNumAdapter = new SeaEcoNumAdapter(R.layout.core_layout_widget_sea_econum, "" + visiblelist.size());
        recyclerView.setAdapter(seaEcoNumAdapter);
        seaEcoNumAdapter.setNewInstance(visiblelist);
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_SEA_ECONUM2;
    }

    /**
     * This is the row count per board, read once by each SeaEcoNumAdapter when it is created.
     */
    private int pageSize;

    /**
     * Binds one board. It sets the container size, fills the header, and gives each bound board a
     * new row adapter that carries the board width and the page size.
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
            // Example: with one visible board, the board is MATCH_PARENT wide with a 12.5dp right
            // margin. With two or more, each board is 300dp wide with a 20px right margin. Top and
            // bottom margins are 20px either way.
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
            // When the more text is empty, the header link is set gone rather than given a default
            // label. The click listener below is attached in both cases.
            if (!TextUtils.isEmpty(numBean.getMore())) {
                baseViewHolder.setGone(R.id.sea_econum_head_more, false);
                baseViewHolder.setText(R.id.sea_econum_head_more, numBean.getMore());
            } else {
                baseViewHolder.setGone(R.id.sea_econum_head_more, true);
            }
            baseViewHolder.getView(R.id.sea_econum_head_more).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(numBean);
                }
            });
            RecyclerView recyclerView = baseViewHolder.getView(R.id.sea_econum_recyclerview);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            SeaEcoNumItemAdapter seaEcoNumItemAdapter = new SeaEcoNumItemAdapter(R.layout.core_layout_widget_set_econum_item_ship);
            // With a single board, bar room is measured from the full screen width. Otherwise it
            // is measured from w, the 300dp board width converted to pixels.
            seaEcoNumItemAdapter.boardWidth = "1".equals(mSize) ? ScreenUtils.getScreenWidth() : w;
            seaEcoNumItemAdapter.mPageSize = mPageSize;
            recyclerView.setAdapter(seaEcoNumItemAdapter);
            List<SeaEcoNumBean.NumBean> numBeans = numBean.getList();
            // Example with mPageSize 5: 8 rows are cut to the first 5 with subList, and 3 rows get
            // 2 blank NumBean entries appended to the list from getList. This way each board lists
            // 5 rows.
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
     * Binds one row with its rank, title, number, weight-scaled bar, divider and trend arrow.
     * boardWidth and mPageSize are assigned by the board adapter before setNewInstance, and
     * convert reads both for every row.
     */
    private class SeaEcoNumItemAdapter extends BaseWidgetChildAdapter<SeaEcoNumBean.NumBean, BaseViewHolder> {

        private int boardWidth;
        private int mPageSize;

        public SeaEcoNumItemAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, SeaEcoNumBean.NumBean numBean) {
            LinearLayout ship_layout = baseViewHolder.getView(R.id.sea_econum_item_ship_layout);
            baseViewHolder.getView(R.id.sea_econum_item_ship_layout).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(numBean);
                }
            });
            String title = numBean.getTitle();

            String icon = numBean.getIcon();
            // The rank text is the adapter position plus one, and it is set only for rows with a
            // title, so padding rows show no rank. Without a color value, the rank uses a resource
            // text colour.
            int pos = baseViewHolder.getAbsoluteAdapterPosition();
            TextView rank = baseViewHolder.getView(R.id.sea_econum_item_ship_rank);
            if (!TextUtils.isEmpty(title)) {
                rank.setText(pos + 1 + "");
                if (!TextUtils.isEmpty(numBean.getColor())) {
                    rank.setTextColor(Color.parseColor(numBean.getColor()));
                } else {
                    rank.setTextColor(getContext().getResources().getColor(R.color.widgetseaeconumprovider_rank_text_color, null));
                }
            }
            // The title and the number are each counted as their horizontal margins plus 16sp in
            // pixels, not as their text width. The arrow counts its margins plus its layout width,
            // and the image container counts only its margins.
            int sp2px = SizeUtils.sp2px(16);
            TextView sea_econum_item_ship_title = baseViewHolder.getView(R.id.sea_econum_item_ship_title);
            sea_econum_item_ship_title.setText(title);
            LinearLayout.LayoutParams titleparams = (LinearLayout.LayoutParams) sea_econum_item_ship_title.getLayoutParams();
            int titlewidth = titleparams.leftMargin + titleparams.rightMargin + SizeUtils.sp2px(16);
            TextView sea_econum_item_ship_number = baseViewHolder.getView(R.id.sea_econum_item_ship_number);
            sea_econum_item_ship_number.setText(numBean.getNum());
            LinearLayout.LayoutParams netparams = (LinearLayout.LayoutParams) sea_econum_item_ship_number.getLayoutParams();
            int netwidth = netparams.leftMargin + netparams.rightMargin + SizeUtils.sp2px(16);
            ImageView sea_econum_item_ship_updown = baseViewHolder.getView(R.id.sea_econum_item_ship_updown);
            LinearLayout.LayoutParams iconparams = (LinearLayout.LayoutParams) sea_econum_item_ship_updown.getLayoutParams();
            int iconwidth = iconparams.leftMargin + iconparams.rightMargin + iconparams.width;
            ImageView sea_econum_item_ship_image = baseViewHolder.getView(R.id.sea_econum_item_ship_image);
            RelativeLayout sea_econum_item_ship_imagelayout = baseViewHolder.getView(R.id.sea_econum_item_ship_imagelayout);
            LinearLayout.LayoutParams imageparams = (LinearLayout.LayoutParams) sea_econum_item_ship_imagelayout.getLayoutParams();
            int imagewidth = imageparams.leftMargin + imageparams.rightMargin;
            // width left for the bar, scaled by the item's weight
            int unkownwidth = boardWidth - sp2px - titlewidth - netwidth - iconwidth - imagewidth - SizeUtils.dp2px(75);
            int shipwidth = ship_layout.getWidth();
            // Continuing the example, a weight of 0.5 gives 325px after the int cast. A weight of
            // 0.05 gives 32px, which is raised to the 50px minimum, while a result of 0 stays 0.
            int imageWidth = (int) (unkownwidth * numBean.getWeight());
            if (imageWidth < 50 && imageWidth > 0) {
                imageWidth = 50;
            }
            RelativeLayout.LayoutParams imagelp = new RelativeLayout.LayoutParams(imageWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            sea_econum_item_ship_image.setLayoutParams(imagelp);
            View line = baseViewHolder.getView(R.id.sea_econum_item_ship_line);
            // Padding rows and the last row, at position mPageSize - 1, get no visible divider.
            if (TextUtils.isEmpty(title)) {
                line.setVisibility(View.INVISIBLE);
            }
            if (pos == mPageSize - 1) {
                line.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(icon)) {
                // Codes "1" and "7" both load the red up arrow, and "8" loads the green down
                // arrow. Codes "2" to "6" pick red, orange or yellow arrows, and any other code
                // loads nothing.
                switch (icon) {
                    case "1":
                    case "7":
                        Glide.with(getContext()).load(R.drawable.sea_red_up).into(sea_econum_item_ship_updown);
                        break;
                    case "2":
                        Glide.with(getContext()).load(R.drawable.sea_red_down).into(sea_econum_item_ship_updown);
                        break;
                    case "3":
                        Glide.with(getContext()).load(R.drawable.sea_orange_up).into(sea_econum_item_ship_updown);
                        break;
                    case "4":
                        Glide.with(getContext()).load(R.drawable.sea_orange_down).into(sea_econum_item_ship_updown);
                        break;
                    case "5":
                        Glide.with(getContext()).load(R.drawable.sea_yellow_up).into(sea_econum_item_ship_updown);
                        break;
                    case "6":
                        Glide.with(getContext()).load(R.drawable.sea_yellow_down).into(sea_econum_item_ship_updown);
                        break;
                    case "8":
                        Glide.with(getContext()).load(R.drawable.sea_green_down).into(sea_econum_item_ship_updown);
                        break;

                }
            }

        }
    }

    /**
     * Converts dp to whole pixels using the display density, rounding half up. For example, 12.5dp
     * at density 2.0 gives 25.5, cast to 25, and at density 3.0 it gives 38.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
