/*
 * Drives one screen that shows either live TV or radio, chosen by the injected tvColumnType, with
 * a channel strip, a dated program list and tabbed sub-pages. initView injects the arguments,
 * wires the player callback, asks TvRadioViewModel for channels and builds the tabs from a JSON
 * config kept in MMKV, falling back to three default tabs. initViewModel observes the view models:
 * a channel list from channelLiveData picks a current channel, publishes it to ChannelViewModel
 * and requests its programs, and ChannelViewModel's channel data in turn sets the TV stream or the
 * radio list. For TV, an advert response builds the SuperPlayerModel and starts playback, while
 * play and stop transitions are reported through PointUtil with a duration measured from
 * startPlayTime. The comment tab's topic parameters are posted to CommentParamViewModel when the
 * channel changes and on resume.
 */
package com.belbevik.tv.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Dimension;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.base.BaseViewPager2Adapter;
import com.belbevik.core.bean.AdvertBean;
import com.belbevik.core.common.AdvertViewModel;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.entity.RadioState;
import com.belbevik.core.fgm.FrgBean;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.service.RadioService;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.CustomVPHelper;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.util.TimeUtil;
import com.belbevik.core.util.TopSmoothScroller;
import com.belbevik.core.view.CenterLayoutManager;
import com.belbevik.core.view.CommonDiscusBottomView;
import com.belbevik.core.view.FloatWindowView;
import com.belbevik.core.view.NestedScrollableHost;
import com.belbevik.core.vm.CommentParamViewModel;
import com.belbevik.core.vm.RadioViewModel;
import com.belbevik.tv.R;
import com.belbevik.tv.R2;
import com.belbevik.tv.RadioView;
import com.belbevik.tv.SDTVPlayer;
import com.belbevik.tv.TvConstant;
import com.belbevik.tv.TvUtils;
import com.belbevik.tv.adapter.ChannelAdaperTwo;
import com.belbevik.tv.adapter.ProgramAdapterTwo;
import com.belbevik.tv.adapter.ProgranDateAdapter;
import com.belbevik.tv.entity.ChannelEntity;
import com.belbevik.tv.entity.ProgramEntity;
import com.belbevik.tv.entity.ProgranDateEntity;
import com.belbevik.tv.vm.ChannelViewModel;
import com.belbevik.tv.vm.PlayerViewModel;
import com.belbevik.tv.vm.TvRadioViewModel;
import com.lzf.easyfloat.EasyFloat;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.json.JSONObject;

/**
 * 电视
 */
