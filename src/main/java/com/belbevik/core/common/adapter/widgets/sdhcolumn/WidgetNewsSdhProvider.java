/*
 * Binds a vertical list of news entries, each under the header of its official account. A row
 * shows the entry's title, the account's category name and avatar, and a rounded thumbnail.
 * Tapping the body opens the entry, and tapping the header opens the account's own target. When
 * the entry has tips, a footer built by setNewsFoot is shown below it. The official account may be
 * null, and every use of it is guarded.
 */
package com.belbevik.core.common.adapter.widgets.sdhcolumn;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.SDTypeFaces;

import java.util.List;

public class WidgetNewsSdhProvider extends BaseWidgetProvider<CommonListBean> {

    private NewsSdhAdapter sdhAdapter;
    /**
     * Never reassigned in this class, so it stays 0.
     */
    private int padding = 0;

    @Override
    protected void initWidgetRecycleView(RecyclerView layoutWeightRecyclerview, TextView txtWidgetTitle, TextView txtWidgetSubtitle, CommonListBean item) {
        super.initWidgetRecycleView(layoutWeightRecyclerview, txtWidgetTitle, txtWidgetSubtitle, item);
        List<WidgetSdhBean> list = item.getItems(WidgetSdhBean.class);
        // The list gets a white background and zero padding on all sides, which clears any padding
        // from its layout or an earlier bind.
        layoutWeightRecyclerview.setBackgroundColor(Color.WHITE);
        layoutWeightRecyclerview.setPadding(padding, padding, padding, padding);
        sdhAdapter = new NewsSdhAdapter(R.layout.core_layout_widget_sdh_news);
        sdhAdapter.setNewInstance(list);

        // A new vertical, non-reversed LinearLayoutManager is set on each bind, replacing whatever
        // manager the layout defined.
        layoutWeightRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        layoutWeightRecyclerview.setAdapter(sdhAdapter);
    }

    private class NewsSdhAdapter extends BaseWidgetChildAdapter<WidgetSdhBean, BaseViewHolder> {

        public NewsSdhAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, WidgetSdhBean item) {
            helper.setText(R.id.txt_title, item.getTitle());
            // With no official account, the column name is blank rather than left as the text from
            // a recycled row.
            helper.setText(R.id.column_tv, item.getOfficialAccount() != null ? item.getOfficialAccount().getCatename() : "");
            SDTypeFaces.setTitleTypeface(helper.getView(R.id.column_tv));

            // The thumbnail gets rounded corners (radius argument 3) and shows the loading image
            // while pending. No error drawable is set for it.
            Glide.with(getContext())
                    .load(item.getThumbnail())
                    .transform(new GlideRoundTransform(3))
                    .placeholder(R.drawable.img_loading_186x135)
                    .into((ImageView) helper.getView(R.id.big_image));
            // Without an official account, the avatar load gets no usable model, and
            // placeholder_account is shown if the load fails.
            Glide.with(getContext())
                    .load(item.getOfficialAccount() != null ? item.getOfficialAccount().getAvatar() : "")
                    .transform(new GlideCircleTransform())
                    .error(R.drawable.placeholder_account)
                    .into((ImageView) helper.getView(R.id.column_iv));
            helper.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    AtyIntent.jumpTo(item);
                }
            });
            // The footer is added only when tips hold at least one item; null tips or a null list
            // hide it.
            if (item.getTips() != null && item.getTips().getItems() != null && item.getTips().getItems().size() > 0) {
                helper.getView(R.id.layout_ll).setVisibility(View.VISIBLE);
                // Passes the footer container, null, the holder's layout position and the
                // non-empty tips list.
                WidgetNewsSdhProvider.this.setNewsFoot(helper.getView(R.id.layout_ll), null, helper.getLayoutPosition(), item.getTips().getItems());
            } else {
                helper.getView(R.id.layout_ll).setVisibility(View.GONE);
            }
            helper.getView(R.id.rl_top).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    // The header tap is ignored when the entry has no official account. Otherwise
                    // the account's open type and parameter choose the destination.
                    if (item.getOfficialAccount() != null) {
                        AtyIntent.to(item.getOfficialAccount().getOpentype(), item.getOfficialAccount().getParam());
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_SUB_LIST;
    }

    @Override
    protected void initWidget(BaseViewHolder holder, CommonListBean item) {

    }
}
