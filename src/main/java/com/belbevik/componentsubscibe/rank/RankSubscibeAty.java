/*
 * Builds a tab strip and a ViewPager2 that both read the same category list, fetched once through
 * RankSubsModel. Until the titles arrive mDataList is null, so the navigator shows no tabs and the
 * pager adapter has no pages. When they arrive, the list is handed to the pager adapter, the
 * navigator is refreshed, and the pager jumps to the category whose id equals the param extra.
 * CustomVPHelper.bind keeps the indicator in step with swipes, and tab clicks move the pager.
 */
package com.belbevik.componentsubscibe.rank;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.belbevik.componentsubscibe.R;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.util.CustomVPHelper;
import com.belbevik.core.view.CommonPagerIndicator;
import com.belbevik.core.view.NavigationTitleView;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 订阅号排行（AtyIntent "ga_cate"、"subs_rank"、"ga_index"，带 title 和 param）：分类页签
 * （RankSubsModel）和每个分类的列表（RankSubsFragmentAdapter），param 为先显示的分类 id。
 */
public class RankSubscibeAty extends BaseAty {

    /**
     * Category list read by the navigator adapter. The same reference is given to the pager
     * adapter, so tab index and page index name the same entry.
     */
    private List<RankTitleNewBean> mDataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_subscibe_rank_aty);
        findViewById(R.id.img_left).setOnClickListener(v -> finish());
        // When the title extra is missing or empty, the bar falls back to a default label.
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.tv_title)).setText(TextUtils.isEmpty(title) ? "订阅" : title);
        String param = getIntent().getStringExtra("param");

        ViewPager2 viewPager = findViewById(R.id.viewPager);
        MagicIndicator subsIndicator = findViewById(R.id.subsIndicator);
        RankSubsFragmentAdapter adapter = new RankSubsFragmentAdapter(this);
        viewPager.setAdapter(adapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                NavigationTitleView titleView = new NavigationTitleView(context);
                // getCount returns 0 while mDataList is null, and only then is the list unset.
                titleView.setText(mDataList.get(index).getName());
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return new CommonPagerIndicator(context);
            }
        });
        subsIndicator.setNavigator(commonNavigator);
        CustomVPHelper.bind(subsIndicator, viewPager);

        RankSubsModel viewModel = getAtyScopeVm(RankSubsModel.class);
        viewModel.mutableLiveData.observe(this, titles -> {
            // null 时保留原有页签
            if (titles == null) {
                return;
            }
            mDataList = titles;
            adapter.setData(mDataList);
            commonNavigator.notifyDataSetChanged();
            // The loop has no break, so if several categories share the id the last one wins.
            // Passing false jumps without animating through the pages in between. A null or
            // unmatched param leaves the pager where it is.
            for (int i = 0; i < titles.size(); i++) {
                if (titles.get(i).getId() != null && titles.get(i).getId().equals(param)) {
                    viewPager.setCurrentItem(i, false);
                }
            }
        });
        // The observer is registered before the request, and postValue delivers on the main
        // thread, so the result always reaches it.
        viewModel.requestTitle();
    }
}
