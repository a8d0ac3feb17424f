package com.belbevik.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView placed inside a ViewPager2. While the finger moves mostly along an axis in which
 * this list can still scroll, the parents are asked not to intercept, so the list scrolls instead
 * of the pager turning. At the list's end, or across its axis, the pager gets the gesture.
 */
public class RecyclerViewAtViewPager2 extends RecyclerView {

    private float startX;
    private float startY;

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
                    // A finger moving left (dx < 0) scrolls the content towards its end (+1).
                    if (Math.abs(dx) > Math.abs(dy)) {
                        parent.requestDisallowInterceptTouchEvent(canScrollHorizontally(dx < 0 ? 1 : -1));
                    } else if (Math.abs(dy) > Math.abs(dx)) {
                        parent.requestDisallowInterceptTouchEvent(canScrollVertically(dy < 0 ? 1 : -1));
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
