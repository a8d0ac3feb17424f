package com.belbevik.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal list inside a vertical feed, which itself sits in the horizontal channel pager. A
 * sideways drag stays with this list while it can still scroll that way, so neither the feed nor
 * the channel pager takes it. A mostly vertical drag is handed to the feed at once.
 */
public class VerticalScrollRecycle extends RecyclerView {

    private final int touchSlop;
    private float startX;
    private float startY;

    public VerticalScrollRecycle(@NonNull Context context) {
        this(context, null);
    }

    public VerticalScrollRecycle(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalScrollRecycle(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
                            // Vertical: the feed scrolls.
                            parent.requestDisallowInterceptTouchEvent(false);
                        } else {
                            // Sideways: kept while the list has room in that direction.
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
