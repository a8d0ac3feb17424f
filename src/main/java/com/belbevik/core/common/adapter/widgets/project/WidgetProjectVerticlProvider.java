/*
 * Scrollable project strip whose cells are tall posters. convert delegates to the base provider,
 * then calls initWidgetRecycleViewScroll on the widget_common_recycle view. initWidgetRecycleView
 * fills a ReproterAdapter with the items read as WidgetAdMoreBean. Each cell loads its poster
 * image, shows the short or full title, and opens the item via AtyIntent on a click. The widget is
 * registered under TYPE_SDH_RANK.
 */
package com.belbevik.core.common.adapter.widgets.project;

import android.text.TextUtils;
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
import com.belbevik.core.common.adapter.widgets.ad.WidgetAdMoreBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

public class WidgetProjectVerticlProvider extends BaseWidgetProvider<CommonListBean> {
    @Override
    protected void initWidget(BaseViewHolder helper, CommonListBean item) {

    }

    ReproterAdapter adapter;
    @Override
    public void convert(BaseViewHolder helper, CommonListBean item) {
        super.convert(helper, item);
        // Runs after super.convert, so the scroll setup comes once the base provider has bound the
        // widget.
        initWidgetRecycleViewScroll(helper.getView(R.id.widget_common_recycle));

    }
    @Override
    protected void initWidgetRecycleView(RecyclerView recyclerView, TextView tv_title, TextView tv_more, CommonListBean widgetBean) {
       super.initWidgetRecycleView(recyclerView, tv_title, tv_more, widgetBean);

        List<WidgetAdMoreBean> dataLists = widgetBean.getItems(WidgetAdMoreBean.class);
        // A new adapter is built on every call and replaces the field.
        adapter = new ReproterAdapter(R.layout.core_layout_project_verticl);
        recyclerView.setAdapter(adapter);
        adapter.setNewInstance(dataLists);
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_SDH_RANK;
    }

    private class ReproterAdapter extends BaseWidgetChildAdapter<WidgetAdMoreBean, BaseViewHolder> {

        ReproterAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, WidgetAdMoreBean item) {

            // Uses the tall 400x535 placeholder to match the poster shape of this layout.
            Glide.with(getContext()).load(item.getImage())
                    .placeholder(R.drawable.img_loading_400x535)
                    .into((ImageView) baseViewHolder.getView(R.id.verticl_iv));

            // Falls back to the full title when the short title is null or empty.
            String title = TextUtils.isEmpty(item.getShort_title()) ? item.getTitle() : item.getShort_title();
            baseViewHolder.setText(R.id.verticl_text, title);
            baseViewHolder.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(item);
                }
            });
            // Both branches set spacing, so a holder reused after showing position 0 goes through
            // setNoneSpace rather than keeping the first cell's spacing.
            if (baseViewHolder.getBindingAdapterPosition() == 0) {
                setLeftSpace(baseViewHolder.getView(R.id.parent));
            } else {
                setNoneSpace(baseViewHolder.getView(R.id.parent));
            }
        }
    }
}
