/*
 * Shows a category's entries as a paged, vertically scrolling grid of round avatars with names,
 * plus an optional heading and a "more" link. convert splits the item list into pages of rows ×
 * three cells, hands the whole list to GridAdapter, and sets one indicator circle per page.
 * GridAdapter then gives each page its own three-column grid, backed by a CityAdapter over that
 * page's slice. The row count travels from the bean through the shared rowNum field into each
 * GridAdapter, so convert must set rowNum before it constructs the adapter.
 */
package com.belbevik.core.common.adapter.widgets.city;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.CustomVPHelper;
import com.belbevik.core.util.GlideCircleTransform;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.SDTypeFaces;
import com.belbevik.core.view.VerticalScrollViewPager2;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

public class WidgetCityProvider extends BaseWidgetProvider<CommonListBean> {

    /**
     * Written by convert on every bind and read once by each new GridAdapter, which copies it into
     * rows; a later bind that changes it does not alter pagers already built.
     */
    private int rowNum = 2;
    /**
     * Also the column count of each page's grid and the divisor for a cell's column in
     * CityAdapter, whose margin cases cover columns 0 to 2 only.
     */
    private int columnNum = 3;

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_city;
    }

    @Override
    public void convert(BaseViewHolder helper, CommonListBean commonListBean) {
        List<WidgetCityBean> items = commonListBean.getItems(WidgetCityBean.class);
        MagicIndicator magicIndicator = helper.getView(R.id.indicator);
        VerticalScrollViewPager2 viewPager = helper.getView(R.id.view_pager);
        // Reset before reading the bean because the field outlives a single bind: without it, a
        // widget with no rows value would inherit the previous widget's count.
        rowNum = 2;
        if (!TextUtils.isEmpty(commonListBean.getRows())) {
            // When present, rows is expected to be a positive integer string, since it goes
            // through parseInt and then into the divisor rowNum * columnNum.
            rowNum = Integer.parseInt(commonListBean.getRows());
        }
        // Ceiling division of items by cells per page: with 7 items and 2 rows, 7 % 6 is 1, so
        // pageNum is 7 / 6 + 1 = 2; with 12 items it is exactly 2.
        int pageNum = items.size() % (rowNum * columnNum) == 0 ? items.size() / (rowNum * columnNum) : (items.size() / (rowNum * columnNum)) + 1;
        GridAdapter gridAdapter = new GridAdapter(items);
        viewPager.setAdapter(gridAdapter);
        setIndicator(pageNum, magicIndicator, viewPager);

        helper.setText(R.id.tv_name, commonListBean.getCatename());
        helper.setText(R.id.tv_more, commonListBean.getMore());

        TextView nameView = helper.getView(R.id.tv_name);
        SDTypeFaces.setTitleTypeface(nameView);
        // catename_color must be a string that Color.parseColor accepts, such as a hex value, or
        // the call throws.
        nameView.setTextColor(Color.parseColor(commonListBean.getCatename_color()));
        // Only the value "1" shows the heading row; anything else, including null, hides it.
        if ("1".equals(commonListBean.getShow_catename())) {
            helper.setGone(R.id.ll, false);
        } else {
            helper.setGone(R.id.ll, true);
        }
        // The value "none" hides the more link; any other value, including null, shows it and
        // makes it open the category itself.
        if ("none".equals(commonListBean.getMore_position())) {
            helper.setGone(R.id.tv_more, true);
        } else {
            helper.setGone(R.id.tv_more, false);
            helper.getView(R.id.tv_more).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(commonListBean);
                }
            });
        }
    }


    private void setIndicator(int pageNum, MagicIndicator magicIndicator, VerticalScrollViewPager2 viewPager) {
        // Circle taps move the pager through the listener below, and CustomVPHelper.bind ties the
        // indicator to the pager once the navigator is attached.
        CircleNavigator circleNavigator = new CircleNavigator(context);
        circleNavigator.setStrokeWidth(0);
        circleNavigator.setCircleCount(pageNum);
        circleNavigator.setCircleColor(ContextCompat.getColor(context, R.color.primary));
        circleNavigator.setCircleClickListener(new CircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                viewPager.setCurrentItem(index);
            }
        });
        magicIndicator.setNavigator(circleNavigator);
        CustomVPHelper.bind(magicIndicator, viewPager);
    }


    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_WIDGET_SUBS_SIX;
    }

    @Override
    protected void initWidget(BaseViewHolder helper, CommonListBean bean) {

    }

    /**
     * Paging adapter for the vertical pager: each adapter position is one page, and each page
     * shows up to rows × columnNum cells in its own nested grid.
     */
    private class GridAdapter extends RecyclerView.Adapter<GridAdapter.PagerHolder> {
        private List<WidgetCityBean> items;

        int pageNum;

        /**
         * Field initializers run before the constructor body, so rows already holds the rowNum
         * that convert set when the pageNum below is computed.
         */
        private final int rows = rowNum;

        public GridAdapter(List<WidgetCityBean> items) {
            this.items = items;
            // This repeats the round-up from convert. The number of pages then matches the number
            // of indicator circles, since rows is copied from the same rowNum.
            pageNum = items.size() % (rows * columnNum) == 0 ? items.size() / (rows * columnNum) : (items.size() / (rows * columnNum)) + 1;
        }


        @NonNull
        @Override
        public PagerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating with a null parent drops the layout's own root size, so the next line sets
            // both dimensions to match_parent, making each page fill the pager.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.core_layout_widget_top_viewpager, null);
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new PagerHolder(v);
        }

        @Override
        public void onBindViewHolder(PagerHolder holder, int position) {
            // A fresh layout manager and CityAdapter are built on every bind, so a recycled page
            // never keeps the previous page's cells.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, columnNum);
            gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
            holder.recyclerView.setLayoutManager(gridLayoutManager);
            CityAdapter gridAdapter = new CityAdapter(R.layout.core_layout_widget_sdh_adapter);
            // Every page but the last takes a full slice, and the last runs to the end of the
            // list. With 7 items and 2 rows, page 0 gets indexes 0 to 5 and page 1 gets index 6.
            if (position < pageNum - 1) {
                gridAdapter.setNewInstance(items.subList(position * rows * columnNum, (position + 1) * rows * columnNum));
            } else {
                gridAdapter.setNewInstance(items.subList(position * rows * columnNum, items.size()));
            }
            holder.recyclerView.setAdapter(gridAdapter);

        }

        @Override
        public int getItemCount() {
            // An empty list yields no pages; pageNum for it is 0 anyway, since 0 % 6 == 0 gives 0
            // / 6.
            if (items == null || items.size() <= 0)
                return 0;
            return pageNum;
        }

        class PagerHolder extends RecyclerView.ViewHolder {
            private RecyclerView recyclerView;

            public PagerHolder(@NonNull View v) {
                super(v);
                recyclerView = v.findViewById(R.id.recyclerView);
            }
        }

    }


    /**
     * Cell adapter for one page's slice. Positions restart at 0 on each page because every page
     * gets its own instance.
     */
    private class CityAdapter extends BaseQuickAdapter<WidgetCityBean, BaseViewHolder> {


        CityAdapter(int layoutResId) {
            super(layoutResId);
        }


        @Override
        protected void convert(BaseViewHolder helper, final WidgetCityBean item) {
            ImageView img = helper.getView(R.id.reporter_iv);
            // The VIP badge is set or cleared on every bind, since a recycled cell would otherwise
            // keep the badge of an earlier item.
            if ("1".equals(item.getIs_v())) {
                img.setForeground(getContext().getResources().getDrawable(R.drawable.icon_vip, null));
                img.setForegroundGravity(Gravity.BOTTOM | Gravity.RIGHT);
            } else {
                img.setForeground(null);
            }
            // Avatars load round and fall back to the account placeholder when loading fails.
            Glide.with(getContext())
                    .load(item.getIcon())
                    .error(R.drawable.placeholder_account)
                    .transform(new GlideCircleTransform())
                    .into(img);

            helper.setText(R.id.reporter_name, item.getTitle());

            CardView cardView = helper.getView(R.id.card_view);
            // The cast holds only while card_view is the item's root view inside the grid
            // RecyclerView, since only then are its params RecyclerView.LayoutParams.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) cardView.getLayoutParams();
            layoutParams.topMargin = ConvertUtils.dp2px(6);
            layoutParams.bottomMargin = ConvertUtils.dp2px(6);
            // Column within the row, taken from the position inside this page. Pages hold whole
            // rows of three, so column 0 is always a left edge: outer edges get 13dp, and the
            // inner gaps get 4+9 and 8+5 dp.
            int index = helper.getBindingAdapterPosition() % columnNum;
            if (index == 0) {
                layoutParams.leftMargin = ConvertUtils.dp2px(13);
                layoutParams.rightMargin = ConvertUtils.dp2px(4);

            } else if (index == 1) {
                layoutParams.leftMargin = ConvertUtils.dp2px(9);
                layoutParams.rightMargin = ConvertUtils.dp2px(8);
            } else if (index == 2) {
                layoutParams.leftMargin = ConvertUtils.dp2px(5);
                layoutParams.rightMargin = ConvertUtils.dp2px(13);

            }

            cardView.setLayoutParams(layoutParams);
            // Tapping the cell opens that item through AtyIntent.jumpTo.
            helper.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(item);
                }
            });
        }
    }
}
