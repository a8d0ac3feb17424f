package com.belbevik.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal list inside a vertical feed, which itself sits in the horizontal channel pager. A
 * sideways drag stays with this list while it can still scroll that way, so neither the feed nor
 * the channel pager takes it. A mostly vertical drag is handed to the feed at once.
 */
public class VerticalScrollRecycle extends RecyclerView {

    private final NestedDrag drag = NestedDrag.along(this, false);

    public VerticalScrollRecycle(@NonNull Context context) {
        this(context, null);
    }

    public VerticalScrollRecycle(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalScrollRecycle(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        drag.onTouch(ev);
        return super.dispatchTouchEvent(ev);
    }
}
