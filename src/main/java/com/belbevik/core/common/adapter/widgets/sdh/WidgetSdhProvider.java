/*
 * Binds a widget row of reporter cards: it pulls the item's entries as WidgetReporterBean objects
 * and shows them in a nested RecyclerView through the inner SdhAdapter. Each card shows a circular
 * avatar, a VIP badge on API 23 and above, and a title, and opens its bean's target when tapped.
 * On device models listed in CoreStringType.deviceModel, the card is resized from the screen width
 * and the avatar is enlarged. A new adapter is made on every bind, so nothing carries over between
 * rows.
 */
package com.belbevik.core.common.adapter.widgets.sdh;

import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.CoreStringType;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.reporter.WidgetReporterBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideCircleTransform;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

public class WidgetSdhProvider extends BaseWidgetProvider<CommonNewsBean> {

    @Override
    public void convert(BaseViewHolder helper, CommonNewsBean item) {
        super.convert(helper, item);
    }

    @Override
    public int getItemViewType() {
        // This constant is the key the multi-type adapter uses to send rows to this provider, so
        // it must not match another provider's type.
        return CommonNewsType.TYPE_WIDGET_SUBS_FOUR;
    }

    /**
     * Does nothing here, because the cards are built in initWidgetRecycleView instead.
     */
    @Override
    protected void initWidget(BaseViewHolder holder, CommonNewsBean item) {

    }

    @Override
    protected void initWidgetRecycleView(RecyclerView layoutWeightRecyclerview, TextView txtWidgetTitle, TextView txtWidgetSubtitle, CommonNewsBean item) {
        // The base handling runs first, and the setAdapter call below then replaces whatever
        // adapter the list held.
        super.initWidgetRecycleView(layoutWeightRecyclerview, txtWidgetTitle, txtWidgetSubtitle, item);

        List<WidgetReporterBean> subInfo = item.getItems(WidgetReporterBean.class);

        SdhAdapter adapter = new SdhAdapter(R.layout.core_layout_widget_sdh_adapter);
        // The background comes from a color resource and is resolved against the provider's
        // context each time the row binds.
        layoutWeightRecyclerview.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorRecycleBack));
        layoutWeightRecyclerview.setAdapter(adapter);
        // The data is handed over after the adapter is attached, and setNewInstance replaces the
        // adapter's list as a whole.
        adapter.setNewInstance(subInfo);
    }

    private class SdhAdapter extends BaseQuickAdapter<WidgetReporterBean, BaseViewHolder> {

        public SdhAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, WidgetReporterBean item) {
            ImageView reporterIv = helper.getView(R.id.reporter_iv);
            // Devices listed in deviceModel get a larger fixed-size card
            if (CoreStringType.deviceModel.contains(Build.MODEL)) {
                LinearLayout parentView = helper.getView(R.id.parent);
                // Width is 28% of the screen, truncated, and height is 1.2 times that. On a 1080
                // px screen that is 302 x 362 px. The parent that holds the card must accept
                // FrameLayout params, since these are applied directly.
                int width = (int) (ScreenUtils.getScreenWidth() * 0.28);
                parentView.setLayoutParams(new FrameLayout.LayoutParams(width, (int) (width * 1.2)));

                ViewGroup.LayoutParams imageLayoutParams = reporterIv.getLayoutParams();
                // The avatar becomes a fixed 92 dp square in place of its layout size, converted
                // to pixels for the current density.
                imageLayoutParams.width = SizeUtils.dp2px(92);
                imageLayoutParams.height = SizeUtils.dp2px(92);
                reporterIv.setLayoutParams(imageLayoutParams);
            }
            // View.setForeground exists only from API 23, so older devices show no badge at all.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && item.isVip()) {
                reporterIv.setForeground(WidgetSdhProvider.this.context.getResources().getDrawable(R.drawable.icon_vip, null));
                reporterIv.setForegroundGravity(Gravity.BOTTOM | Gravity.RIGHT);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                reporterIv.setForeground(null);
            }
            // The icon is cropped to a circle, and placeholder_account is shown if the load fails.
            Glide.with(getContext())
                    .load(item.getIcon())
                    .error(R.drawable.placeholder_account)
                    .transform(new GlideCircleTransform())
                    .into(reporterIv);
            helper.setText(R.id.reporter_name, item.getTitle());
            helper.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(item);
                }
            });
        }
    }
}
