/*
 * Shows a live video player with a horizontal item strip in a list header, above a paged,
 * pull-to-refresh list of columns that can each get an advert. initView builds the adapters and
 * player model; initViewModel registers observers and sends the first requests. The page field
 * links onLoadMore, onRefresh and the content observer, each delivered page triggers one advert
 * request per column, and adverts are matched back to columns by id. Video and radio playback are
 * kept apart through the shared RadioViewModel state.
 */
package com.belbevik.tv.fragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.bean.AdvertBean;
import com.belbevik.core.callback.ErrorCallback;
import com.belbevik.core.common.AdvertViewModel;
import com.belbevik.core.entity.RadioState;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.view.GridItemDecoration;
import com.belbevik.core.vm.RadioViewModel;
import com.belbevik.tv.R;
import com.belbevik.tv.R2;
import com.belbevik.tv.SDTVPlayer;
import com.belbevik.tv.adapter.ClassifyContentAdapter;
import com.belbevik.tv.adapter.ShanDianHaoAdapter;
import com.belbevik.tv.entity.ClassifyContentEntity;
import com.belbevik.tv.entity.ShanDianHaoEntity;
import com.belbevik.tv.vm.PlayerViewModel;
import com.belbevik.tv.vm.TvRadioViewModel;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;
import java.util.Map;

/**
 * 精选
 */
