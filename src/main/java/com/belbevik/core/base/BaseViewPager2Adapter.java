package com.belbevik.core.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager2 adapter over a list of ready-made fragments: page i shows fragment i.
 */
public class BaseViewPager2Adapter extends FragmentStateAdapter {

    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Item id of page 0. A replaced list gets ids after the old ones, so its pages are built anew.
     */
    private long firstId;

    public BaseViewPager2Adapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public BaseViewPager2Adapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    /**
     * Appends a page. Callers that add after the adapter is attached notify it themselves.
     */
    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    /**
     * Replaces all pages; the list is kept, not copied.
     */
    public void setFragments(List<Fragment> fragments) {
        firstId += this.fragments.size();
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        return firstId + position;
    }

    @Override
    public boolean containsItem(long itemId) {
        return itemId >= firstId && itemId < firstId + fragments.size();
    }
}
