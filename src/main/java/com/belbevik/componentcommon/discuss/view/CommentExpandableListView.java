/*
 * An ExpandableListView that measures itself to the full height of all its rows and forwards
 * nested-scrolling calls to a NestedScrollingChildHelper. This lets it sit inside a scrolling
 * parent that cooperates through nested scrolling. The helper holds the nested-scroll state, and
 * the constructor enables it only on API 21 and later.
 */
package com.belbevik.componentcommon.discuss.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

public class CommentExpandableListView extends ExpandableListView implements NestedScrollingChild {


    /**
     * Handles the parent lookup and dispatch bookkeeping; every nested-scroll method below
     * delegates to it unchanged.
     */
    public NestedScrollingChildHelper mScrollingChildHelper = new NestedScrollingChildHelper(this);

    public CommentExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setNestedScrollingEnabled(true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        //高度不受限，展开显示全部条目
        int expandHeight = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        // AT_MOST with Integer.MAX_VALUE >> 2 gives a practically unbounded height. The shift
        // keeps the size within the 30 bits a MeasureSpec stores, since its top two bits hold the
        // mode, so the list lays out every row instead of scrolling itself.
        super.onMeasure(widthMeasureSpec, expandHeight);
    }




    public void setNestedScrollingEnabled(boolean enabled) {
        mScrollingChildHelper.setNestedScrollingEnabled(enabled);
    }


    public boolean isNestedScrollingEnabled() {
        return mScrollingChildHelper.isNestedScrollingEnabled();
    }


    public boolean startNestedScroll(int axes) {
        return mScrollingChildHelper.startNestedScroll(axes);
    }


    public void stopNestedScroll() {
        mScrollingChildHelper.stopNestedScroll();
    }


    public boolean hasNestedScrollingParent() {
        return mScrollingChildHelper.hasNestedScrollingParent();
    }


    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
                                        int dyUnconsumed, int[] offsetInWindow) {
        return mScrollingChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed,
                dxUnconsumed, dyUnconsumed, offsetInWindow);
    }


    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return mScrollingChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return mScrollingChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return mScrollingChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }


}
