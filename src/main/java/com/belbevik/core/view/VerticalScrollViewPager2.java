package com.belbevik.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Horizontal pager inside a vertical feed (the city grid widget). A sideways drag turns the pages
 * while there is a page in that direction, and is kept from the feed and from the channel pager
 * around it. A mostly vertical drag goes to the feed at once.
 */
public class VerticalScrollViewPager2 extends ViewPager2 {

    private final int touchSlop;
    private float startX;
    private float startY;

    public VerticalScrollViewPager2(@NonNull Context context) {
        this(context, null);
    }

    public VerticalScrollViewPager2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalScrollViewPager2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        if (parent != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    startX = ev.getX();
                    startY = ev.getY();
                    parent.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getX() - startX;
                    float dy = ev.getY() - startY;
                    if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                        if (Math.abs(dy) > Math.abs(dx)) {
                            parent.requestDisallowInterceptTouchEvent(false);
                        } else {
                            // A finger moving left (dx < 0) goes to the next page (+1).
                            parent.requestDisallowInterceptTouchEvent(canScrollHorizontally(dx < 0 ? 1 : -1));
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    parent.requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
