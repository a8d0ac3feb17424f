package com.belbevik.core.view.marqueenrecycle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Linear layout manager that can loop: with looping on, the first item follows the last one
 * again (and the last precedes the first), so the list scrolls endlessly in both directions.
 * With looping off it behaves like a plain linear list. Items keep their own size along the axis
 * (wrap_content), which suits a marquee of titles.
 */
public class LooperLayoutManager2 extends RecyclerView.LayoutManager {

    private int orientation = RecyclerView.VERTICAL;
    private boolean looperEnable = true;

    public LooperLayoutManager2(Context context) {
    }

    /**
     * RecyclerView.HORIZONTAL or RecyclerView.VERTICAL (the default).
     */
    public void setOrientation(int orientation) {
        if (orientation != RecyclerView.HORIZONTAL && orientation != RecyclerView.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation: " + orientation);
        }
        if (this.orientation != orientation) {
            this.orientation = orientation;
            requestLayout();
        }
    }

    public void setLooperEnable(boolean looperEnable) {
        this.looperEnable = looperEnable;
    }

    private boolean isHorizontal() {
        return orientation == RecyclerView.HORIZONTAL;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Lets a wrap_content RecyclerView take the size of the laid-out items across the axis.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollHorizontally() {
        return isHorizontal();
    }

    @Override
    public boolean canScrollVertically() {
        return !isHorizontal();
    }

    // ---- scroll extent, so canScrollHorizontally/Vertically answer correctly ----

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return isHorizontal() ? scrollOffset() : 0;
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return isHorizontal() ? scrollExtent() : 0;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return isHorizontal() ? scrollRange() : 0;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return isHorizontal() ? 0 : scrollOffset();
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return isHorizontal() ? 0 : scrollExtent();
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return isHorizontal() ? 0 : scrollRange();
    }

    /**
     * Average size of the laid-out items, 0 without any.
     */
    private float averageItemSize() {
        if (getChildCount() == 0) {
            return 0;
        }
        return (endOf(getChildAt(getChildCount() - 1)) - startOf(getChildAt(0))) / (float) getChildCount();
    }

    private int scrollExtent() {
        return Math.max(0, endLimit() - startLimit());
    }

    /**
     * A looping list reports room on both sides (one extent each way); otherwise the range is
     * estimated from the average item size.
     */
    private int scrollRange() {
        if (getChildCount() == 0) {
            return 0;
        }
        if (looperEnable) {
            return scrollExtent() * 3;
        }
        return Math.round(averageItemSize() * getItemCount());
    }

    private int scrollOffset() {
        if (getChildCount() == 0) {
            return 0;
        }
        if (looperEnable) {
            return scrollExtent();
        }
        View first = getChildAt(0);
        return Math.round(getPosition(first) * averageItemSize() + (startLimit() - startOf(first)));
    }

    // ---- geometry along the scrolling axis ----

    private int startLimit() {
        return isHorizontal() ? getPaddingLeft() : getPaddingTop();
    }

    private int endLimit() {
        return isHorizontal() ? getWidth() - getPaddingRight() : getHeight() - getPaddingBottom();
    }

