/*
 * Binds one child item: its image, a title that falls back from the short title to the full title,
 * and a tap that hands the whole item to AtyIntent.jumpTo. The first item gets a left space
 * through setLeftSpace, and every other item goes through setNoneSpace, so a recycled view does
 * not keep the first item's spacing.
 */
package com.belbevik.core.common.adapter.widgets.paike;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

public class WidgetPaikeChildAdapter extends BaseWidgetChildAdapter<WidgetPaikeBean, BaseViewHolder> {

    public WidgetPaikeChildAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, WidgetPaikeBean item) {
        ImageView img = helper.getView(R.id.widget_paike_jump_img);
        Glide.with(getContext())
                .load(item.getImg())
                .into(img);
        helper.setText(R.id.widget_paike_jump_title, TextUtils.isEmpty(item.getShort_title()) ? item.getTitle() : item.getShort_title());

        helper.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                AtyIntent.jumpTo(item);
            }
        });

        // Both the item's data index and the bound adapter position must be 0 for the left space.
        int p = getItemPosition(item);
        View view = helper.getView(R.id.parent);
        if (helper.getBindingAdapterPosition() == 0 && p == 0) {
            setLeftSpace(view);
        } else {
            setNoneSpace(view);
        }

    }

}
