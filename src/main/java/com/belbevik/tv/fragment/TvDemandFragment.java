/*
 * Requests the programme list of a column or programme one page at a time through the
 * activity-scoped TvRadioViewModel and shows it in a grid for TV or a list for radio. Both request
 * methods answer through their own LiveData into setDetail, which replaces the list on page 1 and
 * appends on later pages. The current item is the one last passed to select; TV player state and
 * the app-wide radio state mark it in the list. The end of playback, or a radioChange event, moves
 * to its neighbour through selectNear.
 */
package com.belbevik.tv.fragment;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.entity.RadioState;
import com.belbevik.core.entity.TVDetailEntity;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.vm.RadioViewModel;
import com.belbevik.tv.R;
import com.belbevik.tv.R2;
import com.belbevik.tv.adapter.BroadcastListAdapter;
import com.belbevik.tv.vm.TvRadioViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * "/tv_radio/detailfg"：点播详情页（TVAndRadioDetailAty）的“点播”标签，栏目（id）或节目（param）的节目列表。
 * 有这个标签时详情页自己不请求节目，由本页请求：第一页的默认节目和点击的节目通过页面级 TvRadioViewModel
 * 的 programSelectData 交给详情页播放；programPlayingData（电视）和广播状态标出正在播放的节目；
 * radioChange 切换上一个（0）、下一个（1）；autoPlay 打开时播完自动播下一个。
 */
