package com.belbevik.core.view.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Fragment pages for com.belbevik.core.view.ViewPager2. That view hosts an androidx ViewPager2,
 * so the androidx adapter's page and state handling applies unchanged; subclasses implement
 * createFragment and getItemCount.
 */
public abstract class FragmentStateAdapter extends androidx.viewpager2.adapter.FragmentStateAdapter {

    /**
     * Pages live in the activity's fragment manager and follow its lifecycle.
     */
    public FragmentStateAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    /**
     * Pages are child fragments of fragment and follow its lifecycle.
     */
    public FragmentStateAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }
}
