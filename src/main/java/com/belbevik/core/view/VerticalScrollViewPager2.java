package com.belbevik.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Horizontal pager inside a vertical feed (the city grid widget). A sideways drag turns the pages
 * while there is a page in that direction, and is kept from the feed and from the channel pager
 * around it. A mostly vertical drag goes to the feed at once.
 */
public class VerticalScrollViewPager2 extends ViewPager2 {

    private final NestedDrag drag = NestedDrag.along(this, false);

    public VerticalScrollViewPager2(@NonNull Context context) {
        this(context, null);
    }

    public VerticalScrollViewPager2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalScrollViewPager2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        drag.onTouch(ev);
        return super.dispatchTouchEvent(ev);
    }
}
