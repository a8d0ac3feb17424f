package com.belbevik.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView placed inside a ViewPager2. While the finger moves mostly along an axis in which
 * this list can still scroll, the parents are asked not to intercept, so the list scrolls instead
 * of the pager turning. At the list's end, or across its axis, the pager gets the gesture.
 */
public class RecyclerViewAtViewPager2 extends RecyclerView {

    private final NestedDrag drag = NestedDrag.both(this);

    public RecyclerViewAtViewPager2(@NonNull Context context) {
        super(context);
    }

    public RecyclerViewAtViewPager2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewAtViewPager2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        drag.onTouch(ev);
        return super.dispatchTouchEvent(ev);
    }
}
