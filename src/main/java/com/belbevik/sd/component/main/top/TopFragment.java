/*
 * Shows one news channel as a refreshable, paged list, with an optional row of sub-channel chips
 * for "menu" channels. loadInitData calls initHeadList, which selects the first sub-channel if
 * there is one and calls loadNetData. loadNetData either asks TopViewModel for a page or, for
 * sub-channels of type url, live or video, swaps the list for a routed child fragment. Pages
 * observed on topViewModel.liveData go to loadCacheData, which falls back to the local cache on an
 * empty first page and then grows, ends or fails the list. page, lastTime and mChildren are shared
 * state: chip clicks and refresh reset page and lastTime to start over, while load-more increments
 * page.
 */
package com.belbevik.sd.component.main.top;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.bean.Extend;
import com.belbevik.core.callback.EmptyCallback;
import com.belbevik.core.callback.ErrorCallback;
import com.belbevik.core.channeldao.ChannelData;
import com.belbevik.core.channeldao.ChildrenDate;
import com.belbevik.core.channeldao.TopCacheDao;
import com.belbevik.core.channeldao.TopCacheData;
import com.belbevik.core.channeldao.TopDatabase;
import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.banner.VideoModel;
import com.belbevik.core.common.adapter.widgets.news.TimelineNewsBean;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.AnalyUtils;
import com.belbevik.core.util.ColorUtil;
import com.belbevik.core.util.PlayerUT;
import com.belbevik.core.view.CenterLayoutManager;
import com.belbevik.core.view.CustomAdapterLoadFooter;
import com.belbevik.core.view.FloatWindowBigView;
import com.belbevik.core.view.FloatWindowView;
import com.belbevik.core.view.GradientView;
import com.belbevik.core.view.RecyclerViewAtViewPager2;
import com.belbevik.sd.R;
import com.belbevik.sd.R2;
import com.belbevik.sd.component.city.CityModel;
import com.belbevik.sd.component.city.ProvinceBean;
import com.belbevik.sd.component.main.news.NewsFragment;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 头条列表fragment
 */
public class TopFragment extends BaseFragment implements OnRefreshListener {

    private static final String TAG = "TopFragment";

