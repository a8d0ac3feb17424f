package com.belbevik.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Wraps one scrollable child (e.g. a horizontal list) that scrolls along the same axis as the
 * ViewPager2 it sits in. While the child can still scroll in the drag's direction the pager is
 * kept from intercepting; a drag across the pager's axis is left to the parents.
 */
public class NestedScrollableHost extends FrameLayout {

    private final int touchSlop;
    private float initialX;
    private float initialY;

    public NestedScrollableHost(@NonNull Context context) {
        this(context, null);
    }

    public NestedScrollableHost(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The nearest ViewPager2 above this host, or null.
     */
    private ViewPager2 getParentViewPager() {
        ViewParent parent = getParent();
        while (parent instanceof View && !(parent instanceof ViewPager2)) {
            parent = parent.getParent();
        }
        return parent instanceof ViewPager2 ? (ViewPager2) parent : null;
    }

    private View getChild() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /**
     * delta is the finger movement; content scrolls the opposite way.
     */
    private boolean canChildScroll(int orientation, float delta) {
        View child = getChild();
        if (child == null) {
            return false;
        }
        int direction = -(int) Math.signum(delta);
        if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
            return child.canScrollHorizontally(direction);
        }
        return child.canScrollVertically(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        handleInterceptTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    private void handleInterceptTouchEvent(MotionEvent ev) {
        ViewPager2 viewPager = getParentViewPager();
        if (viewPager == null) {
            return;
        }
        int orientation = viewPager.getOrientation();
        // Nothing to do if the child cannot scroll along the pager's axis at all.
        if (!canChildScroll(orientation, -1f) && !canChildScroll(orientation, 1f)) {
            return;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            initialX = ev.getX();
            initialY = ev.getY();
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - initialX;
            float dy = ev.getY() - initialY;
            boolean isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL;
            // Movement along the pager's axis counts half, so a diagonal drag goes to the
            // direction it leans to only clearly.
            float scaledDx = Math.abs(dx) * (isVpHorizontal ? 0.5f : 1f);
            float scaledDy = Math.abs(dy) * (isVpHorizontal ? 1f : 0.5f);
            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                if (isVpHorizontal == (scaledDy > scaledDx)) {
                    // Across the pager's axis: let all parents take it.
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    // Along the pager's axis: the child keeps it while it can scroll that way.
                    getParent().requestDisallowInterceptTouchEvent(canChildScroll(orientation, isVpHorizontal ? dx : dy));
                }
            }
        }
    }
}
