/*
 * Shows politics list pages as tabs over a ViewPager2, one PoliticsNetFragment per visible tab.
 * Tabs come from the constructor list, which the stored "politicsSet" setting replaces when it
 * parses. With fewer than two tabs and a cateId, a single tab named after the category fetched by
 * PoliticsNetViewModel is used instead. titles and tabsList are filled together so index i labels
 * and configures page i, and initIndicator rebuilds the tab strip and pager from them. Hiding the
 * fragment closes the float window; showing it again resumes the first page.
 */
package com.belbevik.sd.component.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.belbevik.core.view.CommonPagerIndicator;
import com.belbevik.componentpolitics.askpolitics.fragment.PoliticsNetFragment;
import com.belbevik.componentpolitics.askpolitics.net.PoliticsNetViewModel;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsSettingBean;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.FloatWindowView;
import com.belbevik.core.view.NavigationTitleViewBlack;
import com.belbevik.sd.R;
import com.belbevik.sd.R2;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class PoliticsFragment extends BaseFragment {
    @Autowired(name = "/politics/frag/PoliticsNetFragment/CATEID")
    String cateId;
    @BindView(R2.id.politics_indicator)
    MagicIndicator magicIndicator;
    @BindView(R2.id.politics_viewPager)
    ViewPager2 viewPager2;
    @BindView(R2.id.politics_left)
    ImageView imageLeft;
    private PoliticsNetViewModel netViewModel;
    /**
     * Kept parallel to tabsList: same size and order, so titles[i] labels tabsList[i].
     */
    private List<String> titles = new ArrayList<>();
    private List<PoliticsSettingBean.TabBean> tabsList = new ArrayList<>();
    /**
     * Tab configuration; the stored setting read in initView replaces the constructor value.
     */
    private List<PoliticsSettingBean.TabBean> tab = new ArrayList<>();

    public PoliticsFragment() {
    }

    public PoliticsFragment(List<PoliticsSettingBean.TabBean> tab) {
        this.tab = tab;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_politics;
    }

    @Override
    protected void initView() {
        ARouter.getInstance().inject(this);
        // A stored "politicsSet" setting wins over the constructor list; if it is missing or
        // parses to null, the constructor list stays.
        PoliticsSettingBean bean = GsonUtils.fromJson(MMKV.defaultMMKV().decodeString("politicsSet"), PoliticsSettingBean.class);
        if (bean != null) {
            tab = bean.getTab();
        }
        // The host activity's class name is matched by substring: inside MainAty or SpecialAty
        // there is no back button, and in any other activity the button finishes the activity.
        if (getActivity().getLocalClassName().contains("MainAty") || getActivity().getLocalClassName().contains("SpecialAty")) {
            imageLeft.setVisibility(View.GONE);
        }
        imageLeft.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    protected void initViewModel() {
        netViewModel = getFragmentScopeVm(PoliticsNetViewModel.class);
        // Registered before any request so the category result is not missed. A non-null category
        // becomes one tab of type govAskNew; null falls back to the configured tabs.
        netViewModel.mCommentCatesData.observe(this, data -> {
            if (data != null) {
                // This local tab shadows the field, so the configured list is left unchanged.
                PoliticsSettingBean.TabBean tab = new PoliticsSettingBean.TabBean(data.getName(), true, "govAskNew");
                tabsList.clear();
                titles.clear();
                tabsList.add(tab);
                titles.add(tab.getTitle());
                initIndicator();
            } else {
                initTab();
            }
        });

        // Example: two or more configured tabs always win; with exactly one tab and cateId "7" the
        // category is fetched; with one tab and no cateId that tab is shown. With no tabs and no
        // cateId, initTab does nothing and the pager stays empty.
        if (tab != null && tab.size() > 1) {   //初始化配置的TAB
            initTab();
        } else if (!TextUtils.isEmpty(cateId)) {  //通过CATEID获取TAB
            netViewModel.requestPoliticsCateById(cateId);
        } else {    //这边是加载配置的设置的TAB
            initTab();
        }
    }

    private void initTab() {
        // A null or empty configuration returns without touching the lists or the pager.
        if (tab != null && tab.size() > 0) {
            tabsList.clear();
            titles.clear();

            for (int i = 0; i < tab.size(); i++) {
                PoliticsSettingBean.TabBean bean = tab.get(i);
                // Hidden tabs are dropped from both lists. Example: [A shown, B hidden, C shown]
                // gives titles [A, C], so page 1 is C.
                if (bean.isShow()) {
                    tabsList.add(bean);
                    titles.add(bean.getTitle());
                }
            }
            initIndicator();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            // Hiding closes the FloatWindowView for this activity.
            FloatWindowView.newInstance(getActivity()).close();
        }else{
            // "f0" is the tag ViewPager2's FragmentStateAdapter gives the page with item id 0,
            // which with default ids is the first page.
            PoliticsNetFragment frag = (PoliticsNetFragment) getChildFragmentManager().findFragmentByTag("f0");
            if (frag != null && !frag.isHidden() && frag.isVisible()) {
                // Showing a hidden fragment does not run its children through onResume, so the
                // call is made here, and only for a visible first page.
                frag.onResume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initIndicator() {
        // A fresh navigator and pager adapter are built on each call, so a new tab list replaces
        // the old pages.
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null && titles.size() <= 0 ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                NavigationTitleViewBlack navigationTitleViewBlack = new NavigationTitleViewBlack(context);
                navigationTitleViewBlack.setText(titles.get(index));
                // Tapping a title selects the page at the same index.
                navigationTitleViewBlack.setOnClickListener(view -> viewPager2.setCurrentItem(index));
                return navigationTitleViewBlack;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // With a single tab, no underline indicator is drawn.
                if (titles.size() > 1) {
                    return new CommonPagerIndicator(context);
                } else {
                    return null;
                }
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        PagerAdapter adapter = new PagerAdapter(this);

        viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        viewPager2.setAdapter(adapter);


        // Forwards pager movement to the indicator and logs each selected tab by its title under
        // the home page name.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
                PointBean pointBean1 = new PointBean();
                pointBean1.setButton_name(titles.get(position));
                pointBean1.setPage_title(PointConstant.OSPS_HOME);
                PointUtil.onEvent(PointConstant.NEWS_TOP_TAB, pointBean1);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });

    }

    /**
     * Builds pages on demand from tabsList at the pager position.
     */
    class PagerAdapter extends FragmentStateAdapter {

        public PagerAdapter(Fragment fragment) {
            super(fragment);
        }

        @Override
        public Fragment createFragment(int position) {
            // POSITION is one-based, so the first page gets 1; every page also receives the same
            // cateId.
            return (PoliticsNetFragment) ARouter.getInstance().build("/politics/frag/PoliticsNetFragment")
                    .withParcelable("/politics/frag/PoliticsNetFragment/TAB", tabsList.get(position))
                    .withString("/politics/frag/PoliticsNetFragment/CATEID", cateId)
                    .withInt("/politics/frag/PoliticsNetFragment/POSITION", position + 1).navigation();
        }

        @Override
        public int getItemCount() {
            // The page count follows titles, which matches tabsList in size.
            return titles != null && titles.size() > 0 ? titles.size() : 0;
        }
    }
}
