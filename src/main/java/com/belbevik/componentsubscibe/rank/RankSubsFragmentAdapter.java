/*
 * Supplies one RankSubsFragment per category to a ViewPager2, keyed by position. Until setData is
 * called it reports no pages.
 */
package com.belbevik.componentsubscibe.rank;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * 订阅号排行：每个分类一页，页面是该分类的订阅号（RankSubsFragment，按分类的 id 请求）。
 */
public class RankSubsFragmentAdapter extends FragmentStateAdapter {

    private List<RankTitleNewBean> mDataList;

    public RankSubsFragmentAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    /**
     * Keeps the given list reference without copying it; notifyDataSetChanged rebuilds every page.
     */
    public void setData(List<RankTitleNewBean> titles) {
        mDataList = titles;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Takes the category id at this position. The list is set whenever pages exist, because
        // getItemCount returns 0 while it is null.
        return RankSubsFragment.newInstance(mDataList.get(position).getId());
    }

    @Override
    public int getItemCount() {
        return (mDataList == null) ? 0 : mDataList.size();
    }
}
