/*
 * Shows a list of TV channels, each drawn as a circular icon with a name. initWidgetRecycleView
 * reads WidgetTVBean items from the CommonListBean, builds a new TvAdapter, fills it with
 * setNewInstance and attaches it. TvAdapter.convert binds each channel and opens it through
 * AtyIntent.jumpTo, which receives the whole bean.
 */
package com.belbevik.core.common.adapter.widgets.tv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideCircleTransform;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

/**
 * 电视台布局
 */
public class WidgetTvProvider extends BaseWidgetProvider<CommonListBean> {
    /**
     * Holds the adapter created by the latest initWidgetRecycleView call; each call replaces it
     * with a new instance.
     */
    TvAdapter adapter;

    @Override
    public void convert(BaseViewHolder holder, CommonListBean data) {
        super.convert(holder, data);
    }

    @Override
    protected void initWidget(BaseViewHolder baseViewHolder, CommonListBean commonListBean) {

    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_TV;
    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recyclerView, TextView leftTv, TextView rightTv, CommonListBean widget) {
        super.initWidgetRecycleView(recyclerView, leftTv, rightTv, widget);
        List<WidgetTVBean> listData = widget.getItems(WidgetTVBean.class);
        adapter = new TvAdapter(R.layout.core_layout_widget_tv_adapter);
        adapter.setNewInstance(listData);
        recyclerView.setAdapter(adapter);
    }

    private class TvAdapter extends BaseWidgetChildAdapter<WidgetTVBean, BaseViewHolder> {
        TvAdapter(int layoutId) {
            super(layoutId);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, WidgetTVBean data) {
            // GlideCircleTransform crops the channel icon to a circle before it is shown.
            Glide.with(getContext()).load(data.getIcon())
                    .transform(new GlideCircleTransform())
                    .into((ImageView) baseViewHolder.getView(R.id.adapter_iv));

            baseViewHolder.setText(R.id.adapter_name, data.getName());

            baseViewHolder.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(data);
                }
            });

            // Only the item at binding position 0 gets the left spacing, and the else branch
            // resets the spacing on all other items. The reset is needed because a recycled view
            // that once held position 0 would otherwise keep its left space.
            int position = baseViewHolder.getBindingAdapterPosition();
            if (position == 0) {
                setLeftSpace(baseViewHolder.getView(R.id.parent));
            } else {
                setNoneSpace(baseViewHolder.getView(R.id.parent));
            }
        }
    }

}
