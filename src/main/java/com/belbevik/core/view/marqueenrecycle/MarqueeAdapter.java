package com.belbevik.core.view.marqueenrecycle;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.widgets.notice.WidgetNoticeBean;
import com.belbevik.core.util.SDTypeFaces;

/**
 * Items of the horizontal notice marquee: each title on one line, as wide as its text, with a gap
 * after it. Text size and weight follow the widget's settings the same way as the vertical notice.
 */
public class MarqueeAdapter extends BaseQuickAdapter<WidgetNoticeBean, BaseViewHolder> {

    /**
     * Configured size, halved into sp (32 gives 16sp); 0 or less means 15sp.
     */
    private final int fontsize;
    /**
     * 1 uses the title typeface.
     */
    private final int bold;

    public MarqueeAdapter(int fontsize, int bold) {
        super(R.layout.core_marquee_item_vertical);
        this.fontsize = fontsize;
        this.bold = bold;
    }

    @Override
    protected void onItemViewHolderCreated(@NonNull BaseViewHolder viewHolder, int viewType) {
        // The item layout fills the width for the vertical flipper; here each item wraps its
        // text so the titles run one after another.
        ViewGroup.LayoutParams lp = viewHolder.itemView.getLayoutParams();
        if (lp != null) {
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            viewHolder.itemView.setLayoutParams(lp);
        }
        TextView textView = viewHolder.getView(R.id.txt_content);
        ViewGroup.LayoutParams textParams = textView.getLayoutParams();
        if (textParams != null) {
            textParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            textView.setLayoutParams(textParams);
        }
        textView.setSingleLine(true);
        textView.setEllipsize(null);
        textView.setPadding(0, 0, SizeUtils.dp2px(30), 0);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.black_333));
        if (fontsize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontsize >> 1);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }
        if (1 == bold) {
            SDTypeFaces.setTitleTypeface(textView);
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, WidgetNoticeBean item) {
        holder.setText(R.id.txt_content, item.getTitle());
    }
}
