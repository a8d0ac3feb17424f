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
 * Vertical list (the live chat) inside a vertically paging ViewPager2. An up or down drag stays
 * with this list while it can still scroll that way, so the pager does not switch rooms; at the
 * list's top or bottom the pager gets it. A mostly sideways drag is left to the parents.
 */
public class HoriScrollRecycle extends RecyclerView {

    private final int touchSlop;
    private float startX;
    private float startY;

    public HoriScrollRecycle(@NonNull Context context) {
        this(context, null);
    }

    public HoriScrollRecycle(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HoriScrollRecycle(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
                        if (Math.abs(dx) > Math.abs(dy)) {
                            parent.requestDisallowInterceptTouchEvent(false);
                        } else {
                            // A finger moving up (dy < 0) scrolls towards newer messages (+1).
                            parent.requestDisallowInterceptTouchEvent(canScrollVertically(dy < 0 ? 1 : -1));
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
