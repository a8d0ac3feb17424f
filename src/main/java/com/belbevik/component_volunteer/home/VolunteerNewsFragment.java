/*
 * Shows one of two lists, chosen by the type string passed to the constructor. "ACT" gives an
 * activity list filtered by distance buttons, and any other value gives a paged news list with
 * load-more. initView picks the adapter and reads saved coordinates from MMKV. onResume resets
 * page to 1 and asks the view model for the first page. The observers in initViewModel then
 * replace the list when page is 1, append to it otherwise, or show the empty view. homeViewModel
 * is assigned only in initViewModel, so that must run before onResume or any click.
 */
package com.belbevik.component_volunteer.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.belbevik.component_volunteer.R;
import com.belbevik.component_volunteer.R2;
import com.belbevik.component_volunteer.home.adapter.ActAdapter;
import com.belbevik.component_volunteer.home.adapter.NewsAdapter;
import com.belbevik.component_volunteer.home.bean.LocationBean;
import com.belbevik.component_volunteer.net.VolunteerViewModel;
import com.belbevik.component_volunteer.view.VolunEmptyView;
import com.belbevik.core.base.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.tencent.mmkv.MMKV;

public class VolunteerNewsFragment extends BaseFragment implements View.OnClickListener, OnLoadMoreListener {

    @BindView(R2.id.news_recyclerview)
    RecyclerView recyclerView;
    @BindView(R2.id.news_layout)
    LinearLayout newsLayout;
    @BindView(R2.id.news_headlayout)
    RadioGroup radioGroup;
    @BindView(R2.id.news_head_quanshi)
    RadioButton btnQuanshi;
    @BindView(R2.id.news_head_20)
    RadioButton btn20;
    @BindView(R2.id.news_head_10)
    RadioButton btn10;
    @BindView(R2.id.news_head_5)
    RadioButton btn5;
    @BindView(R2.id.news_commonemptyview)
    VolunEmptyView commonEmptyView;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private VolunteerViewModel homeViewModel;
    protected MMKV mmkv;
    private ActAdapter actAdapter;
    private NewsAdapter newsAdapter;
    /**
     * 1-based page index. Only onLoadMore advances it, and both modes reset it to 1 in
     * onResume.
     */
    private int page = 1;
    /**
     * Compared as act.equals(type), so a null or any non-"ACT" value selects news mode.
     */
    String type;
    /**
     * Page size sent with every request, for both activities and news.
     */
    private final int size = 10;
    /**
     * Default radius, used on resume and after a location update; it is the same value that the
     * "all" button sends.
     */
    private final String distance30000 = "30000";
    /**
     * Fallback coordinates, used until getLocationLonLat reads a saved location.
     */
    private String lon = "117.07641";
    private String lat = "36.66645";
    String act = "ACT";

    public VolunteerNewsFragment(String type) {
        this.type = type;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_volunteer_news;
    }

