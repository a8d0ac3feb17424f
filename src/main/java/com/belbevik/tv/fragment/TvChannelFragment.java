/*
 * Shows a list of TV or radio channels beside the program schedule of the selected channel, inside
 * a parent TvAndRadioFragment. initView builds both lists, initViewModel subscribes to the
 * fragment-scoped TvRadioViewModel, and loadInitData asks it for channels. When channels arrive,
 * one is chosen: the parent's channelId if it matches, otherwise the first. That channel is marked
 * selected, pushed to the parent and to the activity-scoped ChannelViewModel, and its programs are
 * requested. Program results fill the second list and scroll to the entry now playing; clicks and
 * pull-to-refresh request programs again for the chosen channel.
 */
package com.belbevik.tv.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.callback.EmptyCallback;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.util.TopSmoothScroller;
import com.belbevik.tv.R;
import com.belbevik.tv.R2;
import com.belbevik.tv.adapter.ChannelAdapter;
import com.belbevik.tv.adapter.ProgramAdapter;
import com.belbevik.tv.entity.ChannelEntity;
import com.belbevik.tv.entity.ProgramEntity;
import com.belbevik.tv.vm.ChannelViewModel;
import com.belbevik.tv.vm.TvRadioViewModel;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class TvChannelFragment extends BaseFragment implements OnRefreshListener {

    /**
     * Read from the "type" argument. In the channel requests, any value other than TV, including
     * null when no arguments exist, takes the radio branch.
     */
    TVColumnType tvColumnType;

    /**
     * Copied from the parent in initView; when it matches a loaded channel's id as text, that
     * channel is preselected instead of the first.
     */
    String channelId;

    /**
     * Set by clicks or by the channel observer and read by refresh; while it is still null,
     * refresh requests nothing.
     */
    ChannelEntity currentChannel;

    @BindView(R2.id.channel_view)
    RecyclerView channelView;

    @BindView(R2.id.program_view)
    RecyclerView programView;

    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    ChannelAdapter channelAdapter;

    ProgramAdapter programAdapter;

    /**
     * Reused for every scroll; smoothScrollToTop resets its target position before each start.
     */
    private TopSmoothScroller topSmoothScroller;

    TvRadioViewModel tvRadioViewModel;

    ChannelViewModel channelViewModel;

    private LinearLayoutManager programManager;

    LoadService loadService;


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_tv_channel;
    }

    @Override
    protected void initView() {

        // The retry lambda reads tvColumnType when it runs, not now, so the type assigned just
        // below from the arguments still applies.
        loadService = LoadSir.getDefault().register(refreshLayout, v -> {
            if (tvColumnType == TVColumnType.TV) {
                tvRadioViewModel.requestChannel();
            } else {
                tvRadioViewModel.requestRadioChannel();
            }
        });


        if (getArguments() != null) {
            tvColumnType = (TVColumnType) getArguments().getSerializable("type");
        }

        // If the parent is not a TvAndRadioFragment, channelId stays null and the first channel
        // will be chosen.
        if (getParentFragment() instanceof TvAndRadioFragment) {
            channelId = ((TvAndRadioFragment) getParentFragment()).channelId;
        }


        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadMore(false);


        LinearLayoutManager channelManager = new LinearLayoutManager(getActivity());
        channelView.setLayoutManager(channelManager);

        channelAdapter = new ChannelAdapter();
        channelView.setAdapter(channelAdapter);
        channelAdapter.setEmptyView(R.layout.core_layout_common_empty);


        programManager = new LinearLayoutManager(getActivity());
        programView.setLayoutManager(programManager);
        programAdapter = new ProgramAdapter();
        programView.setAdapter(programAdapter);
        programAdapter.setEmptyView(R.layout.core_layout_common_empty);
        topSmoothScroller = new TopSmoothScroller(getActivity(), 40f);


        channelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                currentChannel = ((ChannelEntity) baseQuickAdapter.getItem(position));
                // For radio, the parent is told the play came from a click before the selection is
                // applied. In both branches the id is then posted to ChannelViewModel, where
                // TvShowFragment observes it, and the new channel's schedule is requested.
                if (tvColumnType == TVColumnType.RADIO) {
                    ((TvAndRadioFragment) getParentFragment()).setClickToPlay();//设置点击事件触发
                    selectOneChannel(currentChannel);
                    channelViewModel.radioChannelID.postValue(currentChannel.getId());
                    tvRadioViewModel.requestRadioProgram(currentChannel.getId());
                } else {
                    selectOneChannel(currentChannel);
                    channelViewModel.tvChannelID.postValue(currentChannel.getId());
                    tvRadioViewModel.requestProgram(currentChannel.getId());
                }
            }
        });


    }

    @Override
    protected void initViewModel() {
        tvRadioViewModel = getFragmentScopeVm(TvRadioViewModel.class);

        tvRadioViewModel.channelLiveData.observe(this, channelBodyEntities -> {
            // A null or empty channel list shows the empty page and leaves the adapter's previous
            // data in place.
            if (channelBodyEntities != null && channelBodyEntities.size() > 0) {
                loadService.showSuccess();
                channelAdapter.setNewInstance(channelBodyEntities);
                // The comparison is text based: channelId "12" matches a channel whose getId() is
                // 12. A channel kept from an earlier load stays selected when nothing matches;
                // only a null currentChannel falls back to the first item.
                if (!TextUtils.isEmpty(channelId)) {
                    for (ChannelEntity entity : channelBodyEntities) {
                        if (channelId.equals("" + entity.getId())) {
                            currentChannel = entity;
                            break;
                        }
                    }
                }
                if (currentChannel == null) {
                    currentChannel = channelBodyEntities.get(0);
                }
                selectOneChannel(currentChannel);

                // Both branches publish the chosen id and the full list. For radio, the parent's
                // radio view is also flagged as a first play before programs are requested.
                if (tvColumnType == TVColumnType.RADIO) {
                    channelViewModel.radioChannelID.postValue(currentChannel.getId());
                    channelViewModel.radioChannelsData.postValue(channelBodyEntities);
                    if(getParentFragment() instanceof TvAndRadioFragment) {
                        ((TvAndRadioFragment) getParentFragment()).getRadioView().setFirstPlay(true);
                    }
                    tvRadioViewModel.requestRadioProgram(currentChannel.getId());
                } else {
                    channelViewModel.tvChannelID.postValue(currentChannel.getId());
                    channelViewModel.tvChannelsData.postValue(channelBodyEntities);
                    tvRadioViewModel.requestProgram(currentChannel.getId());
                }
            } else {
                loadService.showCallback(EmptyCallback.class);
            }

        });

        // A null result clears the schedule, but a non-null result with an empty body leaves the
        // previous schedule on screen.
        tvRadioViewModel.programLiveData.observe(this, programBean -> {
            if (programBean == null) {
                programAdapter.setNewInstance(new ArrayList<>());
            } else {
                if (!ListUtil.isNullOrEmpty(programBean.getBody())) {
                    // Radio schedules are also handed to the parent before they are shown here.
                    if (tvColumnType == TVColumnType.RADIO) {
                        if (getParentFragment() instanceof TvAndRadioFragment) {
                            ((TvAndRadioFragment) getParentFragment()).setRadioPrograms(programBean);
                        }
                    }
                    programAdapter.setNewInstance(programBean.getBody());
                    smoothScrollToTop(programBean.getBody());
                }
            }
        });

        // The lambda parameter shadows the field, so a type change re-requests channels for the
        // new type without updating tvColumnType itself.
        tvRadioViewModel.typeLiveData.observe(this, tvColumnType -> {
            if (tvColumnType == TVColumnType.TV) {
                tvRadioViewModel.requestChannel();
            } else {
                tvRadioViewModel.requestRadioChannel();
            }
        });


        channelViewModel = getAtyScopeVm(ChannelViewModel.class);
    }

    @Override
    protected void loadInitData() {
        super.loadInitData();
        // Mirrors the retry handler: TV channels for TV, radio channels for any other value.
        if (tvColumnType == TVColumnType.TV) {
            tvRadioViewModel.requestChannel();
        } else {
            tvRadioViewModel.requestRadioChannel();
        }
    }

    /**
     * Updates the parent's current TV or radio item. It then marks each adapter item selected only
     * when its id equals the chosen channel's and redraws the whole list.
     */
    void selectOneChannel(ChannelEntity currentChannel) {
        if (tvColumnType == TVColumnType.TV) {
            ((TvAndRadioFragment) getParentFragment()).setTvItem(currentChannel);
        } else {
            ((TvAndRadioFragment) getParentFragment()).setRadioItem(currentChannel);
        }
        List<ChannelEntity> entities = channelAdapter.getData();
        for (ChannelEntity entity : entities) {
            entity.setSelected(entity.getId() == currentChannel.getId());
        }
        channelAdapter.notifyDataSetChanged();

    }


    /**
     * Turns channels into broadcast entries (id as text, name, stream, icon) for the parent's
     * radio view. It then passes each channel flagged selected to setPlayRadio; a null or empty
     * list does nothing.
     */
    private void setBroadcastList(List<ChannelEntity> list) {
        if (ListUtil.isNullOrEmpty(list)) {
            return;
        }
        List<BroadcastListEntity> entities = new ArrayList<>();
        String id;
        String title;
        String fileurl;
        String thumbnail;
        for (int i = 0; i < list.size(); i++) {
            ChannelEntity entity = list.get(i);
            BroadcastListEntity entity_item = new BroadcastListEntity();
            id = "" + entity.getId();
            title = entity.getName();
            fileurl = entity.getStream();
            thumbnail = entity.getIcon();
            entity_item.setId(id);
            entity_item.setTitle(title);
            entity_item.setFileurl(fileurl);
            entity_item.setThumbnail(thumbnail);
            entities.add(entity_item);
        }
        if (getParentFragment() instanceof TvAndRadioFragment) {
            ((TvAndRadioFragment) getParentFragment()).radioView.setRadioList(entities);
        }

        for (int i = 0; i < list.size(); i++) {
            ChannelEntity entity = list.get(i);
            if (entity.isSelected()) {
                if (getParentFragment() instanceof TvAndRadioFragment) {
                    ((TvAndRadioFragment) getParentFragment()).radioView.setPlayRadio(entity);
                }

            }
        }
    }

    /**
     * Scrolls to the first program whose isplay is 1. For example, isplay values [0, 0, 1, 1]
     * scroll to position 2; if no entry matches, the list does not move.
     */
    void smoothScrollToTop(List<ProgramEntity.BodyEntity> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getIsplay() == 1) {
                topSmoothScroller.setTargetPosition(i);
                programManager.startSmoothScroll(topSmoothScroller);
                break;
            }
        }
    }

    /**
     * Reloads only the selected channel's schedule, not the channel list. The refresh indicator
     * finishes at once rather than waiting for the reply.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (currentChannel != null) {
            if (tvColumnType == TVColumnType.RADIO) {
                tvRadioViewModel.requestRadioProgram(currentChannel.getId());
            } else {
                tvRadioViewModel.requestProgram(currentChannel.getId());
            }
        }
        refreshLayout.finishRefresh();
    }
}
