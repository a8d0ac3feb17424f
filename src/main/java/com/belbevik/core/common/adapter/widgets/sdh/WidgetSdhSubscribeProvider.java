/*
 * Binds a horizontal-style row of subscribable reporter cards, with each WidgetReporterBean shown
 * as an avatar, a title and a button label. The row uses a BaseWidgetChildAdapter subclass. The
 * first card gets left spacing and every other card gets none. The provider keeps only the adapter
 * from its most recent bind in a field.
 */
package com.belbevik.core.common.adapter.widgets.sdh;

import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.belbevik.core.common.adapter.widgets.reporter.WidgetReporterBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideCircleTransform;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

public class WidgetSdhSubscribeProvider extends BaseWidgetProvider<CommonListBean> {

    /**
     * Overwritten on every initWidgetRecycleView call, so it refers only to the last row bound.
     */
    SdhAdapter adapter;

    @Override
    public void convert(BaseViewHolder helper, CommonListBean item) {
        super.convert(helper, item);
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_OSPS_DEPARTMENT;
    }

    @Override
    protected void initWidget(BaseViewHolder holder, CommonListBean item) {

    }

    @Override
    protected void initWidgetRecycleView(RecyclerView layoutWeightRecyclerview, TextView txtWidgetTitle, TextView txtWidgetSubtitle, CommonListBean item) {
        super.initWidgetRecycleView(layoutWeightRecyclerview, txtWidgetTitle, txtWidgetSubtitle, item);

        List<WidgetReporterBean> infoList = item.getItems(WidgetReporterBean.class);

        adapter = new SdhAdapter(R.layout.core_layout_widget_sdh_sub_adapter);
        // Here the data is set before attaching, so the list gets its items at the moment the
        // adapter is attached.
        adapter.setNewInstance(infoList);
        layoutWeightRecyclerview.setAdapter(adapter);
    }

    private class SdhAdapter extends BaseWidgetChildAdapter<WidgetReporterBean, BaseViewHolder> {

        public SdhAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, WidgetReporterBean item) {
            ImageView reporterIv = helper.getView(R.id.reporter_iv);
            // The badge works as in the other reporter widget: it is shown for VIP items on API 23
            // and above, and cleared otherwise so recycled holders do not keep it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && item.isVip()) {
                reporterIv.setForeground(WidgetSdhSubscribeProvider.this.context.getResources().getDrawable(R.drawable.icon_vip, null));
                reporterIv.setForegroundGravity(Gravity.BOTTOM | Gravity.RIGHT);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                reporterIv.setForeground(null);
            }
            Glide.with(getContext())
                    .load(item.getIcon())
                    .error(R.drawable.placeholder_account)
                    .transform(new GlideCircleTransform())
                    .into(reporterIv);
            helper.setText(R.id.reporter_name, item.getTitle());
            // TextUtils.isEmpty covers both null and "", and either falls back to the localized
            // subscribe string. For example, btn_text "Followed" is shown as it is, while a
            // missing value shows subscribe_str.
            helper.setText(R.id.reporter_btn, TextUtils.isEmpty(item.getBtn_text()) ? getContext().getString(R.string.subscribe_str) : item.getBtn_text());
            helper.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(item);
                }
            });
            // Both branches are needed because a recycled holder can move between first and later
            // positions. A holder without a position (-1) gets the no-space branch.
            if (helper.getBindingAdapterPosition() == 0) {
                setLeftSpace(helper.getView(R.id.parent));
            } else {
                setNoneSpace(helper.getView(R.id.parent));
            }
        }
    }
}