public class TvDemandFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    /**
     * When non-empty, request sends this as cateid and leaves out videoId entirely.
     */
    private String cateId;
    private String videoId;
    /**
     * With no arguments this stays null, which gives a linear list, the radio endpoint, and an
     * ignored radio state, because the radio observer only acts on RADIO.
     */
    private TVColumnType tvColumnType;
    /**
     * One-based page; onRefresh resets it to 1 and onLoadMore increments it before requesting, and
     * setDetail reads it to choose between replacing and appending.
     */
    private int page = 1;
    /**
     * Mirrors tvRadioViewModel.autoPlay; a null value counts as false.
     */
    private boolean autoPlay;

    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    private BroadcastListAdapter adapter;
    private TvRadioViewModel tvRadioViewModel;
    /**
     * Last answer received; select copies its department and channel onto the chosen item.
     */
    private TVDetailEntity detailEntity;
    /**
     * 交给详情页的节目
     */
    private BroadcastListEntity current;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_tv_show;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            cateId = getArguments().getString("id");
            videoId = getArguments().getString("param");
            tvColumnType = (TVColumnType) getArguments().getSerializable("type");
        }
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView.setLayoutManager(tvColumnType == TVColumnType.TV
                ? new GridLayoutManager(getActivity(), 2) : new LinearLayoutManager(getActivity()));
        adapter = new BroadcastListAdapter();
        adapter.setFromShow(true);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.layout_tv_empty);
        adapter.setOnItemClickListener((a, view, position) -> select((BroadcastListEntity) a.getItem(position)));
    }

    @Override
    protected void initViewModel() {
        tvRadioViewModel = getAtyScopeVm(TvRadioViewModel.class);
        tvRadioViewModel.tvProgramLiveData.observe(this, this::setDetail);
        tvRadioViewModel.radioProgramLiveData.observe(this, this::setDetail);
        tvRadioViewModel.autoPlay.observe(this, isAuto -> autoPlay = isAuto != null && isAuto);
        // Only 1 means next; 0, null or any other value steps to the previous item.
        tvRadioViewModel.radioChange.observe(this, next -> selectNear(next != null && next == 1 ? 1 : -1));
        // 电视：播放器状态
        tvRadioViewModel.programPlayingData.observe(this, state -> {
            // Every row other than the current one is set to END, so at most one row shows a live
            // player state.
            for (BroadcastListEntity item : adapter.getData()) {
                item.setPlayerState(isCurrent(item) ? state : SuperPlayerDef.PlayerState.END);
            }
            adapter.notifyDataSetChanged();
            if (state == SuperPlayerDef.PlayerState.END && autoPlay) {
                selectNear(1);
            }
        });
        // 广播：播放状态
        RadioViewModel radioViewModel = getAppScopeVm(RadioViewModel.class);
        radioViewModel.radioLiveData.observe(this, value -> {
            // radioLiveData is app-scoped and also reports radio played elsewhere, so a TV list
            // ignores it.
            if (tvColumnType != TVColumnType.RADIO) return;
            RadioState state = RadioState.fromValue(value);
            for (BroadcastListEntity item : adapter.getData()) {
                item.setPlaying(isCurrent(item) && state == RadioState.START);
            }
            adapter.notifyDataSetChanged();
            if (state == RadioState.FINISH && autoPlay) {
                selectNear(1);
            }
        });
    }

    @Override
    protected void loadInitData() {
        super.loadInitData();
        request();
    }

    private void request() {
        Map<String, Object> params = new HashMap<>();
        params.put("plat", "cq");
        // cateid takes precedence; when both are empty, id is sent as an empty string.
        if (!TextUtils.isEmpty(cateId)) {
            params.put("cateid", cateId);
        } else {
            params.put("id", TextUtils.isEmpty(videoId) ? "" : videoId);
        }
        params.put("page", page);
        if (tvColumnType == TVColumnType.TV) {
            tvRadioViewModel.getTvProgramDetailNew(params);
        } else {
            tvRadioViewModel.getRadioProgramDetailNew(params);
        }
    }

    private void setDetail(TVDetailEntity entity) {
        // A failed request posts null, which leaves the list and page unchanged.
        if (entity == null) {
            return;
        }
        detailEntity = entity;
        List<BroadcastListEntity> infos = entity.getInfos();
        if (page == 1) {
            adapter.setNewInstance(infos);
            // current is already set after a refresh, so reloading page 1 keeps the user's
            // programme instead of selecting the default again.
            if (current == null) {
                BroadcastListEntity info = entity.getInfo();
                // Falls back to the first row when the answer has no default programme or it has
                // an empty id.
                if (info == null || TextUtils.isEmpty(info.getId())) {
                    info = ListUtil.isNullOrEmpty(infos) ? null : infos.get(0);
                }
                if (info != null) {
                    select(info);
                }
            }
        } else if (infos != null) {
            // An empty later page ends paging; a null infos on a later page adds nothing and
            // leaves loading enabled.
            if (infos.isEmpty()) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                adapter.addData(infos);
            }
        }
    }

    private boolean isCurrent(BroadcastListEntity item) {
        // Matching by id keeps a row current after the list is reloaded with new objects.
        return current != null && TextUtils.equals(item.getId(), current.getId());
    }

    private void select(BroadcastListEntity item) {
        // detailEntity stays null until the first answer, so a click before then posts the item
        // without department or channel.
        if (detailEntity != null) {
            item.setDepartment(detailEntity.getDepartment());
            item.setChannel(detailEntity.getChannel());
        }
        current = item;
        tvRadioViewModel.programSelectData.postValue(item);
    }

    /**
     * 当前节目的上一个（-1）或下一个（1）；到头时不动
     */
    private void selectNear(int step) {
        // Example: with the current item at index 2 of 5, step 1 selects index 3, while at index 4
        // target 5 is out of range and nothing happens; a current item that is not in the loaded
        // rows gives index -1 and also does nothing.
        List<BroadcastListEntity> data = adapter.getData();
        int index = -1;
        for (int i = 0; i < data.size(); i++) {
            if (isCurrent(data.get(i))) {
                index = i;
                break;
            }
        }
        int target = index + step;
        if (index >= 0 && target >= 0 && target < data.size()) {
            select(data.get(target));
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        request();
        // The spinner is stopped at once rather than when the answer arrives, because the answer
        // comes later through setDetail.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        request();
        refreshLayout.finishRefresh();
    }
}
