/*
 * Base for the child adapters of a block's inner list: subclasses call setLeftSpace or
 * setNoneSpace from convert so only the first item is inset, and initWidgetSize to fix each item's
 * size.
 */
package com.belbevik.core.common.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 积木块内部横向/纵向列表的子adapter基类，提供首项左边距和item尺寸的设置。
 */
public abstract class BaseWidgetChildAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    /**
     * 横向列表第一项的左边距(dp)，和积木块的左右边距对齐
     */
    private static final int LEFT_SPACE = 15;

    public BaseWidgetChildAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    public BaseWidgetChildAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    /**
     * 给第一项加上左边距。view 的 LayoutParams 必须是 MarginLayoutParams。
     */
    protected void setLeftSpace(View view) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // dp2px converts with the screen density; e.g. 15 dp at density 3.0 gives 45 px.
        params.leftMargin = SizeUtils.dp2px(LEFT_SPACE);
        // Writing the params back requests a new layout; changing the field alone does not.
        view.setLayoutParams(params);
    }

    /**
     * 去掉左边距。item 会被复用，所以非第一项要重新设置。
     */
    protected void setNoneSpace(View view) {
        // Casts too, so the same MarginLayoutParams precondition holds here.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.leftMargin = 0;
        view.setLayoutParams(params);
    }

    /**
     * 设置整个item的宽高(px)，也可以是 MATCH_PARENT / WRAP_CONTENT。
     */
    protected void initWidgetSize(BaseViewHolder holder, int width, int height) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        params.width = width;
        params.height = height;
        holder.itemView.setLayoutParams(params);
    }
}
