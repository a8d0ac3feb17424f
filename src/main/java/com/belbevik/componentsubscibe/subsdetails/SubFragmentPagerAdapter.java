/*
 * Feeds a ViewPager2 with at most one page, a ListFragment holding a copy of the current items.
 * Each setItems stamps a new itemsId from System.nanoTime, and getItemId and containsItem
 * recognise only that id. FragmentStateAdapter therefore treats the old page as removed and builds
 * a fresh fragment with the new list instead of reusing the stale one. A null or empty list yields
 * zero pages, so no fragment exists.
 */
package com.belbevik.componentsubscibe.subsdetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.core.common.adapter.CommonNewsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅号详情里账号下的组件条目（lists）。条目全部显示在一页里：一个竖向列表，按类型由
 * CommonNewsAdapter 的组件显示。没有条目时没有页面。
 */
public class SubFragmentPagerAdapter extends FragmentStateAdapter {

    private List<CommonNewsBean> items;

    /**
     * Identity of the single page; it changes on every setItems, even when the same list is passed
     * again.
     */
    private long itemsId;

    public SubFragmentPagerAdapter(@NonNull FragmentActivity fa) {
        super(fa);
    }

    /**
     * Replaces the list by reference and rebinds the page.
     */
    public void setItems(List<CommonNewsBean> items) {
        this.items = items;
        itemsId = System.nanoTime();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return new ListFragment(items);
    }

    @Override
    public int getItemCount() {
        return (items == null || items.isEmpty()) ? 0 : 1;
    }

    @Override
    public long getItemId(int position) {
        return itemsId;
    }

    @Override
    public boolean containsItem(long itemId) {
        // Returns false once the list is empty, so an existing fragment is dropped together with
        // its page.
        return getItemCount() > 0 && itemId == itemsId;
    }

    /**
     * The page: a vertical list of the items. The items are kept only in a field, so a fragment
     * recreated through the no-arg constructor shows an empty list.
     */
    public static class ListFragment extends Fragment {
        /**
         * A private copy, so later changes to the caller's list do not alter a page already built.
         */
        private final List<CommonNewsBean> items = new ArrayList<>();

        public ListFragment() {
        }

        ListFragment(List<CommonNewsBean> items) {
            if (items != null) {
                this.items.addAll(items);
            }
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            RecyclerView recyclerView = new RecyclerView(inflater.getContext());
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
            CommonNewsAdapter adapter = new CommonNewsAdapter();
            recyclerView.setAdapter(adapter);
            // The adapter gets yet another copy, so whatever it does to its list leaves items
            // unchanged for the next onCreateView.
            adapter.setNewInstance(new ArrayList<>(items));
            return recyclerView;
        }
    }
}
