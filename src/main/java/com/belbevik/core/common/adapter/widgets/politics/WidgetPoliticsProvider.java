/*
 * Shows a CommonListBean's items as a two-column grid of WidgetReporterBean entries, each with a
 * circular icon, a title and a divider line. A tap on an entry opens it through AtyIntent.jumpTo.
 * initWidgetRecycleView runs the base setup, builds a new PoliticsAdapter into the adapter field
 * and styles the RecyclerView; convert and initWidget add nothing of their own.
 */
package com.belbevik.core.common.adapter.widgets.politics;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.belbevik.core.common.adapter.widgets.reporter.WidgetReporterBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideCircleTransform;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

public class WidgetPoliticsProvider extends BaseWidgetProvider<CommonListBean> {
    /**
     * Replaced by a fresh adapter on every initWidgetRecycleView call, so it holds only the most
     * recent widget's adapter.
     */
    PoliticsAdapter adapter;

    @Override
    public void convert(BaseViewHolder baseViewHolder, CommonListBean commonListBean) {
        super.convert(baseViewHolder, commonListBean);
    }

    @Override
    protected void initWidgetRecycleView(RecyclerView rv, TextView mTitleTv, TextView mPopmoreTv, CommonListBean bean) {
        super.initWidgetRecycleView(rv, mTitleTv, mPopmoreTv, bean);
        List<WidgetReporterBean> data = bean.getItems(WidgetReporterBean.class);
        adapter = new PoliticsAdapter(R.layout.core_layout_widget_politics_adapter);
        adapter.setNewInstance(data);
        rv.setBackgroundColor(Color.WHITE);
        // dp2px turns the 5 dp top and bottom padding into pixels for the current screen density.
        rv.setPadding(0, ConvertUtils.dp2px(5), 0, ConvertUtils.dp2px(5));
        rv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rv.setAdapter(adapter);
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_WIDGET_SUBS_THREE;
    }

    @Override
    protected void initWidget(BaseViewHolder baseViewHolder, CommonListBean commonListBean) { }


    private class PoliticsAdapter extends BaseQuickAdapter<WidgetReporterBean, BaseViewHolder> {

        PoliticsAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, WidgetReporterBean item) {
            Glide.with(getContext()).load(item.getIcon()).transform(new GlideCircleTransform()).into((ImageView) helper.getView(R.id.img_thumb));

            helper.setText(R.id.tv_name, item.getTitle());
            // Odd layout positions hide the divider with INVISIBLE, which keeps its layout space:
            // position 3 hides it and position 4 shows it. Both branches are set because holders
            // are recycled.
            if (helper.getLayoutPosition()%2==1) {
                helper.getView(R.id.line).setVisibility(View.INVISIBLE);
            }else {
                helper.getView(R.id.line).setVisibility(View.VISIBLE);
            }
            helper.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(item);
                }
            });

        }
    }
}
