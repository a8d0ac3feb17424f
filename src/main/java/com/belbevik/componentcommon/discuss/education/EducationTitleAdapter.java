/*
 * Draws each category row from its bean's `isSelect` flag. A selected row gets a primary-colored
 * marker line and title on a white background. An unselected row gets a white marker, a
 * transparent background and dark grey text. Changing the selection therefore needs a redraw of
 * the affected rows, as the activity does.
 */
package com.belbevik.componentcommon.discuss.education;

import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.componentcommon.R;
import com.belbevik.core.common.adapter.widgets.edu.WidgetEduBean;

public class EducationTitleAdapter extends BaseQuickAdapter<WidgetEduBean, BaseViewHolder> {
    public EducationTitleAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, WidgetEduBean textTagBean) {
        holder.setBackgroundColor(R.id.add_line, textTagBean.isSelect() ? ContextCompat.getColor(getContext(), R.color.primary) : Color.WHITE);
        // The color int 0 is fully transparent, so unselected rows show whatever lies behind the
        // list.
        holder.setBackgroundColor(R.id.parent, !textTagBean.isSelect() ? 0 : Color.WHITE);
        holder.setTextColor(R.id.add_title, textTagBean.isSelect() ? ContextCompat.getColor(getContext(), R.color.primary) : ContextCompat.getColor(getContext(), R.color.black_333));
        holder.setText(R.id.add_title, textTagBean.getName());
    }
}