    @BindView(R2.id.home_recycleview)
    RecyclerView recyclerView;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.layout_gradient)
    GradientView layoutGradient;
    @BindView(R2.id.root_layout)
    LinearLayout parentLayout;
    @BindView(R2.id.head_list_view)
    RecyclerViewAtViewPager2 headList;
    @BindView(R2.id.top_framelayout)
    FrameLayout frameLayout;
    /**
     * Obtained in initView; onResume and onPause post banner and video state to it.
     */
    VideoModel videoModel;
    private CommonNewsAdapter commonNewsAdapter;
    //频道类型
    String type = "city";
    //页数
    int page = 1;
    //当前menu类型的二级按钮
    private ChildrenDate mChildren;
    //当前频道
    ChannelData channel;
    private TopViewModel topViewModel;
    private LoadService loadService;
    private ListHeadAdapter listHeadAdapter;
    /**
     * Set in onResume, and true only when the parent fragment is a NewsFragment; loadCache and the
     * float windows depend on it, and it is passed with every request.
     */
    boolean formNewsFrag = false;
    private TopCacheDao topCacheDao;
    /**
     * Publish time of the last timeline item shown, sent with each request; chip clicks and
     * refresh set it to 0 for a first page.
     */
    private long lastTime;

    /**
     * initView and selectPoint read channel directly, so the fragment needs a channel passed in
     * here. It is kept in the arguments too, for a fragment that the system recreates.
     */
    public TopFragment(ChannelData channelDate) {
        super();
        channel = channelDate;
        Bundle arguments = new Bundle();
        arguments.putString("channel", GsonUtils.toJson(channelDate));
        setArguments(arguments);
    }

    public TopFragment() {
        super();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the no-argument constructor was used, as on recreation, channel is rebuilt from the
        // JSON the other constructor stored; with no arguments it stays null.
        if (channel == null && getArguments() != null) {
            channel = GsonUtils.fromJson(getArguments().getString("channel"), ChannelData.class);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_top;
    }

    @Override
    protected void initView() {
        topViewModel = getFragmentScopeVm(TopViewModel.class);
        videoModel = getAppScopeVm(VideoModel.class);
        // The channel configuration drives the header background behind the list; the local type
        // read below is the extend kind and hides the field of the same name, which holds the city
        // channel type.
        if (channel.getConfigure() != null) {
            Extend extend = channel.getConfigure().getExtend();
            if (extend != null) {
                String type = extend.getType();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutGradient.getLayoutParams();
                // The height is the configured value plus 100 dp, converted to pixels, e.g. 80
                // gives 180 dp.
                layoutParams.height = ConvertUtils.dp2px(extend.getHeight() + 100);
                layoutGradient.setLayoutParams(layoutParams);
                layoutGradient.setVisibility(View.VISIBLE);
                // Only "image", "color" and "gradient" are handled; any other type leaves the
                // header visible with its default look.
                if ("image".equals(type)) {
                    Glide.with(getActivity()).load(extend.getUrl()).into(layoutGradient);
                } else if ("color".equals(type)) {
                    layoutGradient.setBackgroundColor(ColorUtil.getColorArgb(extend.getColor()));
                } else if ("gradient".equals(type)) {
                    // The gradient runs from color to end color, with its first stop at
                    // getLocation and its end at 1.0.
                    layoutGradient.setColor(ColorUtil.getColorArgb(extend.getColor()), ColorUtil.getColorArgb(extend.getEndColor()), new float[]{extend.getLocation(), 1.0f});
                }
            }
            // The over-scroll glow is turned off only for configured channels.
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        commonNewsAdapter = new CommonNewsAdapter();
        BaseLoadMoreModule loadMoreModule = commonNewsAdapter.getLoadMoreModule();
        loadMoreModule.setOnLoadMoreListener(() -> {//可用于连续新闻加载连续更多
            page++;
            List<CommonNewsBean> data = commonNewsAdapter.getData();
            CommonNewsBean commonNewsBean = data.get(data.size() - 1);
            //如果有时间线数据，就需要记录下时间线最旧的时间
            if ("timeline".equals(channel.getType()) && commonNewsBean.getCommonNewsItemType() == CommonNewsType.TYPE_TIMELINE_NEWS) {
                TimelineNewsBean timelineNewsBean = (TimelineNewsBean) commonNewsBean;
                lastTime = timelineNewsBean.getPublish_at_time();
            }
            loadNetData();
        });
        // Load-more stays off until loadCacheData gets a non-empty page, and it does not fire for
        // a page that does not fill the screen.
        loadMoreModule.setEnableLoadMoreIfNotFullPage(false);
        recyclerView.setAdapter(commonNewsAdapter);
        loadMoreModule.setEnableLoadMore(false);//数据加载完后开启加载更多
        loadMoreModule.setLoadMoreView(new CustomAdapterLoadFooter());
        refreshLayout.setOnRefreshListener(this);
        // The refresh layout's own load-more is off, so paging goes only through the adapter's
        // load-more module.
        refreshLayout.setEnableLoadMore(false);
        PlayerUT.smoothScrollForRecycle(recyclerView, this);
        // register wraps refreshLayout, and loadCacheData switches it between success, error and
        // empty.
        loadService = LoadSir.getDefault().register(refreshLayout);
    }


    @Override
    protected void loadInitData() {
        super.loadInitData();
        initHeadList();
    }

    /**
     * 初始化顶部
     */
    private void initHeadList() {
        //先判断频道类型，如果是menu类型，就显示二级菜单，不是就不显示
        String channelType = null;
        if (channel != null) channelType = channel.getType();
        // Every init starts at the first page.
        page = 1;
        if ("menu".equals(channelType)) {
            List<ChildrenDate> children = channel.getChildren();
            if (children != null && children.size() > 0) {
                headList.setVisibility(View.VISIBLE);
                // The adapter shares the channel's children list, so positions from clicks index
                // straight into it.
                listHeadAdapter = new ListHeadAdapter(getActivity(), children);
                CenterLayoutManager centerLayoutManager = new CenterLayoutManager(getContext(),//这是作中心点滑动的处理
                        LinearLayoutManager.HORIZONTAL, false);
                headList.setAdapter(listHeadAdapter);
                // Up to four chips get a grid with one column per chip, so they fill the width;
                // more chips use the centering horizontal manager and scroll. Sizes are in pixels:
                // 120 high with 30 px side margins, which match the 60 px that ListHeadAdapter
                // takes off the screen width for four or fewer chips.
                if (children.size() <= 4) {
                    headList.setLayoutManager(new GridLayoutManager(getContext(), children.size()));
                    RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120);
                    linearParams.setMargins(30, 16, 30, 0);
                    headList.setLayoutParams(linearParams);
                } else {
                    headList.setLayoutManager(centerLayoutManager);
                    RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120);
                    // There is no right margin here, so the scrolling row runs to the screen edge.
                    linearParams.setMargins(30, 16, 0, 0);
                    headList.setLayoutParams(linearParams);
                }
                listHeadAdapter.setOnItemClickLitener(new ListHeadAdapter.OnItemClickLitener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The clicked child becomes current before loadNetData and selectPoint,
                        // which both read mChildren; page and lastTime are reset so the new child
                        // loads from its first page.
                        mChildren = children.get(position);
                        listHeadAdapter.setThisPosition(position);
                        page = 1;
                        lastTime = 0;
                        loadNetData();
                        // Only the scrolling layout, used for more than four chips, needs
                        // centering; the grid already shows every chip.
                        if (children.size() > 4) {
                            headList.smoothScrollToPosition(position);
                            centerLayoutManager.smoothScrollToPosition(headList, new RecyclerView.State(), position);//这是作中心点滑动的处理
                        }
                        selectPoint();
                    }
                });
                page = 1;
                lastTime = 0;
                // Before any click the first child is selected; mChildren must be set before
                // selectPoint, which dereferences it.
                mChildren = children.get(0);
                listHeadAdapter.setThisPosition(0);
                selectPoint();
                loadNetData();
            }
        } else {
            // Non-menu channels hide the chip row and load the channel itself.
            headList.setVisibility(View.GONE);
            loadNetData();
        }
    }

    /**
     * 事件统计
     */
    private void selectPoint() {
        // Records which tab and sub-tab are shown on the home page; it is only called on the menu
        // path, where mChildren is already set.
        PointBean pointBean = new PointBean();
        pointBean.setButton_name(channel.getCatename());
        pointBean.setSub_button_name(mChildren.getCatename());
        pointBean.setPage_title(PointConstant.HOME);
        PointUtil.onEvent(PointConstant.NEWS_TOP_TAB, pointBean);
    }

    /**
     * 切换实时fragment
     *
     * @param type     fragment类型
     * @param linkCode fragment对应参数
     */
    private void showFragment(String type, String linkCode) {
        // Hides the news list in favor of the child fragment; loadNetData shows the list first on
        // every call, and this then reverses it.
        refreshLayout.setVisibility(View.GONE);
        frameLayout.setVisibility(View.VISIBLE);
        Fragment fragment = null;
        // Each link type maps to a route and an argument key: url and video pass linkCode as
        // "param", and live passes it as "live_id".
        switch (type) {
            case "url":
                fragment = (Fragment) ARouter.getInstance()
                        .build("/main/openurl")
                        .withString("param", linkCode)
                        .navigation();
                break;
            case "live":
                fragment = (Fragment) ARouter.getInstance()
                        .build("/live/LiveListFragment")
                        .withString("live_id", linkCode)
                        .navigation();
                break;
            case "video":
                fragment = (Fragment) ARouter.getInstance()
                        .build("/short/video")
                        .withString("param", linkCode)
                        .navigation();
                break;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // replace runs only for a fragment not yet added, and it puts that fragment into
        // top_framelayout in place of whatever was there.
        if (fragment != null && !fragment.isAdded()) {
            transaction.replace(R.id.top_framelayout, fragment);
        }
        transaction.show(fragment).commit();
    }

    @Override
    public void onResume() {
        // Tells banner and video observers that the page is active (0) before the base resume;
        // onPause posts 1 to the same values.
        videoModel.dataBannerChange(0);
        videoModel.changeVideoStateData.postValue(0);
        stateChangeData.postValue(0);
        super.onResume();
        // formNewsFrag is recomputed on every resume from the parent's type.
        if (getParentFragment() == null) {
            formNewsFrag = false;
        } else if (getParentFragment() != null && getParentFragment() instanceof NewsFragment) {
            formNewsFrag = true;
        }
        // Float windows show only inside a visible NewsFragment; the big one shows only while
        // isFirst is true, and setFirst(false) then clears that flag.
        if (getParentFragment() != null && formNewsFrag && !getParentFragment().isHidden()) {
            String id = channel.getId();
            FloatWindowView.newInstance(getActivity()).showCus("home", id);
            if (FloatWindowBigView.newInstance(getActivity()).isFirst()) {
                FloatWindowBigView.newInstance(getActivity()).showCus("root");
            }
            FloatWindowBigView.newInstance(getActivity()).setFirst(false);
        }
    }

    @Override
    public void onPause() {
        videoModel.dataBannerChange(1);
        stateChangeData.postValue(1);
        videoModel.dataVideoChange(1);
        super.onPause();
        // The small float window is closed on every pause, matching where onResume shows it; the
        // big one is left alone.
        FloatWindowView.newInstance(getActivity()).close();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.i("-----------", "onHiddenChanged: -----------" + hidden);
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void initViewModel() {
        // Nothing is loaded yet, so LoadSir's loading view stays until liveData delivers (a failed
        // page 1 falls back to the cache there).
        //新闻数据初始化
        topViewModel.liveData.observe(this, new Observer<List<CommonNewsBean>>() {
            @Override
            public void onChanged(List<CommonNewsBean> commonNewsBeans) {
                loadCacheData(commonNewsBeans);
            }
        });
        ////城市修改
        CityModel cityModel = getAppScopeVm(CityModel.class);
        cityModel.provinceBeanData.observe(this, new Observer<ProvinceBean>() {
            @Override
            public void onChanged(ProvinceBean provinceBean) {
                if (type.equals(channel.getType())) {//如果不是城市频道就不处理了
                    // A province already shown is ignored, so repeated posts of the same value
                    // cause no reload.
                    if (channel.getParam().equals(provinceBean.getId())) {
                        return;
                    }
                    // param, id and catename all follow the province; autoRefresh then runs
                    // onRefresh, which reloads from page 1 with the new param and the new weather
                    // row name.
                    channel.setParam(provinceBean.getId());
                    channel.setId(provinceBean.getId());
                    channel.setCatename(provinceBean.getCatename());
                    refreshLayout.autoRefresh();
                }
            }
        });
    }

    /**
     * 加载缓存，网络数据
     *
     * @param commonNewsBeans
     */
    private void loadCacheData(List<CommonNewsBean> commonNewsBeans) {
        //如果加载对象为空,并且页数为1，先从缓存中获取
        boolean commonNewsBeanNull = commonNewsBeans == null || commonNewsBeans.size() == 0;
        // The cache is read only under a NewsFragment; otherwise loadCache returns null and an
        // empty first page goes straight to the cases below.
        if (commonNewsBeanNull && page == 1) {//如果加载数据为null,并且是第一页，就尝试从本地获取缓存
            List<CommonNewsBean> beans = loadCache();
            if (beans != null && beans.size() != 0) {
                loadService.showSuccess();
                commonNewsBeans = beans;
            } else {//没有数据回调空
                // A null list is treated as a failed request, while an empty list means the
                // channel has no news.
                if (commonNewsBeans == null) {
                    loadService.showCallback(ErrorCallback.class);
                } else {
                    if (type.equals(channel.getType())) {
                        //如果是城市需要在列表上加一条城市天气，显示城市温度天气
                        CommonNewsBean citycbean = new CommonNewsBean();
                        citycbean.setType("city_weather");
                        citycbean.setParam(channel.getCatename());
                        commonNewsBeans.add(0, citycbean);
                        BaseLoadMoreModule loadMoreModule = commonNewsAdapter.getLoadMoreModule();
                        loadMoreModule.setEnableLoadMore(false);//关闭加载更多
                        loadMoreModule.setAutoLoadMore(false);//关闭自动加载更多
                        loadService.showSuccess();
                        commonNewsAdapter.setNewInstance(commonNewsBeans);
                    } else {
                        loadService.showCallback(EmptyCallback.class);
                        // Clearing the adapter's backing list does not redraw it, so
                        // notifyDataSetChanged is needed.
                        commonNewsAdapter.getData().clear();
                        commonNewsAdapter.notifyDataSetChanged();
                    }
                }
                return;
            }
        }
        // Reaching here on page 1 means a non-empty list, from the network or from the cache, so
        // the old rows are dropped and the weather row can be prepended.
        if (page == 1) {//清空数据
            commonNewsAdapter.getData().clear();
            //如果是城市需要在列表上加一条城市天气，显示城市温度天气
            if (type.equals(channel.getType())) {
                CommonNewsBean citycbean = new CommonNewsBean();
                citycbean.setType("city_weather");
                citycbean.setParam(channel.getCatename());
                commonNewsBeans.add(0, citycbean);
            }
        }
        if (commonNewsBeans != null && commonNewsBeans.size() > 0) {
            if (channel.getConfigure() != null) {
                // The channel's extend is attached to the first item of each added batch.
                commonNewsBeans.get(0).setExtend(channel.getConfigure().getExtend());
            }//加载成功,可以连续加载更多
            commonNewsAdapter.getLoadMoreModule().loadMoreComplete();
            commonNewsAdapter.addData(commonNewsBeans);
            BaseLoadMoreModule loadMoreModule = commonNewsAdapter.getLoadMoreModule();
            loadMoreModule.setEnableLoadMore(true);
            loadMoreModule.setAutoLoadMore(true);
        } else if (commonNewsBeans != null) {//加载结束
            // An empty later page means there is no more data, shown as the load-more end.
            commonNewsAdapter.getLoadMoreModule().loadMoreEnd();
        } else {//加载失败
            commonNewsAdapter.getLoadMoreModule().loadMoreFail();
            // Failure undoes the page++ from the load-more listener, e.g. page 3 failing goes back
            // to 2, so the next load-more asks for 3 again.
            if (page > 1) {
                page -= 1;
            }
        }
        // Every path that reaches here leaves the list visible.
        loadService.showSuccess();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        BaseLoadMoreModule loadMoreModule = commonNewsAdapter.getLoadMoreModule();
        // Load-more is off during a refresh so it cannot fire on stale rows; loadCacheData turns
        // it back on.
        loadMoreModule.setEnableLoadMore(false);
        page = 1;
        lastTime = 0;
        loadNetData();
        // finishRefresh is called right after the request starts, so the spinner does not wait for
        // the data.
        refreshLayout.finishRefresh();
    }

    //从缓存中获取
    private List<CommonNewsBean> loadCache() {
        // Only a fragment under a NewsFragment reads the cache; others return null, which
        // loadCacheData handles the same way as an empty cache.
        if (!formNewsFrag)
            return null;
        List<CommonNewsBean> commonNewsBeans = new ArrayList<>();
        topCacheDao = TopDatabase.getInstance().topCacheDao();
        // Cache rows are keyed by the channel's param; with no row the result is an empty list.
        TopCacheData dataByParam = topCacheDao.findTopCacheDataByParam(channel.getParam());
        if (dataByParam != null) {
            AnalyUtils.analysisList(dataByParam.getBody(), commonNewsBeans);
        }
        return commonNewsBeans;
    }

    //加载网络数据
    private void loadNetData() {
        if (channel != null) {
            // The list is shown first; showFragment reverses this for url, live and video
            // children.
            refreshLayout.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.GONE);
            String channelType = channel.getType();
            if ("menu".equals(channelType)) {//如果是menu,其子类也可能需要跳截然不同的fragment
                // A menu channel with no chosen child has nothing to load.
                if (mChildren == null) return;
                String linkType = mChildren.getType();
                switch (linkType) {
                    case "url":
                    case "live":
                    case "video":
                        showFragment(mChildren.getType(), mChildren.getId());
                        break;
                    default:
                        // Other children request with their own type and id, while non-menu
                        // channels use the channel's type and param.
                        topViewModel.request(page, linkType, mChildren.getId(), formNewsFrag, lastTime);
                        break;
                }
            } else {
                topViewModel.request(page, channelType, channel.getParam(), formNewsFrag, lastTime);
            }
        }
    }
}
