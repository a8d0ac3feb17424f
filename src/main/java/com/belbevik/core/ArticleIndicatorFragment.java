/*
 * Shows a news page whose data comes from TopViewModel. Most of the result fills a RecyclerView. A
 * trailing tab widget, when one is present, builds a ViewPager2 of fragments with a
 * MagicIndicator. initView reads the injected arguments and configures the title bar and list.
 * initViewModel subscribes to the result and then starts the request with param. Each emission
 * switches the LoadSir state wrapped around layoutContent between error, empty and content.
 */
package com.belbevik.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.callback.EmptyCallback;
import com.belbevik.core.callback.ErrorCallback;
import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.fgm.FragmentPagerAdapter;
import com.belbevik.core.fgm.FrgBean;
import com.belbevik.core.indicator.IndicatorUtil;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.RecyclerViewAtViewPager2;
import com.belbevik.core.view.TitleBar;
import com.belbevik.core.vm.TopViewModel;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

@Route(path = "/core/indicator")
public class ArticleIndicatorFragment extends BaseFragment {
    @BindView(R2.id.titleBar)
    TitleBar titleBar;
    @BindView(R2.id.layout_content)
    CoordinatorLayout layoutContent;
    @BindView(R2.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R2.id.recyclerView)
    RecyclerViewAtViewPager2 recyclerView;
    @BindView(R2.id.indicator)
    MagicIndicator indicator;
    @BindView(R2.id.viewPager)
    ViewPager2 viewPager;

    private LoadService loadService;

    private TopViewModel topViewModel;
    private CommonNewsAdapter newsAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // layoutContent is used for the LoadSir registration, so the registration follows the
        // super call that returns the inflated view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        loadService = LoadSir.getDefault().register(layoutContent);
        return view;
    }


    @Override
    protected int getContentViewId() {
        return R.layout.frag_top_indicator;
    }

    @Override
    protected void initView() {
        // Fills param, title and showTitle from the arguments, so it must run before showTitle is
        // read. A missing "showTitle" argument keeps the field default of true.
        ARouter.getInstance().inject(this);
        if (showTitle) {
            titleBar.setVisibility(View.VISIBLE);
            titleBar.setLeftGone();
            titleBar.setMiddleTitle(title);
        } else {
            titleBar.setVisibility(View.GONE);
            // Without a title bar, the collapsing toolbar keeps only SCROLL_FLAG_SCROLL and
            // scrolls away with the content.
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbarLayout.getLayoutParams();
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        newsAdapter = new CommonNewsAdapter();
        recyclerView.setAdapter(newsAdapter);
    }

    @Override
    protected void initViewModel() {
        topViewModel = getFragmentScopeVm(TopViewModel.class);
        // The observer is bound to the fragment's lifecycle, so it stops receiving values once the
        // fragment is destroyed.
        topViewModel.liveData.observe(this, new Observer<List<CommonNewsBean>>() {
            @Override
            public void onChanged(List<CommonNewsBean> datas) {
                // Null means the request failed and shows the error page. An empty list shows the
                // empty page instead.
                if (datas == null) {
                    loadService.showCallback(ErrorCallback.class);
                } else if (datas.isEmpty()) {
                    loadService.showCallback(EmptyCallback.class);
                } else {
                    loadService.showSuccess();

                    // Every item except the last goes to the list. For example, five items put
                    // indices 0 to 3 in the adapter and inspect index 4 as a possible pager. A
                    // single item gives an empty list. The last item is kept out of the list
                    // whatever its type.
                    newsAdapter.setNewInstance(datas.subList(0, datas.size() - 1));
                    CommonNewsBean pager = datas.get(datas.size() - 1);
                    if ("widget_cate_tab".equals(pager.getType())) {
                        setPager(pager);
                    }
                }
            }
        });
        // The observer is registered before the request is sent. The call passes 1, "component"
        // and the injected param.
        topViewModel.request(1, "component", param);
    }

    /**
     * The search icon is set only when can_search is 1. The pager is built only when the widget
     * has a non-empty list of FrgBean items, and the tab titles come from those items in the same
     * order.
     */
    void setPager(CommonNewsBean cntBean) {
        if (cntBean.getCan_search() == 1) {
            titleBar.setRightIcon(R.drawable.server_search_bt);
            titleBar.setRightClickListener(new NoDoubleClickListener(){
                @Override
                protected void onNoDoubleClick(View view) {
                    ARouter.getInstance().build("/search/SearchAty")
                            .withString("hotword", "搜索")
                            .navigation(getActivity());
                }
            });
        }
        List<FrgBean> items = cntBean.getItems(FrgBean.class);
        if (!ListUtil.isNullOrEmpty(items)) {
            List<String> titles = new ArrayList<>();
            for (FrgBean frgBean : items) {
                titles.add(frgBean.getTitle());
            }
            FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(this);
            pagerAdapter.setItems(items, "");

            IndicatorUtil indicatorUtil = new IndicatorUtil(getActivity());
            indicatorUtil.setTitles(titles)
                    .setIndicator(indicator)
                    .setViewPager(viewPager)
                    .setAdapter(pagerAdapter)
                    .showIndicator();
            // default_show is applied after showIndicator has connected the indicator, the pager
            // and the adapter.
            indicatorUtil.setCurrentItem(cntBean.getDefault_show());
        }
    }

    /**
     * Injected from the "param" argument and passed to TopViewModel.request.
     */
    @Autowired
    String param;

    /**
     * Injected from the "title" argument and shown as the middle title when showTitle is true.
     */
    @Autowired
    String title;

    /**
     * This default is kept when the "showTitle" argument is missing.
     */
    @Autowired
    boolean showTitle = true;
}
