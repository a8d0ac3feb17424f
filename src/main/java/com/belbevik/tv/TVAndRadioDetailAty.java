/*
 * Shows one TV or radio programme, with the mode picked by the TVColumnType extra. init wires
 * either the video player or the radio view, builds the tab list from the stored config or from
 * defaults, and then calls initViewModel to subscribe to the view models. A selected programme
 * arrives through programSelectData and passes to setProgramDetail, which refreshes the header,
 * the browse record, the share and bottom bar and the comment parameters. In TV mode a selection
 * requests player adverts, and the tvAdvertData result starts playback in setPlayerAd. State
 * changes from the video player and from the radio service both feed startPlay and endPlay, which
 * share startPlayTime.
 */
package com.belbevik.tv;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.bean.AdvertBean;
import com.belbevik.core.common.AdvertViewModel;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.entity.BrowseRecordEntity;
import com.belbevik.core.entity.RadioState;
import com.belbevik.core.entity.TVAccountEntity;
import com.belbevik.core.entity.TVDetailEntity;
import com.belbevik.core.fgm.FragmentPagerAdapter;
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
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.PlayAudioProvider;
import com.belbevik.core.util.TimeUtil;
import com.belbevik.core.view.CommonDiscusBottomView;
import com.belbevik.core.vm.CommentParamViewModel;
import com.belbevik.core.vm.RadioViewModel;
import com.belbevik.tv.vm.TvRadioViewModel;
import com.lzf.easyfloat.EasyFloat;

import java.util.ArrayList;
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

public class TVAndRadioDetailAty extends BaseAty {
    private static final String TAG = "TVAndRadioDetailAty";
    /**
     * Filled by injection from the "param" extra; used as the id fallback in requestList and as
     * the param of on-demand tabs.
     */
    String videoId;
    String catid;//栏目id
    TVColumnType tvColumnType;//区分广播和电视

