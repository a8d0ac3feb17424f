/*
 * Runs a live TV or radio page, chosen by the injected column type: a video player with a channel
 * logo for TV, or a radio list view for radio, above a pager of channel, show and optional
 * discussion tabs. Channel lists come from an activity-scoped view model, and the chosen channel
 * becomes channelEntity, which feeds the discussion parameters, the advert request and the
 * analytics events. App-scoped view models link the two media, so TV playback posts FINISH to the
 * radio state and a radio START pauses the video. startPlay and endPlay share startPlayTime to
 * pair a play event with a duration event. Lifecycle hooks pause playback, switch floating windows
 * and release the player.
 */
package com.belbevik.tv.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ServiceUtils;
import com.bumptech.glide.Glide;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.base.BaseViewPager2Adapter;
import com.belbevik.core.bean.AdvertBean;
import com.belbevik.core.common.AdvertViewModel;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.entity.RadioState;
import com.belbevik.core.indicator.IndicatorUtil;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.SuperPlayerView;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.service.RadioService;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.JSONUtils;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.util.TimeUtil;
import com.belbevik.core.view.FloatWindowView;
import com.belbevik.core.vm.CommentParamViewModel;
import com.belbevik.core.vm.RadioViewModel;
import com.belbevik.tv.R;
import com.belbevik.tv.RadioView;
import com.belbevik.tv.SDTVPlayer;
import com.belbevik.tv.entity.ChannelEntity;
import com.belbevik.tv.entity.ProgramEntity;
import com.belbevik.tv.vm.ChannelViewModel;
import com.belbevik.tv.vm.PlayerViewModel;
import com.lzf.easyfloat.EasyFloat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.json.JSONObject;

public class TvAndRadioFragment extends BaseFragment {

    /**
     * Filled by ARouter injection at the start of initView; it picks the layout, which channel
     * list is observed and which event names startPlay and endPlay accept.
     */
    @Autowired(name = "type")
    TVColumnType tvColumnType;
    @Autowired(name = "title")
    String title;
    /**
     * Compared with each channel's id turned into a string; when empty, the first channel in the
     * list is used.
     */
    @Autowired(name = "id")
    String channelId;

