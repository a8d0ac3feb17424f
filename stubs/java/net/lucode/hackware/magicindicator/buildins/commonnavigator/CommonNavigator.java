// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), written from this app's calls; not the library's code.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.model.PositionData;

/**
 * A row of title views taken from a CommonNavigatorAdapter, with the adapter's indicator drawn
 * behind them. The row scrolls horizontally, or in adjust mode shares the width equally.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    /**
     * This stub fixes some behaviour: the indicator always lies behind the titles, the row follows
     * every scroll, and the current title is centred. The real CommonNavigator makes these choices
     * through setters such as setIndicatorOnTop, setFollowTouch and setScrollPivotX.
     */
    private static final int SCROLL_STATE_IDLE = 0;

    // Kept across rebuilds, so settings made through getTitleContainer() (dividers) stay.
    private final LinearLayout mTitleContainer;
    private final FrameLayout mIndicatorContainer;
    private HorizontalScrollView mScrollView;

    private CommonNavigatorAdapter mAdapter;
    private IPagerIndicator mIndicator;
    private boolean mAdjustMode;
    private boolean mAttached;
    private boolean mObserverRegistered;

    // Bumped on every rebuild; a dispatch loop stops when a callback rebuilt the titles.
    private int mGeneration;
    private List<IPagerTitleView> mTitleViews = Collections.emptyList();
    private final List<PositionData> mPositionDataList = new ArrayList<>();
    // Per title: -1 unknown, 0 deselected, 1 selected.
    private int[] mSelectedStates = new int[0];
    // Per title: how far it has entered (1 = fully selected, 0 = fully left), -1 unknown.
    private float[] mEnterPercents = new float[0];
    private int mTotalCount;

    private int mCurrentIndex;
    private int mScrollState = SCROLL_STATE_IDLE;
    private int mLastPosition;
    private float mLastPositionOffset;
    private float mLastScrollPosition = -1f;
    private boolean mLeftToRight = true;
    private boolean mScrollPending;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            // Nothing to do.
        }
    };

    public CommonNavigator(Context context) {
        super(context);
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        mIndicatorContainer = new FrameLayout(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (mAdapter == adapter) {
            return;
        }
        if (mAdapter != null && mObserverRegistered) {
            mAdapter.unregisterDataSetObserver(mObserver);
            mObserverRegistered = false;
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
            mObserverRegistered = true;
        }
        if (mAttached) {
            init();
        }
    }

    /** In adjust mode the titles share the width equally and nothing scrolls. */
    public void setAdjustMode(boolean adjustMode) {
        if (mAdjustMode == adjustMode) {
            return;
        }
        mAdjustMode = adjustMode;
        if (mAttached) {
            init();
        }
    }

    public LinearLayout getTitleContainer() {
        return mTitleContainer;
    }

    @Override
    public void notifyDataSetChanged() {
        if (mAttached) {
            init();
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        mAttached = true;
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
        mAttached = false;
    }

    /** Builds the view tree, the titles and the indicator from the adapter. */
    private void init() {
        int generation = ++mGeneration;
        removeAllViews();
        if (mScrollView != null) {
            mScrollView.removeAllViews();
        }
        detach(mTitleContainer);
        detach(mIndicatorContainer);
        mTitleContainer.removeAllViews();
        mIndicatorContainer.removeAllViews();

        FrameLayout holder;
        if (mAdjustMode) {
            mScrollView = null;
            holder = this;
        } else {
            mScrollView = new HorizontalScrollView(getContext());
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            holder = new FrameLayout(getContext());
            mScrollView.addView(holder, new FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // The indicator lies behind the titles.
        holder.addView(mIndicatorContainer, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        holder.addView(mTitleContainer, new FrameLayout.LayoutParams(
                mAdjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));

        int count = mAdapter == null ? 0 : Math.max(0, mAdapter.getCount());
        List<IPagerTitleView> titles = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(getContext(), i);
            titles.add(title);
            if (title instanceof View) {
                View view = (View) title;
                detach(view);
                LinearLayout.LayoutParams lp = mAdjustMode
                        ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                        : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                mTitleContainer.addView(view, lp);
            }
        }
        mTitleViews = titles;
        mTotalCount = count;
        mSelectedStates = new int[count];
        Arrays.fill(mSelectedStates, -1);
        mEnterPercents = new float[count];
        Arrays.fill(mEnterPercents, -1f);
        mPositionDataList.clear();

        mIndicator = mAdapter == null ? null : mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            View view = (View) mIndicator;
            detach(view);
            mIndicatorContainer.addView(view, new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        if (count > 0 && mCurrentIndex >= count) {
            mCurrentIndex = count - 1;
        }
        if (count > 0 && mLastPosition >= count) {
            mLastPosition = count - 1;
            mLastPositionOffset = 0f;
        }
        mLastScrollPosition = -1f;
        mScrollPending = true;
        requestLayout();

        // Initial state of the titles; a callback may rebuild again (then this one stops).
        if (!dispatchSelection(mCurrentIndex, generation)) {
            return;
        }
        settle(mCurrentIndex, generation);
    }

    private static void detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mLastPosition = position;
        mLastPositionOffset = positionOffset;
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        scrollToPosition(position, positionOffset, mScrollState == SCROLL_STATE_IDLE);
        if (mTotalCount == 0) {
            return;
        }

        float scrollPosition = position + positionOffset;
        if (mLastScrollPosition >= 0f && scrollPosition != mLastScrollPosition) {
            mLeftToRight = scrollPosition > mLastScrollPosition;
        }
        mLastScrollPosition = scrollPosition;

        int generation = mGeneration;
        int next = position + 1;
        if (positionOffset == 0f || next >= mTotalCount) {
            settle(position, generation);
        } else if (mLeftToRight) {
            // Moving towards the higher index: position leaves, next enters.
            if (!leave(position, positionOffset, generation)) {
                return;
            }
            if (!enter(next, positionOffset, generation)) {
                return;
            }
            leaveOthers(position, next, generation);
        } else {
            // Moving towards the lower index: next leaves, position enters.
            if (!leave(next, 1f - positionOffset, generation)) {
                return;
            }
            if (!enter(position, 1f - positionOffset, generation)) {
                return;
            }
            leaveOthers(position, next, generation);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentIndex = position;
        int generation = mGeneration;
        if (!dispatchSelection(position, generation)) {
            return;
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
        if (mScrollState == SCROLL_STATE_IDLE) {
            // Selected without a scroll (e.g. a jump): show it at once.
            mLastPosition = position;
            mLastPositionOffset = 0f;
            mLastScrollPosition = position;
            if (mIndicator != null) {
                mIndicator.onPageScrolled(position, 0f, 0);
            }
            scrollToPosition(position, 0f, true);
            settle(position, generation);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }

    /** Calls onSelected on the title at index and onDeselected on the others, on change only. */
    private boolean dispatchSelection(int index, int generation) {
        List<IPagerTitleView> titles = mTitleViews;
        int[] states = mSelectedStates;
        int total = titles.size();
        for (int i = 0; i < total; i++) {
            if (i == index || states[i] == 0) {
                continue;
            }
            states[i] = 0;
            IPagerTitleView title = titles.get(i);
            if (title != null) {
                title.onDeselected(i, total);
                if (generation != mGeneration) {
                    return false;
                }
            }
        }
        if (index >= 0 && index < total && states[index] != 1) {
            states[index] = 1;
            IPagerTitleView title = titles.get(index);
            if (title != null) {
                title.onSelected(index, total);
                if (generation != mGeneration) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The title at index is fully entered, all others fully left. */
    private void settle(int index, int generation) {
        if (index >= 0 && index < mTotalCount && !enter(index, 1f, generation)) {
            return;
        }
        leaveOthers(index, index, generation);
    }

    private void leaveOthers(int keepA, int keepB, int generation) {
        float[] percents = mEnterPercents;
        for (int i = 0; i < percents.length; i++) {
            if (i == keepA || i == keepB || percents[i] == 0f) {
                continue;
            }
            if (!leave(i, 1f, generation)) {
                return;
            }
        }
    }

    private boolean enter(int index, float percent, int generation) {
        if (index < 0 || index >= mEnterPercents.length || mEnterPercents[index] == percent) {
            return true;
        }
        mEnterPercents[index] = percent;
        IPagerTitleView title = mTitleViews.get(index);
        if (title != null) {
            title.onEnter(index, mTotalCount, percent, mLeftToRight);
        }
        return generation == mGeneration;
    }

    private boolean leave(int index, float percent, int generation) {
        if (index < 0 || index >= mEnterPercents.length || mEnterPercents[index] == 1f - percent) {
            return true;
        }
        mEnterPercents[index] = 1f - percent;
        IPagerTitleView title = mTitleViews.get(index);
        if (title != null) {
            title.onLeave(index, mTotalCount, percent, mLeftToRight);
        }
        return generation == mGeneration;
    }

    /** Keeps the (interpolated) current title in the middle of the scrolling row. */
    private void scrollToPosition(int position, float offset, boolean smooth) {
        if (mScrollView == null || mPositionDataList.isEmpty() || mScrollView.getWidth() == 0) {
            return;
        }
        int last = mPositionDataList.size() - 1;
        PositionData current = mPositionDataList.get(Math.max(0, Math.min(position, last)));
        PositionData next = mPositionDataList.get(Math.max(0, Math.min(position + 1, last)));
        float center = current.horizontalCenter()
                + (next.horizontalCenter() - current.horizontalCenter()) * offset;
        int target = Math.round(center - mScrollView.getWidth() / 2f);
        if (smooth) {
            mScrollView.smoothScrollTo(target, 0);
        } else {
            mScrollView.scrollTo(target, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null) {
            return;
        }
        collectPositionData();
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositionDataList);
        }
        if (mScrollState == SCROLL_STATE_IDLE && mTotalCount > 0) {
            // Places the indicator (and the row) for the state reached so far.
            if (mIndicator != null) {
                mIndicator.onPageScrolled(mLastPosition, mLastPositionOffset, 0);
            }
            if (mScrollPending && mScrollView != null && mScrollView.getWidth() > 0) {
                mScrollPending = false;
                scrollToPosition(mLastPosition, mLastPositionOffset, false);
            }
        }
    }

    private void collectPositionData() {
        mPositionDataList.clear();
        int dx = mTitleContainer.getLeft() - mIndicatorContainer.getLeft();
        int dy = mTitleContainer.getTop() - mIndicatorContainer.getTop();
        for (IPagerTitleView title : mTitleViews) {
            PositionData data = new PositionData();
            if (title instanceof View) {
                View view = (View) title;
                data.mLeft = view.getLeft() + dx;
                data.mTop = view.getTop() + dy;
                data.mRight = view.getRight() + dx;
                data.mBottom = view.getBottom() + dy;
                if (title instanceof IMeasurablePagerTitleView) {
                    IMeasurablePagerTitleView measurable = (IMeasurablePagerTitleView) title;
                    data.mContentLeft = measurable.getContentLeft() + dx;
                    data.mContentTop = measurable.getContentTop() + dy;
                    data.mContentRight = measurable.getContentRight() + dx;
                    data.mContentBottom = measurable.getContentBottom() + dy;
                } else {
                    data.mContentLeft = data.mLeft;
                    data.mContentTop = data.mTop;
                    data.mContentRight = data.mRight;
                    data.mContentBottom = data.mBottom;
                }
            }
            mPositionDataList.add(data);
        }
    }
}
