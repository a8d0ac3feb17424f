/*
 * Shows a paged list of politics items for one tab, with an optional search header and a release
 * button, and keeps the list in sync with PoliticsNetViewModel. initView reads the routed
 * arguments, picks tabType and wires the pull-to-refresh callbacks. initViewModel observes
 * mCommentData and fires the first request. Each request goes through getNetMessage with the
 * shared page counter, and the observer uses that same counter to decide whether to replace or
 * append the results. refreshPending links refresh and load-more, and onResume/onPause show and
 * close a floating window and drop an item whose id was left in MMKV under "wenda".
 */
package com.belbevik.componentpolitics.askpolitics.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ObjectUtils;
import com.belbevik.componentpolitics.R;
import com.belbevik.componentpolitics.R2;
import com.belbevik.componentpolitics.askpolitics.net.PoliticsNetViewModel;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsDeaprtNewBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsListBeanNew;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsSettingBean;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.CommonEmptyView;
import com.belbevik.core.view.FloatWindowView;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mmkv.MMKV;

//全网回复（政务问政+ 领导留言）
public class PoliticsNetFragment extends BaseFragment {
    @BindView(R2.id.politics_net_release)
    LinearLayout imageRelease;
    @BindView(R2.id.politics_net_refreshlayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.politics_net_recyclerview)
    RecyclerView recyclerView;
    @BindView(R2.id.politics_commonemptyview)
    CommonEmptyView commonEmptyView;
    private PoliticsNetViewModel viewModel;
    /**
     * 1-based page number shared by getNetMessage and the observer: refresh resets it to 1, and
     * load-more increments it before requesting.
     */
    private int page = 1;
    /**
     * True from a refresh until the next mCommentData emission. While it is set, onLoadMore
     * finishes at once without changing page, so page is not advanced past the page 1 reload.
     */
    private boolean refreshPending;
    @Autowired(name = "/politics/frag/PoliticsNetFragment/JID")
    String journaId = "";
    @Autowired(name = "/politics/frag/PoliticsNetFragment/BEAN")
    PoliticsDeaprtNewBean departBean;
    @Autowired(name = "/politics/frag/PoliticsNetFragment/TAB")
    PoliticsSettingBean.TabBean mTabBean;//本实例的tab
    @Autowired(name = "/politics/frag/PoliticsNetFragment/HEAD")
    boolean headShow = false;
    @Autowired(name = "/politics/frag/PoliticsNetFragment/POSITION")
    int tabPosition;
    @Autowired(name = "/politics/frag/PoliticsNetFragment/SEARCH")
    String search = "";
    @Autowired(name = "/politics/frag/PoliticsNetFragment/CATEID")
    String cateid = "";

    private CommonNewsAdapter commonNewsAdapter;
    private UserEntity userEntity;
    private LoadService loadService;
    /**
     * Falls back to govAskNew when no tab bean was routed. It decides the search header, the
     * release button and the type sent with each request.
     */
    private String tabType = "govAskNew";

