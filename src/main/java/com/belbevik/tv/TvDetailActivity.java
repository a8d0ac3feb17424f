/*
 * Shows a TV or radio channel's program list, chosen by the "type" extra, loads it page by page
 * through TvRadioViewModel, and lets the user pick a program to play. In TV mode a selection
 * resets the embedded video player and requests player adverts. The advert LiveData then calls
 * setPlayerAd, which builds the play model and starts playback. In radio mode a selection is
 * posted to the shared RadioViewModel, and when RadioService is not running the whole list is
 * posted and the audio provider is started. Click handlers, LiveData observers and requestDetail
 * all share page, date, catid, clickItem and currentPlayTvItem, so each request reflects whatever
 * those fields hold when it is sent. Play-start and play-end analytics events are paired through
 * startPlayTime.
 */
package com.belbevik.tv;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.haibin.calendarview.Calendar;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.bean.AdvertBean;
import com.belbevik.core.callback.ErrorCallback;
import com.belbevik.core.common.AdvertViewModel;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.entity.BrowseRecordEntity;
import com.belbevik.core.entity.RadioState;
import com.belbevik.core.entity.TVAccountEntity;
import com.belbevik.core.entity.TVDetailEntity;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.SuperPlayerView;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.service.RadioService;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.NoDoubleClickUtils;
import com.belbevik.core.util.PlayAudioProvider;
import com.belbevik.core.util.TimeUtil;
import com.belbevik.core.util.TopSmoothScroller;
import com.belbevik.core.view.CommentTextView;
import com.belbevik.core.view.CommonDiscusBottomView;
import com.belbevik.core.view.GridItemDecoration;
import com.belbevik.core.vm.AccountViewModel;
import com.belbevik.core.vm.RadioViewModel;
import com.belbevik.tv.adapter.BroadcastDateAdapter;
import com.belbevik.tv.adapter.BroadcastListAdapter;
import com.belbevik.tv.entity.BroadcastDateEntity;
import com.belbevik.tv.vm.CalendarViewModel;
import com.belbevik.tv.vm.TvRadioViewModel;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.lzf.easyfloat.EasyFloat;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Desc:电视直播和广播节目列表
 */
public class TvDetailActivity extends BaseAty implements OnRefreshLoadMoreListener {
    private static final String TAG = "TVDetailAty";

