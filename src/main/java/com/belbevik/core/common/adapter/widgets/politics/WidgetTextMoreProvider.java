package com.belbevik.core.common.adapter.widgets.politics;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.politics.bean.TextMoreBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.SDTypeFaces;

/**
 * 查看更多（widget_more），view type 36: a single text row, the title on the left and the more
 * text on the right. A tap anywhere on it opens the row's opentype with its param.
 */
public class WidgetTextMoreProvider extends BaseWidgetProvider<TextMoreBean> {

    /**
     * Does not call super: the row has no item list, only the head of the common layout.
     */
    @Override
    public void convert(BaseViewHolder holder, TextMoreBean item) {
        initWidget(holder, item);
    }

    @Override
    protected void initWidget(BaseViewHolder holder, TextMoreBean item) {
        holder.setGone(R.id.widget_common_recycle, true);
        holder.setGone(R.id.widget_common_head_ll, false);

        TextView title = holder.getView(R.id.widget_common_head_title);
        SDTypeFaces.setTitleTypeface(title);
        // catename is the text of the row; the module title is used when it is empty.
        title.setText(TextUtils.isEmpty(item.getCatename()) ? item.getTitle() : item.getCatename());
        // An empty catename_color falls back to #333333, as in the other widget heads.
        title.setTextColor(Color.parseColor(TextUtils.isEmpty(item.getCatename_color()) ? "#333333" : item.getCatename_color()));

        if (TextUtils.isEmpty(item.getMore())) {
            holder.setGone(R.id.widget_common_head_jump, true);
        } else {
            holder.setGone(R.id.widget_common_head_jump, false);
            holder.setText(R.id.widget_common_head_jump, item.getMore());
        }

        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AtyIntent.jumpTo(item);
            }
        });
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_TEXT_MORE;
    }
}