    /**
     * Read from the tv_content array in initView; index 2 is removed when comments are off, so
     * that positions match the adapter pages for onPageSelected.
     */
    List<String> titles = new ArrayList<>();
    @BindView(R.id.video_player)
    SDTVPlayer videoPlayer;
    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.view_pager)
    ViewPager2 viewPager;
    @BindView(R.id.radio_view)
    RadioView radioView;
    @BindView(R.id.group_img)
    Group groupImg;
    @BindView(R.id.group_tv)
    Group groupTv;
    @BindView(R.id.img_tv_logo)
    ImageView imgTvLogo;
    @BindView(R.id.img_play_tv)
    ImageView imgPlayTv;

    private BaseViewPager2Adapter adapter;
    List<ChannelEntity> tvChannels;
    List<ChannelEntity> radioChannels;
    private PlayerViewModel playerViewModel;
    RadioViewModel radioViewModel;
    private CommentParamViewModel commentParamViewModel;

    /**
     * Current TV channel id as a string, used for the advert request and the discussion
     * parameters; it stays null until setTvItem runs.
     */
    private String tvChannelId;
    private String radioChannelId;
    private String tvLiveUrl;
    private ChannelEntity channelEntity;
    private ProgramEntity radioPrograms;
    /**
     * Millisecond time of the last recorded play start; 0 means no play is open, so endPlay
     * reports nothing.
     */
    private long startPlayTime;
    RadioState radioState;
    /**
     * Read from config in initView with a default of 1; 1 adds the discussion page there, and 0
     * makes addDiscussFragment return at once.
     */
    private int showComment;
    /**
     * The first model has auto-play off; imgPlay switches it on, and after the first tap
     * setPlayerAd builds a new model each time.
     */
    private SuperPlayerModel superPlayerModel;

    /**
     * Stays true until img_play is tapped; while true, setTvItem sends no advert request and
     * setPlayerAd reuses the first model.
     */
    private boolean isFirstClickPlay = true;
    private AdvertViewModel advertViewModel;
    /**
     * Cleared in the first onPause, so onResume rebuilds the radio list only on later resumes.
     */
    private boolean isFirstOpen = true;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_tv_and_radio;
    }

    @Override
    protected void initView() {
        // Must come first, because the column type, title and channelId are read below.
        ARouter.getInstance().inject(this);
        superPlayerModel = new SuperPlayerModel();
        superPlayerModel.isAutoPlay = false;
        superPlayerModel.isLive = true;
        videoPlayer.setShowPlay(true);
        // PLAYING hides the cover and the resume button, finishes radio and records TV_PLAY; PAUSE
        // shows the resume button, re-adds the play view in full screen and records TV_OVER; any
        // other state hides the button and records TV_OVER.
        videoPlayer.setOnCustomPlayStateCallBack(state -> {
            switch (state) {
                case PLAYING:
                    groupImg.setVisibility(View.GONE);
                    imgPlayTv.setVisibility(View.GONE);
                    videoPlayer.removePlayView();
                    // Posting FINISH on the app-scoped radio state reaches this fragment's own
                    // radio observer too, which calls endPlay with RADIO_OVER.
                    radioViewModel.radioLiveData.postValue(RadioState.FINISH.getState());
                    startPlay(PointConstant.TV_PLAY);
                    break;
                case PAUSE:
                    imgPlayTv.setVisibility(View.VISIBLE);
                    if (videoPlayer.isFullScreen()){
                        videoPlayer.addPlayView();
                    }
                    endPlay(PointConstant.TV_OVER);
                    break;
                default:
                    imgPlayTv.setVisibility(View.GONE);
                    endPlay(PointConstant.TV_OVER);
                    break;
            }

        });
        // Any type other than TV gets the radio layout, with the radio view reset to IDLE.
        if (tvColumnType == TVColumnType.TV) {
            //视频
            groupTv.setVisibility(View.VISIBLE);
            radioView.setVisibility(View.GONE);
        } else {
            //音频
            groupTv.setVisibility(View.GONE);
            radioView.setVisibility(View.VISIBLE);
            radioView.setRadioState(RadioState.IDLE);
        }
        titles = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.tv_content)));
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", tvColumnType);
        // The channel and show fragments receive this same bundle, holding the column type and
        // param "1.0".
        bundle.putSerializable("param", "1.0");
        adapter = new BaseViewPager2Adapter(this);
        TvChannelFragment tvChannelFragment = new TvChannelFragment();
        TvShowFragment tvShowFragment = new TvShowFragment();
        // Built up front with only the header and display flags; channel ids reach it later
        // through commentParamViewModel in addDiscussFragment.
        Fragment discussFragment = (Fragment) ARouter.getInstance()
                .build("/comm/ac/DiscussFragment")
                .withString("/comm/ac/DiscussFragment/HEAD", "2")
                .withString("/comm/ac/DiscussFragment/DIS", "1")
                .navigation();
        tvChannelFragment.setArguments(bundle);
        tvShowFragment.setArguments(bundle);
        adapter.addFragment(tvChannelFragment);
        adapter.addFragment(tvShowFragment);
        // Set by the home tab from the base config. Opened before that has loaded (a link into
        // /common/tvradio), the config is null and the default 1 applies.
        JSONObject tv = BaseApp.getInstance().getTvConfig();
        // filterInt reads dotted paths from JSON text, so an empty object makes both lookups below
        // fall back to the default 1.
        String tvJson = tv == null ? "{}" : tv.toString();

        if (tvColumnType == TVColumnType.TV) {
            showComment = JSONUtils.filterInt(tvJson, "tvConfig.comment", 1);
        } else {
            showComment = JSONUtils.filterInt(tvJson, "radioConfig.comment", 1);
        }
        // Example: {"radioConfig":{"comment":0}} on a radio page gives 0, so title 2 is dropped
        // and the pager has two pages; with 1 a third page is added, and an offscreen limit of 2
        // keeps all three pages alive.
        if (showComment == 1) {
            adapter.addFragment(discussFragment);
            viewPager.setOffscreenPageLimit(2);
        } else {
            titles.remove(2);
        }
        new IndicatorUtil(getContext())
                .setTitles(titles)
                .setAdjust(true)
                .setIndicator(indicator)
                .setViewPager(viewPager)
                .setAdapter(adapter)
                .showIndicator();
        // Reports each tab change with the injected title as the button name and the tab title at
        // that position as the sub-button name.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                PointBean pointBean = new PointBean();
                pointBean.setButton_name(title);
                pointBean.setSub_button_name(titles.get(position));
                pointBean.setPage_title(PointConstant.TV_HOME);
                PointUtil.onEvent(PointConstant.NEWS_TOP_TAB, pointBean);
            }
        });
    }

    @Override
    protected void initViewModel() {
        //获取跟当前app生命周期绑定的VM
        playerViewModel = getAppScopeVm(PlayerViewModel.class);
        radioViewModel = getAppScopeVm(RadioViewModel.class);
        commentParamViewModel = getAppScopeVm(CommentParamViewModel.class);
        //获取跟当前页面绑定的VM
        advertViewModel = getFragmentScopeVm(AdvertViewModel.class);
        //获取跟所在activity绑定的VM
        ChannelViewModel channelViewModel = getAtyScopeVm(ChannelViewModel.class);
        //监听手动播放
        playerViewModel.playerLiveData.observe(this, aBoolean -> {
            // This flag is set to true by onResume on a radio page; the null check covers
            // callbacks after onDestroyView has cleared videoPlayer.
            if (aBoolean) {
                if (null != videoPlayer) {
                    videoPlayer.onPause();
                }
            }
        });

        //监听当前是否有视频在播放
        playerViewModel.videoPlayerLiveData.observe(this, aBoolean -> {
            // A video start anywhere in the app finishes the radio, but only while RadioService is
            // running.
            if (aBoolean){
                if (ServiceUtils.isServiceRunning(RadioService.class)){
                    radioViewModel.radioLiveData.postValue(RadioState.FINISH.getState());
                }
            }
        });

        //监听电视频道
        channelViewModel.tvChannelsData.observe(this, channelEntityList -> {
            // Radio pages ignore this list. Example: channelId "12" against ids 5 and 12 picks the
            // second entry, while "99" matches nothing and falls back to index 0.
            if (tvColumnType == TVColumnType.TV) {
                tvChannels = channelEntityList;
                if (!ListUtil.isNullOrEmpty(tvChannels)) {
                    ChannelEntity defChannel = null;
                    if (!TextUtils.isEmpty(channelId)) {
                        for (ChannelEntity entity : tvChannels) {
                            if (channelId.equals(entity.getId() + "")) {
                                defChannel = entity;
                                break;
                            }
                        }
                        if (defChannel == null) {
                            defChannel = channelEntityList.get(0);
                        }
                    } else {
                        defChannel = tvChannels.get(0);
                    }
                    setTvItem(defChannel);
                }
            }
        });

        //监听电台频道
        channelViewModel.radioChannelsData.observe(this, channelEntityList -> {
            // The broadcast list is built before a channel is chosen; unlike TV, a channelId that
            // matches nothing selects no channel and leaves channelEntity unchanged.
            if (tvColumnType == TVColumnType.RADIO) {
                radioChannels = channelEntityList;
                if (!ListUtil.isNullOrEmpty(radioChannels)) {
                    setRadioBroadcastList(radioChannels);
                    if (!TextUtils.isEmpty(channelId)) {
                        for (ChannelEntity entity : radioChannels) {
                            if (channelId.equals(entity.getId() + "")) {
                                setRadioItem(entity);
                                break;
                            }
                        }

                    } else {
                        setRadioItem(radioChannels.get(0));
                    }
                }
            }
        });
        //监听电台状态
        radioViewModel.radioLiveData.observe(this, data -> {
            // fromValue may give null for an unknown value; only START counts as playing, and
            // every other value, null included, records RADIO_OVER.
            Log.i(TAG, "radio state: "+data );
            radioState = RadioState.fromValue(data);
            if (radioState != null && radioState == RadioState.START){
                videoPlayer.onPause();
                startPlay(PointConstant.RADIO_PLAY);
            }else {
                endPlay(PointConstant.RADIO_OVER);
            }

            // The shared state is copied to the radio view only while the current radioChannelId
            // is in its list.
            if (tvColumnType == TVColumnType.RADIO) {
                if (!ListUtil.isNullOrEmpty(radioView.getList())) {
                    for (int i = 0; i < radioView.getList().size(); i++) {
                        BroadcastListEntity entity = radioView.getList().get(i);
                        if (TextUtils.equals(radioChannelId, entity.getId())) {
                            radioView.setRadioState(RadioState.fromValue(data));
                            break;
                        }
                    }
                }
            }
        });
        //监听播放音频
        radioViewModel.playingItemLiveData.observe(this, data -> {
            // The loop leaves i equal to the list size when no entry has the playing item's id,
            // and then the view returns to IDLE.
            if (tvColumnType == TVColumnType.RADIO) {
                Log.i(TAG, "broadcast: "+data );
                if (!ListUtil.isNullOrEmpty(radioView.getList())) {
                    int i = 0;
                    for (; i < radioView.getList().size(); i++) {
                        BroadcastListEntity entity = radioView.getList().get(i);
                        if (entity.getId().equals(data.getId())) {
                            break;
                        }
                    }
                    if(i == radioView.getList().size()) {
                        radioView.setRadioState(RadioState.IDLE);
                    }
                }
            }
        });

        // Adverts arrive after requestAdvertByModuleId, and their arrival is what starts playback
        // through setPlayerAd; they are ignored until a channel has been chosen.
        advertViewModel.advertLiveData.observe(this, new Observer<List<AdvertBean>>() {
            @Override
            public void onChanged(List<AdvertBean> advertBeans) {

                if (channelEntity != null){
                    setPlayerAd(channelEntity, advertBeans);
                }
            }
        });
    }


    public void setTvItem(ChannelEntity channelEntity){
        // A repeated emission of the same channel returns here, so the logo, stream and advert
        // request are not redone.
        if (this.channelEntity != null && this.channelEntity.getId() == channelEntity.getId()){
            return;
        }
        Glide.with(this).load(channelEntity.getLogo()).into(imgTvLogo);
        // The heartbeat is stopped before the stream changes; setPlayerAd starts it again after
        // playWithModel.
        videoPlayer.stopHeartRequest();
        this.channelEntity = channelEntity;
        tvChannelId = channelEntity.getId() + "";
        tvLiveUrl = channelEntity.getStream();
        // Before the first play tap no adverts are requested here; imgPlay makes that request
        // instead.
        if (!isFirstClickPlay){
            advertViewModel.requestAdvertByModuleId("",tvChannelId,"2", BaseApp.orgid,"","3,5","");
        }
        addDiscussFragment();
    }

    /**
     * Has no duplicate check, unlike setTvItem; each call resets the radio view's channel and
     * resends the discussion parameters.
     */
    public void setRadioItem(ChannelEntity channelEntity) {
        this.channelEntity = channelEntity;
        radioChannelId = channelEntity.getId() + "";
        radioView.setChannel(channelEntity);
        addDiscussFragment();
    }


    public void setClickToPlay() {
        radioView.setClickToPlay(true);
    }

    public RadioView getRadioView() {
        return radioView;
    }

    /**
     * When several entries have isplay 1, the last one's name is the one left showing.
     */
    public void setRadioPrograms(ProgramEntity radioPrograms) {
        this.radioPrograms = radioPrograms;

        List<ProgramEntity.BodyEntity> bodyEntities = radioPrograms.getBody();
        for (ProgramEntity.BodyEntity bodyEntity : bodyEntities) {
            if (bodyEntity.getIsplay() == 1) {
                radioView.setLivingName(bodyEntity.getName());
            }
        }
    }

    /**
     * Ids become strings so they compare with radioChannelId through TextUtils.equals; a null or
     * empty list returns without touching the view, which covers onResume before any radio data
     * has arrived.
     */
    void setRadioBroadcastList(List<ChannelEntity> channels) {
        if (ListUtil.isNullOrEmpty(channels))
            return;
        List<BroadcastListEntity> broadcastListEntities = new ArrayList<>();
        for (int i = 0; i < channels.size(); i++) {
            ChannelEntity channel = channels.get(i);
            BroadcastListEntity entity = new BroadcastListEntity();
            entity.setId(channel.getId() + "");
            entity.setTitle(channel.getName());
            entity.setFileurl(channel.getStream());
            entity.setThumbnail(channel.getIcon());
            broadcastListEntities.add(entity);
        }
        radioView.setRadioList(broadcastListEntities);
    }


    /**
     * Drops events that don't match the column type, such as RADIO_PLAY on a TV page.
     */
    void startPlay(String eid) {

        if (channelEntity == null) {
            return;
        }
        if (PointConstant.RADIO_PLAY.equals(eid) && tvColumnType == TVColumnType.TV) {
            return;
        }
        if (PointConstant.TV_PLAY.equals(eid) && tvColumnType == TVColumnType.RADIO) {
            return;
        }
        long start = System.currentTimeMillis();
        // A start within DURATION_TIME ms of the last recorded one is dropped; endPlay resets
        // startPlayTime to 0, so this applies only while a play is still open.
        if (start - startPlayTime < PointConstant.DURATION_TIME) {
            return;
        }
        PointBean pointBean = new PointBean();
        pointBean.setId(String.valueOf(channelEntity.getId()));
        pointBean.setName(channelEntity.getName());
        pointBean.setCatename(channelEntity.getName());
        startPlayTime = start;
        String playTime = TimeUtil.getDateToString(System.currentTimeMillis());
        pointBean.setEnter_time(playTime);
        PointUtil.onEvent(eid, pointBean);
    }

    void endPlay(String eid) {
        if (channelEntity == null) {
            return;
        }
        if (PointConstant.RADIO_OVER.equals(eid) && tvColumnType == TVColumnType.TV) {
            return;
        }
        if (PointConstant.TV_OVER.equals(eid) && tvColumnType == TVColumnType.RADIO) {
            return;
        }
        // Without a recorded start there is no duration, so nothing is sent.
        if (startPlayTime == 0) {
            return;
        }
        PointBean pointBean = new PointBean();
        pointBean.setId(String.valueOf(channelEntity.getId()));
        pointBean.setName(channelEntity.getName());
        pointBean.setCatename(channelEntity.getName());
        long end = System.currentTimeMillis();
        // Example: a start at 1000 and an end at 61000 give a play_duration of 60000 ms.
        pointBean.setPlay_duration(end - startPlayTime);
        // Reset before sending, so a second end event for the same play is dropped.
        startPlayTime = 0;
        PointUtil.onEvent(eid, pointBean);
    }

    public void addDiscussFragment() {
        //加载评论

        if (showComment == 0) {
            // Only 0 skips the update; any other value goes on.
            return;
        }
        // If the adapter already has item 2, the existing discussion fragment gets the new channel
        // through the shared view model; otherwise a fragment is built with the ids and added.
        if (adapter.containsItem(2)) {
            Map<String, String> commentMap = new HashMap<>(16);
            if (tvColumnType == TVColumnType.RADIO) {
                commentMap.put("/comm/ac/DiscussFragment/ID", radioChannelId);
                commentMap.put("/comm/ac/DiscussFragment/CLASSKEY", "radiolive");
                commentMap.put("/comm/ac/DiscussFragment/COLUMNKEY", radioChannelId);
            } else {
                commentMap.put("/comm/ac/DiscussFragment/ID", tvChannelId);
                commentMap.put("/comm/ac/DiscussFragment/CLASSKEY", "tvlive");
                commentMap.put("/comm/ac/DiscussFragment/COLUMNKEY", tvChannelId);
            }
            // Ids can still be null here when this runs from onResume before any channel is
            // chosen.
            commentParamViewModel.commentParam.postValue(commentMap);
        } else {
            Postcard postcard = ARouter.getInstance().build("/comm/ac/DiscussFragment").withString("/comm/ac/DiscussFragment/HEAD", "2")
                    .withString("/comm/ac/DiscussFragment/DIS", "1");
            Fragment discussFragment;
            if (tvColumnType == TVColumnType.RADIO) {
                discussFragment = (Fragment) postcard
                        .withString("/comm/ac/DiscussFragment/ID", radioChannelId)
                        .withString("/comm/ac/DiscussFragment/CLASSKEY", "radiolive")
                        .withString("/comm/ac/DiscussFragment/COLUMNKEY", radioChannelId)
                        .navigation();
            } else {
                discussFragment = (Fragment) postcard
                        .withString("/comm/ac/DiscussFragment/ID", tvChannelId)
                        .withString("/comm/ac/DiscussFragment/CLASSKEY", "tvlive")
                        .withString("/comm/ac/DiscussFragment/COLUMNKEY", tvChannelId)
                        .navigation();
            }
            adapter.addFragment(discussFragment);
            // Refreshes position 2, where the added page appears after the channel and show pages.
            adapter.notifyItemChanged(2);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (videoPlayer != null) {
            Log.i(TAG, "onDestroyView: ================");
            // The field is cleared after release, so later null checks in observers, onPause and
            // onResume skip the player.
            videoPlayer.resetPlayer();
            videoPlayer.release();
            videoPlayer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks that the page has been left once, for onResume.
        isFirstOpen = false;
        if (videoPlayer != null) {
            videoPlayer.stopHeartRequest();
            videoPlayer.onPause();
            imgPlayTv.setVisibility(View.VISIBLE);
        }
        FloatWindowView.newInstance(getActivity()).close();

        // Radio keeps playing while its floating window is shown; otherwise a playing radio moves
        // to PAUSE_CONTINUE, both locally and in the shared state.
        if (!EasyFloat.isShow("radio")) {
            if  (getRadioView().getRadioState() == RadioState.START) {

                getRadioView().setRadioState(RadioState.PAUSE_CONTINUE);
                radioViewModel.radioLiveData.postValue(RadioState.PAUSE_CONTINUE.getState());
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Sends the current channel's parameters to the discussion page again on each return.
        addDiscussFragment();
        if (tvColumnType == TVColumnType.RADIO) {
            FloatWindowView.newInstance(getActivity()).showCus("radio");
            // Makes the playerLiveData observer pause any video while the radio page is in front.
            playerViewModel.playerLiveData.setValue(true);
            if (!isFirstOpen) {
                setRadioBroadcastList(radioChannels);
                // Reapplies the view's own state after the list is rebuilt.
                radioView.setRadioState(radioView.getRadioState());
                radioView.setShow(false);

            }
        } else {
            FloatWindowView.newInstance(getActivity()).showCus("tv");
            if (videoPlayer != null) {
                if (videoPlayer.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING) {
                    // A video that is already playing is announced again, so the
                    // videoPlayerLiveData observer finishes radio if its service is running.
                    playerViewModel.videoPlayerLiveData.setValue(true);
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding is handled as a pause; showing again does not call onResume.
        if (hidden) {
            onPause();
        }
    }


    @OnClick(R.id.img_play)
    void imgPlay(){
        // The advert result starts playback through setPlayerAd, so a tap before any TV channel is
        // chosen sends a null channel id.
        advertViewModel.requestAdvertByModuleId("",tvChannelId,"2", BaseApp.orgid,"","3,5","");
        if (isFirstClickPlay){
            // Applies only to the first model; later ones get auto-play in setPlayerAd.
            superPlayerModel.isAutoPlay = true;
            playerViewModel.videoPlayerLiveData.setValue(true);
            isFirstClickPlay = false;
        }
        groupImg.setVisibility(View.GONE);
    }
    @OnClick(R.id.img_play_tv)
    void imgPlayTv(){
        videoPlayer.stopHeartRequest();
        // The heartbeat is stopped and restarted around the resume, so the player runs a single
        // heartbeat.
        videoPlayer.onResume();
        videoPlayer.startHeartRequest();
        if (videoPlayer.getPlayerState() == SuperPlayerDef.PlayerState.PAUSE) {
            imgPlayTv.setVisibility(View.GONE);
        }
    }
    private void setPlayerAd(ChannelEntity item, List<AdvertBean> advertBeans){
        videoPlayer.stopHeartRequest();
        tvLiveUrl = item.getStream();
        videoPlayer.setTvLiveUrl(item.getStream());
        // After the first tap a fresh live model with auto-play replaces the old one, which also
        // drops any earlier advert settings.
        if (!isFirstClickPlay){
            superPlayerModel = new SuperPlayerModel();
            superPlayerModel.isLive = true;
            superPlayerModel.isAutoPlay = true;
        }

        superPlayerModel.url = tvLiveUrl;
        superPlayerModel.title = item.getName();
        // An empty or null list leaves adModel unset, so the stream plays without adverts.
        if (advertBeans != null && advertBeans.size() > 0) {
            SuperPlayerModel.PlayerADModel playerADModel = new SuperPlayerModel.PlayerADModel();
            for (int i = 0; i < advertBeans.size(); i++) {
                AdvertBean bean = advertBeans.get(i);
                int type = bean.getAdsenseType();
                final List<AdvertBean.AdvertVoListBean> voListBeans = bean.getAdvertVoList();
                switch (type) {
                    // Type 3 fills the main advert from the first entry; form 1 means image and
                    // any other form means video, and a later type-3 bean overwrites an earlier
                    // one.
                    case 3:
                        if (voListBeans != null && voListBeans.size() > 0) {
                            final AdvertBean.AdvertVoListBean advertVoListBean = voListBeans.get(0);
                            playerADModel.adID = advertVoListBean.getId() + "";
                            playerADModel.url = advertVoListBean.getAdvertUrl();
                            playerADModel.type = advertVoListBean.getAdvertForm() == 1 ? "img" : "video";
                            if (advertVoListBean.getLinkAddressObj() != null) {
                                playerADModel.link = advertVoListBean.getLinkAddressObj().getParam();
                            }
                            playerADModel.duration = advertVoListBean.getShowTime();
                            playerADModel.closableDuration = advertVoListBean.getCloseTime();

                            // The click opens the link only when one is set, using the entry's
                            // open type.
                            videoPlayer.setOnADPlayerClickListener(new SuperPlayerView.OnADPlayerClickListener() {
                                @Override
                                public void click() {
                                    if (!TextUtils.isEmpty(playerADModel.link)) {
                                        AtyIntent.to(advertVoListBean.getLinkAddressObj().getOpentype(), playerADModel.link);
                                    }
                                }
                            });
                        }
                        break;
                    // Type 5 fills the pause advert and its jump target; other types are ignored.
                    case 5:
                        if (voListBeans != null && voListBeans.size() > 0) {
                            AdvertBean.AdvertVoListBean advertVoListBean = voListBeans.get(0);
                            playerADModel.adPauseID = advertVoListBean.getId() + "";
                            playerADModel.adPauseUrl = advertVoListBean.getAdvertUrl();
                            if (advertVoListBean.getLinkAddressObj() != null) {
                                playerADModel.adPauseJump = advertVoListBean.getLinkAddressObj().getParam();
                                playerADModel.adPauseJumpType = advertVoListBean.getLinkAddressObj().getOpentype();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
            superPlayerModel.adModel = playerADModel;
        }
        // Playback starts here, and the heartbeat restarts to match the stop at the top of this
        // method.
        videoPlayer.playWithModel(superPlayerModel);
        videoPlayer.startHeartRequest();
    }
}