    @BindView(R2.id.coordinator)
    CoordinatorLayout coordinator;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.img_bg_tv)
    ImageView imgBgTv;
    @BindView(R2.id.sd_tv)
    SDTVPlayer videoPlayer;

    @BindView(R2.id.tv_rb)
    CheckBox tvRb;
    @BindView(R2.id.img_tv_ad)
    ImageView imgTvAd;
    @BindView(R2.id.img_radio_ad)
    ImageView imgRadioAd;
    @BindView(R2.id.layout_tv)
    ConstraintLayout layoutTv;
    @BindView(R2.id.group_img)
    Group groupImg;
    @BindView(R2.id.group_tv)
    Group groupTv;
    @BindView(R2.id.magic_indicator)
    MagicIndicator indicator;
    @BindView(R2.id.vp2)
    ViewPager2 viewPager;
    @BindView(R2.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.layout_detailBottom)
    CommonDiscusBottomView layoutDetailBottom;
    /**
     * Programme currently shown, set only in setProgramDetail; null until the first
     * programSelectData value, and several observers and the analytics methods read it.
     */
    private BroadcastListEntity clickItem;
    private int likeNum;
    private AdvertBean.AdvertVoListBean.LinkAddressBean linkAddressBean;
    private TvRadioViewModel tvRadioViewModel;
    private RadioViewModel radioViewModel;
    private AdvertViewModel advertViewModel;
    private CommentParamViewModel commentParamViewModel;
    private PlayAudioProvider playAudio;
    private SuperPlayerModel superPlayerModel;
    private FragmentPagerAdapter adapter;
    CommonNavigator commonNavigator;
    /**
     * Last AppBarLayout offset seen, kept so that repeated callbacks with the same offset are
     * skipped.
     */
    int distance = 0;
    /**
     * Wall-clock ms of the last reported play start; 0 means no play span is open. Both TV and
     * radio events share it.
     */
    long startPlayTime;
    private BroadcastListEntity currentPlayTVItem;
    @BindView(R2.id.app_bar)
    AppBarLayout appBarLayout;
    @BindView(R2.id.ll_name)
    RelativeLayout llName;
    @BindView(R2.id.radio_view)
    RadioViewTwo radioView;
    private RadioState radioState = RadioState.IDLE;
    @BindView(R2.id.title)
    TextView title;

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.v_line)
    View line;

    List<FrgBean> mDataList;
    /**
     * Index of the "comment" tab, or -100 when there is none; addDiscussFragment and
     * setShareParams test it with < 0.
     */
    int position = -100;

    /**
     * Overwritten from the "tv_ad" config value in TV mode only; radio mode keeps 1.
     */
    int tvAd = 1;//默认广告全显示 0不显示 1显示

    /**
     * Set when a tab has cate_type "article_on_demand"; initViewModel then skips the
     * programme-detail observers and requestList.
     */
    boolean hasDemand = false;

    boolean autoPlay;

    @Override
    protected int getContentViewId() {
        initStatusBar();
        return R.layout.aty_tv_detail_new;
    }

    @Override
    protected void init() {
        super.init();
        // Injection fills videoId, catid and tvColumnType; the next two lines read catid and type
        // again straight from the intent, so catid becomes null when that extra is absent.
        ARouter.getInstance().inject(this);

        playAudio = (PlayAudioProvider) ARouter.getInstance().build("/play/audio").navigation();
        catid = getIntent().getStringExtra("catid");
        tvColumnType = (TVColumnType) getIntent().getSerializableExtra("type");
        superPlayerModel = new SuperPlayerModel();
        // Nothing plays until a later selection or the play button sets isAutoPlay to true.
        superPlayerModel.isAutoPlay = false;
        if (tvColumnType == TVColumnType.TV) {

            // The auto-play flag is stored per mode under "tv_auto" or "radio_auto"; it is applied
            // to tvRb at the end of init.
            autoPlay = mmkv.getBoolean("tv_auto", false);

            llName.setVisibility(View.VISIBLE);
            groupTv.setVisibility(View.VISIBLE);
            videoPlayer.initShareBT(true);
            getLifecycle().addObserver(videoPlayer);
            videoPlayer.setWindowBackBTVisible(true, new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    finish();
                }
            });

            videoPlayer.setOnPlayerShareListener(() -> {
                toShareTv(currentPlayTVItem);
            });
            // PLAYING opens a TV play span and END or PAUSE closes it. The activity back arrow is
            // hidden while playing or loading and shown in every other state. Each state is also
            // posted to programPlayingData for its other observers.
            videoPlayer.setOnCustomPlayStateCallBack(state -> {
                Log.i(TAG, "onCallBack: " + state);
                if (state == SuperPlayerDef.PlayerState.PLAYING) {
                    radioViewModel.radioLiveData.postValue(RadioState.FINISH.getState());//视频播放时停止广播
                    startPlay(PointConstant.TV_PLAY);
                } else if (state == SuperPlayerDef.PlayerState.END || state == SuperPlayerDef.PlayerState.PAUSE) {
                    endPlay(PointConstant.TV_OVER);
                }
                if (state == SuperPlayerDef.PlayerState.PLAYING || state == SuperPlayerDef.PlayerState.LOADING) {
                    ivBack.setVisibility(View.GONE);
                } else {
                    ivBack.setVisibility(View.VISIBLE);
                }
                tvRadioViewModel.programPlayingData.postValue(state);

            });

        } else {
            line.setVisibility(View.VISIBLE);
            autoPlay = mmkv.getBoolean("radio_auto", false);
            ImmersionBar.with(this)
                    .fitsSystemWindows(false)
                    .transparentStatusBar()
                    .statusBarDarkFont(false, 0.2f)
                    .transparentNavigationBar()
                    .init();
            layoutTv.setVisibility(View.GONE);
            radioView.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setNavigationOnClickListener(view -> {
                finish();

            });
            title.setText("广播点播");
            title.setTextColor(Color.WHITE);
            title.setVisibility(View.VISIBLE);
            // verticalOffset is 0 when the bar is fully expanded. An offset at or above
            // UP_SLIDING_DISTANCE shows the icon and the generic title, and one below
            // DOWN_SLIDING_DISTANCE hides the icon and shows the programme title. Offsets between
            // the two thresholds leave the current look unchanged.
            appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout1, verticalOffset) -> {

                if (verticalOffset == distance) return;
                distance = verticalOffset;
                Log.e("qwh", "verticalOffset:" + distance);
                if (distance >= TvConstant.UP_SLIDING_DISTANCE) {
                    radioView.imgIcon.setVisibility(View.VISIBLE);
                    title.setText(R.string.tv_title);
                } else if (distance < TvConstant.DOWN_SLIDING_DISTANCE) {
                    radioView.imgIcon.setVisibility(View.INVISIBLE);
                    if (null != clickItem) {
                        title.setText(clickItem.getTitle());
                    }
                }
            });
            // Previous posts 0 and next posts 1 on radioChange, where observers of that value pick
            // the adjacent programme.
            radioView.imgPrev.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    tvRadioViewModel.radioChange.postValue(0);
                }
            });
            radioView.imgNext.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    tvRadioViewModel.radioChange.postValue(1);
                }
            });
            radioView.radioRetract.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Grows the radio view to 550dp and lets the app bar be dragged from any
                    // position. It then hides this button and shows the comment bar, so it acts
                    // once per screen.
                    ViewGroup.LayoutParams layoutParams = radioView.getLayoutParams();
                    layoutParams.height = ConvertUtils.dp2px(550);
                    radioView.setLayoutParams(layoutParams);
                    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
                    AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
                    behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                        @Override
                        public boolean canDrag(AppBarLayout appBarLayout) {
                            return true;
                        }
                    });
                    radioView.radioRetract.setVisibility(View.GONE);
                    layoutDetailBottom.setVisibility(View.VISIBLE);
                }
            });
        }
        // Posts the new value for observers and persists it under the key of the current mode.
        // CheckBox only calls this on a real change, so setChecked(false) on an unchecked box does
        // nothing.
        tvRb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            tvRadioViewModel.autoPlay.postValue(isChecked);
            if (tvColumnType == TVColumnType.TV) {
                mmkv.encode("tv_auto", isChecked);
            } else {
                mmkv.encode("radio_auto", isChecked);
            }
        });

        adapter = new FragmentPagerAdapter(this);
        // Path read: base_config_info → tvRadioConfig → tvConfig or radioConfig →
        // on_demand_tab.items, parsed as a List<FrgBean>. Any missing key throws and is caught,
        // leaving mDataList null so that the defaults below are used.
        String configInfoStr = mmkv.getString("base_config_info", "");
        if (!TextUtils.isEmpty(configInfoStr)) {
            try {
                JSONObject configInfoJsonObj = new JSONObject(configInfoStr);

                JSONObject tvRadioConfig = configInfoJsonObj.getJSONObject("tvRadioConfig");
                JSONObject tvConfig;
                if (tvColumnType == TVColumnType.TV) {
                    tvConfig = tvRadioConfig.getJSONObject("tvConfig");
                    tvAd = tvConfig.getInt("tv_ad");
                } else {
                    tvConfig = tvRadioConfig.getJSONObject("radioConfig");

                }
                mDataList = GsonUtils.fromJson(tvConfig.getJSONObject("on_demand_tab").get("items").toString(), new TypeToken<List<FrgBean>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Falls back to the three built-in tabs when the config is absent, unparsable or has no
        // items, so mDataList is non-null from here on.
        if (null == mDataList || mDataList.size() == 0) {
            setData();
        }

        // The iterator's remove drops hidden tabs during the walk; removing through the list
        // inside a for-each would throw ConcurrentModificationException.
        Iterator<FrgBean> sListIterator = mDataList.iterator();
        while (sListIterator.hasNext()) {
            FrgBean b = sListIterator.next();
            if (!b.isShow()) {
                sListIterator.remove();
            }
        }
        // With every tab hidden, the pager and indicator are hidden, but the view models are still
        // set up. Returning here skips tvRb.setChecked, so the stored auto-play flag is not
        // applied.
        if (mDataList.size() == 0) {
            indicator.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            initViewModel();
            return;
        } else {
            //点播页传入 catid、videoId 及类型
            for (FrgBean b : mDataList) {
                if ("comment".equals(b.getCate_type())) {
                    // If several tabs are of type comment, the last one's index wins.
                    position = mDataList.indexOf(b);
                } else if ("article_on_demand".equals(b.getCate_type())) {
                    hasDemand = true;
                    if (!TextUtils.isEmpty(catid)) {
                        b.setId(catid);
                    }
                    if (!TextUtils.isEmpty(videoId)) {
                        b.setParam(videoId);
                    }

                    if (tvColumnType == TVColumnType.TV) {
                        b.setType("tv");
                    } else {
                        b.setType("radio");
                    }
                }
            }


            adapter.setItems(mDataList, "");
            setIndicator(indicator);
            // A limit equal to the tab count keeps every tab's fragment alive while swiping.
            viewPager.setOffscreenPageLimit(mDataList.size());
            initViewModel();

            // This runs after initViewModel because the checkbox listener posts to
            // tvRadioViewModel, which is assigned there.
            tvRb.setChecked(autoPlay);
        }

    }


    /**
     * Order matters: tvRadioViewModel, radioViewModel and advertViewModel must be assigned before
     * requestList triggers responses that reach their observers.
     */
    private void initViewModel() {

        tvRadioViewModel = getAtyScopeVm(TvRadioViewModel.class);
        commentParamViewModel = getAppScopeVm(CommentParamViewModel.class);
        // Fills a missing thumbnail from the department. The first selection (clickItem still
        // null) only updates the screen, and later selections also start playback. In TV mode the
        // player is reset with a fresh auto-play model and an advert request is sent; the
        // tvAdvertData observer then calls setPlayerAd, which sets the url and plays. In radio
        // mode the first media url becomes the file url and the item is posted to the radio view
        // model.
        tvRadioViewModel.programSelectData.observe(this, currentPlayTVItem -> {
            if (currentPlayTVItem == null) return;
            if (TextUtils.isEmpty(currentPlayTVItem.getThumbnail())) {
                if (currentPlayTVItem.getDepartment() != null) {
                    currentPlayTVItem.setThumbnail(currentPlayTVItem.getDepartment().getThumb());
                }
            }
            if (clickItem == null) {
                setProgramDetail(currentPlayTVItem);
            } else {
                setProgramDetail(currentPlayTVItem);
                if (tvColumnType == TVColumnType.TV) {
                    this.currentPlayTVItem = currentPlayTVItem;
                    if (ListUtil.isNullOrEmpty(currentPlayTVItem.getMedia())) {
                        ToastUtils.showShort(R.string.tv_no_url);
                    } else {
                        videoPlayer.resetPlayer();
                        // The fresh model drops the url and adModel of the previous programme;
                        // setPlayerAd fills them again.
                        superPlayerModel = new SuperPlayerModel();
                        superPlayerModel.isAutoPlay = true;
                        groupImg.setVisibility(View.GONE);
                        videoPlayer.upDataLoad();
                        // The "3,5" argument lists the same adsense types, 3 and 5, that
                        // setPlayerAd switches on.
                        advertViewModel.requestTvAdvert("", this.currentPlayTVItem.getId(), "3", BaseApp.orgid, "", "3,5", this.currentPlayTVItem.getCateid());
                    }

                } else {
                    if (!ListUtil.isNullOrEmpty(currentPlayTVItem.getMedia())) {
                        currentPlayTVItem.setFileurl(currentPlayTVItem.getMedia().get(0).getUrl());
                    }
                    radioViewModel.clickBroadcastListLiveData.postValue(currentPlayTVItem);
                    radioViewModel.showSeekbarData.postValue(true);
                    // Posts the list, to which setProgramDetail has appended the item, and starts the
                    // audio service only when it is not already running. Otherwise the posted item
                    // alone drives the running service.
                    if (!ServiceUtils.isServiceRunning(RadioService.class)) {
                        radioViewModel.broadcastListLiveData.postValue(radioView.getList());
                        playAudio.start(true);
                    }
                }
            }
        });

        //region radio观察
        radioViewModel = playAudio.getRadioViewModel();
        // START pauses the video and opens a radio span, and every other state closes it. In radio
        // mode the state is shown on the radio view only when clickItem's id is in the view's
        // list.
        radioViewModel.radioLiveData.observe(this, state -> {
            Log.i(TAG, "play state: " + state);
            radioState = RadioState.fromValue(state);
            if (radioState == RadioState.START) {
                videoPlayer.onPause();
                startPlay(PointConstant.RADIO_PLAY);
            } else {
                endPlay(PointConstant.RADIO_OVER);
            }
            if (tvColumnType == TVColumnType.RADIO && !ListUtil.isNullOrEmpty(radioView.getList())) {
                for (int i = 0; i < radioView.getList().size(); i++) {
                    if (radioView.getList().get(i).getId().equals(clickItem.getId())) {
                        radioView.setRadioState(RadioState.fromValue(state));
                        break;
                    }
                }
            }
        });
        // The loop ends with i equal to the list size when no id matches; for example, with 3
        // items and no match, i is 3 and the radio view is reset to IDLE.
        radioViewModel.playingItemLiveData.observe(this, broadcastListEntity -> {
            Log.i(TAG, "playing item: " + broadcastListEntity);
            if (tvColumnType == TVColumnType.RADIO && !ListUtil.isNullOrEmpty(radioView.getList())) {
                int i = 0;
                for (; i < radioView.getList().size(); i++) {
                    if (radioView.getList().get(i).getId().equals(broadcastListEntity.getId())) {
                        break;
                    }
                }
                if (i == radioView.getList().size()) {
                    radioView.setRadioState(RadioState.IDLE);
                }
            }

        });

        //endregion
        advertViewModel = getAtyScopeVm(AdvertViewModel.class);
        // Used only in TV mode with tvAd not 0. It shows the first advert of the first bean and
        // keeps its link for imgTvAd, and hides the image when either list is empty.
        advertViewModel.advertLiveData.observe(this, advertBeans -> {
            if (tvAd == 0) return;
            if (tvColumnType == TVColumnType.RADIO) return;
            if (ListUtil.isNullOrEmpty(advertBeans)) {
                imgTvAd.setVisibility(View.GONE);
            } else {
                if (ListUtil.isNullOrEmpty(advertBeans.get(0).getAdvertVoList()))
                    imgTvAd.setVisibility(View.GONE);
                else {
                    imgTvAd.setVisibility(View.VISIBLE);
                    linkAddressBean = advertBeans.get(0).getAdvertVoList().get(0).getLinkAddressObj();
                    Glide.with(this).load(advertBeans.get(0).getAdvertVoList().get(0).getAdvertUrl()).transform(new GlideRoundTransform(5)).error(R.drawable.img_loading_186x135).into(imgTvAd);
                }
            }
        });

        // Uses superPlayerModel and currentPlayTVItem as they are when the response arrives, so a
        // selection made before then wins.
        advertViewModel.tvAdvertData.observe(this, advertBeans -> {
            setPlayerAd(superPlayerModel, currentPlayTVItem, advertBeans);
        });
        CommonBaseViewModel commonBaseViewModel = getAtyScopeVm(CommonBaseViewModel.class);
        // Like and unlike responses update the like flag and count on the shown item.
        commonBaseViewModel.mLikeLiveData.observe(this, num -> {
            clickItem.setIslike(1);
            likeNum = num;
            clickItem.setLikenum(likeNum);
        });
        commonBaseViewModel.unlikeData.observe(this, num -> {
            clickItem.setIslike(0);
            likeNum = num;
            clickItem.setLikenum(likeNum);
        });
        // A change in the comment count re-sends the comment parameters to the comment tab.
        commonBaseViewModel.mCommentNumber.observe(this, num -> {
            addDiscussFragment();
        });
        // On-demand tabs provide the programme selection themselves, so the detail request and its
        // observers are skipped.
        if (hasDemand) return;
        tvRadioViewModel.tvProgramLiveData.observe(this, tvDetailEntity -> {
            if (tvDetailEntity != null) {
                setTopDetail(tvDetailEntity);
            }
        });
        tvRadioViewModel.radioProgramLiveData.observe(this, tvDetailEntity -> {
            if (tvDetailEntity != null) {
                setTopDetail(tvDetailEntity);
            }
        });

        requestList();
    }

    /**
     * Example: with catid "7", the params are plat=cq, cateid=7, page=1 whatever videoId is. With
     * empty catid and videoId "12", they are plat=cq, id=12, page=1, and with both empty, id is
     * "".
     */
    private void requestList() {
        Map<String, Object> params = new HashMap<>();
        params.put("plat", "cq");
        if (TextUtils.isEmpty(catid)) {
            if (TextUtils.isEmpty(videoId)) {
                params.put("id", "");
            } else {
                params.put("id", videoId);
            }
        } else {
            params.put("cateid", catid);
        }
        params.put("page", 1);

        if (tvColumnType == TVColumnType.TV) {
            tvRadioViewModel.getTvProgramDetailNew(params);
        } else {
            tvRadioViewModel.getRadioProgramDetailNew(params);
        }
    }


    /**
     * Prefers info when it has a non-empty id, else the first of infos. It attaches the department
     * and channel and posts the result as the selection, which with clickItem still null only
     * updates the screen.
     */
    private void setTopDetail(TVDetailEntity tvDetailEntity) {
        BroadcastListEntity info = null;
        if (tvDetailEntity.getInfo() != null && !TextUtils.isEmpty(tvDetailEntity.getInfo().getId())) {
            info = tvDetailEntity.getInfo();
        } else if (tvDetailEntity.getInfos() != null && tvDetailEntity.getInfos().size() > 0) {
            info = tvDetailEntity.getInfos().get(0);
        }
        if (info != null) {
            info.setDepartment(tvDetailEntity.getDepartment());
            info.setChannel(tvDetailEntity.getChannel());
            tvRadioViewModel.programSelectData.postValue(info);
        }
    }


    /**
     * Default tab order is demand, desc, comment, so the comment tab ends up at position 2.
     */
    private void setData() {
        mDataList = new ArrayList<>();
        FrgBean demandBean = new FrgBean();
        demandBean.setTitle(getString(R.string.tv_detial_demand));
        demandBean.setShow(true);
        demandBean.setCate_type("article_on_demand");
        FrgBean desBean = new FrgBean();
        desBean.setTitle(getString(R.string.tv_detial_desc));
        desBean.setShow(true);
        desBean.setCate_type("desc");
        FrgBean commentBean = new FrgBean();
        commentBean.setTitle(getString(R.string.tv_comment));
        commentBean.setShow(true);
        commentBean.setCate_type("comment");
        mDataList.add(demandBean);
        mDataList.add(desBean);
        mDataList.add(commentBean);
    }

    /**
     * catid is first set to the department id for the advert request, then setTvCateInfo
     * overwrites it with the item's cateid.
     */
    private void setProgramDetail(BroadcastListEntity currentPlayTVItem) {
        this.currentPlayTVItem = currentPlayTVItem;
        TVAccountEntity department = currentPlayTVItem.getDepartment();
        if (department != null) {
            catid = department.getId();
            advertViewModel.requestAdvertByModuleId("", "", "", BaseApp.orgid, catid, "6", catid);
        }

        clickItem = currentPlayTVItem;
        setTvCateInfo(clickItem);

        if (tvColumnType == TVColumnType.RADIO) {
            // Passes true when the radio view is not in START.
            clickItem.setPlaying(radioView.getRadioState() != RadioState.START);
            if (TextUtils.isEmpty(clickItem.getThumbnail())) {
                if (department != null) {
                    clickItem.setThumbnail(department.getThumb());
                }
            }
            radioView.setPlayRadio(clickItem);
            if (!ListUtil.isNullOrEmpty(clickItem.getMedia())) {
                clickItem.setFileurl(currentPlayTVItem.getMedia().get(0).getUrl());
            }
            // The item is appended to the radio view's list on every call; the radio branch of the
            // selection observer posts this list when it starts the service.
            List<BroadcastListEntity> list = radioView.getList();
            list.add(clickItem);
            radioView.setRadioList(list);
        }
        setShareParams(clickItem);

        addDiscussFragment();
    }

    /**
     * Does nothing when there is no comment tab or the adapter does not yet hold that position.
     * Otherwise it posts the shown item's id, type and id again to the app-scope comment parameter
     * view model.
     */
    public void addDiscussFragment() {
        if (position < 0) return;
        if (adapter.containsItem(position)) {
            Map<String, String> params = new HashMap<>();

            params.put("/comm/ac/DiscussFragment/ID", clickItem.getId());
            params.put("/comm/ac/DiscussFragment/CLASSKEY", clickItem.getType());
            params.put("/comm/ac/DiscussFragment/COLUMNKEY", clickItem.getId());

            commentParamViewModel.commentParam.postValue(params);

        }
    }

    /**
     * 埋点
     */
    private void startPlay(String tag) {
        // Skips when nothing is shown, when the tag belongs to the other mode, or when a start was
        // recorded less than DURATION_TIME ms ago. Because endPlay resets startPlayTime to 0, a
        // start after an end always passes the last check.
        if (clickItem == null) return;
        if (PointConstant.RADIO_PLAY.equals(tag) && tvColumnType == TVColumnType.TV) return;
        if (PointConstant.TV_PLAY.equals(tag) && tvColumnType == TVColumnType.RADIO) return;
        if (System.currentTimeMillis() - startPlayTime < PointConstant.DURATION_TIME) return;
        PointBean pointBean = new PointBean();
        pointBean.setId(clickItem.getId());
        pointBean.setName(clickItem.getTitle());
        pointBean.setCatename(clickItem.getCatename());
        pointBean.setPublish_at(clickItem.getDate());
        startPlayTime = System.currentTimeMillis();
        pointBean.setEnter_time(TimeUtil.getDateToString(System.currentTimeMillis()));
        PointUtil.onEvent(tag, pointBean);
    }

    /**
     * 结束
     */
    private void endPlay(String tag) {
        if (clickItem == null) return;
        if (PointConstant.RADIO_OVER.equals(tag) && tvColumnType == TVColumnType.TV) return;
        if (PointConstant.TV_OVER.equals(tag) && tvColumnType == TVColumnType.RADIO) return;
        // No open span, so a second END or PAUSE without a new start is not reported again.
        if (startPlayTime == 0) return;
        PointBean pointBean = new PointBean();
        pointBean.setId(clickItem.getId());
        pointBean.setName(clickItem.getTitle());
        pointBean.setCatename(clickItem.getCatename());
        pointBean.setPublish_at(clickItem.getDate());
        // Example: a start at 10000 ms and an end at 25000 ms report 15000 ms.
        pointBean.setPlay_duration(System.currentTimeMillis() - startPlayTime);
        startPlayTime = 0;
        PointUtil.onEvent(tag, pointBean);
    }

    /**
     * With share data, the title, url, content and image come from it, and the image falls back to
     * the thumbnail. Without share data, only the thumbnail, id and type are set. The result feeds
     * the bottom bar, whose comment button is hidden when there is no comment tab.
     */
    private void setShareParams(BroadcastListEntity clickItem) {
        Log.i(TAG, "setShareParams: " + clickItem);
        ShareParam shareParam = new ShareParam();
        BroadcastListEntity.ShareEntity shareEntity = clickItem.getShare();
        shareParam.setArticleId(clickItem.getId());
        shareParam.setType(clickItem.getType());
        if (shareEntity != null) {
            shareParam.setTitle(shareEntity.getTitle());
            shareParam.setUrl(shareEntity.getUrl() + "?share_version=2");
            if (TextUtils.isEmpty(shareEntity.getImage())) {
                shareParam.setImage(clickItem.getThumbnail());
            } else {
                shareParam.setImage(shareEntity.getImage());
            }
            shareParam.setTitleUrl(shareEntity.getUrl() + "?share_version=2");
            shareParam.setContent(shareEntity.getDesc());
        } else {
            shareParam.setImage(clickItem.getThumbnail());
        }
        shareParam.setArticleId(clickItem.getId());
        shareParam.setType(clickItem.getType());

        CommonDiscusBottomView.BottomViewBean b = new CommonDiscusBottomView.BottomViewBean(
                clickItem.getId(), clickItem.getCateid(), clickItem.getTitle(), clickItem.getType(),
                "tv_detail", "" + clickItem.getLikenum(), clickItem.getCommentnum(),
                clickItem.getIslike(), clickItem.getIsfavorite(), shareParam, "1", "1");
        b.setPublishTime(clickItem.getDate());
        b.setCopyfrom(clickItem.getCatename());
        b.setCatename(clickItem.getCatename());
        b.setAuthor(clickItem.getAuthor());
        layoutDetailBottom.showView(this, b);
        layoutDetailBottom.invisibleBtn(position < 0);


    }

    /**
     * In TV mode only the player url is taken from the first media entry; the header image falls
     * back to tv_top_background when loading fails.
     */
    private void setTvCateInfo(BroadcastListEntity currentPlayTVItem) {
        if (tvColumnType == TVColumnType.TV) {
            this.currentPlayTVItem = currentPlayTVItem;
            if (!ListUtil.isNullOrEmpty(currentPlayTVItem.getMedia())) {
                superPlayerModel.url = currentPlayTVItem.getMedia().get(0).getUrl();
            }
        }
        Glide.with(this)
                .load(currentPlayTVItem.getThumbnail())
                .error(R.drawable.tv_top_background)
                .into(imgBgTv);
        tvName.setText(currentPlayTVItem.getTitle());
        tvTime.setText(currentPlayTVItem.getCopyfrom());
        catid = currentPlayTVItem.getCateid();
        saveBrowseRecord(currentPlayTVItem);
    }

    /**
     * Opens the advert link kept by the advertLiveData observer, only when its param is non-empty.
     */
    @OnClick(R2.id.img_tv_ad)
    void imgTvAd() {
        if (linkAddressBean != null &&
                !TextUtils.isEmpty(linkAddressBean.getParam())) {
            AtyIntent.to(linkAddressBean.getOpentype(), linkAddressBean.getParam());
        }
    }


    @Override
    protected void onDestroy() {
        // The player is set to null after release so that later null checks, such as the one in
        // onPause, skip it.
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
        // In radio mode, with no floating "radio" window shown, a running broadcast is paused on
        // the view and in the view model when the screen leaves the foreground.
        if (tvColumnType == TVColumnType.RADIO && !EasyFloat.isShow("radio")) {
            if (radioView.getRadioState() == RadioState.START) {
                radioView.setRadioState(RadioState.PAUSE_CONTINUE);
                radioViewModel.radioLiveData.postValue(RadioState.PAUSE_CONTINUE.getState());
            }
        }
    }

    @OnClick(R2.id.img_play)
    void imgPlay() {
        // Needs both a url and media. Playback is not started here: the advert request's
        // tvAdvertData result calls setPlayerAd, which plays.
        if (TextUtils.isEmpty(superPlayerModel.url) || ListUtil.isNullOrEmpty(currentPlayTVItem.getMedia())) {
            ToastUtils.showShort(R.string.tv_no_url);
        } else {
            advertViewModel.requestTvAdvert("", currentPlayTVItem.getId(), "3", BaseApp.orgid, "", "3,5", currentPlayTVItem.getCateid());
            superPlayerModel.isAutoPlay = true;

            groupImg.setVisibility(View.GONE);
        }

    }


    @OnClick(R2.id.iv_back)
    void goBack() {
        finish();
    }

    private void saveBrowseRecord(BroadcastListEntity currentPlayTVItem) {
        BrowseRecordEntity browseRecordEntity = new BrowseRecordEntity();
        browseRecordEntity.setArticleId(currentPlayTVItem.getId());
        browseRecordEntity.setType(currentPlayTVItem.getType());
        browseRecordEntity.setOpentype("tv_detail");
        browseRecordEntity.setTitle(currentPlayTVItem.getTitle());
        browseRecordEntity.setPublish_at_time(currentPlayTVItem.getCreate_at());
        // Browse time is stored in seconds.
        browseRecordEntity.setBrowse_time(System.currentTimeMillis() / 1000);
        UserDatabase.getInstance().getRecordDao().insert(browseRecordEntity);
    }

    private void toShareTv(BroadcastListEntity currentPlayTVItem) {
        // Unlike setShareParams, the shared title comes from the item rather than from its share
        // data.
        if (currentPlayTVItem == null || currentPlayTVItem.getShare() == null) return;
        BroadcastListEntity.ShareEntity shareEntity = currentPlayTVItem.getShare();
        ShareDialog shareDialog = new ShareDialog();
        ShareParam shareParam = new ShareParam();
        if (currentPlayTVItem.getShare() != null) {
            shareParam.setTitle(currentPlayTVItem.getTitle());
            shareParam.setUrl(shareEntity.getUrl() + "?share_version=2");
            shareParam.setTitleUrl(shareEntity.getUrl() + "?share_version=2");
            shareParam.setImage(shareEntity.getImage());
            shareParam.setContent(shareEntity.getDesc());
            shareParam.setArticleId(currentPlayTVItem.getId());
            shareParam.setType(currentPlayTVItem.getType());
            shareDialog.setShareParam(shareParam);
            shareDialog.setShareCardId(currentPlayTVItem.getId(), currentPlayTVItem.getType());
            shareDialog.setCollected(currentPlayTVItem.getIsfavorite() == 1);
            shareDialog.setFavoritesParams(currentPlayTVItem.getTitle(), currentPlayTVItem.getType(),
                    currentPlayTVItem.getOpentype(), currentPlayTVItem.getId());
            shareDialog.setReportParam(currentPlayTVItem.getTitle(), currentPlayTVItem.getType(),
                    currentPlayTVItem.getId());
            shareDialog.show(getSupportFragmentManager(), "share");
        }
    }


    /**
     * 设置点播视频和广告
     */
    private void setPlayerAd(SuperPlayerModel superPlayerModel, BroadcastListEntity currentPlayTVItem, List<AdvertBean> advertBeans) {
        // Uses the first media entry, so the item must have at least one.
        videoPlayer.setTvLiveUrl(currentPlayTVItem.getMedia().get(0).getUrl());
        superPlayerModel.url = currentPlayTVItem.getMedia().get(0).getUrl();
        superPlayerModel.title = currentPlayTVItem.getTitle();

        if (advertBeans != null && advertBeans.size() > 0) {
            SuperPlayerModel.PlayerADModel playerADModel = new SuperPlayerModel.PlayerADModel();
            for (int i = 0; i < advertBeans.size(); i++) {
                AdvertBean advertBean = advertBeans.get(i);
                int adsenseType = advertBean.getAdsenseType();
                List<AdvertBean.AdvertVoListBean> voListBean = advertBean.getAdvertVoList();
                // Type 3 fills the ad fields and type 5 the pause fields, each from the first
                // entry of its list; other types are ignored. A later bean of the same type
                // overwrites an earlier one.
                switch (adsenseType) {
                    case 3: {
                        if (voListBean != null && voListBean.size() > 0) {
                            AdvertBean.AdvertVoListBean advertVoBean = voListBean.get(0);
                            playerADModel.adID = advertVoBean.getId() + "";
                            playerADModel.url = advertVoBean.getAdvertUrl();
                            // advertForm 1 maps to "img" and any other value to "video".
                            playerADModel.type = advertVoBean.getAdvertForm() == 1 ? "img" : "video";
                            playerADModel.link = advertVoBean.getLinkAddressObj() != null ? advertVoBean.getLinkAddressObj().getParam() : null;
                            playerADModel.duration = advertVoBean.getShowTime();
                            playerADModel.closableDuration = advertVoBean.getCloseTime();
                            videoPlayer.setOnADPlayerClickListener(() -> {
                                AtyIntent.to("web", playerADModel.link);
                            });
                        }
                    }
                    break;
                    case 5: {
                        if (voListBean != null && voListBean.size() > 0) {
                            AdvertBean.AdvertVoListBean advertVoBean = voListBean.get(0);
                            playerADModel.adPauseID = advertVoBean.getId() + "";
                            playerADModel.adPauseUrl = advertVoBean.getAdvertUrl();
                            playerADModel.adPauseJump = advertVoBean.getLinkAddressObj() != null ? advertVoBean.getLinkAddressObj().getParam() : null;
                        }
                    }
                    break;
                    default:
                        break;
                }
            }

            // adModel is replaced only when adverts were returned; with none, the fresh model from
            // the selection has no adModel.
            superPlayerModel.adModel = playerADModel;
        }

        videoPlayer.playWithModel(superPlayerModel);
    }

    /**
     * Builds one title view per tab and binds the indicator to the pager.
     */
    private void setIndicator(MagicIndicator mIndicator) {

        commonNavigator = new CommonNavigator(this);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int position) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(TVAndRadioDetailAty.this);
                commonPagerTitleView.setContentView(R.layout.tv_pager_title_layout);
                ImageView mTitleImg = commonPagerTitleView
                        .findViewById(R.id.title_img);
                TextView mTitleTv = commonPagerTitleView
                        .findViewById(R.id.title_text);
                mTitleTv.setText(mDataList.get(position).getTitle());
                mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                mTitleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // The selected title is 17sp bold with its image shown, and a deselected
                        // one is 16sp normal with no image.
                        mTitleImg.setVisibility(View.VISIBLE);
                        mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                        mTitleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        mTitleTv.setTextColor(ContextCompat.getColor(context, R.color.black_333));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        mTitleImg.setVisibility(View.GONE);
                        mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        mTitleTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        mTitleTv.setTextColor(ContextCompat.getColor(context, R.color.black_333));
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                });
                // Animates only between neighbouring tabs: from tab 0, tapping 1 scrolls smoothly,
                // while tapping 2 jumps straight there.
                commonPagerTitleView.setOnClickListener(view -> viewPager.setCurrentItem(position, Math.abs(viewPager.getCurrentItem() - position) <= 1));
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no indicator under the titles.
                return null;
            }
        });

        viewPager.setAdapter(adapter);
        mIndicator.setNavigator(commonNavigator);
        CustomVPHelper.bind(mIndicator, viewPager);
    }

}