    @Override
    protected void initView() {
        //自动注入，可别忘记这一步
        ARouter.getInstance().inject(this);
        // mmkv must be set before getLocationLonLat runs at the end of initView.
        mmkv = MMKV.defaultMMKV();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Pull-to-refresh is off in both modes; news mode fetches further pages only through
        // load-more.
        refreshLayout.setEnableRefresh(false);
        if (act.equals(type)) {
            newsLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.gray_F2));
            radioGroup.setVisibility(View.VISIBLE);
            actAdapter = new ActAdapter();
            recyclerView.setAdapter(actAdapter);
            // Activity mode never calls onLoadMore, so page stays 1 and every activity response
            // replaces the list.
            refreshLayout.setEnableLoadMore(false);
        } else {
            newsLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));
            radioGroup.setVisibility(View.GONE);
            newsAdapter = new NewsAdapter(R.layout.newsadapter_item);
            recyclerView.setAdapter(newsAdapter);
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setOnLoadMoreListener(this);
        }
        // The listeners are attached in both modes, but in news mode the buttons sit in the hidden
        // radio group.
        btnQuanshi.setOnClickListener(this);
        btn20.setOnClickListener(this);
        btn10.setOnClickListener(this);
        btn5.setOnClickListener(this);
        getLocationLonLat();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (act.equals(type)) {
            page = 1;
            // Checking a RadioButton in code does not call its OnClickListener, so the request on
            // the next line is sent explicitly.
            btnQuanshi.setChecked(true);
            homeViewModel.getActs(lon, lat, page, size, distance30000);
        } else {
            page = 1;
            // Load-more is re-enabled here because the news observer turns it off after a later
            // page comes back empty.
            refreshLayout.setEnableLoadMore(true);
            homeViewModel.getNews(page, size);
        }
    }

    /**
     * 获取定位数据
     */
    private void getLocationLonLat() {
        try {
            // An absent key yields "", and the emptiness check below then skips parsing and keeps
            // the current coordinates.
            String location_info = mmkv.getString("location_info", "");
            if (ObjectUtils.isNotEmpty(location_info)) {
                LocationBean locationBean = GsonUtils.fromJson(location_info, LocationBean.class);
                if (ObjectUtils.isNotEmpty(locationBean)) {
                    lon = locationBean.getLongitude();
                    lat = locationBean.getLatitude();
                }
            }
        } catch (Exception e) {
            // Malformed JSON lands here and is dropped, so lon and lat keep their previous values.
            e.getMessage();
        }
    }

    @Override
    protected void initViewModel() {
        homeViewModel = getAtyScopeVm(VolunteerViewModel.class);
        // In news mode actAdapter is null, so activity results are ignored; the news observer
        // below does the same in activity mode.
        homeViewModel.mActData.observe(this, data -> {
            if (actAdapter == null)
                return;
            refreshLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            commonEmptyView.setVisibility(View.GONE);
            // page decides replace or append. After onResume, page is 1, so ten items replace the
            // list and the view scrolls to the top.
            if (data != null && data.size() > 0) {
                if (page == 1) {
                    actAdapter.setNewInstance(data);
                    recyclerView.smoothScrollToPosition(0);
                } else {
                    actAdapter.addData(data);
                }
            } else {
                // An empty first page swaps the list for the empty view; an empty later page
                // leaves the screen unchanged.
                if (page == 1) {
                    refreshLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    commonEmptyView.setVisibility(View.VISIBLE);
                }
            }
        });

        homeViewModel.mNewsData.observe(this, data -> {
            if (newsAdapter == null)
                return;
            refreshLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            commonEmptyView.setVisibility(View.GONE);
            // Example: at page 2 with ten items, finishLoadMore stops the footer and the items are
            // appended, giving twenty rows.
            if (data != null && data.size() > 0) {
                if (page == 1) {
                    newsAdapter.setNewInstance(data);
                } else {
                    refreshLayout.finishLoadMore();
                    newsAdapter.addData(data);
                    newsAdapter.notifyDataSetChanged();
                }
            } else {
                if (page == 1) {
                    refreshLayout.setVisibility(View.GONE);
                    commonEmptyView.setVisibility(View.VISIBLE);
                } else {
                    refreshLayout.finishLoadMore();
                    refreshLayout.setEnableLoadMore(false);
                    ToastUtils.showShort(R.string.volunteer_no_data);
                }
            }
        });

        homeViewModel.locationData.observe(this, location -> {
            // The work is posted to the UI thread. It rereads the saved coordinates and, in
            // activity mode only, re-queries with the default radius and the current page.
            ViewUtils.runOnUiThread(() -> {
                getLocationLonLat();
                if (act.equals(type)) {
                    homeViewModel.getActs(lon, lat, page, size, distance30000);
                }
            });
        });
    }

    @Override
    public void onClick(View v) {
        // Rereading first makes each filter request use the most recently saved location.
        getLocationLonLat();
        int viewId = v.getId();
        // Each button sends a different radius string; the coordinates, page and size stay the
        // same.
        if (viewId == R.id.news_head_quanshi) {
            homeViewModel.getActs(lon, lat, page, size, "30000");
        } else if (viewId == R.id.news_head_20) {
            homeViewModel.getActs(lon, lat, page, size, "20000");
        } else if (viewId == R.id.news_head_10) {
            homeViewModel.getActs(lon, lat, page, size, "10000");
        } else if (viewId == R.id.news_head_5) {
            homeViewModel.getActs(lon, lat, page, size, "5000");
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // page is raised before the request so that the news observer sees page > 1 and appends
        // instead of replacing.
        page++;
        homeViewModel.getNews(page, size);
    }
}
