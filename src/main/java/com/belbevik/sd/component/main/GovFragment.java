/*
 * Shows a swipeable set of pages whose tab titles come from RankSubsModel. initView creates the
 * pager adapter and a CommonNavigator whose tab count is read from mDataList, then links the
 * indicator to the pager. initViewModel observes the model's title list, stores it in mDataList,
 * passes it to the adapter and rebuilds the tab strip, then asks the model for titles. The
 * navigator reads mDataList only when rebuilt, so the strip is empty until the first non-null list
 * arrives.
 */
package com.belbevik.sd.component.main;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.belbevik.componentsubscibe.rank.RankSubsFragmentAdapter;
import com.belbevik.componentsubscibe.rank.RankSubsModel;
import com.belbevik.componentsubscibe.rank.RankTitleNewBean;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.util.CustomVPHelper;
import com.belbevik.core.view.CommonPagerIndicator;
import com.belbevik.core.view.NavigationTitleView;
import com.belbevik.sd.R;
import com.belbevik.sd.R2;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class GovFragment extends BaseFragment{
    @BindView(R2.id.viewPager)
    ViewPager2 viewPager;
    @BindView(R2.id.subsIndicator)
    MagicIndicator subsIndicator;

    /**
     * Shared by the navigator adapter and the observer; it stays null until the first non-null
     * list is delivered, and getCount turns that null into zero tabs.
     */
    private List<RankTitleNewBean> mDataList;
    private RankSubsFragmentAdapter subsFragmentAdapter;
    private CommonNavigator commonNavigator;

    @Override
    protected void initView() {
        subsFragmentAdapter = new RankSubsFragmentAdapter(getActivity());
        viewPager.setAdapter(subsFragmentAdapter);

        commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                                       @Override
                                       public int getCount() {
                                           return mDataList == null ? 0 : mDataList.size();
                                       }

                                       @Override
                                       public IPagerTitleView getTitleView(Context context, int index) {
                                           NavigationTitleView titleView = new NavigationTitleView(context);
                                           // Indexing relies on the navigator asking only for
                                           // indices below getCount, which is mDataList.size().
                                           titleView.setText(mDataList.get(index).getName());
                                           titleView.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View view) {
                                                   // Tapping a title jumps the pager to the same index,
                                                   // so titles and pages must keep the same order in
                                                   // mDataList.
                                                   viewPager.setCurrentItem(index);
                                               }
                                           });
                                           return titleView;
                                       }

                                       @Override
                                       public IPagerIndicator getIndicator(Context context) {
                                           return new CommonPagerIndicator(context);
                                       }
                                   }
        );


        subsIndicator.setNavigator(commonNavigator);
        // Keeps the indicator following pager scrolls; the click listener above covers the other
        // direction.
        CustomVPHelper.bind(subsIndicator, viewPager);
    }

    @Override
    protected void initViewModel() {
        RankSubsModel viewModel = getAtyScopeVm(RankSubsModel.class);
        // The callback uses subsFragmentAdapter and commonNavigator from initView, so initView
        // must have run before this observer fires.
        viewModel.mutableLiveData.observe(this, new Observer<List<RankTitleNewBean>>() {
            @Override
            public void onChanged(List<RankTitleNewBean> subsTitleBeans) {
                if (subsTitleBeans == null) {
                    return;
                }
                mDataList = subsTitleBeans;
                subsFragmentAdapter.setData(mDataList);
                // The navigator rereads getCount and the titles only when told, so without this
                // call the new list would not appear as tabs.
                commonNavigator.notifyDataSetChanged();
            }
        });
        // The observer is attached first, so the answer to this request reaches onChanged.
        viewModel.requestTitle();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_ga;
    }
}