    private int startOf(View view) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return isHorizontal() ? getDecoratedLeft(view) - lp.leftMargin : getDecoratedTop(view) - lp.topMargin;
    }

    private int endOf(View view) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return isHorizontal() ? getDecoratedRight(view) + lp.rightMargin : getDecoratedBottom(view) + lp.bottomMargin;
    }

    /**
     * Measures view and lays it out with its leading edge at start; returns its size along the
     * axis, margins included.
     */
    private int layoutFrom(View view, int start) {
        measureChildWithMargins(view, 0, 0);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        int width = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
        int height = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
        if (isHorizontal()) {
            layoutDecoratedWithMargins(view, start, getPaddingTop(), start + width, getPaddingTop() + height);
            return width;
        }
        layoutDecoratedWithMargins(view, getPaddingLeft(), start, getPaddingLeft() + width, start + height);
        return height;
    }

    /**
     * Same, with the trailing edge at end.
     */
    private int layoutTo(View view, int end) {
        measureChildWithMargins(view, 0, 0);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        int width = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
        int height = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
        if (isHorizontal()) {
            layoutDecoratedWithMargins(view, end - width, getPaddingTop(), end, getPaddingTop() + height);
            return width;
        }
        layoutDecoratedWithMargins(view, getPaddingLeft(), end - height, getPaddingLeft() + width, end);
        return height;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int itemCount = getItemCount();
        if (itemCount <= 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        if (state.isPreLayout()) {
            return;
        }
        // A relayout keeps the first visible item where it was, so the marquee does not jump back.
        int anchorPosition = 0;
        int anchorStart = startLimit();
        if (getChildCount() > 0) {
            View first = getChildAt(0);
            anchorPosition = getPosition(first);
            anchorStart = startOf(first);
            if (anchorPosition < 0 || anchorPosition >= itemCount) {
                anchorPosition = 0;
                anchorStart = startLimit();
            }
        }
        detachAndScrapAttachedViews(recycler);

        int offset = anchorStart;
        int position = anchorPosition;
        int limit = endLimit();
        while (offset < limit) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            int size = layoutFrom(view, offset);
            if (size <= 0) {
                break;
            }
            offset += size;
            position++;
            if (position >= itemCount) {
                if (!looperEnable) {
                    break;
                }
                position = 0;
            }
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return isHorizontal() ? scrollBy(dx, recycler) : 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return isHorizontal() ? 0 : scrollBy(dy, recycler);
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        if (getChildCount() == 0 || delta == 0) {
            return 0;
        }
        int travel = fill(delta, recycler);
        if (travel == 0) {
            return 0;
        }
        if (isHorizontal()) {
            offsetChildrenHorizontal(-travel);
        } else {
            offsetChildrenVertical(-travel);
        }
        recycleOutOfBounds(travel, recycler);
        return travel;
    }

    /**
     * Adds items on the side the content moves in from until the moved content covers the view
     * again. Returns how far it may move: all of delta when looping, less at the list's ends
     * otherwise.
     */
    private int fill(int delta, RecyclerView.Recycler recycler) {
        int itemCount = getItemCount();
        if (delta > 0) {
            View last = getChildAt(getChildCount() - 1);
            int lastPosition = getPosition(last);
            int end = endOf(last);
            while (end - delta < endLimit()) {
                int next = lastPosition + 1;
                if (next >= itemCount) {
                    if (!looperEnable) {
                        return Math.max(0, Math.min(delta, end - endLimit()));
                    }
                    next = 0;
                }
                View view = recycler.getViewForPosition(next);
                addView(view);
                int size = layoutFrom(view, end);
                if (size <= 0) {
                    break;
                }
                end += size;
                lastPosition = next;
            }
            return delta;
        }
        View first = getChildAt(0);
        int firstPosition = getPosition(first);
        int start = startOf(first);
        while (start - delta > startLimit()) {
            int previous = firstPosition - 1;
            if (previous < 0) {
                if (!looperEnable) {
                    return Math.min(0, Math.max(delta, start - startLimit()));
                }
                previous = itemCount - 1;
            }
            View view = recycler.getViewForPosition(previous);
            addView(view, 0);
            int size = layoutTo(view, start);
            if (size <= 0) {
                break;
            }
            start -= size;
            firstPosition = previous;
        }
        return delta;
    }

    /**
     * Recycles the items that moved fully out of the view.
     */
    private void recycleOutOfBounds(int travel, RecyclerView.Recycler recycler) {
        if (travel > 0) {
            while (getChildCount() > 1 && endOf(getChildAt(0)) <= startLimit()) {
                removeAndRecycleView(getChildAt(0), recycler);
            }
        } else {
            while (getChildCount() > 1 && startOf(getChildAt(getChildCount() - 1)) >= endLimit()) {
                removeAndRecycleView(getChildAt(getChildCount() - 1), recycler);
            }
        }
    }
}
