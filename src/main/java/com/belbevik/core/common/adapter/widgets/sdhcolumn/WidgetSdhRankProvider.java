/*
 * Shows a fixed rank banner from its own layout, with two buttons. Both buttons open the
 * "subs_rank" destination with the bound bean's id, and nothing else on the row is bound.
 */
package com.belbevik.core.common.adapter.widgets.sdhcolumn;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

public class WidgetSdhRankProvider extends BaseWidgetProvider<CommonNewsBean> {
    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_sdh_rank;
    }

    @Override
    public void convert(BaseViewHolder holder, CommonNewsBean commonNewsBean) {
        // Both listeners are set again on every bind, so each captures the bean currently bound.
        holder.getView(R.id.sdh_apply).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                AtyIntent.to("subs_rank", commonNewsBean.getId());
            }
        });
        holder.getView(R.id.sdh_rank).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                AtyIntent.to("subs_rank", commonNewsBean.getId());
            }
        });
    }

    @Override
    public int getItemViewType() {
        // A literal type rather than a CommonNewsType constant. It must still differ from every
        // other provider's type.
        return 100;
    }

    @Override
    protected void initWidget(BaseViewHolder holder, CommonNewsBean item) {

    }
}