    @Override
    protected int getContentViewId() {
        return R.layout.politics_netfragment_layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so that a login done on another screen is seen by the release
        // click handler.
        userEntity = BaseApp.getInstance().getUserEntity();
        // The floating window shows only when this fragment sits in a parent fragment that is not
        // hidden. tabPosition is passed as a string, so 2 becomes "2".
        if (getParentFragment() != null && !getParentFragment().isHidden()) {
            FloatWindowView.newInstance(getActivity()).showCus("govask", tabPosition + "");
        }

        // A non-empty "wenda" id is used once: the key is removed before the search, so later
        // resumes do nothing until it is written again. This relies on commonNewsAdapter, which
        // initView creates.
        String wendaId = MMKV.defaultMMKV().decodeString("wenda", "");
        if (ObjectUtils.isNotEmpty(wendaId)) {
            MMKV.defaultMMKV().remove("wenda");
            for (CommonNewsBean newsBean : commonNewsAdapter.getData()) {
                if (newsBean instanceof PoliticsListBeanNew) {
                    if (((PoliticsListBeanNew) newsBean).getIdStr().equals(wendaId)) {
                        commonNewsAdapter.remove(newsBean);
                        // Only the first matching item is removed. Breaking right after remove
                        // also stops the for-each from moving on over the list it just changed.
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with the showCus call in onResume, so the window is closed on every pause whether
        // or not it was shown.
        FloatWindowView.newInstance(getActivity()).close();
    }

    @Override
    protected void initView() {
        // Registers refreshLayout with LoadSir so the observer can later switch it to the success
        // state through loadService.
        loadService = LoadSir.getDefault().register(refreshLayout);
        // Must come before the mTabBean read below; until then the routed fields hold their
        // defaults.
        ARouter.getInstance().inject(this);
        if (mTabBean != null) {
            tabType = mTabBean.getType();
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        commonNewsAdapter = new CommonNewsAdapter();
        //zhengwuwenzheng
        if ("govAsk".equals(tabType) || "govAskNew".equals(tabType)) {
            // The header is inflated with a null parent, so its layout params are set by hand
            // below. It is added only for govAsk and govAskNew tabs.
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.politics_search_view, null);
            TextView politicsSearchText = inflate.findViewById(R.id.politics_search_text);
            inflate.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    // Opens search with the routed journaId, which stays "" when nothing was
                    // routed.
                    ARouter.getInstance().build("/politics/PoliticsSearchAty").withString("JourId", journaId).navigation();

                }
            });
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so these margins are not scaled by screen density.
            params.setMargins(25, 16, 25, 0);
            inflate.setLayoutParams(params);
            commonNewsAdapter.addHeaderView(inflate);
        }
        recyclerView.setAdapter(commonNewsAdapter);
        // The release button shows only on a govAsk tab whose headShow flag is false. Every other
        // case, including govAskNew, hides it.
        if ("govAsk".equals(tabType)) {
            if (headShow) {
                imageRelease.setVisibility(View.GONE);
            } else {
                imageRelease.setVisibility(View.VISIBLE);
            }
        } else {
            imageRelease.setVisibility(View.GONE);
        }
        //release
        imageRelease.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // Uses the userEntity from the last onResume. When it is null, the user is sent to
                // login with the politics source point instead.
                if (userEntity != null) {

                    ARouter.getInstance().build("/askpoliticsiwill/PoliticsIWillAty")
                            .withString("TYPE", "govAsk")

                            .navigation();
                } else {
                    PointUtil.toLogin(PointConstant.POLITICS_FROM);
                }
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // While a refresh is waiting for its data, load-more ends immediately and page is
                // left untouched.
                if (refreshPending) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                // Incremented before the request; because page is then above 1, the observer
                // appends the result.
                page++;
                getNetMessage();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                refreshPending = true;
                getNetMessage();
                // Ends the refresh animation right away, before the data arrives; refreshPending
                // covers the wait instead.
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected void initViewModel() {
        viewModel = getFragmentScopeVm(PoliticsNetViewModel.class);

        // Every emission clears refreshPending and stops the load-more spinner. Results replace
        // the list on page 1 and are appended otherwise. A null or empty result shows the empty
        // notice only on page 1. On later pages nothing changes and page keeps its value, so if
        // page 3 comes back empty, the next load-more asks for 4.
        viewModel.mCommentData.observe(this, newsList -> {

            refreshPending = false;
            loadService.showSuccess();
            commonEmptyView.setVisibility(View.GONE);
            if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadMore();
            }

            if (newsList != null && newsList.size() > 0) {
                if (page == 1) {
                    commonNewsAdapter.setNewInstance(newsList);
                } else
                    commonNewsAdapter.addData(newsList);

            } else {
                if (page == 1) {
                    commonEmptyView.setEmptyNotice("暂无相关内容");
                    commonEmptyView.setVisibility(View.VISIBLE);
                }
            }
        });
        // This is the initial page 1 load. It and the observer use loadService, commonNewsAdapter
        // and tabType, so initView must have run first.
        getNetMessage();

    }

    private void getNetMessage() {
        // When search is "department", journaId goes in the subcateid position with askType "2".
        // Otherwise subcateid is empty and askType is "1". keyword is always empty. The arguments
        // follow the order of NetServer.requestPoliticsNets: page, type, keyword, subcateid,
        // askType, cateid.
        if (!TextUtils.isEmpty(search) && "department".equals(search)) {
            viewModel.requestPoliticsNets(page, tabType, "", journaId, "2", cateid);
        } else {
            viewModel.requestPoliticsNets(page, tabType, "", "", "1", cateid);
        }
    }
}
