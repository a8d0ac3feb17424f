package com.belbevik.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical list (the live chat) inside a vertically paging ViewPager2. An up or down drag stays
 * with this list while it can still scroll that way, so the pager does not switch rooms; at the
 * list's top or bottom the pager gets it. A mostly sideways drag is left to the parents.
 */
public class HoriScrollRecycle extends RecyclerView {

    private final NestedDrag drag = NestedDrag.along(this, true);

    public HoriScrollRecycle(@NonNull Context context) {
        this(context, null);
    }

    public HoriScrollRecycle(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HoriScrollRecycle(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        drag.onTouch(ev);
        return super.dispatchTouchEvent(ev);
    }
}
