package com.belbevik.core.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

/**
 * The drag handling of a scrolling view inside parents that scroll or page too. From the touch
 * down the parents are asked not to intercept. A drag mostly along an axis the view scrolls in
 * stays with the view while it can still scroll that way; a drag mostly across it goes to the
 * parents. With one axis, an even drag counts as along it; with both, it changes nothing.
 */
final class NestedDrag {

    private final View view;
    private final boolean horizontal;
    private final boolean vertical;
    private final int touchSlop;
    private float startX;
    private float startY;

    private NestedDrag(View view, boolean horizontal, boolean vertical, int touchSlop) {
        this.view = view;
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.touchSlop = touchSlop;
    }

    /**
     * The view scrolls along one axis; moves within the touch slop change nothing.
     */
    static NestedDrag along(View view, boolean vertical) {
        return new NestedDrag(view, !vertical, vertical, ViewConfiguration.get(view.getContext()).getScaledTouchSlop());
    }

    /**
     * The view scrolls along both axes, and any move counts.
     */
    static NestedDrag both(View view) {
        return new NestedDrag(view, true, true, 0);
    }

    /**
     * Call from the view's dispatchTouchEvent, before its own handling.
     */
    void onTouch(MotionEvent ev) {
        ViewParent parent = view.getParent();
        if (parent == null) {
            return;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                parent.requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - startX;
                float dy = ev.getY() - startY;
                if (Math.abs(dx) <= touchSlop && Math.abs(dy) <= touchSlop) {
                    break;
                }
                // A finger moving left or up (dx or dy < 0) scrolls the content towards its end (+1).
                if (Math.abs(dx) > Math.abs(dy) || !vertical && Math.abs(dx) == Math.abs(dy)) {
                    parent.requestDisallowInterceptTouchEvent(horizontal && view.canScrollHorizontally(dx < 0 ? 1 : -1));
                } else if (Math.abs(dy) > Math.abs(dx) || !horizontal) {
                    parent.requestDisallowInterceptTouchEvent(vertical && view.canScrollVertically(dy < 0 ? 1 : -1));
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
}
