package com.belbevik.core.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's pager: a view wrapping androidx ViewPager2, which is final and so cannot be
 * subclassed. Wrapping it lets VerticalScrollViewPager2 add its own touch handling on top. The
 * pager API used by the app is passed through; OnPageChangeCallback is the app's own type, so
 * CustomVPHelper can tell this pager from a plain ViewPager2.
 * <p>
 * Use adapter.FragmentStateAdapter (or any RecyclerView.Adapter) for the pages.
 */
public class ViewPager2 extends FrameLayout {

    private static final String KEY_SUPER = "super";
    private static final String KEY_PAGER = "pager";
    private static final String KEY_PAGER_ID = "pager_id";

    private final androidx.viewpager2.widget.ViewPager2 mViewPager;
    /**
     * Each app callback and the androidx callback registered for it, so it can be unregistered.
     */
    private final Map<OnPageChangeCallback, androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback> mCallbacks = new HashMap<>();

    public ViewPager2(@NonNull Context context) {
        this(context, null);
    }

    public ViewPager2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPager2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new androidx.viewpager2.widget.ViewPager2(context);
        // The inner pager needs an id to save its state (current page, fragment states); it is
        // saved inside this view's own state, see onSaveInstanceState.
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(@Nullable RecyclerView.Adapter<?> adapter) {
        mViewPager.setAdapter(adapter);
    }

    public void setCurrentItem(int item) {
        mViewPager.setCurrentItem(item);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        mViewPager.setCurrentItem(item, smoothScroll);
    }

    public int getCurrentItem() {
        return mViewPager.getCurrentItem();
    }

    /**
     * Pages kept on each side of the current one, or
     * androidx.viewpager2.widget.ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT (-1).
     */
    public void setOffscreenPageLimit(int limit) {
        mViewPager.setOffscreenPageLimit(limit);
    }

    public void registerOnPageChangeCallback(@NonNull final OnPageChangeCallback callback) {
        if (mCallbacks.containsKey(callback)) {
            return;
        }
        androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback inner = new androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                callback.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                callback.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                callback.onPageScrollStateChanged(state);
            }
        };
        mCallbacks.put(callback, inner);
        mViewPager.registerOnPageChangeCallback(inner);
    }

    public void unregisterOnPageChangeCallback(@NonNull OnPageChangeCallback callback) {
        androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback inner = mCallbacks.remove(callback);
        if (inner != null) {
            mViewPager.unregisterOnPageChangeCallback(inner);
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return mViewPager.canScrollHorizontally(direction);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return mViewPager.canScrollVertically(direction);
    }

    /**
     * Only this view's own state goes into the shared container; the inner pager's state is
     * kept inside it (see onSaveInstanceState).
     */
    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        dispatchThawSelfOnly(container);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable(KEY_SUPER, super.onSaveInstanceState());
        SparseArray<Parcelable> pagerState = new SparseArray<>();
        mViewPager.saveHierarchyState(pagerState);
        state.putSparseParcelableArray(KEY_PAGER, pagerState);
        state.putInt(KEY_PAGER_ID, mViewPager.getId());
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof Bundle)) {
            super.onRestoreInstanceState(state);
            return;
        }
        Bundle bundle = (Bundle) state;
        bundle.setClassLoader(getClass().getClassLoader());
        super.onRestoreInstanceState(bundle.getParcelable(KEY_SUPER));
        SparseArray<Parcelable> pagerState = bundle.getSparseParcelableArray(KEY_PAGER);
        if (pagerState == null) {
            return;
        }
        // A recreated view has a new inner id, so the pager's entry moves to it.
        int savedId = bundle.getInt(KEY_PAGER_ID, View.NO_ID);
        int currentId = mViewPager.getId();
        if (savedId != View.NO_ID && savedId != currentId) {
            Parcelable pagerSaved = pagerState.get(savedId);
            if (pagerSaved != null) {
                pagerState.remove(savedId);
                pagerState.put(currentId, pagerSaved);
            }
        }
        mViewPager.restoreHierarchyState(pagerState);
    }

    /**
     * Same callbacks as androidx ViewPager2.OnPageChangeCallback; all do nothing by default.
     */
    public abstract static class OnPageChangeCallback {

        public void onPageScrolled(int position, float positionOffset, @Px int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
        }

        public void onPageScrollStateChanged(int state) {
        }
    }
}
