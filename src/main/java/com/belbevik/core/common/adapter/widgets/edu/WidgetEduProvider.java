/*
 * Shows the education categories as one row of chips. initWidgetRecycleView reads the row's items
 * as WidgetEduBean, builds a fresh EduAdapter and attaches it, and EduAdapter.convert draws each
 * chip. Every chip is drawn unselected, with a fixed text colour and a transparent underline, and
 * a tap passes its WidgetEduBean to AtyIntent.jumpTo. Only the first chip gets a leading space.
 */
package com.belbevik.core.common.adapter.widgets.edu;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

/**
 * 教育分类（widget_edu_classify），view type 48: the education categories in one sideways row.
 * A tap opens the category through its opentype and param.
 */
public class WidgetEduProvider extends BaseWidgetProvider<CommonListBean> {

    @Override
    public void convert(BaseViewHolder holder, CommonListBean item) {
        super.convert(holder, item);
    }

    @Override
    protected void initWidget(BaseViewHolder holder, CommonListBean item) {

    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recyclerView, TextView title, TextView more, CommonListBean item) {
        // Neither setRecycleScrollByList nor a layout manager is set here, so both stay as the
        // base setup leaves them.
        super.initWidgetRecycleView(recyclerView, title, more, item);
        List<WidgetEduBean> categories = item.getItems(WidgetEduBean.class);
        // A new adapter on each setup call, so a re-bound row never keeps an older category list.
        EduAdapter adapter = new EduAdapter(R.layout.component_education_title_item);
        adapter.setNewInstance(categories);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_EDU;
    }

    private class EduAdapter extends BaseWidgetChildAdapter<WidgetEduBean, BaseViewHolder> {

        EduAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, WidgetEduBean item) {
            holder.setText(R.id.add_title, item.getName());
            // Text colour and underline colour are both set on every bind, so a recycled chip
            // never keeps another look.
            holder.setTextColor(R.id.add_title, ContextCompat.getColor(getContext(), R.color.black_333));
            // The underline marks the selected category on the education page; here none is
            // selected.
            holder.setBackgroundColor(R.id.add_line, Color.TRANSPARENT);
            // A new listener on each bind replaces the one from the chip's previous item, so a tap
            // always opens the category now bound.
            holder.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(item);
                }
            });
            // Position 0 gets the leading space and every other position has it cleared; both
            // branches are needed because a recycled view may have been at position 0 before. With
            // four categories, only the chip at position 0 is indented.
            if (holder.getBindingAdapterPosition() == 0) {
                setLeftSpace(holder.getView(R.id.parent));
            } else {
                setNoneSpace(holder.getView(R.id.parent));
            }
        }
    }
}