    /**
     * Filled by injection, then overwritten with the channel id in setProgramDetail and the item's
     * category id in setTvCateInfo, so later requests, the calendar dialog and subscriptions use
     * the latest value.
     */
    @Autowired(name = "catid")
    String catid;
    /**
     * TV selects the video layout and the TV branches; any other value takes the radio branches in
     * init and requestDetail, while some checks compare against RADIO explicitly.
     */
    @Autowired(name = "type")
    TVColumnType tvColumnType;
    /**
     * Sent as the request "id" only while catid is empty; smoothScrollToTop also scrolls to the
     * item with this id.
     */
    @Autowired(name = "param")
    String videoId;
    @BindView(R2.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R2.id.collapsing_toolbar)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R2.id.layout_detail_bottom1)
    CommonDiscusBottomView layoutDetailBottom;
    @BindView(R2.id.radio_view)
    RadioView radioView;
    @BindView(R2.id.group_tv)
    Group groupTv;
    @BindView(R2.id.group_img)
    Group groupImg;
    @BindView(R2.id.video_player)
    SDTVPlayer videoPlayer;
    @BindView(R2.id.layout_tv)
    ConstraintLayout layoutTv;
    @BindView(R2.id.img_bg_tv)
    ImageView imgBgTv;
    @BindView(R2.id.txt_title_tv)
    TextView txtTitle;
    @BindView(R2.id.txt_date_tv)
    TextView txtDate;
    @BindView(R2.id.txt_live_time)
    TextView txtLiveTime;
    @BindView(R2.id.img_channel)
    ImageView imgChannel;
    @BindView(R2.id.txt_cate_name)
    TextView txtCateName;
    @BindView(R2.id.txt_subscribe)
    TextView txtSubscribe;
    @BindView(R2.id.txt_introduction)
    CommentTextView txtIntroduction;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.date_recyclerView)
    RecyclerView dateRecyclerView;
    @BindView(R2.id.img_tv_ad)
    ImageView imgTvAd;

    private BroadcastListAdapter broadcastListAdapter;
    private CommonBaseViewModel commonBaseViewModel;
    private AccountViewModel accountViewModel;
    private BroadcastDateAdapter dateAdapter;
    /**
     * Set by setTvCateInfo and by TV list clicks; the player state callback and setProgramDetail
     * give only the item with this id the live player state.
     */
    private BroadcastListEntity currentPlayTvItem;//当前直播台
    private TopSmoothScroller topSmoothScroller;
    private LoadService loadService;
    /**
     * The item whose share, like and favorite data the bottom bar shows; the like and favorite
     * observers write their replies into it, and startPlay and endPlay report it, both returning
     * early while it is null.
     */
    private BroadcastListEntity clickItem;
    private TVDetailEntity detailEntity;
    private AdvertViewModel advertViewModel;
    private AdvertBean.AdvertVoListBean.LinkAddressBean linkAddressBean;
    private PlayAudioProvider playAudio;
    private RadioViewModel radioViewModel;
    private TvRadioViewModel tvRadioViewModel;
    private CalendarViewModel calendarViewModel;
    /**
     * 1-based page; page 1 replaces the adapter data in setProgramDetail, higher pages append to
     * it.
     */
    private int page = 1;
    /**
     * Sent as the request "date"; it stays empty until an item or a day is chosen, and txtPastDate
     * refuses to open the calendar while it is empty.
     */
    private String date = "";
    /**
     * Becomes true once setTvCateInfo runs, so later page-1 replies no longer auto-select a
     * program.
     */
    private boolean isFirstLoaded;
    /**
     * In milliseconds; set by setCalendarData to the last day of the strip and by date clicks,
     * then posted to the calendar view model.
     */
    private long selectedTime;//选中的时间
    private SuperPlayerModel superPlayerModel;
    private int clickPosition;//选中的位置
    private int likeNum;//点赞点踩数量
    private int isfavorites;//是否收藏 0未收藏
    /**
     * Compared in the radio state observer, so only the selected channel updates the radio view's
     * state.
     */
    private String radioChannelId;//选中的广播id, 用于判断是否是当前正在播放节目

    /**
     * Last state decoded from radioLiveData; it starts as IDLE.
     */
    private RadioState radioState = RadioState.IDLE;
    /**
     * Start of the open play session in milliseconds; 0 means none is open, so endPlay skips its
     * event, and startPlay ignores a new start within PointConstant.DURATION_TIME of the last one.
     */
    long startPlayTime;

    /**
     * Reused by every request, so keys from earlier calls stay unless overwritten; requestDetail
     * writes plat, date, page and either id or cateid each time.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * While true, setTvCateInfo rebuilds the week strip around the item's date; choosing a day
     * from the strip or the calendar clears it, so the chosen week stays.
     */
    private boolean isChangeDate = true;

    @Override
    protected int getContentViewId() {
        initStatusBar();
        return R.layout.aty_tv_detail2;
    }

    @Override
    protected void init() {
        super.init();
        // Fills catid, tvColumnType and videoId from the extras; catid and type are then read
        // again straight from the intent, so a missing extra leaves null there.
        ARouter.getInstance().inject(this);
        layoutDetailBottom.showBack();
        // Wraps the refresh layout with load states; tapping the error view retries requestDetail.
        loadService = LoadSir.getDefault().register(refreshLayout, view -> requestDetail());
        // Must run before initViewModel, which takes its RadioViewModel from this provider.
        playAudio = (PlayAudioProvider) ARouter.getInstance().build("/play/audio").navigation();
        catid = getIntent().getStringExtra("catid");
        tvColumnType = (TVColumnType) getIntent().getSerializableExtra("type");
        superPlayerModel = new SuperPlayerModel();
        // Nothing plays until the user taps play or picks a channel, and both of those set
        // isAutoPlay to true.
        superPlayerModel.isAutoPlay = false;
        txtIntroduction.setMaxLine(2, "展开");
        txtIntroduction.setColor(ContextCompat.getColor(this, R.color.gray_9e));
        // TV mode shows the player and a two-column grid; radio mode hides the player, shows the
        // radio view and uses a single-column list.
        if (tvColumnType == TVColumnType.TV) {
            groupTv.setVisibility(View.VISIBLE);
            radioView.setVisibility(View.GONE);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            GridItemDecoration decoration = new GridItemDecoration.Builder(this)
                    .setHorizontalSpan(R.dimen.dp_17)
                    .setVerticalSpan(R.dimen.dp_5)
                    .setShowLastLine(true)
                    .build();
            recyclerView.addItemDecoration(decoration);
            videoPlayer.initShareBT(true);
            // Lets the player follow the activity lifecycle.
            getLifecycle().addObserver(videoPlayer);

            videoPlayer.setWindowBackBTVisible(true, new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    finish();
                }
            });
            videoPlayer.setOnPlayerShareListener(new SuperPlayerView.OnPlayerShareListener() {
                @Override
                public void share() {
                    toShareTv(currentPlayTvItem);
                }
            });
            // On PLAYING, publishes FINISH on the shared radio state and opens a TV play event;
            // END or PAUSE closes that event; then every list item except the current one is
            // marked END.
            videoPlayer.setOnCustomPlayStateCallBack(new SuperPlayerView.OnCustomPlayStateCallBack() {
                @Override
                public void onCallBack(SuperPlayerDef.PlayerState playerState) {
                    Log.i(TAG, "onCallBack: " + playerState);
                    if (playerState == SuperPlayerDef.PlayerState.PLAYING) {
                        radioViewModel.radioLiveData.postValue(RadioState.FINISH.getState());
                        startPlay(PointConstant.TV_PLAY);
                    } else if (playerState == SuperPlayerDef.PlayerState.END || playerState == SuperPlayerDef.PlayerState.PAUSE) {
                        endPlay(PointConstant.TV_OVER);
                    }
                    if (currentPlayTvItem != null) {
                        // Items are matched by id, so only the current live station gets the
                        // player's real state.
                        for (BroadcastListEntity item : broadcastListAdapter.getData()) {
                            if (item.getId().equals(currentPlayTvItem.getId())) {
                                item.setPlayerState(playerState);
                            } else {
                                item.setPlayerState(SuperPlayerDef.PlayerState.END);
                            }
                        }
                        broadcastListAdapter.notifyDataSetChanged();
                    }
                }
            });
        } else {
            groupTv.setVisibility(View.GONE);
            radioView.setVisibility(View.VISIBLE);
            radioView.setShow(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            GridItemDecoration decoration = new GridItemDecoration.Builder(this)
                    .setHorizontalSpan(R.dimen.dp_15)
                    .setShowLastLine(true)
                    .build();
            recyclerView.addItemDecoration(decoration);
            ((ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams()).setMargins(0, 0, 0, 0);
        }
        broadcastListAdapter = new BroadcastListAdapter();
        broadcastListAdapter.setFromShow(true);
        recyclerView.setAdapter(broadcastListAdapter);
        broadcastListAdapter.setEmptyView(R.layout.layout_tv_empty);
        topSmoothScroller = new TopSmoothScroller(this);

        refreshLayout.setOnRefreshLoadMoreListener(this);
        // In the no-more-data state the layout does not page by itself; the scroll listener below
        // calls onLoadMore when the list reaches the bottom.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.finishLoadMoreWithNoMoreData();
        //日期栏
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 7);
        dateRecyclerView.setLayoutManager(gridLayoutManager);
        dateAdapter = new BroadcastDateAdapter();
        dateRecyclerView.setAdapter(dateAdapter);

        // initViewModel creates tvRadioViewModel, which requestDetail uses, so this order is
        // required.
        initViewModel();
        requestDetail();

        // Each downward scroll event with canScrollVertically(1) false calls onLoadMore, which
        // increments page and requests that page.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                Log.i(TAG, "onScrolled: " + recyclerView.canScrollVertically(1));
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    if (!recyclerView.canScrollVertically(1)) {
                        onLoadMore(refreshLayout);
                    }
                }
            }
        });

        // Marks only the day with a matching day-of-month, turns the entity's seconds into
        // milliseconds (1700000000 becomes 1700000000000), reloads page 1 for that date and posts
        // the time to the calendar view model; isChangeDate false keeps later setTvCateInfo calls
        // from rebuilding the strip.
        dateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int i) {
                BroadcastDateEntity dateEntity = (BroadcastDateEntity) adapter.getItem(i);
                for (BroadcastDateEntity item : dateAdapter.getData()) {
                    item.setSelected(item.getDay() == dateEntity.getDay());
                }
                dateAdapter.notifyDataSetChanged();
                selectedTime = dateEntity.getTime() * 1000L;
                date = TimeUtils.millis2String(selectedTime, "yyyy-MM-dd");
                page = 1;
                isChangeDate = false;
                requestDetail();
                calendarViewModel.timeLiveData.postValue(selectedTime);
            }
        });

        // Shows the picked item in the header, fills a missing thumbnail from the channel and
        // refreshes the share data; TV then resets the player and requests adverts, while radio
        // marks the item playing and posts it to the radio view model.
        broadcastListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                BroadcastListEntity item = (BroadcastListEntity) adapter.getItem(position);
                setTvCateInfo(item);
                clickPosition = position;
                if (TextUtils.isEmpty(item.getThumbnail()) && detailEntity != null && detailEntity.getDepartment() != null) {
                    item.setThumbnail(detailEntity.getDepartment().getThumb());
                }
                clickItem = item;
                setShareParams(clickItem);
                if (tvColumnType == TVColumnType.TV) {
                    currentPlayTvItem = item;
                    if (ListUtil.isNullOrEmpty(item.getMedia())) {
                        ToastUtils.showShort(R.string.no_play_url);
                    } else {
                        videoPlayer.resetPlayer();
                        // setTvCateInfo above wrote the url into the model that is replaced here,
                        // so setPlayerAd sets the url and title on the new model.
                        superPlayerModel = new SuperPlayerModel();
                        superPlayerModel.isAutoPlay = true;//切换直播台时自动播放
                        groupImg.setVisibility(View.GONE);//隐藏背景图与播放按钮
                        videoPlayer.upDataLoad();
                        //点击之后需要继续调用电视广告接口然后播放
                        advertViewModel.requestTvAdvert("", currentPlayTvItem.getId(), "3", BaseApp.orgid, "", "3,5", currentPlayTvItem.getCateid());
                    }
                } else {
                    if (!ListUtil.isNullOrEmpty(item.getMedia())) {
                        // Copies the first media url into fileurl before the item is posted.
                        item.setFileurl(item.getMedia().get(0).getUrl());
                    }
                    radioChannelId = item.getId();
                    updatePlayItem(item);
                    radioViewModel.clickBroadcastListLiveData.postValue(item);
                    radioViewModel.showSeekbarData.postValue(true);
                    // When the service is already running, posting the clicked item is the only
                    // signal; otherwise the current list is posted and the provider is started.
                    if (!ServiceUtils.isServiceRunning(RadioService.class)) {
                        //广播服务未运行时，传入广播列表并开始播放
                        radioViewModel.broadcastListLiveData.postValue(broadcastListAdapter.getData());
                        playAudio.start(true);
                    }
                }
            }
        });

    }

    /**
     * Sends cateid when catid is set, else id from videoId (an empty string when that is empty
     * too), plus date and page; the reply comes back through the TV or radio LiveData observed in
     * initViewModel.
     */
    private void requestDetail() {
        map.put("plat", "cq");
        if (TextUtils.isEmpty(catid)) {
            if (TextUtils.isEmpty(videoId)) {
                map.put("id", "");
            } else {
                map.put("id", videoId);
            }
        } else {
            map.put("cateid", catid);
        }
        map.put("date", date);
        map.put("page", page);
        if (tvColumnType == TVColumnType.TV) {
            tvRadioViewModel.getTvProgramDetail(map);
        } else {
            tvRadioViewModel.getRadioProgramDetail(map);
        }
    }

    /**
     * Creates the view models and their observers; several of them feed back into requestDetail,
     * setProgramDetail or clickItem.
     */
    private void initViewModel() {
        tvRadioViewModel = getAtyScopeVm(TvRadioViewModel.class);
        // A null detail shows the error view, whose retry calls requestDetail again.
        tvRadioViewModel.tvProgramLiveData.observe(this, tvDetailEntity -> {
            if (tvDetailEntity == null) {
                loadService.showCallback(ErrorCallback.class);
            } else {
                loadService.showSuccess();
                setProgramDetail(tvDetailEntity);
            }
        });
        tvRadioViewModel.radioProgramLiveData.observe(this, tvDetailEntity -> {
            if (tvDetailEntity == null) {
                loadService.showCallback(ErrorCallback.class);
            } else {
                loadService.showSuccess();
                setProgramDetail(tvDetailEntity);
                // Radio replies also hand the channel to the radio view.
                radioView.setChannelFM(tvDetailEntity.getChannel());
            }
        });

        // Comes from RadioViewModelProvider rather than from the activity scope used by the other
        // view models.
        calendarViewModel = RadioViewModelProvider.getRadioVM(CalendarViewModel.class);
        calendarViewModel.calendarLiveData.observe(this, new Observer<Calendar>() {
            @Override
            public void onChanged(Calendar calendar) {
                // A date picked in the calendar rebuilds the strip so it ends on that day, then
                // reloads page 1 for that date.
                setCalendarData(calendar.getTimeInMillis());
                date = TimeUtils.millis2String(calendar.getTimeInMillis(), "yyyy-MM-dd");
                page = 1;
                isChangeDate = false;
                requestDetail();
            }
        });

        radioViewModel = playAudio.getRadioViewModel();
        radioViewModel.radioLiveData.observe(this, new Observer<String>() {
            /**
             * 广播播放状态, 返回RadioState枚举类型的值
             * 同步当前广播的播放状态
             */
            @Override
            public void onChanged(String state) {
                Log.i(TAG, "play state: " + state);
                // Any state other than START closes the radio play event; endPlay ignores it
                // unless a start is open and the page is in radio mode.
                radioState = RadioState.fromValue(state);
                if (radioState == RadioState.START) {
                    videoPlayer.onPause();
                    startPlay(PointConstant.RADIO_PLAY);
                } else {
                    endPlay(PointConstant.RADIO_OVER);
                }

                // Only radio pages mirror the state, and only when the selected channel id is in
                // the radio view's list.
                if (tvColumnType != TVColumnType.RADIO) return;
                if (ListUtil.isNullOrEmpty(radioView.getList())) return;
                for (int i = 0; i < radioView.getList().size(); i++) {
                    BroadcastListEntity item = radioView.getList().get(i);
                    if (item.getId().equals(radioChannelId)) {
                        radioView.setRadioState(RadioState.fromValue(state));
                        break;
                    }
                }
            }
        });
        // If the playing item is not in the radio view's list, the view falls back to IDLE; the
        // loop leaves i equal to the size only when no id matched.
        radioViewModel.playingItemLiveData.observe(this, new Observer<BroadcastListEntity>() {
            //当前播放信息
            @Override
            public void onChanged(BroadcastListEntity item) {
                Log.i(TAG, "playing item: " + item);
                if (tvColumnType != TVColumnType.RADIO) return;
                if (ListUtil.isNullOrEmpty(radioView.getList())) return;
                int i;
                for (i = 0; i < radioView.getList().size(); i++) {
                    BroadcastListEntity channel = radioView.getList().get(i);
                    if (channel.getId().equals(item.getId())) {
                        //找到当前正在播放的节目
                        break;
                    }
                }
                if (i == radioView.getList().size()) {
                    //没找到当前播放
                    radioView.setRadioState(RadioState.IDLE);
                }
            }
        });

        accountViewModel = getAtyScopeVm(AccountViewModel.class);
        accountViewModel.accountLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer type) {
                setTxtSubscribeStyle(type);
            }
        });

        advertViewModel = getAtyScopeVm(AdvertViewModel.class);
        // Banner advert: shows the first advert of the first result and keeps its link for
        // imgTvAd; an empty result, or a first result with no adverts, hides the banner.
        advertViewModel.advertLiveData.observe(this, new Observer<List<AdvertBean>>() {
            @Override
            public void onChanged(List<AdvertBean> list) {
                if (ListUtil.isNullOrEmpty(list)) {
                    imgTvAd.setVisibility(View.GONE);
                } else {
                    if (ListUtil.isNullOrEmpty(list.get(0).getAdvertVoList())) {
                        imgTvAd.setVisibility(View.GONE);
                    } else {
                        imgTvAd.setVisibility(View.VISIBLE);
                        linkAddressBean = list.get(0).getAdvertVoList().get(0).getLinkAddressObj();
                        Glide.with(TvDetailActivity.this)
                                .load(list.get(0).getAdvertVoList().get(0).getAdvertUrl())
                                .error(R.drawable.img_loading_186x135)
                                .into(imgTvAd);
                    }
                }
            }
        });

        // Each player-advert reply, whether from a list click or from the play button, configures
        // and starts the player for currentPlayTvItem.
        advertViewModel.tvAdvertData.observe(this, list -> {
            setPlayerAd(superPlayerModel, currentPlayTvItem, list);
        });

        commonBaseViewModel = getAtyScopeVm(CommonBaseViewModel.class);
        // Like and unlike replies store the returned count on clickItem and set its islike flag to
        // 1 or 0.
        commonBaseViewModel.mLikeLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer likeNum) {
                clickItem.setIslike(1);
                TvDetailActivity.this.likeNum = likeNum;
                clickItem.setLikenum(TvDetailActivity.this.likeNum);
            }
        });
        commonBaseViewModel.unlikeData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer unLikeNum) {
                clickItem.setIslike(0);
                TvDetailActivity.this.likeNum = unLikeNum;
                clickItem.setLikenum(TvDetailActivity.this.likeNum);
            }
        });

        // Favorite replies only toggle clickItem's favorite flag between 1 and 0.
        commonBaseViewModel.favoritesData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String collectId) {
                clickItem.setIsfavorite(1);
            }
        });
        commonBaseViewModel.unfavoritesData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String unCollectId) {
                clickItem.setIsfavorite(0);
            }
        });
    }

    /**
     * Fills the channel header and requests the banner advert, replaces or appends the list
     * depending on page, picks an initial item on the first load, and finally syncs the radio list
     * and the live-state markers.
     */
    private void setProgramDetail(TVDetailEntity detailEntity) {
        this.detailEntity = detailEntity;
        TVAccountEntity accountEntity = detailEntity.getDepartment();
        if (accountEntity != null) {
            // Adopting the channel id here means the following advert request and later requests
            // use it.
            this.catid = accountEntity.getId();
            advertViewModel.requestAdvertByModuleId("", "", "", BaseApp.orgid, catid, "6", catid);
            txtLiveTime.setText(accountEntity.getDesc());
            txtCateName.setText(accountEntity.getCatename());
            Glide.with(this).load(accountEntity.getThumb())
                    .transform(new CenterCrop(), new CircleCrop())
                    .error(R.drawable.placeholder_account)
                    .into(imgChannel);
            setTxtSubscribeStyle(accountEntity.getIssub());
        }
        // Page 1 replaces the data; on the first load, the reply's info item is selected if it has
        // an id, otherwise the first list entry is.
        if (page == 1) {
            broadcastListAdapter.setNewInstance(detailEntity.getInfos());
            BroadcastListEntity item = detailEntity.getInfo();
            if (!isFirstLoaded) {
                if (item != null && !TextUtils.isEmpty(item.getId())) {
                    setTvCateInfo(item);
                } else {
                    if (detailEntity.getInfos() != null && detailEntity.getInfos().size() > 0) {
                        item = detailEntity.getInfos().get(0);
                        Log.i(TAG, "setProgramDetail: " + radioView.getRadioState());
                        // The first entry is flagged playing unless the radio view is already in
                        // START.
                        item.setPlaying(radioView.getRadioState() != RadioState.START);
                        broadcastListAdapter.notifyItemChanged(0, item);
                        setTvCateInfo(item);
                    }
                }
            }
            // item still holds info when the first-load branch is skipped, so a valid info also
            // becomes clickItem on later reloads.
            if (item != null && !TextUtils.isEmpty(item.getId())) {
                clickItem = item;
                if (tvColumnType == TVColumnType.RADIO) {
                    Log.i(TAG, "选中: " + clickItem);
                    if (TextUtils.isEmpty(clickItem.getThumbnail()) && accountEntity != null) {
                        clickItem.setThumbnail(accountEntity.getThumb());
                    }
                    radioView.setPlayRadio(clickItem);
                }
                setShareParams(clickItem);
            }
        } else {
            // A later page with an empty list ends paging; a null list is ignored.
            if (detailEntity.getInfos() != null) {
                if (detailEntity.getInfos().isEmpty()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    broadcastListAdapter.addData(detailEntity.getInfos());
                }
            }
        }
        if (tvColumnType == TVColumnType.RADIO) {
            radioView.setRadioList(broadcastListAdapter.getData());
        }
        //直播可能有几条，需要判断是哪条
        if (currentPlayTvItem != null) {
            // Matching ids take the player's current state, so a reload keeps the live marker on
            // the playing station.
            for (BroadcastListEntity item : broadcastListAdapter.getData()) {
                if (item.getId().equals(currentPlayTvItem.getId())) {
                    item.setPlayerState(videoPlayer.getPlayerState());
                } else {
                    item.setPlayerState(SuperPlayerDef.PlayerState.END);
                }
            }
            broadcastListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * An item without a share entity shares no title or url. The share image falls back to the
     * item thumbnail.
     */
    private void setShareParams(BroadcastListEntity item) {
        Log.i(TAG, "setShareParams: " + item);
        ShareParam shareParam = new ShareParam();
        BroadcastListEntity.ShareEntity shareEntity = item.getShare();
        shareParam.setArticleId(item.getId());
        shareParam.setType(item.getType());
        if (shareEntity != null) {
            shareParam.setTitle(shareEntity.getTitle());
            shareParam.setUrl(shareEntity.getUrl());
            shareParam.setTitleUrl(shareEntity.getUrl());
            shareParam.setContent(shareEntity.getDesc());
        }
        if (shareEntity == null || TextUtils.isEmpty(shareEntity.getImage())) {
            shareParam.setImage(item.getThumbnail());
        } else {
            shareParam.setImage(shareEntity.getImage());
        }
        shareParam.setArticleId(item.getId());
        shareParam.setType(item.getType());
        // Bundles the ids, counts, like and favorite flags and share data that the bottom bar
        // shows through showView.
        CommonDiscusBottomView.BottomViewBean bean = new CommonDiscusBottomView.BottomViewBean(
                item.getId(),//文章ID
                item.getCateid(),//内容模型ID
                item.getTitle(),//文章标题
                item.getType(),//内容类型
                "tv_detail",//打开类型
                item.getLikenum() + "",//点赞数量
                item.getCommentnum(),//评论条数
                item.getIslike(),//是否点赞   0 1
                item.getIsfavorite(),//是否收藏  0 1
                shareParam,//分享信息
                "1",
                "1");
        bean.setPublishTime(item.getDate());
        bean.setCopyfrom(item.getCatename());
        bean.setCatename(item.getCatename());
        bean.setAuthor(item.getAuthor());
        layoutDetailBottom.showView(this, bean);
    }

    //选中电视直播或广播
    private void setTvCateInfo(BroadcastListEntity item) {
        // TV stores the item as current and puts its first media url in the model so the play
        // button can use it; radio only records the channel id.
        if (tvColumnType == TVColumnType.TV) {
            currentPlayTvItem = item;
            if (!ListUtil.isNullOrEmpty(item.getMedia())) {
                superPlayerModel.url = item.getMedia().get(0).getUrl();
            }
        } else {
            radioChannelId = item.getId();
        }
        Glide.with(this)
                .load(item.getThumbnail())
                .error(R.drawable.tv_top_background)
                .into(imgBgTv);
        txtTitle.setText(item.getTitle());
        // Adopts the item's date, so the next request asks for that day and txtPastDate opens when
        // the date is not empty.
        date = item.getDate();
        txtDate.setText(item.getCopyfrom());
        txtIntroduction.setContent(item.getDesc());
        catid = item.getCateid();
        // Rebuilds the week strip so it ends on the item's date, parsed as yyyy-MM-dd.
        if (isChangeDate) {
            setCalendarData(TimeUtils.string2Millis(item.getDate(), "yyyy-MM-dd"));
        }
        isFirstLoaded = true;
        // Each selection writes a browse record.
        saveBrowseRecord(item);
    }

    private void setTxtSubscribeStyle(int type) {
        // 1 shows the subscribed style; any other value shows the unsubscribe style.
        if (type == 1) {
            txtSubscribe.setText(R.string.tv_subscribed);
            txtSubscribe.setBackgroundResource(R.drawable.shape_out_frame_a);
            txtSubscribe.setTextColor(ContextCompat.getColor(this, R.color.out_frame));
        } else {
            txtSubscribe.setText(R.string.tv_unsubscribe);
            txtSubscribe.setBackgroundResource(R.drawable.shape_out_frame_b);
            txtSubscribe.setTextColor(ContextCompat.getColor(this, R.color.primary));
        }
    }

    /**
     * Builds seven days ending on the selected day, or on today when selected is 0 or less, oldest
     * first, with times in seconds; i = 0 is offset by -6 days and i = 6 by 0, and only i = 6 is
     * marked selected and copied to selectedTime.
     */
    private void setCalendarData(long selected) {
        List<BroadcastDateEntity> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            java.util.Calendar calendar = java.util.Calendar.getInstance();
            if (selected > 0) {
                calendar.setTimeInMillis(selected);
            }
            calendar.add(java.util.Calendar.DATE, -(6 - i));
            BroadcastDateEntity entity = new BroadcastDateEntity();
            entity.setTime(calendar.getTimeInMillis() / 1000);
            entity.setWeekday(TvUtils.getWeekday(calendar.get(java.util.Calendar.DAY_OF_WEEK)));
            entity.setDay(calendar.get(java.util.Calendar.DAY_OF_MONTH));
            if (i == 6) {
                selectedTime = calendar.getTimeInMillis();
                entity.setSelected(true);
            }
            list.add(entity);
        }
        dateAdapter.setNewInstance(list);
    }

    private void updatePlayItem(BroadcastListEntity item) {
        for (BroadcastListEntity channel : broadcastListAdapter.getData()) {
            // Only the item whose id matches the clicked one is flagged playing.
            channel.setPlaying(channel.getId().equals(item.getId()));
        }
        broadcastListAdapter.notifyDataSetChanged();
    }

    /**
     * Records a play-start event for clickItem only when the event matches the page type and no
     * start was recorded within PointConstant.DURATION_TIME; endPlay measures from the
     * startPlayTime stored here.
     */
    private void startPlay(String eventName) {
        if (clickItem == null) {
            return;
        }
        if (PointConstant.RADIO_PLAY.equals(eventName) && tvColumnType == TVColumnType.TV) {
            return;
        }
        if (PointConstant.TV_PLAY.equals(eventName) && tvColumnType == TVColumnType.RADIO) {
            return;
        }
        if (System.currentTimeMillis() - startPlayTime < PointConstant.DURATION_TIME) {
            return;
        }
        PointBean bean = new PointBean();
        bean.setId(clickItem.getId());
        bean.setName(clickItem.getTitle());
        bean.setCatename(clickItem.getCatename());
        bean.setPublish_at(clickItem.getDate());
        startPlayTime = System.currentTimeMillis();
        bean.setEnter_time(TimeUtil.getDateToString(System.currentTimeMillis()));
        PointUtil.onEvent(eventName, bean);
    }

    /**
     * Reports the time since startPlayTime and resets it to 0, so a second end without a new start
     * is ignored; a start 90000 ms earlier gives play_duration 90000.
     */
    private void endPlay(String eventName) {
        if (clickItem == null) {
            return;
        }
        if (PointConstant.RADIO_OVER.equals(eventName) && tvColumnType == TVColumnType.TV) {
            return;
        }
        if (PointConstant.TV_OVER.equals(eventName) && tvColumnType == TVColumnType.RADIO) {
            return;
        }
        if (startPlayTime == 0) {
            return;
        }
        PointBean bean = new PointBean();
        bean.setId(clickItem.getId());
        bean.setName(clickItem.getTitle());
        bean.setCatename(clickItem.getCatename());
        bean.setPublish_at(clickItem.getDate());
        bean.setPlay_duration(System.currentTimeMillis() - startPlayTime);
        startPlayTime = 0L;
        PointUtil.onEvent(eventName, bean);
    }

    @OnClick(R2.id.txt_past_date)
    void txtPastDate() {
        // date comes from a chosen item or day; the dialog gets cateid, a platform tag and "tv" or
        // "radio", and selectedTime is then posted on the calendar view model.
        if (TextUtils.isEmpty(date)) {
            ToastUtils.showShort(R.string.no_past_data);
            return;
        }
        CalendarDialog dialog = new CalendarDialog();
        Bundle bundle = new Bundle();
        bundle.putString("cateid", catid);
        bundle.putString("platform", "sd");
        if (tvColumnType == TVColumnType.TV) {
            bundle.putString("type", "tv");
        } else {
            bundle.putString("type", "radio");
        }
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "calendar");
        calendarViewModel.timeLiveData.postValue(selectedTime);
    }

    /**
     * 电视台和广播台订阅
     */
    @OnClick(R2.id.txt_subscribe)
    void txtSubscribe() {
        // Logged-out users go to login; others subscribe to catid with 1 for TV and 2 for radio,
        // and the reply arrives through accountLiveData.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        if (AppUtils.isNotLogin()) {
            PointUtil.toLogin(PointConstant.ADD_SUB_FROM);
        } else {
            if (tvColumnType == TVColumnType.TV) {
                accountViewModel.subscribeAccount(catid, 1);
            } else {
                accountViewModel.subscribeAccount(catid, 2);
            }
        }
    }

    /**
     * 电视广告
     */
    @OnClick(R2.id.img_tv_ad)
    void imgTvAd() {
        // Opens only when the banner reply gave a link with a non-empty parameter.
        if (linkAddressBean != null && !TextUtils.isEmpty(linkAddressBean.getParam())) {
            AtyIntent.to(linkAddressBean.getOpentype(), linkAddressBean.getParam());
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Restarts at page 1; the refresh indicator closes at once, not when the reply arrives.
        page = 1;
        requestDetail();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advances page before requesting; the indicator closes at once, not when the reply
        // arrives.
        page++;
        requestDetail();
        refreshLayout.finishLoadMore();
    }

    @Override
    protected void onDestroy() {
        // The player is reset, released and nulled before the base teardown.
        if (videoPlayer != null) {
            videoPlayer.resetPlayer();
            videoPlayer.release();
            videoPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.onPause(this);
        }
        // Leaving a radio page pauses a playing radio, in the view and on the shared state, unless
        // the floating "radio" window is shown.
        if (tvColumnType == TVColumnType.RADIO) {
            if (!EasyFloat.isShow("radio")) {
                if (radioView.getRadioState() == RadioState.START) {
                    radioView.setRadioState(RadioState.PAUSE_CONTINUE);
                    radioViewModel.radioLiveData.postValue(RadioState.PAUSE_CONTINUE.getState());
                }
            }
        }
    }

    /**
     * 播放按钮
     */
    @OnClick(R2.id.img_play)
    void imgPlay() {
        // Needs a url set by setTvCateInfo and media on the current item; otherwise playback
        // starts once the advert reply reaches setPlayerAd.
        if (TextUtils.isEmpty(superPlayerModel.url) || ListUtil.isNullOrEmpty(currentPlayTvItem.getMedia())) {
            ToastUtils.showShort(R.string.no_play_url);
        } else {
            advertViewModel.requestTvAdvert("", currentPlayTvItem.getId(), "3", BaseApp.orgid, "", "3,5", currentPlayTvItem.getCateid());
            superPlayerModel.isAutoPlay = true;
            groupImg.setVisibility(View.GONE);
        }
    }

    /**
     * 滑动到指定位置，置顶
     */
    private void smoothScrollToTop() {
        // Scrolls the first item whose id equals videoId to the top and collapses the app bar;
        // nothing happens when no item matches.
        for (int i = 0; i < broadcastListAdapter.getData().size(); i++) {
            BroadcastListEntity item = broadcastListAdapter.getData().get(i);
            if (item.getId().equals(videoId)) {
                topSmoothScroller.setTargetPosition(i);
                recyclerView.getLayoutManager().startSmoothScroll(topSmoothScroller);
                appBarLayout.setExpanded(false);
                break;
            }
        }
    }

    private void saveBrowseRecord(BroadcastListEntity item) {
        BrowseRecordEntity entity = new BrowseRecordEntity();
        entity.setArticleId(item.getId());
        entity.setType(item.getType());
        entity.setOpentype("tv_detail");
        entity.setTitle(item.getTitle());
        entity.setPublish_at_time(item.getCreate_at());
        // Browse time is stored in seconds.
        entity.setBrowse_time(System.currentTimeMillis() / 1000);
        UserDatabase.getInstance().getRecordDao().insert(entity);
    }

    /**
     * 直播点击分享
     */
    private void toShareTv(BroadcastListEntity bean) {
        // Nothing is shared without a share entity; the title comes from the item, and the link,
        // image and text come from the share entity.
        if (bean == null || bean.getShare() == null) return;
        BroadcastListEntity.ShareEntity share = bean.getShare();
        ShareDialog shareDialog = new ShareDialog();
        ShareParam param = new ShareParam();
        if (bean.getShare() != null) {
            param.setTitle(bean.getTitle());
            param.setUrl(share.getUrl());
            param.setTitleUrl(share.getUrl());
            param.setImage(share.getImage());
            param.setContent(share.getDesc());
            param.setArticleId(bean.getId());
            param.setType(bean.getType());
            shareDialog.setShareParam(param);
            shareDialog.setShareCardId(bean.getId(), bean.getType());
            shareDialog.setCollected(bean.getIsfavorite() == 1);
            shareDialog.setFavoritesParams(bean.getTitle(), bean.getType(), bean.getOpentype(), bean.getId());
            shareDialog.setReportParam(bean.getTitle(), bean.getType(), bean.getId());
            shareDialog.show(getSupportFragmentManager(), "share");
        }
    }

    /**
     * Sets the first media url and title on the model, fills the pre-roll and pause advert fields
     * from the first advert of each matching group, then plays; with no adverts the model keeps
     * whatever adModel it already had.
     */
    private void setPlayerAd(SuperPlayerModel superPlayerModel, BroadcastListEntity item, List<AdvertBean> advertBeanList) {
        videoPlayer.setTvLiveUrl(item.getMedia().get(0).getUrl());
        superPlayerModel.url = item.getMedia().get(0).getUrl();
        superPlayerModel.title = item.getTitle();
        if (advertBeanList != null && advertBeanList.size() > 0) {
            SuperPlayerModel.PlayerADModel playerADModel = new SuperPlayerModel.PlayerADModel();
            for (int i = 0; i < advertBeanList.size(); i++) {
                AdvertBean advertBean = advertBeanList.get(i);
                int adsenseType = advertBean.getAdsenseType();//3前贴广告、5暂停广告
                List<AdvertBean.AdvertVoListBean> advertVoList = advertBean.getAdvertVoList();
                switch (adsenseType) {
                    case 3://前贴广告
                        if (advertVoList != null && advertVoList.size() > 0) {
                            AdvertBean.AdvertVoListBean advertVoListBean = advertVoList.get(0);
                            playerADModel.adID = advertVoListBean.getId() + "";
                            playerADModel.url = advertVoListBean.getAdvertUrl();
                            // Advert form 1 shows as an image; any other form plays as a video.
                            playerADModel.type = advertVoListBean.getAdvertForm() == 1 ? "img" : "video";
                            playerADModel.link = advertVoListBean.getLinkAddressObj() != null ? advertVoListBean.getLinkAddressObj().getParam() : null;
                            playerADModel.duration = advertVoListBean.getShowTime();
                            playerADModel.closableDuration = advertVoListBean.getCloseTime();

                            videoPlayer.setOnADPlayerClickListener(new SuperPlayerView.OnADPlayerClickListener() {
                                @Override
                                public void click() {
                                    // Pre-roll clicks open the advert link as a web page.
                                    AtyIntent.to("web", playerADModel.link);
                                }
                            });
                        }
                        break;
                    case 5://暂停广告
                        if (advertVoList != null && advertVoList.size() > 0) {
                            AdvertBean.AdvertVoListBean advertVoListBean = advertVoList.get(0);
                            playerADModel.adPauseID = advertVoListBean.getId() + "";
                            playerADModel.adPauseUrl = advertVoListBean.getAdvertUrl();
                            playerADModel.adPauseJump = advertVoListBean.getLinkAddressObj() != null ? advertVoListBean.getLinkAddressObj().getParam() : null;
                        }
                        break;
                }
            }
            superPlayerModel.adModel = playerADModel;
        }
        videoPlayer.playWithModel(superPlayerModel);
    }

}