public class CarefulChosenFragment extends BaseFragment implements OnRefreshLoadMoreListener {


    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R2.id.classify_recyclerView)
    RecyclerView classifyRecyclerView;

    /**
     * Live playback source; its url comes from the header data's stream and is what onClick plays.
     */
    SuperPlayerModel superPlayerModel;

    @BindView(R2.id.video_player)
    SDTVPlayer videoPlayer;

    @BindView(R2.id.img_tv_logo)
    ImageView imgTvLogo;

    @BindView(R2.id.group_img)
    Group groupImg;

    @BindView(R2.id.img_play)
    ImageView imgPlay;

    ShanDianHaoAdapter shanDianHaoAdapter;
    ClassifyContentAdapter classifyContentAdapter;

    private TvRadioViewModel tvRadioViewModel;
    private AdvertViewModel adViewModel;

    /**
     * Current content page, starting at 1; onLoadMore increments it before requesting, onRefresh
     * resets it, and a failed later page steps it back, so the observer knows whether to replace
     * or append.
     */
    int page = 1;

    LoadService loadService;
    RadioViewModel radioViewModel;

    /**
     * Holds only the most recently delivered page, not the whole list, so getCateAd requests
     * adverts for just those columns.
     */
    List<ClassifyContentEntity> contentEntities;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_carefull_chosen;
    }

    @Override
    protected void initView() {
        // Registered on the refresh layout so the content observer can swap it for an error page
        // or back to the content.
        loadService = LoadSir.getDefault().register(refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        classifyContentAdapter = new ClassifyContentAdapter();
        classifyRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        classifyRecyclerView.setAdapter(classifyContentAdapter);

        superPlayerModel = new SuperPlayerModel();
        superPlayerModel.isLive = true;
        // Must follow creation of classifyContentAdapter, since the header view is added to it.
        addSdhHeader();

        // Posts FINISH to the app-scoped radio state once video plays; the radio observer in
        // initViewModel handles the other direction. radioViewModel is only assigned in
        // initViewModel, so that must have run before playback starts.
        videoPlayer.setOnCustomPlayStateCallBack(playerState -> {
            if (playerState == SuperPlayerDef.PlayerState.PLAYING) {
                radioViewModel.radioLiveData.postValue(RadioState.FINISH.getState());
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void addSdhHeader() {
        @SuppressLint("InflateParams")
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_top_sdh, null);
        TextView txtMySubscribe = headerView.findViewById(R.id.txt_my_subscribe);
        txtMySubscribe.setOnClickListener(v -> {//我的订阅
            AtyIntent.to("/my/subscribe", "/my/subscribe");
        });

        classifyContentAdapter.addHeaderView(headerView);

        // 选秒点
        RecyclerView sdhRecycler = headerView.findViewById(R.id.sdh_recyclerView);
        LinearLayoutManager sdhlayoutManager = new LinearLayoutManager(getActivity());
        sdhlayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        GridItemDecoration mDecoration = new GridItemDecoration.Builder(requireActivity()).setVerticalSpan(25).build();

        sdhRecycler.setLayoutManager(sdhlayoutManager);
        sdhRecycler.addItemDecoration(mDecoration);
        shanDianHaoAdapter = new ShanDianHaoAdapter();
        sdhRecycler.setAdapter(shanDianHaoAdapter);

        // AtyIntent.to receives the item's own route type and id as they are, with "" for any
        // unset value.
        shanDianHaoAdapter.setOnItemClickListener((adapter, view, position) -> {//选秒点跳转详情
            ShanDianHaoEntity.Infos item = (ShanDianHaoEntity.Infos) adapter.getItem(position);
            AtyIntent.to(item.getOpentype(), item.getId());
        });

    }

    @Override
    protected void initViewModel() {
        tvRadioViewModel = getFragmentScopeVm(TvRadioViewModel.class);
        PlayerViewModel playerViewModel = getAppScopeVm(PlayerViewModel.class);
        adViewModel = getFragmentScopeVm(AdvertViewModel.class);

        tvRadioViewModel.carefulNewsLiveData.observe(this, data -> {//选秒点
            shanDianHaoAdapter.setNewInstance(data.getInfos());

            // An empty stream leaves both the player's live URL and superPlayerModel.url at their
            // previous values.
            if (!TextUtils.isEmpty(data.getStream())) {
                videoPlayer.setTvLiveUrl(data.getStream());
                superPlayerModel.url = data.getStream();
            }
            Glide.with(requireActivity()).load(data.getLogo()).into(imgTvLogo);
        });

        tvRadioViewModel.classifyContentLiveData.observe(this, data -> {//首页内容
            // Null means the request failed. A failed later page steps page back and keeps the
            // list. A failed first page shows the error page and nothing else changes.
            if (data == null) {
                if (page > 1) {
                    page--;
                    return;
                }
                loadService.showCallback(ErrorCallback.class);
                return;
            }
            loadService.showSuccess();
            contentEntities = data;

            // Page 1 replaces the list, as after a pull-to-refresh; later pages append. An empty
            // later page marks the end: load-more is closed and a footer is set, which onRefresh
            // removes again.
            if (page == 1) {
                classifyContentAdapter.setNewInstance(data);
            } else {
                if (data.isEmpty()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    View footerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_footer, null);
                    classifyContentAdapter.setFooterView(footerView);
                } else
                    classifyContentAdapter.addData(data);
            }
            // Runs after every successful page, requesting adverts only for the columns just
            // delivered.
            getCateAd();
        });

        // Each map key is a column id with its advert list. Every column in the adapter is
        // scanned, not only the latest page; the first column whose id matches gets the list's
        // first advert and the scan for that key stops. Keys with no match change nothing.
        adViewModel.adsLiveData.observe(this, adMap -> {
            if (adMap == null || adMap.isEmpty()) return;
            Log.i(TAG, "map: " + adMap);

            for (Map.Entry<String, List<AdvertBean>> entry : adMap.entrySet()) {
                String key = entry.getKey();
                if (ListUtil.isNullOrEmpty(entry.getValue())) continue;

                for (int i = 0; i < classifyContentAdapter.getData().size(); i++) {
                    ClassifyContentEntity itemEntity = classifyContentAdapter.getData().get(i);

                    if (itemEntity.getId().equals(key)) {
                        itemEntity.setAd(entry.getValue().get(0));

                        // Adapter data positions exclude headers, so the header count is added:
                        // with the one strip header, data item 0 is redrawn at position 1, with
                        // the entity as payload.
                        classifyContentAdapter.notifyItemChanged(classifyContentAdapter.getItemPosition(itemEntity) + classifyContentAdapter.getHeaderLayoutCount(), itemEntity);
                        break;
                    }
                }
            }

        });
        tvRadioViewModel.requestSdh();//选秒点数据

        tvRadioViewModel.requestClassifyContent(page);//栏目内容数据

        playerViewModel.playerLiveData.postValue(true);

        radioViewModel = getAppScopeVm(RadioViewModel.class);
        // When radio playback starts, the video pauses.
        radioViewModel.radioLiveData.observe(this, state -> {
            RadioState radioState = RadioState.fromValue(state);
            if (radioState == RadioState.START) {
                videoPlayer.onPause();
            }
        });
    }

    /**
     * 为每个栏目请求广告
     */
    void getCateAd() {
        // Example: a page of 3 columns sends 3 requests, each passing BaseApp.orgid, that column's
        // id and the fixed argument "6"; the answers arrive through adsLiveData and are matched by
        // that id.
        if (ListUtil.isNullOrEmpty(contentEntities)) return;
        for (ClassifyContentEntity entity : contentEntities) {
            adViewModel.requestAdvertByModuleId("", "", "", BaseApp.orgid, entity.getId(), "6", "");
        }
    }

    @Override
    public void onDestroyView() {
        if (videoPlayer != null) {
            // Resets and releases the player, then clears the field so the null checks in onPause
            // and onHiddenChanged skip it afterwards.
            videoPlayer.resetPlayer();
            videoPlayer.release();
            videoPlayer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            // Every pause stops the heartbeat and resets the player, then shows groupImg again,
            // which onClick hides, so playback resumes only after a tap on img_play.
            videoPlayer.stopHeartRequest();
            videoPlayer.resetPlayer();
            groupImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding a fragment does not call onPause, so a hide runs the same stop path; showing it
        // again starts nothing.
        if (hidden) onPause();
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R2.id.img_play})
    public void onClick() {
        groupImg.setVisibility(View.GONE);
        // Any running heartbeat is stopped before a new one starts; then the live model plays from
        // its current url.
        videoPlayer.stopHeartRequest();
        videoPlayer.startHeartRequest();
        videoPlayer.playWithModel(superPlayerModel);
    }


    //加载更多
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // Pre-increment: from page 1 this requests page 2. The indicator closes at once instead of
        // waiting; a failed result later steps page back.
        tvRadioViewModel.requestClassifyContent(++page);
        refreshlayout.finishLoadMore();
    }

    //下拉刷新
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Drops the end-of-list footer and resets page so the next result replaces the list
        // instead of appending to it.
        classifyContentAdapter.removeAllFooterView();
        page = 1;
        tvRadioViewModel.requestClassifyContent(page);

        refreshlayout.finishRefresh();
    }

}