public class TVAndRadioTwoFragment extends BaseFragment {
    /**
     * The TV group, radio view, share button and program-menu controls below are shown or hidden
     * according to tvColumnType and to the config read in setConfigData.
     */
    @BindView(R2.id.video_player)
    SDTVPlayer videoPlayer;
    @BindView(R2.id.tv_share)
    ImageView tvShare;
    @BindView(R2.id.radio_view)
    RadioView radioView;
    @BindView(R2.id.img_play_tv)
    ImageView imgPlayTv;
    @BindView(R2.id.commndbottmView)
    CommonDiscusBottomView bottomView;
    @BindView(R2.id.viewpager)
    ViewPager2 viewPager;
    @BindView(R2.id.indicator)
    MagicIndicator indicator;
    @BindView(R2.id.img_tv_logo)
    ImageView imgTvLogo;
    @BindView(R2.id.group_tv)
    Group groupTv;
    @BindView(R2.id.group_img)
    Group groupImg;
    @BindView(R2.id.img_bg_tv)
    ImageView imgBgTv;
    @BindView(R2.id.tv_chann_list_two)
    RecyclerView channelList;
    @BindView(R2.id.date_rv)
    RecyclerView dateRv;
    @BindView(R2.id.rv_program)
    RecyclerView programRV;
    @BindView(R2.id.program_ll)
    LinearLayout programLl;
    @BindView(R2.id.tv_menu)
    TextView tvMenu;
    @BindView(R2.id.iv_menu)
    ImageView ivMenu;
    @BindView(R2.id.iv_playing)
    ImageView ivPlaying;
    @BindView(R2.id.ll_name)
    LinearLayout llName;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_channel)
    TextView tvChannel;
    /**
     * Made visible only when channelLiveData delivers more than one channel; nothing in this class
     * hides it again.
     */
    @BindView(R2.id.tv_chann_layout_two)
    NestedScrollableHost channelLayout;

    /**
     * Holds the tab fragments in mDataList order, so a tab index, the pager index and position all
     * refer to the same page.
     */
    private BaseViewPager2Adapter adapter;
    private ChannelViewModel channelViewModel;
    CommonNavigator commonNavigator;
    private PlayerViewModel playerViewModel;
    private AdvertViewModel advertViewModel;
    private SuperPlayerModel superPlayerModel;
    private RadioViewModel radioViewModel;
    private TvRadioViewModel tvRadioViewModel;
    private CommentParamViewModel commentParamViewModel;

    /**
     * Filled by ARouter.inject from the arguments; channelId picks the initial channel by matching
     * the string form of a channel id, e.g. id 12 matches "12", and title is sent as the button
     * name in tab events.
     */
    @Autowired(name = "type")
    TVColumnType tvColumnType;
    @Autowired(name = "title")
    String title;
    @Autowired(name = "id")
    String channelId;
    /**
     * Index of the "comment" tab in mDataList; it stays negative when no such tab exists, and
     * addDiscussFragment then returns at once.
     */
    int position = -100;
    List<FrgBean> mDataList;

    /**
     * String forms of the applied TV and radio channel ids, used as the comment topic keys in
     * addDiscussFragment and, for TV, as the advert request key.
     */
    private String tvChannelId;
    private String radioChannelId;
    private String tvLiveUrl;
    private RadioState radioState;
    /**
     * True until the first img_play click; while true setTVItem requests no adverts, and
     * setPlayerAD reuses the initial non-autoplay model instead of building a new one.
     */
    private boolean isFirstClickPlay = true;
    /**
     * Cleared by the first onPause, so the radio list rebuild in onResume runs only when returning
     * to the fragment, not on its first display.
     */
    private boolean isFirstOpen = true;

    private List<ChannelEntity> tvChannels;
    private List<ChannelEntity> radioChannels;
    /**
     * currentChannel is the entry selected in the channel strip and drives program requests and
     * play events; channelEntity is set only by setTVItem and drives adverts, playback and
     * sharing, so it stays null in radio mode.
     */
    private ChannelEntity currentChannel;
    private ChannelEntity channelEntity;
    ChannelAdaperTwo channelAdaper;
    private LinearLayoutManager programManager;
    private TopSmoothScroller topSmoothScroller;
    private ProgranDateAdapter dateAdapter;
    /**
     * selectDate is the highlighted date entry and selectedTime its millis; dateChange is true
     * only while the program panel is open, which the empty-program branch uses to decide whether
     * to hide the name row.
     */
    ProgranDateEntity selectDate;
    boolean dateChange = false;
    private ProgramAdapterTwo programAdapter;
    private long selectedTime;
    /**
     * Set once in initViewModel; today's date entry is built from it with zero days added, so
     * equality with nowTime is how today's entry is recognised.
     */
    long nowTime;
    /**
     * The "program" value from config; 0 hides the program menu and allows the name row to be
     * hidden, any other value shows them.
     */
    int program = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_radio_list_two;
    }

    @Override
    protected void initView() {
        //初始化ARouter
        ARouter.getInstance().inject(this);
        superPlayerModel = new SuperPlayerModel();
        // The first model is live but not autoplay; imgPlay sets autoplay on the first click, and
        // later channel changes get a fresh model in setPlayerAD.
        superPlayerModel.isAutoPlay = false;
        superPlayerModel.isLive = true;
        videoPlayer.setShowPlay(true);
        //是否播放成功，请使用这个监听
        videoPlayer.setOnCustomPlayStateCallBack(state -> {
            Log.i(TAG, "initView: -----------" + state);
            switch (state) {
                case PLAYING:
                    groupImg.setVisibility(View.GONE);
                    imgPlayTv.setVisibility(View.GONE);
                    videoPlayer.removePlayView();
                    // Publishes FINISH on the app-scoped radio state so radio listeners treat
                    // radio as stopped while TV plays; radioViewModel is read when the callback
                    // runs, after initViewModel has assigned it.
                    radioViewModel.radioLiveData.postValue(RadioState.FINISH.getState());
                    startPlay(PointConstant.TV_PLAY);
                    break;
                case PAUSE:
                    imgPlayTv.setVisibility(View.VISIBLE);
                    if (videoPlayer.isFullScreen()) {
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
        tvRadioViewModel = getFragmentScopeVm(TvRadioViewModel.class);
        // Any value other than TV takes the radio path, showing RadioView and requesting radio
        // channels instead of TV channels.
        if (tvColumnType == TVColumnType.TV) {
            groupTv.setVisibility(View.VISIBLE);
            radioView.setVisibility(View.GONE);
            tvShare.setVisibility(View.VISIBLE);
            tvRadioViewModel.requestChannel();
            imgBgTv.setImageResource(R.drawable.tv_two_back);
        } else {
            groupTv.setVisibility(View.GONE);
            radioView.setVisibility(View.VISIBLE);
            radioView.setRadioState(RadioState.IDLE);
            tvRadioViewModel.requestRadioChannel();
        }
        adapter = new BaseViewPager2Adapter(this);

        setConfigData();
    }

    private void setConfigData() {
        // Reads tvRadioConfig.tvConfig or tvRadioConfig.radioConfig from the stored JSON; a
        // missing key or bad JSON lands in the catch, leaving mDataList null so the default tabs
        // are used, though program may already have been set.
        String v = MMKV.defaultMMKV().getString("base_config_info", "");
        if (!TextUtils.isEmpty(v)) {
            try {
                JSONObject json = new JSONObject(v);
                JSONObject tvRadioConfig = json.getJSONObject("tvRadioConfig");
                JSONObject tvConfig = null;
                if (tvColumnType == TVColumnType.TV) {
                    tvConfig = tvRadioConfig.getJSONObject("tvConfig");
                } else {
                    tvConfig = tvRadioConfig.getJSONObject("radioConfig");
                    // Only the radio config carries player_bg, passed to RadioView; on any failure
                    // below, radio mode resets it with null.
                    String bgStr = tvConfig.getString("player_bg");
                    radioView.setNewType(bgStr);
                }
                program = tvConfig.getInt("program");
                if (program == 0) {
                    tvMenu.setVisibility(View.GONE);
                    ivMenu.setVisibility(View.GONE);
                } else {
                    tvMenu.setVisibility(View.VISIBLE);
                    ivMenu.setVisibility(View.VISIBLE);
                    llName.setVisibility(View.VISIBLE);
                }
                JSONObject jsonTab = tvConfig.getJSONObject("tab");
                Object o = jsonTab.get("items");
                mDataList = GsonUtils.fromJson(o.toString(), new TypeToken<List<FrgBean>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
                if (tvColumnType == TVColumnType.RADIO) {
                    radioView.setNewType(null);
                }
            }
        }
        // Runs when there is no stored config, parsing failed or the items list was empty, giving
        // the on_demand, desc and comment tabs.
        if (mDataList == null || mDataList.size() == 0) {
            setData();
        }

        // 过滤未显示的item
        for (Iterator<FrgBean> iterator = mDataList.iterator(); iterator.hasNext(); ) {
            FrgBean i = iterator.next();
            if (!i.isShow()) iterator.remove();
        }

        // With every tab hidden, the pager never gets an adapter and position stays negative, so
        // no comment topic is ever posted.
        if (mDataList.size() == 0) {
            indicator.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            return;
        }

        // One Bundle instance is shared by all on_demand tabs, carrying the column type and the
        // "param" value "2.0".
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", tvColumnType);
        bundle.putSerializable("param", "2.0");
        // With the default list this yields TvShowFragment, the desc fragment and the
        // DiscussFragment in that order, and position becomes 2.
        for (FrgBean p : mDataList) {
            Fragment fragment = null;
            if ("on_demand".equals(p.getCate_type())) {
                fragment = new TvShowFragment();
                fragment.setArguments(bundle);
            } else if ("desc".equals(p.getCate_type())) {
                fragment = (Fragment) ARouter.getInstance().build("/tv_radio/desc")
                        .withSerializable("type", tvColumnType)
                        .navigation();
            } else if ("comment".equals(p.getCate_type())) {
                // Taken after filtering, so it matches the adapter index of the comment page.
                position = mDataList.indexOf(p);
                fragment = (Fragment) ARouter.getInstance().build("/comm/ac/DiscussFragment")
                        .withString("/comm/ac/DiscussFragment/HEAD", "2")
                        .withString("/comm/ac/DiscussFragment/DIS", "1")
                        .navigation();
            }
            adapter.addFragment(fragment);
        }
        setIndicator(indicator);
        indicator.setVisibility(View.VISIBLE);
        // A limit equal to the tab count keeps every tab page alive; with three tabs none are
        // destroyed when switching.
        viewPager.setOffscreenPageLimit(mDataList.size());
        addDiscussFragment();
    }


    /**
     * Builds the fallback tab list in fixed order: demand, description, comment, each shown.
     */
    private void setData() {
        mDataList = new ArrayList<>();
        FrgBean mEntity = new FrgBean();
        mEntity.setTitle(getString(R.string.tv_demand));
        mEntity.setShow(true);
        mEntity.setCate_type("on_demand");

        FrgBean mEntity2 = new FrgBean();
        mEntity2.setTitle(getString(R.string.tv_desc));
        mEntity2.setShow(true);
        mEntity2.setCate_type("desc");

        FrgBean mEntity3 = new FrgBean();
        mEntity3.setTitle(getString(R.string.tv_comment));
        mEntity3.setShow(true);
        mEntity3.setCate_type("comment");

        mDataList.add(mEntity);
        mDataList.add(mEntity2);
        mDataList.add(mEntity3);
    }

    /**
     * Builds one title view per tab from mDataList; selection is marked by the underline image,
     * bold text and the larger font, and each selection sends a NEWS_TOP_TAB event with the screen
     * title and tab title.
     */
    private void setIndicator(MagicIndicator indicator) {
        // 将 CommonNavigator 与 ViewPagerWidget 绑定
        commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView titleView = new CommonPagerTitleView(getActivity());
                titleView.setContentView(R.layout.tv_pager_title_layout);
                ImageView imgUnderLine = titleView.findViewById(R.id.title_img);
                TextView textView = titleView.findViewById(R.id.title_text);
                textView.setText(mDataList.get(index).getTitle());
                // Every title starts in the selected style; onDeselected then shrinks and un-bolds
                // the ones not current.
                textView.setTextSize(Dimension.SP, TvConstant.SELECT_FONT_SIZE);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        imgUnderLine.setVisibility(View.VISIBLE);
                        textView.setTextSize(Dimension.SP, TvConstant.SELECT_FONT_SIZE);
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        // The colour is the same in both states; only underline, size and weight
                        // change.
                        textView.setTextColor(context.getResources().getColor(R.color.black_333));
                        PointBean bean = new PointBean();
                        bean.setButton_name(title);
                        bean.setSub_button_name(mDataList.get(index).getTitle());
                        bean.setPage_title(PointConstant.TV_HOME);
                        PointUtil.onEvent(PointConstant.NEWS_TOP_TAB, bean);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        imgUnderLine.setVisibility(View.GONE);
                        textView.setTextSize(Dimension.SP, TvConstant.DEFAULT_FONT_SIZE);
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        textView.setTextColor(context.getResources().getColor(R.color.black_333));
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                titleView.setOnClickListener(view -> {
                    // Smooth scroll only when the target is at most one page away; from page 0 a
                    // click on page 2 jumps directly.
                    viewPager.setCurrentItem(index, Math.abs(viewPager.getCurrentItem() - index) <= 1);
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No IPagerIndicator is supplied, so the per-title underline image is the only
                // selection marker.
                return null;
            }
        });
        viewPager.setAdapter(adapter);
        indicator.setNavigator(commonNavigator);
        CustomVPHelper.bind(indicator, viewPager);
    }

    @Override
    protected void initViewModel() {
        //用于多页面播放控制 播放的时候需要觉得换成当前用的playerView
        playerViewModel = BaseVMProvider.getAppVM(PlayerViewModel.class);
        //用于电台逻辑
        radioViewModel = BaseVMProvider.getAppVM(RadioViewModel.class);
        //用于评论获取对应话题
        if (ObjectUtils.isEmpty(commentParamViewModel)) {
            commentParamViewModel = getAppScopeVm(CommentParamViewModel.class);
        }
        advertViewModel = getFragmentScopeVm(AdvertViewModel.class);
        channelViewModel = getAtyScopeVm(ChannelViewModel.class);
        playerViewModel.playerLiveData.observe(this, aBoolean -> {
            if (aBoolean) {
                if (videoPlayer != null) {
                    videoPlayer.onPause();
                }
            }
        });
        playerViewModel.videoPlayerLiveData.observe(this, aBoolean -> {
            if (aBoolean) {
                if (ServiceUtils.isServiceRunning(RadioService.class)) {
                    radioViewModel.radioLiveData.postValue(RadioState.FINISH.getState());
                }
            }
        });
        // TV mode only: picks the channel whose id string equals channelId, falling back to the
        // first channel when there is no match or no channelId; setTVItem ignores the call if that
        // channel is already applied.
        channelViewModel.tvChannelsData.observe(this, channelEntities -> {
            if (tvColumnType == TVColumnType.TV) {
                tvChannels = channelEntities;
                if (ListUtil.isNullOrEmpty(tvChannels)) {
                    return;
                }
                ChannelEntity entity = null;
                if (!TextUtils.isEmpty(channelId)) {
                    for (ChannelEntity channelEntity : tvChannels) {
                        if (channelId.equals(channelEntity.getId() + "")) {
                            entity = channelEntity;
                            break;
                        }
                    }
                    if (entity == null) {
                        entity = channelEntities.get(0);
                    }
                } else {
                    entity = tvChannels.get(0);
                }
                setTVItem(entity);
            }
        });
        // Radio mode only: rebuilds RadioView's list first, then applies the matching channel;
        // unlike the TV branch, a channelId with no match applies no channel here.
        channelViewModel.radioChannelsData.observe(this, channelEntities -> {
            if (tvColumnType == TVColumnType.RADIO) {
                radioChannels = channelEntities;
                if (ListUtil.isNullOrEmpty(radioChannels)) {
                    return;
                }
                setRadioBroadcastList(radioChannels);
                if (!TextUtils.isEmpty(channelId)) {
                    for (ChannelEntity channelEntity : radioChannels) {
                        if (channelId.equals(channelEntity.getId() + "")) {
                            setRadioItem(channelEntity);
                            break;
                        }
                    }
                } else {
                    setRadioItem(radioChannels.get(0));
                }
            }
        });
        //电台状态
        radioViewModel.radioLiveData.observe(this, s -> {
            Log.i(TAG, "radio state: " + s);
            radioState = RadioState.fromValue(s);
            if (radioState != null && radioState == RadioState.START) {
                if (videoPlayer != null) {
                    videoPlayer.onPause();
                }
                startPlay(PointConstant.RADIO_PLAY);
            } else {
                endPlay(PointConstant.RADIO_OVER);
            }
            // RadioView's state is updated only when the applied radio channel is in its list.
            if (tvColumnType == TVColumnType.RADIO) {
                if (ListUtil.isNullOrEmpty(radioView.getList())) {
                    return;
                }
                for (int i = 0; i < radioView.getList().size(); i++) {
                    if (radioView.getList().get(i).getId().equals(radioChannelId)) {
                        radioView.setRadioState(RadioState.fromValue(s));
                        break;
                    }
                }
            }
        });
        //电台切换时数据
        radioViewModel.playingItemLiveData.observe(this, broadcastListEntity -> {
            if (tvColumnType == TVColumnType.RADIO) {
                Log.i(TAG, "broadcast: " + broadcastListEntity);
                if (ListUtil.isNullOrEmpty(radioView.getList())) {
                    return;
                }
                int i = 0;
                for (i = 0; i < radioView.getList().size(); i++) {
                    if (radioView.getList().get(i).getId().equals(broadcastListEntity.getId())) {
                        radioView.setLivingName(broadcastListEntity.getTitle());
                        break;
                    }
                }
                if (i == radioView.getList().size()) {
                    radioView.setRadioState(RadioState.IDLE);
                }
            }
        });
        // Adverts are applied only once a TV channel has been set through setTVItem; setPlayerAD
        // then starts playback.
        advertViewModel.advertLiveData.observe(this, advertBeans -> {
            if (channelEntity != null) {
                setPlayerAD(channelEntity, advertBeans);
            }
        });

        CenterLayoutManager channelManger = new CenterLayoutManager(getActivity());
        channelManger.setOrientation(RecyclerView.HORIZONTAL);
        channelList.setLayoutManager(channelManger);
        channelAdaper = new ChannelAdaperTwo();
        channelList.setAdapter(channelAdaper);
        // A click updates the shown channel name, applies and highlights the channel, publishes it
        // to ChannelViewModel and requests programs for nowTime, i.e. today, whatever date is
        // highlighted; radio also marks the next play as click-driven.
        channelAdaper.setOnItemClickListener((adapter, view, position) -> {
            currentChannel = (ChannelEntity) adapter.getItem(position);
            tvChannel.setText(currentChannel.getName());
            if (tvColumnType == TVColumnType.RADIO) {
                setClickToPlay();
                selectOneChannel(currentChannel);
                channelViewModel.radioChannelID.postValue(currentChannel.getId());
                channelViewModel.radioChannelEntity.postValue(currentChannel);
                tvRadioViewModel.requestRadioProgram(currentChannel.getId(), nowTime);
            } else {
                selectOneChannel(currentChannel);
                channelViewModel.tvChannelID.postValue(currentChannel.getId());
                channelViewModel.tvChannelEntity.postValue(currentChannel);
                tvRadioViewModel.requestProgram(currentChannel.getId(), nowTime);
            }
            // Scrolls the strip so the tapped channel is brought into view through
            // CenterLayoutManager.
            channelManger.smoothScrollToPosition(channelList, new RecyclerView.State(), position);
        });
        // Entry point of channel loading: the list fills the strip, then the current channel is
        // the channelId match, else an already chosen currentChannel, else the first entry.
        tvRadioViewModel.channelLiveData.observe(this, channelEntitys -> {
            if (channelEntitys != null && channelEntitys.size() > 0) {
                channelAdaper.setNewInstance(channelEntitys);
                if (channelEntitys.size() > 1) {
                    channelLayout.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(channelId)) {
                    for (ChannelEntity c : channelEntitys) {
                        if (channelId.equals(c.getId() + "")) {
                            currentChannel = c;
                            break;
                        }
                    }
                }
                if (currentChannel == null) {
                    currentChannel = channelEntitys.get(0);
                }
                selectOneChannel(currentChannel);
                if (tvColumnType == TVColumnType.RADIO) {
                    channelViewModel.radioChannelID.postValue(currentChannel.getId());
                    channelViewModel.radioChannelEntity.postValue(currentChannel);
                    // Posting the whole list triggers the radioChannelsData observer above, which
                    // builds the broadcast list and applies the channel; the TV branch does the
                    // same through tvChannelsData.
                    channelViewModel.radioChannelsData.postValue(channelEntitys);
                    getRadioView().setFirstPlay(true);
                    tvRadioViewModel.requestRadioProgram(currentChannel.getId(), nowTime);
                } else {
                    channelViewModel.tvChannelID.postValue(currentChannel.getId());
                    channelViewModel.tvChannelEntity.postValue(currentChannel);
                    channelViewModel.tvChannelsData.postValue(channelEntitys);
                    tvRadioViewModel.requestProgram(currentChannel.getId(), nowTime);
                }
            }
        });

        programManager = new LinearLayoutManager(getActivity());
        programRV.setLayoutManager(programManager);
        programAdapter = new ProgramAdapterTwo();
        programRV.setAdapter(programAdapter);
        programAdapter.setEmptyView(R.layout.core_layout_common_empty);
        topSmoothScroller = new TopSmoothScroller(getActivity(), 40);
        // A null result clears the list and, when today is selected with the panel closed and
        // program is 0, hides the name row; a non-null result with an empty body leaves the
        // current items in place.
        tvRadioViewModel.programLiveData.observe(this, programEntity -> {
            if (programEntity == null) {
                if (selectDate != null && nowTime == selectDate.getTime() && !dateChange && program == 0) {
                    llName.setVisibility(View.GONE);
                }
                programAdapter.setNewInstance(new ArrayList<>());
            } else {
                if (!ListUtil.isNullOrEmpty(programEntity.getBody())) {
                    if (tvColumnType == TVColumnType.RADIO) {
                        // Radio mode copies the currently playing program name to RadioView before
                        // the list is replaced.
                        setRadioPrograms(programEntity);
                    }
                    programAdapter.setNewInstance(programEntity.getBody());
                    smoothScrollToTop();
                }
            }
        });

        CenterLayoutManager manager = new CenterLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        dateRv.setLayoutManager(manager);
        dateAdapter = new ProgranDateAdapter();
        dateRv.setAdapter(dateAdapter);
        nowTime = System.currentTimeMillis();
        setCalendarData(nowTime);
        // Re-marks every date: the tapped one gets 0, entries earlier than nowTime -1, others 1;
        // e.g. tapping yesterday gives two days ago -1, yesterday 0, and today 1 because its time
        // equals nowTime.
        dateAdapter.setOnItemClickListener((adapter, view, position) -> {
            selectDate = (ProgranDateEntity) adapter.getItem(position);
            for (ProgranDateEntity entity : dateAdapter.getData()) {
                if (entity.getTime() == selectDate.getTime()) {
                    entity.setTimeState(0);
                } else {
                    if (nowTime > entity.getTime()) {
                        entity.setTimeState(-1);
                    } else {
                        entity.setTimeState(1);
                    }
                }
            }
            dateAdapter.notifyDataSetChanged();
            selectedTime = selectDate.getTime();
            // Programs are requested for the tapped date on the channel chosen in the strip.
            if (tvColumnType == TVColumnType.TV) {
                tvRadioViewModel.requestProgram(currentChannel.getId(), selectedTime);
            } else {
                tvRadioViewModel.requestRadioProgram(currentChannel.getId(), selectedTime);
            }
            manager.smoothScrollToPosition(dateRv, new RecyclerView.State(), position);
        });
    }

    /**
     * Builds seven entries, from two days before nowTime to four days after, all keeping nowTime's
     * time of day; the two past days get -1, today 0 and becomes selectDate, the rest 1. A nowTime
     * of 0 or less falls back to the current time.
     */
    private void setCalendarData(long nowTime) {
        ArrayList<ProgranDateEntity> programDate = new ArrayList<>();

        for (int i = 0; i < 2; i++) {
            Calendar calendar = Calendar.getInstance();
            if (nowTime > 0) {
                calendar.setTimeInMillis(nowTime);
            }
            // i - 2 gives offsets -2 and -1 for i = 0 and 1.
            calendar.add(Calendar.DATE, i - 2);
            ProgranDateEntity entity = new ProgranDateEntity();
            entity.setTime(calendar.getTimeInMillis());
            entity.setWeekday(TvUtils.getWeekdayAll(calendar.get(Calendar.DAY_OF_WEEK)));
            // Calendar.MONTH is zero-based, so 1 is added; month 0 with day 5 gives "1/5".
            entity.setDay("" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DAY_OF_MONTH));
            entity.setTimeState(-1);
            programDate.add(entity);
        }

        for (int i = 0; i < 5; i++) {
            Calendar calendar = Calendar.getInstance();
            if (nowTime > 0) {
                calendar.setTimeInMillis(nowTime);
            }
            calendar.add(Calendar.DATE, i);
            ProgranDateEntity entity = new ProgranDateEntity();
            entity.setTime(calendar.getTimeInMillis());
            entity.setWeekday(TvUtils.getWeekdayAll(calendar.get(Calendar.DAY_OF_WEEK)));
            entity.setDay("" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DAY_OF_MONTH));
            programDate.add(entity);
            if (i == 0) {
                entity.setTimeState(0);
                selectDate = entity;
            } else {
                entity.setTimeState(1);
            }
        }
        dateAdapter.setNewInstance(programDate);
    }

    long startPlayTime;

    /**
     * Skips when no channel is selected, when the event kind does not match the screen's mode, or
     * when the previous start was less than DURATION_TIME ago; otherwise it records startPlayTime
     * and sends the enter time.
     */
    private void startPlay(String sentryId) {
        if (currentChannel == null) {
            return;
        }
        if (PointConstant.RADIO_PLAY.equals(sentryId) && tvColumnType == TVColumnType.TV) {
            return;
        }
        if (PointConstant.TV_PLAY.equals(sentryId) && tvColumnType == TVColumnType.RADIO) {
            return;
        }
        // Because endPlay resets startPlayTime to 0, this only suppresses a second start that
        // arrives before any end.
        if ((System.currentTimeMillis() - startPlayTime) < PointConstant.DURATION_TIME) {
            return;
        }
        PointBean bean = new PointBean();
        bean.setId(String.valueOf(currentChannel.getId()));
        bean.setName(currentChannel.getName());
        bean.setCatename(currentChannel.getName());
        startPlayTime = System.currentTimeMillis();
        bean.setEnter_time(TimeUtil.getDateToString(System.currentTimeMillis()));
        PointUtil.onEvent(sentryId, bean);
    }

    /**
     * Needs a prior start; the duration sent is now minus startPlayTime, e.g. 90000 ms for a stop
     * 90 seconds after the start, and resetting to 0 makes repeated ends report only once.
     */
    private void endPlay(String sentryId) {
        if (currentChannel == null) {
            return;
        }
        if (PointConstant.RADIO_OVER.equals(sentryId) && tvColumnType == TVColumnType.TV) {
            return;
        }
        if (PointConstant.TV_OVER.equals(sentryId) && tvColumnType == TVColumnType.RADIO) {
            return;
        }
        if (startPlayTime == 0) {
            return;
        }
        PointBean bean = new PointBean();
        bean.setId(String.valueOf(currentChannel.getId()));
        bean.setName(currentChannel.getName());
        bean.setCatename(currentChannel.getName());
        bean.setPlay_duration(System.currentTimeMillis() - startPlayTime);
        startPlayTime = 0;
        PointUtil.onEvent(sentryId, bean);
    }

    /**
     * Scrolls the program list to the top for any other day; for today it scrolls to the first
     * item with isplay 1 and, with the panel closed, shows that item's name beside the playing
     * animation.
     */
    private void smoothScrollToTop() {
        // Works because today's entry time was copied from nowTime, so only today's entry compares
        // equal.
        if (selectDate.getTime() != nowTime) {
            topSmoothScroller.setTargetPosition(0);
            programManager.startSmoothScroll(topSmoothScroller);
        } else {
            List<ProgramEntity.BodyEntity> p = programAdapter.getData();
            for (int i = 0; i < p.size(); i++) {
                ProgramEntity.BodyEntity b = p.get(i);
                if (b.getIsplay() == 1) {
                    topSmoothScroller.setTargetPosition(i);
                    programManager.startSmoothScroll(topSmoothScroller);
                    if (programLl.getVisibility() == View.GONE) {
                        ivPlaying.setVisibility(View.VISIBLE);
                        tvName.setVisibility(View.VISIBLE);
                        tvName.setText(b.getName());
                    }
                    Glide.with(getActivity()).load(R.drawable.playing).into(ivPlaying);
                    break;
                }
            }
        }
        // The name row is hidden only when no playing item is shown and program is 0.
        if (ivPlaying.getVisibility() == View.GONE && program == 0) {
            llName.setVisibility(View.GONE);
        } else {
            llName.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the channel by mode, then marks only entries with an equal id as selected so the
     * strip shows one highlight.
     */
    private void selectOneChannel(ChannelEntity entity) {
        if (tvColumnType == TVColumnType.TV) {
            setTVItem(entity);
        } else {
            setRadioItem(entity);
        }
        List<ChannelEntity> list = channelAdaper.getData();
        for (ChannelEntity c : list) {
            c.setSelected(c.getId() == entity.getId() ? true : false);
        }
        channelAdaper.notifyDataSetChanged();
    }


    /**
     * Acts only when no TV channel is applied or the id differs, so repeats from both channel
     * observers do nothing; playback itself starts later when the advert response reaches
     * setPlayerAD.
     */
    public void setTVItem(ChannelEntity channelEntity1) {
        if (channelEntity == null || channelEntity.getId() != channelEntity1.getId()) {
            videoPlayer.stopHeartRequest();
            channelEntity = channelEntity1;
            tvChannelId = channelEntity1.getId() + "";
            tvLiveUrl = channelEntity1.getStream();
            // Before the first play click no advert request is made, so switching channels does
            // not start playback until img_play is pressed.
            if (!isFirstClickPlay) {
                advertViewModel.requestAdvertByModuleId("", tvChannelId, "2", BaseApp.orgid, "", "3,5", "");
            }
            addDiscussFragment();
        }
    }

    /**
     * Unlike setTVItem there is no same-channel check; every call resets RadioView's channel and
     * reposts the comment topic.
     */
    public void setRadioItem(ChannelEntity channelEntity) {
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
     * Every item with isplay 1 overwrites the living name, so the last such item in the body wins.
     */
    public void setRadioPrograms(ProgramEntity programsEntity) {
        List<ProgramEntity.BodyEntity> body = programsEntity.getBody();
        for (ProgramEntity.BodyEntity item : body) {
            if (item.getIsplay() == 1) {
                radioView.setLivingName(item.getName());
            }
        }
    }

    /**
     * Copies each channel's id as a string, name, stream and icon into RadioView's broadcast list,
     * keeping the channel order; an empty or null list leaves RadioView unchanged.
     */
    private void setRadioBroadcastList(List<ChannelEntity> entities) {
        if (ListUtil.isNullOrEmpty(entities)) {
            return;
        }
        List<BroadcastListEntity> list = new ArrayList<>();
        for (int i = 0; i < entities.size(); i++) {
            ChannelEntity channelEntity = entities.get(i);
            BroadcastListEntity entity = new BroadcastListEntity();
            entity.setId(channelEntity.getId() + "");
            entity.setTitle(channelEntity.getName());
            entity.setFileurl(channelEntity.getStream());
            entity.setThumbnail(channelEntity.getIcon());
            list.add(entity);
        }
        radioView.setRadioList(list);
    }


    /**
     * Posts the comment topic for the current mode: ID and COLUMNKEY both hold the channel id
     * string, CLASSKEY is "radiolive" or "tvlive".
     */
    public void addDiscussFragment() {
        if (position < 0) {
            return;
        }
        if (adapter.containsItem(position)) {
            Map<String, String> map = new HashMap<>();
            if (tvColumnType == TVColumnType.RADIO) {
                map.put("/comm/ac/DiscussFragment/ID", radioChannelId);
                map.put("/comm/ac/DiscussFragment/CLASSKEY", "radiolive");
                map.put("/comm/ac/DiscussFragment/COLUMNKEY", radioChannelId);
            } else {
                map.put("/comm/ac/DiscussFragment/ID", tvChannelId);
                map.put("/comm/ac/DiscussFragment/CLASSKEY", "tvlive");
                map.put("/comm/ac/DiscussFragment/COLUMNKEY", tvChannelId);
            }
            if (ObjectUtils.isEmpty(commentParamViewModel)) {
                commentParamViewModel = getAppScopeVm(CommentParamViewModel.class);
            }
            commentParamViewModel.commentParam.postValue(map);
        }
    }

    /**
     * videoPlayer is reset, released and nulled so the null checks in the observers and lifecycle
     * methods skip it afterwards.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (videoPlayer != null) {
            Log.i(TAG, "onDestroyView: ================");
            videoPlayer.resetPlayer();
            videoPlayer.release();
            videoPlayer = null;
        }
    }

    /**
     * Stops the heartbeat and pauses video, showing the resume button, and closes the float
     * window; a playing radio with no "radio" float shown is switched to PAUSE_CONTINUE in both
     * RadioView and the shared state.
     */
    @Override
    public void onPause() {
        super.onPause();
        isFirstOpen = false;
        if (videoPlayer != null) {
            videoPlayer.stopHeartRequest();
            videoPlayer.onPause();
            imgPlayTv.setVisibility(View.VISIBLE);
        }
        FloatWindowView.newInstance(getActivity()).close();
        if (!EasyFloat.isShow("radio") && radioView.getRadioState() == RadioState.START) {
            radioView.setRadioState(RadioState.PAUSE_CONTINUE);
            radioViewModel.radioLiveData.postValue(RadioState.PAUSE_CONTINUE.getState());
        }
    }

    /**
     * Reposts the comment topic on every resume. Radio mode shows the "radio" float and sets
     * playerLiveData true, which pauses video players observing it, this one included; TV mode
     * announces a playing video so the radio observer can finish the radio service.
     */
    @Override
    public void onResume() {
        super.onResume();
        addDiscussFragment();
        if (tvColumnType == TVColumnType.RADIO) {
            FloatWindowView.newInstance(getActivity()).showCus("radio");
            playerViewModel.playerLiveData.setValue(true);
            // Only after a previous pause: the broadcast list is rebuilt and RadioView's own state
            // reapplied.
            if (!isFirstOpen) {
                setRadioBroadcastList(radioChannels);
                radioView.setRadioState(radioView.getRadioState());
                radioView.setShow(false);
            }
        } else {
            FloatWindowView.newInstance(getActivity()).showCus("tv");
            if (videoPlayer != null && videoPlayer.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING) {
                playerViewModel.videoPlayerLiveData.setValue(true);
            }
        }
    }

    /**
     * Toggles the program panel. Opening re-selects today's date, requests today's programs for
     * the current channel and swaps the playing row for the channel name; closing brings the
     * playing row back only if a program name was set earlier, otherwise keeps its space
     * invisible.
     */
    @OnClick({R2.id.tv_menu, R2.id.iv_menu})
    void showProgram() {
        if (programLl.getVisibility() == View.GONE) {
            tvMenu.setText("关闭节目单");
            tvMenu.setTextColor(getActivity().getResources().getColor(R.color.radio_blue));
            programLl.setVisibility(View.VISIBLE);
            ivMenu.setImageResource(R.drawable.menu_blue);
            // Same marking as a date tap, but anchored on today's entry; if no entry equals
            // nowTime, selectDate keeps its previous value.
            for (ProgranDateEntity entity : dateAdapter.getData()) {
                if (entity.getTime() == nowTime){
                    entity.setTimeState(0);
                    selectDate = entity;
                } else {
                    if (nowTime > entity.getTime()) {
                        entity.setTimeState(-1);
                    } else {
                        entity.setTimeState(1);
                    }
                }
            }
            dateChange = true;
            dateAdapter.notifyDataSetChanged();
            selectedTime = selectDate.getTime();
            if (currentChannel != null) {
                if (tvColumnType == TVColumnType.TV) {
                    tvRadioViewModel.requestProgram(currentChannel.getId(), selectedTime);
                } else {
                    tvRadioViewModel.requestRadioProgram(currentChannel.getId(), selectedTime);
                }
            }
            ivPlaying.setVisibility(View.GONE);
            tvName.setVisibility(View.GONE);
            tvChannel.setVisibility(View.VISIBLE);
            if (currentChannel != null) {
                tvChannel.setText(currentChannel.getName());
            }
        } else {
            dateChange = false;
            tvMenu.setText("节目单");
            tvMenu.setTextColor(getActivity().getResources().getColor(R.color.black_555));
            programLl.setVisibility(View.GONE);
            ivMenu.setImageResource(R.drawable.menu_gray);
            if (tvName.getText() != null && tvName.getText().length() > 0) {
                ivPlaying.setVisibility(View.VISIBLE);
                tvName.setVisibility(View.VISIBLE);
            } else {
                tvName.setVisibility(View.INVISIBLE);
            }
            tvChannel.setVisibility(View.GONE);
        }
    }

    /**
     * Requests adverts for the current TV channel, whose response starts playback in setPlayerAD;
     * the first click also enables autoplay on the initial model and announces video playback so
     * radio can be finished.
     */
    @OnClick({R2.id.img_play})
    void imgPlay() {
        advertViewModel.requestAdvertByModuleId("", tvChannelId, "2", BaseApp.orgid, "", "3,5", "");
        if (isFirstClickPlay) {
            superPlayerModel.isAutoPlay = true;
            playerViewModel.videoPlayerLiveData.setValue(true);
            isFirstClickPlay = false;
        }
        groupImg.setVisibility(View.GONE);
    }

    /**
     * The heartbeat is restarted around the resume; the button is hidden only when the player
     * reports PAUSE right after onResume.
     */
    @OnClick({R2.id.img_play_tv})
    void imgPlayTv() {
        videoPlayer.stopHeartRequest();
        videoPlayer.onResume();
        videoPlayer.startHeartRequest();
        if (videoPlayer.getPlayerState() == SuperPlayerDef.PlayerState.PAUSE) {
            imgPlayTv.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until setTVItem has applied a channel with share data; the dialog is shown
     * before its parameters are set.
     */
    @OnClick({R2.id.tv_share})
    void toShare() {
        if (channelEntity != null && channelEntity.getShare() != null) {
            final ShareDialog dialog = new ShareDialog();
            dialog.show(getActivity().getSupportFragmentManager(), "share");
            final ShareParam param = new ShareParam();
            param.setUrl(channelEntity.getShare().getUrl());
            param.setImage(channelEntity.getShare().getImage());
            param.setTitle(channelEntity.getShare().getTitle());
            param.setTitleUrl(channelEntity.getShare().getUrl());
            param.setContent(channelEntity.getShare().getDesc());
            param.setArticleId(String.valueOf(channelEntity.getId()));
            param.setType("channl");
            dialog.setShareParam(param);
        }
    }

    /**
     * Builds the model and starts playback: after the first click each call gets a fresh live,
     * autoplay model; before it the initial model is reused with only url and title changed.
     */
    private void setPlayerAD(ChannelEntity channelEntity, List<AdvertBean> advertBeans) {
        videoPlayer.stopHeartRequest();
        tvLiveUrl = channelEntity.getStream();
        videoPlayer.setTvLiveUrl(channelEntity.getStream());
        if (!isFirstClickPlay) {
            superPlayerModel = new SuperPlayerModel();
            superPlayerModel.isLive = true;
            superPlayerModel.isAutoPlay = true;
        }
        superPlayerModel.url = tvLiveUrl;
        superPlayerModel.title = channelEntity.getName();
        if (null == advertBeans || advertBeans.size() <= 0) {

        } else {
            SuperPlayerModel.PlayerADModel model = new SuperPlayerModel.PlayerADModel();
            for (int i = 0; i < advertBeans.size(); i++) {
                AdvertBean b = advertBeans.get(i);
                int adsenseType = b.getAdsenseType();
                List<AdvertBean.AdvertVoListBean> advertVoList = b.getAdvertVoList();
                // Type 3 fills the model's main advert fields from the first advert in the list,
                // type 5 its adPause fields; other types are ignored, and a later entry of the
                // same type overwrites an earlier one.
                switch (adsenseType) {
                    case 3:
                        if (advertVoList == null || advertVoList.size() <= 0) {

                        } else {
                            AdvertBean.AdvertVoListBean v = advertVoList.get(0);
                            model.adID = v.getId() + "";
                            model.url = v.getAdvertUrl();//广告链接
                            // Advert form 1 maps to "img"; every other form is treated as "video".
                            model.type = v.getAdvertForm() == 1 ? "img" : "video";//广告形式
                            if (v.getLinkAddressObj() != null) {
                                model.link = v.getLinkAddressObj().getParam();
                            }
                            model.duration = v.getShowTime();//广告时长
                            model.closableDuration = v.getCloseTime();//可关闭时长
                            videoPlayer.setOnADPlayerClickListener(() -> {
                                if (!TextUtils.isEmpty(model.link)) {
                                    AtyIntent.to(v.getLinkAddressObj().getOpentype(), model.link);
                                }
                            });
                        }
                        break;
                    case 5:
                        if (advertVoList == null || advertVoList.size() <= 0) {

                        } else {
                            AdvertBean.AdvertVoListBean v = advertVoList.get(0);
                            model.adPauseID = v.getId() + "";
                            model.adPauseUrl = v.getAdvertUrl();
                            if (v.getLinkAddressObj() != null) {
                                model.adPauseJump = v.getLinkAddressObj().getParam();
                                model.adPauseJumpType = v.getLinkAddressObj().getOpentype();
                            }
                        }
                        break;
                }
            }
            // The advert model is attached only when the response held at least one entry.
            superPlayerModel.adModel = model;

        }
        videoPlayer.playWithModel(superPlayerModel);
        videoPlayer.startHeartRequest();
    }

    /**
     * Hiding runs the full onPause path; showing again does not call onResume here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onPause();
        }
    }
}
