/*
 * Builds a feed row of image cells laid out three to a row. When the base provider sets up the
 * row's nested list, initWidgetRecycleView reads the row's items as WidgetAdMoreBean, puts a
 * three-column grid on the list and hands the cells to a fresh SportAdapter. The adapter binds
 * each cell's image and title and opens the cell through AtyIntent on tap.
 */
package com.belbevik.core.common.adapter.widgets.sport;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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
 * 体育，3个元素等宽同排的宫格（widget_common_three），view type 19: image cells with titles,
 * three to a row.
 */
public class WidgetSportProvider extends BaseWidgetProvider<CommonListBean> {

    /**
     * Span count of the grid: seven cells fill rows of 3, 3 and 1.
     */
    private static final int COLUMN_NUM = 3;

    @Override
    public void convert(BaseViewHolder holder, CommonListBean item) {
        super.convert(holder, item);
    }

    /**
     * Nothing to add to the base binding; all of the row's content is in its nested list.
     */
    @Override
    protected void initWidget(BaseViewHolder holder, CommonListBean item) {

    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recyclerView, TextView title, TextView more, CommonListBean item) {
        // The flag is set before the base setup runs for this row's list.
        setRecycleScrollByList(false);
        super.initWidgetRecycleView(recyclerView, title, more, item);
        List<WidgetAdMoreBean> cells = item.getItems(WidgetAdMoreBean.class);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), COLUMN_NUM));
        // A new adapter on each bind, so a recycled row never keeps the cells of the row it showed
        // before.
        SportAdapter adapter = new SportAdapter(R.layout.core_layout_widget_project_adapter);
        adapter.setNewInstance(cells);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_WIDGET_COMMON_THREE;
    }

    private class SportAdapter extends BaseWidgetChildAdapter<WidgetAdMoreBean, BaseViewHolder> {

        SportAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, WidgetAdMoreBean item) {
            // Cropping runs before rounding, so the round corners are cut from the cropped image;
            // the placeholder shows until the load finishes.
            Glide.with(getContext()).load(item.getImage())
                    .transform(new CenterCrop(), new GlideRoundTransform(3))
                    .placeholder(R.drawable.img_loading_186x135)
                    .into((ImageView) holder.getView(R.id.adapter_iv));
            // Short title wins when present; a null or empty short_title falls back to the full
            // title.
            holder.setText(R.id.adapter_tv, TextUtils.isEmpty(item.getShort_title()) ? item.getTitle() : item.getShort_title());
            holder.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(item);
                }
            });
        }
    }
}
