/*
 * Runs one live room screen: LiveViewModel loads the room record, and its observer checks the
 * invite-key gate, logs the visit, fills the host header and viewer strip, and rebuilds the tabs.
 * Once the gate passes, AdvertViewModel supplies adverts or null, and that observer picks the lead
 * sub-stream, or builds one from the room itself, and hands it to changeLiveChannel. That method
 * chooses between teaser, live address, poster and countdown before initPlayer configures
 * SDBasePlayer. Fields such as mLiveBean, advertBeanList, ifLivePreTimerFinished and two Timers
 * are shared across these callbacks. A WSViewModel socket stream, filtered by room id, updates
 * counts, barrage, red packets and shop goods.
 */
package com.belbevik.component_live.live;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.google.gson.JsonObject;
import com.belbevik.core.view.CommonPagerIndicator;
import com.belbevik.core.view.CommonTabView;
import com.belbevik.component_live.LiveAuthViewerAdapter;
import com.belbevik.component_live.R;
import com.belbevik.component_live.live.money.LiveMoneyDialog;
import com.belbevik.component_live.live.money.LiveMoneyResultDialog;
import com.belbevik.component_live.live.present.LivePresentDialog;
import com.belbevik.component_live.live.shop.LiveShoppingDialog;
import com.belbevik.component_live.view.LiveCommandDialog;
import com.belbevik.component_live.view.livelikeview.KsgLikeView;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.bean.AdvertBean;
import com.belbevik.core.callback.ErrorCallback;
import com.belbevik.core.common.AdvertViewModel;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.BrowseRecordEntity;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.player.DanMarkBean;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.livegift.MagicTextView;
import com.belbevik.core.player.liveshop.ShoppingBean;
import com.belbevik.core.player.ui.sdplayer.SDBasePlayer;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.CustomVPHelper;
import com.belbevik.core.util.JSONUtils;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.NumberUtil;
import com.belbevik.core.util.ReportUtils;
import com.belbevik.core.util.TimeUT;
import com.belbevik.core.util.TimeUtil;
import com.belbevik.core.view.CommentDialog;
import com.belbevik.core.view.EpProgressDialog;
import com.belbevik.core.view.ViewPager2;
import com.belbevik.core.view.adapter.FragmentStateAdapter;
import com.belbevik.core.ws.WSBroadBean;
import com.belbevik.core.ws.WSMoneyBean;
import com.belbevik.core.ws.WSUserInfoBean;
import com.belbevik.core.ws.WSViewModel;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class LiveAty extends BaseAty {
    /**
     * Room id used for every requestLive call, socket subscribe and unsubscribe, comment fragment
     * and red packet dialog. The shop, gift and red packet paths run Integer.parseInt on it, so it
     * has to hold plain digits or those paths throw.
     */
    String mLiveID = "0";
    private SDBasePlayer mLivePlayer;
    /**
     * Latest room record from mLiveData. It is replaced on every reload, such as after a key is
     * confirmed or the countdown ends. The advert observer, socket handler, share dialog, tab
     * fragments and analytics events all read whichever record is current at that moment.
     */
    private LiveBean mLiveBean;
    ViewPager2 mLiveViewpager;
    MagicIndicator mLiveIndicator;
    private RecyclerView mLiveAuthViewers;
    private TextView tvAddIcon, tvFocusIcon;
    private LiveAuthViewerAdapter liveAuthViewerAdapter;
    //指标器模型
    private CommonNavigator commonNavigator;
    /**
     * Tabs shown at present. refreshTabs rebuilds this list from scratch on each reload, so it
     * holds only entries whose isShow is true, or the single fallback tab.
     */
    private List<LiveBean.SettingsBean.TabBean> mDataList;
    /**
     * Wraps the view pager so a load state can replace it: the error page is shown when the room
     * record is null, and the success state once the key gate has passed.
     */
    LoadService mLoadServer;
    private ImageView mLiveAuthAvatar;
    private TextView mLiveAuthName;
    private TextView mLiveViewersCount, mLiveAuthSubs;
    private ConstraintLayout layoutAddSub, layoutFocused;
    private TextView tvFocusAuth;
    private LiveFragmentAdapter mLiveFragmentAdapter;
    View liveDividerA;

    //顶部视图
    LinearLayout mLivePreTimerCountdownContainer;
    TextView livePreTimerCountdownHint, mLivePreTimerCountdownText;
    /**
     * Countdown ticker for an upcoming stream. changeLiveChannel, the countdown's own end step and
     * onDestroy all cancel it and set it to null, so a non-null value means a countdown is
     * ticking.
     */
    Timer mLivePreTimer;
    //点赞模型
    private View mLiveLikeButton;
    private Group mLiveLikeContainer;
    MagicTextView mLiveLikeNumButton;
    private KsgLikeView mLiveLikeView;
    private TextView mLiveLikeCount;
    /**
     * Delays the like upload until taps stop. Each tap cancels the previous instance and starts a
     * new one, so only the last tap's task runs.
     */
    private Timer mLikeTimer;
    /**
     * Set once initLikeButton has looked up the like views. onConfigurationChanged checks it
     * before touching mLiveLikeContainer, which stays null until then.
     */
    private boolean mIsLiveLikeShow = false;
    private ImageView mBTLiveShare;
    private ImageButton mBTLivePresent;
    private Random mRandom;
    private UserEntity mUserEntity;
    private WSViewModel mWSViewModel;
    private EpProgressDialog progressDialog;
    /**
     * Cleared when the first connect_status message arrives; nothing else in this class reads it.
     */
    boolean isFirst = true;
    LiveViewModel mLiveViewModel;
    private AdvertViewModel mADViewModel;
    private CommonBaseViewModel commonBaseViewModel;

    /**
     * Set by refreshTabs when the style is "2", "3" or "4", and never set back to false. Tab
     * titles and the indicator read it while they are built, so it has to be set before
     * bindViewPager, which refreshTabs does.
     */
    boolean mIsCustomTheme = false;
    /**
     * These three flags are copied onto any model that arrives through mLivePlayerData, so a later
     * player model keeps the barrage, gift and shop choices made when the room was set up.
     */
    private boolean mLiveNeedDanmark = false;
    private boolean mLiveNeedGift = false;
    private boolean mLiveNeedShop = false;
    /**
     * Adverts from the last advert load. playLiveSonItem passes them along when a channel switch
     * happens before any advert model has been attached to the player.
     */
    private List<AdvertBean> advertBeanList;
    /**
     * Mirrors the "share" module's isShow. Both poster set-ups read it to decide between wiring
     * the share icon and hiding it.
     */
    private boolean ifLiveCanShare = false;
    /**
     * The view inflated from the live_pre_container ViewStub. After inflate, Android replaces the
     * stub in the layout, so later lookups of the stub's id return null; from then on only this
     * reference reaches the poster view.
     */
    private View mLivePreView;

    /**
     * setContentView has to come before initView because every findViewById depends on it.
     * initViewModel comes last so that its observers and the first requestLive find all views
     * already bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.live_aty_content);
        // Paints the status bar black no matter which theme style the room uses.
        getWindow().setStatusBarColor(getResources().getColor(android.R.color.black));
        initView();
        initViewModel();
    }

    /**
     * Looks up the views that exist for every room. The like, share and gift views are looked up
     * later, only when their modules are enabled.
     */
    private void initView() {
        mLivePlayer = findViewById(R.id.sd_plauer);
        mLiveViewpager = findViewById(R.id.live_viewpager);
        mLiveIndicator = findViewById(R.id.live_indicator);
        mLiveAuthAvatar = findViewById(R.id.live_auth_avatar);
        mLiveAuthName = findViewById(R.id.live_auth_name);
        mLiveViewersCount = findViewById(R.id.live_auth_viewers_count);
        mLiveAuthViewers = findViewById(R.id.live_auth_viewers);
        mLiveAuthSubs = findViewById(R.id.live_auth_subs);
        tvFocusAuth = findViewById(R.id.tv_focus_auth);
        tvAddIcon = findViewById(R.id.live_add_icon);
        tvFocusIcon = findViewById(R.id.tv_focus_icon);
        layoutAddSub = findViewById(R.id.layout_add_sub);
        layoutFocused = findViewById(R.id.layout_focused);
        mLiveIndicatorBG = findViewById(R.id.live_indicator_bg);
        liveDividerA = findViewById(R.id.live_divider_a);
        livePreTimerCountdownHint = findViewById(R.id.live_pre_timer_countdown_hint);
        mLivePreTimerCountdownText = findViewById(R.id.live_pre_timer_countdown_text);
        mLivePreTimerCountdownContainer = findViewById(R.id.live_pre_timer_countdown_container);
        // The recent viewer avatars scroll in one horizontal row.
        mLiveAuthViewers.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Registering the pager with LoadSir lets showCallback and showSuccess swap the pager's
        // area between an error page and the real content.
        mLoadServer = LoadSir.getDefault().register(mLiveViewpager);
        // The player's own back button closes the screen, in addition to onBackPressed, which
        // first leaves fullscreen.
        mLivePlayer.setWindowBackBTVisible(true, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });

        // The add and followed marks are glyphs at code points in this icon font. Both text views
        // need the typeface set, or those code points would not draw as icons.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Ionicons.ttf");
        tvAddIcon.setTypeface(typeface);
        tvFocusIcon.setTypeface(typeface);
        tvAddIcon.setText(new String(Character.toChars(0xea04)));//+
        tvFocusIcon.setText(new String(Character.toChars(0xeb21)));//对号

        // The poster layer is inflated right away and stays hidden until showLivePlayerPoster
        // shows it. The mLivePlayerData observer hides it again when playback starts.
        ViewStub livePreStub = findViewById(R.id.live_pre_container);
        mLivePreView = livePreStub.inflate();
    }


    /**
     * Builds a fresh fragment adapter and navigator for the given tabs on every call; refreshTabs
     * calls this on each room reload. The navigator callbacks close over finalDataList, so they
     * always describe the list they were built with.
     */
    private void bindViewPager(List<LiveBean.SettingsBean.TabBean> finalDataList) {
        mLiveFragmentAdapter = new LiveFragmentAdapter(this);
        // A new adapter each time drops the fragments made for the previous tab list.
        mLiveViewpager.setAdapter(mLiveFragmentAdapter);

        //指标器
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list gives zero titles instead of throwing.
                return finalDataList == null ? 0 : finalDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonTabView commonTabView = new CommonTabView(context, finalDataList.get(index).getTitle());

                // Exactly two tabs get wide padding of 100 on each side. Any other count gets 40,
                // so three or more titles fit across the bar.
                if (finalDataList.size() == 2) {
                    commonTabView.setPadding(100, 0, 100, 0);
                } else {
                    commonTabView.setPadding(40, 0, 40, 0);
                }

                // Colours are taken from mIsCustomTheme when each title is built: both states are
                // white on a themed background, otherwise the normal and primary colours are used.
                commonTabView.setNormalColor(getResources().getColor(mIsCustomTheme ? R.color.white : R.color.news_line));
                commonTabView.setSelectedColor(getResources().getColor(mIsCustomTheme ? R.color.white : R.color.primary));
                // Tapping a title moves the pager. CustomVPHelper is what links the pager's
                // movement back to the indicator.
                commonTabView.setOnClickListener(v -> mLiveViewpager.setCurrentItem(index));
                return commonTabView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                CommonPagerIndicator commonPagerIndicator = new CommonPagerIndicator(context);
                // The indicator is recoloured white only on themed backgrounds; otherwise it keeps
                // its own default colours.
                if (mIsCustomTheme) {
                    commonPagerIndicator.setColors(ContextCompat.getColor(context, R.color.white));
                }
                return commonPagerIndicator;
            }
        });
        mLiveIndicator.setNavigator(commonNavigator);
        CustomVPHelper.bind(mLiveIndicator, mLiveViewpager);

        // Makes the navigator rebuild its titles from the adapter set just above.
        commonNavigator.notifyDataSetChanged();

        // Tabs are handed to the fragment adapter after the navigator is bound, so titles and
        // pages describe the same list.
        mLiveFragmentAdapter.setNewData(finalDataList);

        // Removes the callback from the previous build. Without this, every reload would stack
        // another callback, and one tab change would send one click_live_tab event per reload.
        if (onPageChangeCallback != null) {
            mLiveViewpager.unregisterOnPageChangeCallback(onPageChangeCallback);
        }
        onPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Sends click_live_tab with the tab's key and title. It is skipped while the list
                // is empty or no room record is loaded, since both feed the event fields.
                if (ObjectUtils.isNotEmpty(finalDataList)) {
                    if (mLiveBean == null) {
                        return;
                    }
                    LiveBean.SettingsBean.TabBean tabBean = finalDataList.get(position);
                    PointBean pointBean = new PointBean();
                    pointBean.setTitle(mLiveBean.getTitle());
                    pointBean.setId(mLiveBean.getId());
                    if (mLiveBean.getDepartment() != null) {
                        pointBean.setCatename(mLiveBean.getDepartment().getName());
                    }
                    pointBean.setPublish_time(mLiveBean.getStart_time());
                    pointBean.setTab_type(tabBean.getKey());
                    pointBean.setTab_name(tabBean.getTitle());
                    PointUtil.onEvent("click_live_tab", pointBean);
                }
            }
        };
        mLiveViewpager.registerOnPageChangeCallback(onPageChangeCallback);
    }

    LiveCommandDialog liveCommandDialog;

    /**
     * Attaches every observer first and only then sends the first requestLive with an empty key.
     * LiveViewModel and AdvertViewModel are scoped to this activity, while WSViewModel is
     * app-scoped and shared with other screens.
     */
    private void initViewModel() {
        mLiveViewModel = getAtyScopeVm(LiveViewModel.class);
        mWSViewModel = getAppScopeVm(WSViewModel.class);
        mADViewModel = getAtyScopeVm(AdvertViewModel.class);
        mLiveViewModel.mLiveData.observe(this, liveBean -> {
            // A null result shows the error page and stops there, so no header, tabs or adverts
            // are set up.
            if (liveBean == null) {
                this.mLoadServer.showCallback(ErrorCallback.class);
                return;
            }

            mLiveBean = liveBean;
            // Runs on every emission, including reloads after a key is confirmed or a countdown
            // ends. Each reload therefore repeats the report, the browse record and the enter-room
            // event. handleCommandKey decides whether adverts, and with them playback, are
            // requested at all.
            handleCommandKey();
            ReportUtils.ReportLive(liveBean.getId(), liveBean.getAddr());
            saveBrowseRecord(liveBean);
            enterPoint();

            initLiveSetting();
        });

        // Receives either a real advert list or the null that initLiveDetail posts when
        // advertising is off. It dereferences mLiveBean, so it relies on the room record being set
        // before adverts are requested, which handleCommandKey ensures.
        mADViewModel.advertLiveData.observe(this, advertBeans -> {
            advertBeanList = advertBeans;
            //1.是否有子视频
            if (ObjectUtils.isNotEmpty(mLiveBean.getSon())) {
                //2.有子视频，是否有主要视频
                int currentPosition = 0;
                // Plays the first sub-stream with islead 1; currentPosition counts the non-lead
                // entries passed over. For islead values [0, 0, 1], the third entry plays and
                // currentPosition stops at 2. For [0, 0], nothing matches, currentPosition reaches
                // 2, which equals the size, so the first entry plays.
                for (LiveBean.SonBean sonBean : mLiveBean.getSon()) {
                    if (sonBean.getIslead() == 1) {
                        changeLiveChannel(sonBean, advertBeans);
                        break;
                    } else {
                        currentPosition++;
                    }
                }
                //3.没主要视频播放端口0
                if (currentPosition == mLiveBean.getSon().size()) {
                    changeLiveChannel(mLiveBean.getSon().get(0), advertBeans);
                }
            } else {
                //没有子视频，把主视频地址作为子视频
                LiveBean.SonBean sonBean = new LiveBean.SonBean();
                // With no sub-streams, the room's own address, times, poster, state, type and
                // title are copied into a lead sub-stream, so changeLiveChannel can treat both
                // cases the same way.
                sonBean.setAddr(mLiveBean.getAddr());
                sonBean.setStart_time(mLiveBean.getStart_time());
                sonBean.setPoster(mLiveBean.getPoster());
                sonBean.setIslead(1);
                sonBean.setLivestate(mLiveBean.getLivestate());
                sonBean.setLivetype(mLiveBean.getLivetype());
                sonBean.setTitle(mLiveBean.getTitle());
                changeLiveChannel(sonBean, advertBeans);
            }
            // The socket connects only after a channel has been chosen. It is called again each
            // time adverts arrive, for example after a reload.
            mWSViewModel.wsConnect();
        });

        // Handles player models that LiveViewModel supplies directly. Making the player visible
        // and adding it as a lifecycle observer here covers the case where the poster was showing
        // first.
        mLiveViewModel.mLivePlayerData.observe(this, model -> {
            if (mLivePreView != null) {
                mLivePreView.setVisibility(View.GONE);
                mLivePlayer.setVisibility(View.VISIBLE);
                getLifecycle().addObserver(mLivePlayer);
            }
            // Carries over the module flags recorded during set-up, and forces looping as
            // initPlayer does.
            model.isNeedDanmark = mLiveNeedDanmark;
            model.isNeedGift = mLiveNeedGift;
            model.isShop = mLiveNeedShop;
            model.isLoop = true;
            mLivePlayer.playWithModel(model);
        });
        // Sub-stream picks made in the tab fragments come back through liveSonData and switch the
        // stream here.
        mLiveViewModel.liveSonData.observe(this, this::playLiveSonItem);

        mLiveViewModel.requestLive(mLiveID, "1", "");

        mWSViewModel.wsMutableLiveData.observe(this, bean -> {
            // Messages are handled only while the activity is resumed and the player exists. A
            // value delivered while it is started but not resumed is skipped and not delivered
            // again.
            if (bean != null && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED) && mLivePlayer != null) {
                WSBroadBean contentBean = bean.getData();
                if (contentBean != null && !TextUtils.isEmpty(contentBean.getType())) {
                    // connect_status passes for any room. Every other type needs the message
                    // symbol to equal mLiveID, so traffic for other rooms on the shared socket is
                    // ignored.
                    if (contentBean.getType().equals("connect_status") || bean.getSymbol().equals(mLiveID)) {
                        Object object = contentBean.getData();
                        // A message without a payload is dropped before the switch, so every case
                        // below can use object without a null check.
                        if (object == null) {
                            return;
                        }

                        switch (contentBean.getType()) {
                            case "likeCount":
                                if (!(contentBean.getData() == null)) {
                                    String likeCount = object.toString();
                                    // mLiveLikeCount stays null until the like module has run
                                    // initLikeButton, so like counts for rooms without that module
                                    // are dropped.
                                    if (mLiveLikeCount != null) {
                                        likeCount = NumberUtil.formatLikeNum("" + likeCount);
                                        mLiveLikeCount.setText(likeCount);
                                    }
                                }
                                break;
                            case "count":
                                // Online counts are shown only for showType 2, the mode that shows
                                // the viewer avatar strip.
                                if (mLiveBean.getShowType() != 2) {
                                    return;
                                }
                                String onLineCount = object.toString();
                                mLiveViewersCount.setText(String.format(getString(R.string.person_num_online), NumberUtil.formatClickNum(onLineCount)));
                                if (liveAuthViewerAdapter != null) {
                                    // The count arrives as text and goes through Integer.parseInt,
                                    // so it has to be a plain integer string.
                                    liveAuthViewerAdapter.refreshViewersCount(Integer.parseInt(onLineCount));
                                }
                                break;
                            case "userInfo":
                                if (liveAuthViewerAdapter != null) {
                                    liveAuthViewerAdapter.addData(((WSUserInfoBean) object).getAvatar());
                                }
                                break;
                            case "connect_status":
                                // Subscribes to this room's channel after each connect status
                                // message, so a reconnect subscribes again.
                                mWSViewModel.subs("live", mLiveID);
                                isFirst = false;
                                break;
                            case "barrage":
                            case "gift":
                                // Barrage and gift payloads are already DanMarkBean objects here
                                // and go straight to the player's bullet layer.
                                DanMarkBean danMarkBean2 = (DanMarkBean) object;

                                // 发送弹幕
                                if (mLivePlayer != null) {
                                    mLivePlayer.sendDanMark(danMarkBean2);
                                }
                                break;
                            case "redpacket":
                                WSMoneyBean wsMoneyBean = (WSMoneyBean) object;
                                // The dialog needs a live activity, so a red packet that arrives
                                // during teardown is dropped.
                                if (isDestroyed()) {
                                    return;
                                }
                                LiveMoneyDialog moneyDialog = LiveMoneyDialog.newInstance(this, mLiveID, wsMoneyBean.getRedpacketID(),
                                        wsMoneyBean.getRedpacketBody(),
                                        wsMoneyBean.getRedpacketLiveName(),
                                        wsMoneyBean.getRedpacketLiveIcon(),
                                        mLivePlayer.getPlayerMode() == SuperPlayerDef.PlayerMode.FULLSCREEN);

                                // When the dialog closed from fullscreen reports a result, the
                                // player leaves fullscreen first, and then the result dialog opens
                                // in portrait.
                                moneyDialog.setOnScreenHorizonDismissListener(result -> {
                                    mLivePlayer.backFromFullToNormal();
                                    LiveMoneyResultDialog.newInstance(LiveAty.this, result);
                                });
                                break;
                            // "car" messages are the purchase notices that the shop listener
                            // sends. They arrive as the JSON text of a DanMarkBean and are shown
                            // as an ordinary barrage line, the name followed by the message.
                            case "car":
                                if (!(contentBean.getData() == null)) {
                                    // 发送弹幕
                                    DanMarkBean car = GsonUtils.fromJson(object.toString(), DanMarkBean.class);
                                    // The name and message are joined with no separator. The new
                                    // bean carries only type and message, so the sender name is
                                    // not set on it.
                                    String content = car.getName() + car.getMessage();
                                    DanMarkBean danMarkBean = new DanMarkBean();
                                    danMarkBean.setType("barrage");
                                    danMarkBean.setMessage(content);
                                    if (mLivePlayer != null) {
                                        mLivePlayer.sendDanMark(danMarkBean);
                                    }
                                }

                                break;
                            case "shop":
                                if (mLivePlayer != null) {
                                    // The payload is cast to ShoppingBean and refreshes the goods
                                    // the player recommends.
                                    ShoppingBean shoppingBean = (ShoppingBean) object;
                                    mLivePlayer.refreshShoppingRecommendShopGoods(shoppingBean);
                                }
                                break;
                        }
                    }
                }
            }

        });
    }

    /**
     * Switches to a sub-stream chosen from the fragments. Once any advert model has been attached
     * to the player, the switch passes null adverts so the pre-roll is not built again.
     */
    private void playLiveSonItem(LiveBean.SonBean sonBean) {
        if (isSetADMode) {
            Log.i("wwwwwwww", "广告在播: ========");
            // Ad mode 0 is checked as the state in which no advert is playing, so the switch
            // happens at once; in any other mode it waits for the advert-end callback.
            if (mLivePlayer.getCurrentADMode() == 0) {
                changeLiveChannel(sonBean, null);
            } else {
                mLivePlayer.setOnAdPlayEndListener(() -> changeLiveChannel(sonBean, null));
            }
        } else {
            Log.i("wwwwwwww", "没广告广播: ========");
            // Before any advert model has been attached, the stored advert list goes with the
            // switch, so the first sub-stream change can still carry adverts.
            changeLiveChannel(sonBean, advertBeanList);
        }
    }

    /**
     * Last key the viewer confirmed. The countdown reload in the two-argument initLiveTimePre
     * reuses it, so a key-protected room reloads without asking again.
     */
    private String mLastInputKey = "";

    /**
     * An invite code of "1" marks a key-protected room. The first such emission shows the key
     * dialog. Later emissions that carry the error flag only show the error notice, and other
     * protected emissions change nothing. Otherwise any open dialog is dismissed and
     * initLiveDetail starts the advert and playback path.
     */
    private void handleCommandKey() {
        if ("1".equals(mLiveBean.getInvite_code())) {
            if (liveCommandDialog == null) {
                liveCommandDialog = LiveCommandDialog.showInstance(LiveAty.this);
                liveCommandDialog.setOnDismissListener(new LiveCommandDialog.OnDialogDismissListener() {
                    @Override
                    public void dismiss(boolean closedByRoom, String key) {
                        // Closing the dialog without the closedByRoom flag leaves the room.
                        if (!closedByRoom) {
                            finish();
                        }
                    }

                    @Override
                    public void confirm(String key) {
                        // Stores the key, then reloads the room with it. The reply comes back
                        // through mLiveData into this method again, which either shows the error
                        // notice or dismisses the dialog.
                        mLastInputKey = key;
                        mLiveViewModel.requestLive(mLiveID, "1", key);
                    }
                });
            } else if (mLiveBean.isErrorLiveKey()) {
                liveCommandDialog.showErrorNotice();
            }
        } else {
            // The dialog is dismissed only if one was shown earlier; it is not set to null, so a
            // later protected reload reuses it.
            if (liveCommandDialog != null) {
                liveCommandDialog.dismiss();
            }
            initLiveDetail();
        }
    }

    private void initLiveDetail() {
        mLoadServer.showSuccess();
        // New-style settings can switch adverts off. Old-style data, with no tab list, always
        // requests adverts.
        if (isNewSet(mLiveBean.getSettings())) {
            if (!mLiveBean.getSettings().isAdvertising()) {
                // Posting null still triggers the advert observer, so playback starts without a
                // network request for adverts.
                mADViewModel.advertLiveData.postValue(null);
            } else {
                // "3,5" asks for the two adsense types that initPlayer reads: 3 for the pre-roll
                // advert and 5 for the pause advert.
                mADViewModel.requestAdvertByModuleId("", mLiveBean.getId(), "2", BaseApp.orgid, "", "3,5", mLiveBean.getCateid() + "");
            }
        } else {
            mADViewModel.requestAdvertByModuleId("", mLiveBean.getId(), "2", BaseApp.orgid, "", "3,5", mLiveBean.getCateid() + "");
        }
    }

    /**
     * 是否是新版数据
     *
     * @return {@code true} : 新版 <br> {@code false} : 旧版
     */
    private boolean isNewSet(LiveBean.SettingsBean setting) {
        // A null tab list marks old-style data, which has no module list, no tab list and no theme
        // style.
        return setting != null && setting.getTab() != null;
    }

    //=================加载前后初始化视图=================
    private void initLiveSetting() {
        // Runs on every room emission, even while the key dialog is open. It sets the host header,
        // the viewer display chosen by showType, and the tabs.
        if (mLiveBean == null) {
            return;
        }

        //初始化主创人员
        if (!ObjectUtils.isEmpty(mLiveBean.getDepartment()) && !ObjectUtils.isEmpty(mLiveBean.getDepartment().getName())) {
            // The header is filled only when the department exists and has a non-empty name;
            // otherwise the follow button and avatar are hidden.
            initAuthInfo(mLiveBean.getDepartment());
        } else {
            layoutAddSub.setVisibility(View.GONE);
            mLiveAuthAvatar.setVisibility(View.GONE);
            // showType 0 shows no viewer figures, so the count and its divider are hidden too.
            if (mLiveBean.getShowType() == 0) {
                mLiveViewersCount.setVisibility(View.GONE);
                liveDividerA.setVisibility(View.GONE);
            }
        }

        switch (mLiveBean.getShowType()) {
            case 2:
                // showType 2 seeds the avatar strip from history_avatar. Socket "userInfo" and
                // "count" messages then keep it current through this adapter.
                liveAuthViewerAdapter = new LiveAuthViewerAdapter(this);
                liveAuthViewerAdapter.setData(mLiveBean.getHistory_avatar());
                mLiveAuthViewers.setAdapter(liveAuthViewerAdapter);
                mLiveAuthViewers.setVisibility(View.VISIBLE);
                break;
            // showType 1 shows the total play count, formatted by NumberUtil and followed by the
            // play-count suffix. Any other value leaves the count view as it is.
            case 1:
                //只显示播放次数
                mLiveViewersCount.setText(NumberUtil.formatClickNum(String.valueOf(mLiveBean.getPv())) + "次播放");
                break;
            default:
                break;
        }
        //刷新tab
        refreshTabs(mLiveBean.getSettings());
    }

    /**
     * Sets up header, viewer strip, tabs and module flags from one record, then either plays
     * through the four-argument initPlayer or shows the poster with a countdown. It puts every
     * module choice on a fresh SuperPlayerModel before any url is chosen.
     */
    private void initCommonInfo(LiveBean liveDetailBean, List<AdvertBean> advert) {
        if (liveDetailBean != null) {
            if (liveDetailBean.getDepartment() != null) {
                initAuthInfo(liveDetailBean.getDepartment());
            } else {
                layoutAddSub.setVisibility(View.GONE);
                mLiveAuthAvatar.setVisibility(View.GONE);
            }
            // This path always creates the avatar strip, whatever showType is.
            liveAuthViewerAdapter = new LiveAuthViewerAdapter(this);
            mLiveAuthViewers.setAdapter(liveAuthViewerAdapter);
            liveAuthViewerAdapter.setData(liveDetailBean.getHistory_avatar());
            LiveBean.SettingsBean settings = liveDetailBean.getSettings();
            //刷新tab
            refreshTabs(settings);
            SuperPlayerModel model = new SuperPlayerModel();

            //各个模块判断
            if (isNewSet(settings)) {
                // Only the like, reward, share and car module keys have an effect; other keys are
                // skipped. mLiveNeedGift is only ever set to true here, never back to false.
                List<LiveBean.SettingsBean.ModuleBean> moduleBeans = settings.getModule();
                for (LiveBean.SettingsBean.ModuleBean moduleBean : moduleBeans) {
                    String key = moduleBean.getKey();
                    switch (key) {
                        case "like":
                            if (moduleBean.isShow()) {
                                initLikeButton(liveDetailBean);
                            }
                            break;
                        case "reward":
                            if (moduleBean.isShow()) {
                                mLiveNeedGift = true;
                                model.isNeedGift = true;
                                initLivePresent();
                            }
                            break;
                        case "share":
                            ifLiveCanShare = moduleBean.isShow();
                            if (moduleBean.isShow()) {
                                initLiveShare();
                            }
                            if (mLivePlayer != null) {
                                mLivePlayer.initShareBT(moduleBean.isShow());
                            }
                            break;
                        case "car":
                            boolean shopping = moduleBean.isShow();
                            mLiveNeedShop = shopping;
                            model.isShop = shopping;
                            // The shop id is the room id parsed as an int, so a non-numeric id
                            // throws here.
                            model.mShopID = Integer.parseInt(mLiveID);
                            break;
                    }
                }
            }
            // A start time of zero or below is treated as missing in the checks below.
            long liveStartTime = TimeUtils.string2Millis(liveDetailBean.getStart_time());
            // An upcoming room, livestate 1, that has a teaser video can always play.
            boolean ifCanPlaySon = liveDetailBean.getLivestate() == 1 && !TextUtils.isEmpty(liveDetailBean.getTeaservideo());
            // False only for an upcoming room whose start time is missing or still in the future.
            // For livestate 2 it is true whatever the start time is.
            boolean hasLiveAddr = !(liveDetailBean.getLivestate() == 1 && (liveStartTime <= 0 || liveStartTime >= System.currentTimeMillis()));
            // && binds tighter than ||, so this reads as teaser-playable OR (has an address AND
            // not ended AND addr is non-empty). Example: livestate 2 with an address plays;
            // livestate 1, start in the future, with a teaser, plays; livestate 3 falls to the
            // poster.
            if (ifCanPlaySon
                    || (hasLiveAddr && !(liveDetailBean.getLivestate() == 3))
                    && !TextUtils.isEmpty(liveDetailBean.getAddr())) {
                // The countdown is requested only for an upcoming room whose start time is still
                // ahead.
                initLiveTimePre(liveDetailBean.getLivestate() == 1 && liveStartTime > System.currentTimeMillis(), liveStartTime);
                initPlayer(model, liveDetailBean, settings, advert);
            } else {

                //直播倒计时显示UI
                initLiveTimePre(liveDetailBean.getLivestate() == 1 ? true : false, liveStartTime);

                // initView has already inflated this stub, and after that the lookup returns null,
                // so the block below runs only while the stub is still in the layout.
                ViewStub livePreStub = findViewById(R.id.live_pre_container);
                if (livePreStub != null) {
                    mLivePreView = livePreStub.inflate();

                    TextView tvTitle = findViewById(R.id.live_pre_tv_title);
                    ImageView ivShare = findViewById(R.id.live_pre_iv_share);
                    ImageView liveBack = findViewById(R.id.live_pre_iv_back);
                    ImageView liveBg = findViewById(R.id.live_pre_iv_bg);
                    tvTitle.setText(liveDetailBean.getTitle());
                    Glide.with(LiveAty.this).load(liveDetailBean.getPoster()).into(liveBg);

                    if (ifLiveCanShare) {
                        ivShare.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View v) {
                                toLiveShare();
                            }
                        });
                    } else {
                        ivShare.setVisibility(View.GONE);
                    }
                    liveBack.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            finish();
                        }
                    });
                    // INVISIBLE rather than GONE keeps the player's space in the layout while the
                    // poster covers it.
                    mLivePlayer.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * 直播改变
     *
     * @param sonBean
     */
    private void changeLiveChannel(LiveBean.SonBean sonBean, List<AdvertBean> advert) {
        // Chooses what to show for one sub-stream: live address, teaser, poster, countdown or end
        // banner. Any running countdown is stopped first, so a switch never leaves a timer driving
        // the banner for another stream. The module flags are applied again on a fresh model
        // before the url is chosen.
        Log.i("wwwww", "sonbean: " + GsonUtils.toJson(sonBean));
        if (sonBean != null) {
            // Settings always come from the current room record, whatever sub-stream was passed.
            LiveBean.SettingsBean settings = mLiveBean.getSettings();

            mLivePreTimerCountdownContainer.setVisibility(View.GONE);
            if (mLivePreTimer != null) {
                mLivePreTimer.cancel();
                mLivePreTimer = null;
            }

            // A new model each time means nothing from the previous stream, such as its url or
            // advert model, carries over.
            SuperPlayerModel model = new SuperPlayerModel();
            //各个模块判断
            if (isNewSet(settings)) {
                List<LiveBean.SettingsBean.ModuleBean> moduleBeans = settings.getModule();
                for (LiveBean.SettingsBean.ModuleBean moduleBean : moduleBeans) {
                    String key = moduleBean.getKey();
                    switch (key) {
                        case "like":
                            if (moduleBean.isShow()) {
                                initLikeButton(mLiveBean);
                            }
                            break;
                        case "reward":
                            if (moduleBean.isShow()) {
                                mLiveNeedGift = true;
                                model.isNeedGift = true;
                                initLivePresent();
                            }
                            break;
                        case "share":
                            ifLiveCanShare = moduleBean.isShow();
                            if (moduleBean.isShow()) {
                                initLiveShare();
                            }
                            if (mLivePlayer != null) {
                                mLivePlayer.initShareBT(moduleBean.isShow());
                            }
                            break;
                        case "car":
                            boolean shopping = moduleBean.isShow();
                            mLiveNeedShop = shopping;
                            model.isShop = shopping;
                            model.mShopID = Integer.parseInt(mLiveID);
                            break;
                    }
                }
            }

            //直播预告
            if (sonBean.getLivestate() == 1) {
                // livestate 1 is the upcoming state. With no start time, only the lead sub-stream
                // gets the teaser or poster; a non-lead one changes nothing apart from hiding the
                // countdown.
                if (TextUtils.isEmpty(sonBean.getStart_time())) {
                    if (sonBean.getLivestate() == 1 && sonBean.getIslead() == 1) {
                        if (!TextUtils.isEmpty(mLiveBean.getTeaservideo())) {
                            model.url = mLiveBean.getTeaservideo();
                            initPlayer(model, mLiveBean, sonBean, settings, advert);
                        } else {
                            showLivePlayerPoster(sonBean);
                        }
                    }
                } else {
                    // A start time that cannot be used yields zero or below, and then the poster
                    // is shown and the method returns.
                    long liveStartTime = TimeUtils.string2Millis(sonBean.getStart_time());

                    //开播时间无效,显示海报
                    if (liveStartTime <= 0) {
                        showLivePlayerPoster(sonBean);
                        return;
                    }

                    //直播开始前
                    if (liveStartTime > System.currentTimeMillis()) {

                        // The three-argument countdown switches to this same sub-stream when it
                        // reaches zero.
                        initLiveTimePre(true, liveStartTime, sonBean);

                        //播放推荐视频
                        if (sonBean.getIslead() == 1) {
                            if (!TextUtils.isEmpty(mLiveBean.getTeaservideo())) {
                                model.url = mLiveBean.getTeaservideo();
                                initPlayer(model, mLiveBean, sonBean, settings, advert);
                            } else {
                                showLivePlayerPoster(sonBean);
                            }
                        } else {
                            showLivePlayerPoster(sonBean);
                        }
                    } else {
                        //判断是否第一次刚刚开播
                        if (ifLivePreTimerFinished) {
                            // The flag is set only after a countdown in this screen has reached
                            // zero. Until then, a lead stream whose start time has passed still
                            // gets the teaser.
                            if (TextUtils.isEmpty(sonBean.getAddr())) {
                                showLivePlayerPoster(sonBean);
                            } else {
                                //正常播放正直播走这里
                                model.url = sonBean.getAddr();
                                initPlayer(model, mLiveBean, sonBean, settings, advert);
                            }
                        } else {
                            //刚刚开播,播放推荐视频
                            if (sonBean.getIslead() == 1) {
                                // Example: start time already passed, no countdown has finished,
                                // lead stream with a teaser, so the teaser plays. A non-lead
                                // stream with an address plays that address instead.
                                if (!TextUtils.isEmpty(mLiveBean.getTeaservideo())) {
                                    model.url = mLiveBean.getTeaservideo();
                                    initPlayer(model, mLiveBean, sonBean, settings, advert);
                                } else {
                                    showLivePlayerPoster(sonBean);
                                }
                            } else {
                                if (!TextUtils.isEmpty(sonBean.getAddr())) {
                                    model.url = sonBean.getAddr();
                                    initPlayer(model, mLiveBean, sonBean, settings, advert);
                                } else {
                                    showLivePlayerPoster(sonBean);
                                }
                            }
                        }
                    }
                }
            } else if (sonBean.getLivestate() == 3) {
                Log.i("wwwww", "changeLiveChannel: -------");
                showLivePlayerPoster(sonBean);

                //显示结束
                mLivePreTimerCountdownContainer.setVisibility(View.VISIBLE);
                // The hint's text and background are overwritten here, and the three-argument
                // countdown sets them back to the countdown look on each tick.
                if (livePreTimerCountdownHint != null) {
                    livePreTimerCountdownHint.setBackgroundResource(R.drawable.live_end_bg);
                    livePreTimerCountdownHint.setText(R.string.live_end);
                }
                if (mLivePreTimerCountdownText != null) {
                    // Shows the room's total view count followed by the viewer suffix.
                    mLivePreTimerCountdownText.setText(mLiveBean.getPv() + "人观看");
                }
            } else {
                // Any other state, such as livestate 2, plays the sub-stream's own address, or
                // shows the poster when that address is empty.
                if (TextUtils.isEmpty(sonBean.getAddr())) {
                    showLivePlayerPoster(sonBean);
                } else {
                    model.url = sonBean.getAddr();
                    initPlayer(model, mLiveBean, sonBean, settings, advert);
                }
            }
        }
    }

    private void showLivePlayerPoster(LiveBean.SonBean sonBean) {
        // Fills the poster layer from the sub-stream rather than the room. The click listeners are
        // set again on each call, and each new one replaces the last.
        mLivePreView.setVisibility(View.VISIBLE);
        TextView tvTitle = findViewById(R.id.live_pre_tv_title);
        ImageView ivShare = findViewById(R.id.live_pre_iv_share);
        ImageView liveBack = findViewById(R.id.live_pre_iv_back);
        ImageView liveBg = findViewById(R.id.live_pre_iv_bg);
        tvTitle.setText(sonBean.getTitle());
        Glide.with(LiveAty.this).load(sonBean.getPoster()).into(liveBg);
        if (ifLiveCanShare) {
            ivShare.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    toLiveShare();
                }
            });
        } else {
            ivShare.setVisibility(View.GONE);
        }

        liveBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });

        // The player is paused before it is hidden. The five-argument initPlayer resumes it when
        // playback comes back.
        mLivePlayer.onPause();
        mLivePlayer.setVisibility(View.INVISIBLE);
    }

    private void initLiveTimePre(boolean isPre, long preTime) {
        // Starts a ticker only for an upcoming stream whose start is still ahead, and only while
        // no countdown has yet finished in this screen; every other case hides the banner.
        if (isPre && !ifLivePreTimerFinished) {
            long diffTime = preTime - System.currentTimeMillis();
            if (diffTime > 0) {
                mLivePreTimer = new Timer();
                // The first tick runs after 10 ms, then one runs every 1000 ms on the Timer's
                // thread. Each tick posts to the container view so the views are changed on the UI
                // thread. Example: preTime 65000 ms ahead gives about 64990 ms on the first tick.
                mLivePreTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        mLivePreTimerCountdownContainer.post(() -> {
                            long countTime = preTime - System.currentTimeMillis();
                            if (countTime > 0) {
                                mLivePreTimerCountdownContainer.setVisibility(View.VISIBLE);
                                String countTimeStr = TimeUT.getPreCountDownTime(countTime);
                                if (mLivePreTimerCountdownText != null) {
                                    mLivePreTimerCountdownText.setText(countTimeStr);
                                }
                            } else {
                                mLivePreTimerCountdownContainer.setVisibility(View.GONE);
                                if (mLivePreTimer != null) {
                                    mLivePreTimer.cancel();
                                    mLivePreTimer = null;
                                }
                                // At zero the room is reloaded once with the last confirmed key,
                                // and the flag keeps any later tick or call from reloading again.
                                if (!ifLivePreTimerFinished) {
                                    mLiveViewModel.requestLive(mLiveID, "1", mLastInputKey);
                                    ifLivePreTimerFinished = true;
                                }
                            }
                        });
                    }
                }, 10, 1000);
            } else {
                mLivePreTimerCountdownContainer.setVisibility(View.GONE);
                if (mLivePreTimer != null) {
                    mLivePreTimer.cancel();
                    mLivePreTimer = null;
                }
            }
        } else {
            mLivePreTimerCountdownContainer.setVisibility(View.GONE);
            if (mLivePreTimer != null) {
                mLivePreTimer.cancel();
                mLivePreTimer = null;
            }
        }
    }

    /**
     * Becomes true once either countdown reaches zero and is never reset. After that, both
     * initLiveTimePre methods only hide the banner, and changeLiveChannel treats a started stream
     * as ready for its live address.
     */
    boolean ifLivePreTimerFinished = false;

    /**
     * Same timing as the two-argument version, with two differences: each tick restores the
     * countdown hint text and background, which the ended state replaces, and at zero it switches
     * straight to the given sub-stream instead of reloading the room.
     */
    private void initLiveTimePre(boolean isPre, long preTime, LiveBean.SonBean sonBean) {
        if (isPre && !ifLivePreTimerFinished) {
            long diffTime = preTime - System.currentTimeMillis();
            if (diffTime > 0) {
                mLivePreTimer = new Timer();
                mLivePreTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        mLivePreTimerCountdownContainer.post(() -> {
                            long countTime = preTime - System.currentTimeMillis();
                            if (countTime > 0) {
                                mLivePreTimerCountdownContainer.setVisibility(View.VISIBLE);
                                String countTimeStr = TimeUT.getPreCountDownTime(countTime);
                                if (livePreTimerCountdownHint != null) {
                                    livePreTimerCountdownHint.setBackgroundResource(R.drawable.live_pre_timer_countdown_title_bg);
                                    livePreTimerCountdownHint.setText(R.string.live_time_count_down);
                                }
                                if (mLivePreTimerCountdownText != null) {
                                    mLivePreTimerCountdownText.setText(countTimeStr);
                                }
                            } else {
                                mLivePreTimerCountdownContainer.setVisibility(View.GONE);
                                if (mLivePreTimer != null) {
                                    mLivePreTimer.cancel();
                                    mLivePreTimer = null;
                                }
                                if (!ifLivePreTimerFinished) {
                                    // changeLiveChannel runs before the flag is set, so while it
                                    // runs the flag still reads false.
                                    changeLiveChannel(sonBean, null);
                                    ifLivePreTimerFinished = true;
                                }
                            }
                        });
                    }
                }, 10, 1000);
            } else {
                mLivePreTimerCountdownContainer.setVisibility(View.GONE);
                if (mLivePreTimer != null) {
                    mLivePreTimer.cancel();
                    mLivePreTimer = null;
                }
            }
        } else {
            mLivePreTimerCountdownContainer.setVisibility(View.GONE);
            if (mLivePreTimer != null) {
                mLivePreTimer.cancel();
                mLivePreTimer = null;
            }
        }
    }

    /**
     * Masks the logged-in nickname for the shop notice. "Alice" becomes "A***e" and "Al" becomes
     * "A****"; a one-character or empty name falls back to a random mask, as does a visitor who is
     * not logged in.
     */
    private String getShopNickName() {
        UserEntity userEntity = BaseApp.getInstance().getUserEntity();
        if (userEntity != null) {
            String userName = userEntity.getNickname();
            if (userName.length() > 2) {
                userName = userName.charAt(0) + "***" + userName.substring(userName.length() - 1);
            } else if (userName.length() > 1) {
                userName = userName.charAt(0) + "****";
            } else {
                return getShopNickNameUnLogin();
            }
            return userName;
        } else {
            return getShopNickNameUnLogin();
        }
    }

    /**
     * Makes a random masked name for visitors who are not logged in. The Random is created on
     * first use and kept for later calls.
     */
    private String getShopNickNameUnLogin() {
        if (mRandom == null) {
            mRandom = new Random();
        }

        // 0 or 1, so the first letter is uppercased for one of the two outcomes.
        int charIndex = mRandom.nextInt(2);
        // nextInt(26) + 97 gives character codes 97 to 122, that is 'a' through 'z'. A possible
        // result is "Q***c".
        char lastNameChar = (char) (mRandom.nextInt(26) + 97);
        char secretNameChar = (char) (mRandom.nextInt(26) + 97);

        return (charIndex == 0 ? Character.toUpperCase(lastNameChar) : lastNameChar) + "***" + secretNameChar;
    }

    /**
     * Set to true by the five-argument initPlayer once an advert model is attached, and never
     * cleared. playLiveSonItem uses it to avoid rebuilding the pre-roll.
     */
    private boolean isSetADMode;
    /**
     * Reset on every initPlayer call, so closePoint measures from the most recent start of
     * playback.
     */
    private long startPlayTime;

    /**
     * Plays the room record itself. Whatever url the model already has is replaced. settings must
     * not be null, because getBarrage is called on it.
     */
    private void initPlayer(SuperPlayerModel model, LiveBean mLiveBean, LiveBean.SettingsBean settings, List<AdvertBean> advert) {
        long liveStartTime = TimeUtils.string2Millis(mLiveBean.getStart_time());
        // Upcoming with no start time, or with a start still ahead, means the teaser plays;
        // otherwise the live address plays.
        boolean isPre = (mLiveBean.getLivestate() == 1 && (TextUtils.isEmpty(mLiveBean.getStart_time())
                || liveStartTime > System.currentTimeMillis()));
        model.url = isPre ?
                mLiveBean.getTeaservideo() : mLiveBean.getAddr();
        // livetype 2 marks VR. Here only livestate 2 counts as live, while the five-argument
        // version also treats VR as live.
        model.isVRVideo = mLiveBean.getLivetype() == 2;
        model.isAutoPlay = true;
        model.isLive = mLiveBean.getLivestate() == 2;
        model.title = mLiveBean.getTitle();//标题
        model.isLoop = true;
        // The barrage choice is recorded both on the model and in mLiveNeedDanmark, so later
        // models from mLivePlayerData keep it.
        model.isNeedDanmark = settings.getBarrage();
        mLiveNeedDanmark = settings.getBarrage();
        startPlayTime = System.currentTimeMillis();

        // With a null or empty list, no advert model is attached and the player starts without
        // one.
        if (advert != null && advert.size() > 0) {
            SuperPlayerModel.PlayerADModel adModel = new SuperPlayerModel.PlayerADModel();
            for (int i = 0; i < advert.size(); i++) {
                AdvertBean advertBean = advert.get(i);
                int adsenseType = advertBean.getAdsenseType();
                List<AdvertBean.AdvertVoListBean> advertVoList = advertBean.getAdvertVoList();
                // Type 3 fills the pre-roll advert and type 5 the pause advert, each from the
                // first item of its list. Other types are ignored, and if a type appears twice the
                // later entry wins.
                switch (adsenseType) {
                    case 3:
                        if (advertVoList != null && advertVoList.size() > 0) {
                            AdvertBean.AdvertVoListBean listBean = advertVoList.get(0);
                            adModel.adID = listBean.getId() + "";
                            adModel.url = listBean.getAdvertUrl();
                            // advertForm 1 is treated as an image and any other value as a video.
                            adModel.type = (listBean.getAdvertForm() == 1) ? "img" : "video";
                            adModel.link = listBean.getLinkAddressObj().getParam();
                            adModel.duration = listBean.getShowTime();
                            adModel.closableDuration = listBean.getCloseTime();

                            // The click target comes from the same item, so a later type-3 entry
                            // replaces both the advert and its click action.
                            mLivePlayer.setOnADPlayerClickListener(() -> AtyIntent.to(listBean.getLinkAddressObj().getOpentype(), adModel.link));
                        }
                        break;
                    case 5:
                        if (advertVoList != null && advertVoList.size() > 0) {
                            AdvertBean.AdvertVoListBean listBean = advertVoList.get(0);
                            adModel.adPauseID = listBean.getId() + "";
                            adModel.adPauseUrl = listBean.getAdvertUrl();
                            adModel.adPauseJump = listBean.getLinkAddressObj().getParam();
                            adModel.adPauseJumpType = listBean.getLinkAddressObj().getOpentype();
                        }
                        break;
                }

            }
            model.adModel = adModel;
        }

        // The send button needs a login; isLogin itself opens the login flow when there is none.
        // Each tap makes a new CommentDialog and attaches a new observer tied to this activity.
        if (model.isNeedDanmark) {
            mLivePlayer.setOnDanmarkSendClickListener(() -> {
                if (isLogin()) {
                    CommentDialog dialog = new CommentDialog(LiveAty.this);
                    dialog.show();
                    // Empty text shows a toast and leaves the dialog open. Non-empty text is sent,
                    // then the text and the value are cleared so the observer does not resend it.
                    dialog.mutableLiveData.observe(LiveAty.this, s -> {
                        if (!TextUtils.isEmpty(s)) {
                            sendDanMarkMsg(s);
                            dialog.clearText();
                            dialog.mutableLiveData.clear();
                            dialog.dismiss();
                        } else {
                            Toast.makeText(LiveAty.this, getString(R.string.live_content_no_empty), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }
        // Lets the player follow the activity's pause, resume and destroy.
        getLifecycle().addObserver(mLivePlayer);
        mLivePlayer.setOnPlayerShareListener(() -> toLiveShare());
        // The shop tap broadcasts a "car" notice with the masked nickname to everyone in the room,
        // then opens the shopping dialog in mode 2 when the player is fullscreen, or mode 1
        // otherwise.
        if (model.isShop) {
            mLivePlayer.initShopListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (!TextUtils.isEmpty(mLiveID) && mWSViewModel != null) {
                        String shopClearNick = getShopNickName();
                        DanMarkBean danMarkBean = new DanMarkBean();
                        danMarkBean.setMessage(getString(R.string.live_shopping_buying));
                        danMarkBean.setName(shopClearNick);
                        WSBroadBean wsBroadBean = new WSBroadBean("car");
                        wsBroadBean.setData(danMarkBean);
                        mWSViewModel.sendMsg("live", mLiveID, wsBroadBean);

                        if (mLivePlayer.getPlayerMode() == SuperPlayerDef.PlayerMode.FULLSCREEN) {
                            LiveShoppingDialog.newInstance(LiveAty.this, 2, mLiveID);
                        } else {
                            LiveShoppingDialog.newInstance(LiveAty.this, 1, mLiveID);
                        }
                    }
                }
            });
        }
        mLivePlayer.playWithModel(model);
    }

    private void initPlayer(SuperPlayerModel model, LiveBean mLiveBean, LiveBean.SonBean sonBean, LiveBean.SettingsBean settings, List<AdvertBean> advert) {
        // Plays one sub-stream, using the url the caller already put on the model, and hides the
        // poster layer first.
        if (mLivePreView != null) {
            mLivePreView.setVisibility(View.GONE);
        }
        mLivePlayer.setVisibility(View.VISIBLE);
        // Here a VR stream counts as live whatever its state, while livestate 2 alone decides for
        // non-VR streams.
        model.isVRVideo = sonBean.getLivetype() == 2;
        model.isAutoPlay = true;
        model.isLive = sonBean.getLivestate() == 2;//ture 是直播  false 是点播
        //VR视频按直播处理
        if (model.isVRVideo) {
            model.isLive = true;
        }
        model.title = sonBean.getTitle();//标题
        model.isLoop = true;
        // settings must not be null, because getBarrage is called on it.
        model.isNeedDanmark = settings.getBarrage();
        mLiveNeedDanmark = settings.getBarrage();
        startPlayTime = System.currentTimeMillis();

        if (advert != null && advert.size() > 0) {
            SuperPlayerModel.PlayerADModel adModel = new SuperPlayerModel.PlayerADModel();
            for (int i = 0; i < advert.size(); i++) {
                AdvertBean advertBean = advert.get(i);
                int adsenseType = advertBean.getAdsenseType();
                List<AdvertBean.AdvertVoListBean> advertVoList = advertBean.getAdvertVoList();
                switch (adsenseType) {
                    case 3:
                        if (advertVoList != null && advertVoList.size() > 0) {
                            AdvertBean.AdvertVoListBean listBean = advertVoList.get(0);
                            adModel.adID = listBean.getId() + "";
                            adModel.url = listBean.getAdvertUrl();
                            adModel.type = (listBean.getAdvertForm() == 1) ? "img" : "video";
                            adModel.link = listBean.getLinkAddressObj().getParam();
                            adModel.duration = listBean.getShowTime();
                            adModel.closableDuration = listBean.getCloseTime();

                            mLivePlayer.setOnADPlayerClickListener(() -> AtyIntent.to(listBean.getLinkAddressObj().getOpentype(), adModel.link));
                        }
                        break;
                    case 5:
                        if (advertVoList != null && advertVoList.size() > 0) {
                            AdvertBean.AdvertVoListBean listBean = advertVoList.get(0);
                            adModel.adPauseID = listBean.getId() + "";
                            adModel.adPauseUrl = listBean.getAdvertUrl();
                            adModel.adPauseJump = listBean.getLinkAddressObj().getParam();
                            adModel.adPauseJumpType = listBean.getLinkAddressObj().getOpentype();
                        }
                        break;
                }
            }
            model.adModel = adModel;
            // Marks that the player now holds an advert model, so sub-stream switches from the
            // fragments skip adverts from here on.
            isSetADMode = true;
        }

        if (model.isNeedDanmark) {
            mLivePlayer.setOnDanmarkSendClickListener(() -> {
                if (isLogin()) {
                    CommentDialog dialog = new CommentDialog(LiveAty.this);
                    dialog.show();
                    dialog.mutableLiveData.observe(LiveAty.this, s -> {
                        if (!TextUtils.isEmpty(s)) {
                            sendDanMarkMsg(s);
                            dialog.clearText();
                            dialog.mutableLiveData.clear();
                            dialog.dismiss();
                        } else {
                            Toast.makeText(LiveAty.this, getString(R.string.live_content_no_empty), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }

        getLifecycle().addObserver(mLivePlayer);

        mLivePlayer.setOnPlayerShareListener(() -> toLiveShare());
        if (model.isShop) {
            mLivePlayer.initShopListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (!TextUtils.isEmpty(mLiveID) && mWSViewModel != null) {
                        String shopClearNick = getShopNickName();
                        DanMarkBean danMarkBean = new DanMarkBean();
                        danMarkBean.setMessage(getString(R.string.live_shopping_buying));
                        danMarkBean.setName(shopClearNick);
                        WSBroadBean wsBroadBean = new WSBroadBean("car");
                        wsBroadBean.setData(danMarkBean);
                        mWSViewModel.sendMsg("live", mLiveID, wsBroadBean);

                        if (mLivePlayer.getPlayerMode() == SuperPlayerDef.PlayerMode.FULLSCREEN) {
                            LiveShoppingDialog.newInstance(LiveAty.this, 2, mLiveID);
                        } else {
                            LiveShoppingDialog.newInstance(LiveAty.this, 1, mLiveID);
                        }
                    }
                }
            });
        }
        // showLivePlayerPoster pauses the player, so a paused player is resumed before it is given
        // the new model.
        if (mLivePlayer.getPlayerState() == SuperPlayerDef.PlayerState.PAUSE) {
            mLivePlayer.onResume();
        }
        mLivePlayer.playWithModel(model);
    }

    /**
     * Sends the viewer's text to the room as a "barrage" socket message. The member id is added
     * only when someone is logged in.
     */
    private void sendDanMarkMsg(String s) {
        DanMarkBean danMarkBean = new DanMarkBean();
        danMarkBean.setMessage(s);
        if (BaseApp.getInstance().getUserEntity() != null) {
            danMarkBean.setMemberId(BaseApp.getInstance().getUserEntity().getId() + "");
        }
        WSBroadBean wsBroadBean = new WSBroadBean("barrage");
        wsBroadBean.setData(danMarkBean);
        mWSViewModel.sendMsg("live", mLiveID, wsBroadBean);
    }

    private void initAuthInfo(LiveBean.DepartmentBean departmentBean) {
        // A department with subcateid 0 and issub 0 gets no avatar or follow button. issub 2 shows
        // the avatar and name but no follow controls and no click actions. issub 1 shows the
        // followed state with the fan count, and any other value shows the follow button.
        if (departmentBean.getSubcateid() == 0 && departmentBean.getIssub() == 0) {
            layoutAddSub.setVisibility(View.GONE);
            mLiveAuthAvatar.setVisibility(View.GONE);
        } else {
            mLiveAuthAvatar.setVisibility(View.VISIBLE);
            mLiveAuthName.setText(departmentBean.getName());
            Glide.with(this)
                    .load(departmentBean.getAvatar())
                    .error(R.drawable.placeholder_account)
                    .transform(new CenterCrop(), new CircleCrop())
                    .into(mLiveAuthAvatar);

            //判断关注状态
            if (departmentBean.getIssub() == 2) {
                layoutAddSub.setVisibility(View.GONE);
                layoutFocused.setVisibility(View.GONE);
            } else {
                if (departmentBean.getIssub() == 1) {
                    layoutAddSub.setVisibility(View.GONE);
                    layoutFocused.setVisibility(View.VISIBLE);
                    tvFocusAuth.setText(getString(R.string.live_auth_focus_count, departmentBean.getFans()));
                } else {
                    layoutAddSub.setVisibility(View.VISIBLE);
                    layoutFocused.setVisibility(View.GONE);
                }

                commonBaseViewModel = getAtyScopeVm(CommonBaseViewModel.class);
                // This runs again on every room reload, so earlier observers are removed first;
                // otherwise each reply would run once per reload.
                commonBaseViewModel.addSubData.removeObservers(this);
                commonBaseViewModel.focusNumData.removeObservers(this);
                commonBaseViewModel.addSubData.observe(this, integer -> {
                    if (null != progressDialog) {
                        progressDialog.dismiss();
                    }
                    // A reply of 1 shows the followed state and sends the follow event; any other
                    // non-null value shows the follow button. The progress dialog closes in both
                    // cases.
                    if (integer != null) {
                        if (integer == 1) {
                            layoutAddSub.setVisibility(View.GONE);
                            layoutFocused.setVisibility(View.VISIBLE);
                            PointBean pointBean = new PointBean();
                            pointBean.setAccount_name(departmentBean.getName());
                            PointUtil.onEvent(PointConstant.ATTENTION_MEDIA, pointBean);
                        } else {
                            layoutAddSub.setVisibility(View.VISIBLE);
                            layoutFocused.setVisibility(View.GONE);
                        }
                    }
                });

                commonBaseViewModel.focusNumData.observe(this, integer -> {
                    // The fan count changes only while the followed state is showing.
                    if (layoutFocused.getVisibility() == View.VISIBLE) {
                        tvFocusAuth.setText(getString(R.string.live_auth_focus_count, integer));
                    }
                });
                mLiveAuthName.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        AtyIntent.to("ospsdetail", departmentBean.getSubcateid() + "");
                    }
                });
                mLiveAuthAvatar.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        AtyIntent.to("ospsdetail", departmentBean.getSubcateid() + "");
                    }
                });
                layoutAddSub.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        if (isLogin()) {
                            if (progressDialog == null) {
                                progressDialog = EpProgressDialog.createDialog(LiveAty.this);
                            }
                            progressDialog.show();
                            // Needs a login. The progress dialog is created on first use, reused
                            // after that, and closed by the addSubData observer.
                            commonBaseViewModel.requestAddSub(departmentBean.getSubcateid() + "", 0);
                        }
                    }
                });
                layoutFocused.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        if (isLogin()) {
                            if (progressDialog == null) {
                                progressDialog = EpProgressDialog.createDialog(LiveAty.this);
                            }
                            progressDialog.show();
                            // Sends the same request as the follow button, and the reply decides
                            // which of the two layouts shows.
                            commonBaseViewModel.requestAddSub(departmentBean.getSubcateid() + "", 0);
                        }
                    }
                });
            }
        }
    }

    private void initLivePresent() {
        mBTLivePresent = findViewById(R.id.live_present_button);
        mBTLivePresent.setVisibility(View.VISIBLE);

        // The player's gift button is reached from fullscreen and opens the dialog in mode 2; the
        // portrait button uses mode 1.
        mLivePlayer.setOnGiftClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showPresentDialog(true);
            }
        });

        mBTLivePresent.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showPresentDialog(false);
            }
        });
    }

    private void showPresentDialog(boolean isFull) {
        if (isLogin()) {
            // Requires a login. The room id is parsed as an int for the dialog.
            LivePresentDialog.newInstance(LiveAty.this, isFull ? 2 : 1, Integer.parseInt(mLiveID));
        }
    }

    private void initLiveShare() {
        mBTLiveShare = findViewById(R.id.live_share_button);
        mBTLiveShare.setVisibility(View.VISIBLE);

        mBTLiveShare.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Plays the shared button animation before the share dialog opens.
                buttonClickAnim(v);
                toLiveShare();
            }
        });
    }

    private void toLiveShare() {
        if (mLiveBean == null) {
            return;
        }
        // Share fields come from the room's share block, which must be non-null here. The
        // favourite state is taken from isfavorite, where 1 means saved.
        ShareDialog dialog = new ShareDialog();

        ShareParam shareParam = new ShareParam();
        shareParam.setTitle(mLiveBean.getShare().getTitle());
        shareParam.setUrl(mLiveBean.getShare().getUrl());
        shareParam.setTitleUrl(mLiveBean.getShare().getUrl());
        shareParam.setImage(mLiveBean.getShare().getImage());
        shareParam.setContent(mLiveBean.getShare().getDesc());
        shareParam.setArticleId(mLiveBean.getId());
        shareParam.setType("live");
        dialog.setShareParam(shareParam);
        dialog.setCollected(mLiveBean.getIsfavorite() == 1);

        // Item id 14 is the one treated as the favourite toggle. Recording its result in the room
        // record makes the next share dialog open with the right saved state.
        dialog.setOnItemSelectListener((entity, isCollected) -> {
            if (entity.getId() == 14) {
                mLiveBean.setIsfavorite(isCollected ? 1 : 0);
            }
        });
        dialog.setShareCardId(mLiveBean.getId(), "live");
        dialog.setFavoritesParams(mLiveBean.getTitle(), "live", "live_detail", mLiveBean.getId());
        dialog.setReportParam(mLiveBean.getTitle(), "live", mLiveBean.getId());
        dialog.show(getSupportFragmentManager(), "live_share");
    }

    /**
     * Background image behind the tab bar. initView looks it up, and refreshTabs swaps it for one
     * of three theme images.
     */
    private ImageView mLiveIndicatorBG;

    /**
     * Shows the like control and sets up tap batching. The view tag holds the taps not yet sent,
     * starting at 0. Each call resets that count and adds the like images again, and it runs
     * whenever the like module is applied.
     */
    private void initLikeButton(LiveBean liveBean) {
        mIsLiveLikeShow = true;
        mLiveLikeButton = findViewById(R.id.live_like_button);
        mLiveLikeContainer = findViewById(R.id.live_like_container);
        mLiveLikeNumButton = findViewById(R.id.live_like_view_num);
        mLiveLikeView = findViewById(R.id.live_like_view);
        mLiveLikeCount = findViewById(R.id.live_like_count);

        mLiveLikeContainer.setVisibility(View.VISIBLE);
        mLiveLikeNumButton.setTag(0);
        mLiveLikeCount.setText(NumberUtil.formatLikeNum("" + liveBean.getLikenum()));
        mLiveLikeView.addLikeImages(new Integer[]{
                R.drawable.live_video_like_img1,
                R.drawable.live_video_like_img2,
                R.drawable.live_video_like_img3,
                R.drawable.live_video_like_img4,
                R.drawable.live_video_like_img5,
                R.drawable.live_video_like_img6,
                R.drawable.live_video_like_img7
        });

        // Each tap releases eight floating images with their own durations, raises the pending
        // count by one and restarts the 2 s timer.
        mLiveLikeButton.setOnClickListener(view -> {
            buttonClickAnim(view);
            mLiveLikeView.addFavor(500);
            mLiveLikeView.addFavor(500);
            mLiveLikeView.addFavor(600);
            mLiveLikeView.addFavor(500);
            mLiveLikeView.addFavor(500);
            mLiveLikeView.addFavor(300);
            mLiveLikeView.addFavor(400);
            mLiveLikeView.addFavor(500);

            mLiveLikeNumButton.setVisibility(View.VISIBLE);

            // Example: three taps less than 2 s apart show x1, x2, then x3, and a single request
            // with 3 goes out once the taps stop.
            int likeNum = (int) mLiveLikeNumButton.getTag() + 1;
            buttonClickAnim(mLiveLikeNumButton);
            mLiveLikeNumButton.setText("x" + likeNum);
            mLiveLikeNumButton.setTag(likeNum);
            if (mLikeTimer != null) {
                mLikeTimer.cancel();
                mLikeTimer = null;
            }
            mLikeTimer = new Timer();
            // The task runs on the Timer's own thread. Its work is posted back to the UI thread.
            mLikeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    //2秒内连赞累计
                    runOnUiThread(() -> {
                        // The count is read from the tag at send time, and the tag is then reset
                        // to 0, so a tap that lands after this line starts a new batch.
                        mLiveViewModel.requestLiveLikeNumListData(mLiveID, (int) mLiveLikeNumButton.getTag());
                        mLiveLikeNumButton.setTag(0);
                        mLiveLikeNumButton.setVisibility(View.GONE);
                    });
                }
            }, 2000);

        });
    }

    private void refreshTabs(LiveBean.SettingsBean settings) {
        mDataList = new ArrayList<>();

        //新版
        if (settings != null && settings.getTab() != null && settings.getTab().size() > 0) {
            // Only tabs whose isShow is true are kept, in the order the server sent them.
            for (LiveBean.SettingsBean.TabBean bean : settings.getTab()) {
                if (bean.isShow()) {
                    mDataList.add(bean);
                }
            }

            //设置主题
            String style = settings.getStyle();
            // Styles "3", "2" and "4" each choose a background image and turn on the white tab
            // colours; any other style leaves the background and mIsCustomTheme as they were.
            if (!TextUtils.isEmpty(style)) {
                switch (style) {
                    case "3":
                        mLiveIndicatorBG.setBackgroundResource(R.drawable.live_theme_a);
                        mIsCustomTheme = true;
                        break;
                    case "2":
                        mLiveIndicatorBG.setBackgroundResource(R.drawable.live_theme_b);
                        mIsCustomTheme = true;
                        break;
                    case "4":
                        mLiveIndicatorBG.setBackgroundResource(R.drawable.live_theme_c);
                        mIsCustomTheme = true;
                        break;
                }
            }
        } else {
            //旧版
            LiveBean.SettingsBean.TabBean tabBean = new LiveBean.SettingsBean.TabBean();
            // Old-style data gets one fixed live tab with the key "detail", which
            // LiveFragmentAdapter maps to the release fragment.
            tabBean.setDefault_title("直播");
            tabBean.setTitle("直播");
            tabBean.setKey("detail");
            tabBean.setShow(true);
            mDataList.add(tabBean);
        }
        // The theme is chosen above, before binding, so the tab titles pick it up when they are
        // built.
        bindViewPager(mDataList);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In landscape the like, share and gift buttons are hidden, and in portrait they are shown
        // again. Share and gift are changed only if their modules created them.
        if (mIsLiveLikeShow) {
            mLiveLikeContainer.setVisibility(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ?
                    View.GONE : View.VISIBLE);
        }

        if (mBTLiveShare != null) {
            mBTLiveShare.setVisibility(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ?
                    View.GONE : View.VISIBLE);
        }

        if (mBTLivePresent != null) {
            mBTLivePresent.setVisibility(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ?
                    View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // While the player is fullscreen, the first back press returns it to normal size. When
        // this call reports true, the press ends there and the screen stays open.
        if (mLivePlayer.backFromFullToNormal()) return;
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (mLikeTimer != null) {
            mLikeTimer.cancel();
            mLikeTimer = null;
        }

        if (mLivePreTimer != null) {
            mLivePreTimer.cancel();
            mLivePreTimer = null;
        }
        // Both timers are cancelled first so no tick touches views after teardown. Then the room
        // is unsubscribed on the app-scoped socket, which outlives this screen.
        mWSViewModel.unSubs("live", mLiveID);
        super.onDestroy();
        // The exit event reads mLiveBean and startPlayTime, which are still set at this point.
        closePoint();
        mLiveViewpager.unregisterOnPageChangeCallback(onPageChangeCallback);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    boolean isLogin() {
        // Reads the current user each time, so a login completed elsewhere takes effect at once.
        // With no user, the login flow opens with this screen given as the source.
        mUserEntity = BaseApp.getInstance().getUserEntity();
        if (mUserEntity == null) {
            PointUtil.toLogin(PointConstant.LIVE_FROM);
            return false;
        }
        return true;
    }

    /**
     * Turns each tab key into a routed fragment. It reads mLiveBean when a fragment is created,
     * which works because tabs are built only after a room record has loaded.
     */
    private class LiveFragmentAdapter extends FragmentStateAdapter {

        private List<LiveBean.SettingsBean.TabBean> mData;

        public LiveFragmentAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        /**
         * Holds the list it is given, not a copy, and then refreshes every page.
         */
        private void setNewData(List<LiveBean.SettingsBean.TabBean> liveData) {
            this.mData = liveData;
            notifyDataSetChanged();
        }

        @Override
        public Fragment createFragment(int position) {
            Fragment fragment = null;
            // "detail" passes the room id, the reporter flag and the sub-stream list; "desc"
            // passes the content; "comment" opens the discussion list for this room. Any unknown
            // key falls to the about fragment, which gets the tab's param as JSON.
            switch (mData.get(position).getKey()) {
                case "detail":
                    fragment = (Fragment) ARouter.getInstance().build("/live/fragment/release")
                            .withString("live_id", mLiveBean.getId() + "")
                            .withBoolean("live_if_reporter", mLiveBean.getIsreporter() == 1)
                            .withParcelableArrayList("live_son", mLiveBean.getSon())
                            .navigation();

                    break;
                case "desc":
                    fragment = (Fragment) ARouter.getInstance().build("/live/fragment/des")
                            .withString("live_son", "" + mLiveBean.getContent())
                            .navigation();
                    break;
                case "comment":
                    fragment = (Fragment) ARouter.getInstance()
                            .build("/comm/ac/DiscussFragment")
                            .withString("/comm/ac/DiscussFragment/ID", mLiveID)
                            .withString("/comm/ac/DiscussFragment/CLASSKEY", "live")
                            .withString("/comm/ac/DiscussFragment/HEAD", "2")
                            .navigation();
                    break;
                case "interaction":
                    Object param = mData.get(position).getParam();
                    String url = "";
                    if (ObjectUtils.isNotEmpty(param)) {
                        // The param's type is unknown here, so it goes through JSON into a
                        // JsonObject, and its "param" field is read as the page address. A missing
                        // or empty param leaves the url as an empty string.
                        JsonObject jsonObject = GsonUtils.fromJson(GsonUtils.toJson(param), JsonObject.class);
                        if (jsonObject != null) {
                            url = jsonObject.getAsJsonPrimitive("param").getAsString();
                        }
                    }
                    fragment = (Fragment) ARouter.getInstance().build("/main/openurl")
                            .withString("param", url)
                            .withBoolean("showBottom", true)
                            .navigation();
                    break;
                default:
                    fragment = (Fragment) ARouter.getInstance().build("/live/fragment/about")
                            .withString("about_ids", JSONUtils.toJson(mData.get(position).getParam()))
                            .navigation();
            }
            return fragment;
        }

        @Override
        public int getItemCount() {
            return mData == null ? 0 : mData.size();
        }
    }

    /**
     * Page-change callback from the most recent bindViewPager. It is kept so the next build and
     * onDestroy can unregister it.
     */
    ViewPager2.OnPageChangeCallback onPageChangeCallback;

    /**
     * Writes a browse history row for this room on every record emission. Browse time is in
     * seconds: 12345 ms becomes 12.
     */
    private void saveBrowseRecord(LiveBean liveEntity) {
        BrowseRecordEntity entity = new BrowseRecordEntity();
        entity.setArticleId(liveEntity.getId());
        entity.setType("live");
        entity.setOpentype("live_detail");
        entity.setTitle(liveEntity.getTitle());
        entity.setPublish_at_time(liveEntity.getShowtime());
        entity.setBrowse_time(System.currentTimeMillis() / 1000);

        //入库
        UserDatabase.getInstance().getRecordDao().insert(entity);
    }

    /**
     * Sends the enter-room event with the room's title, id, department name, start time and the
     * formatted time of entry.
     */
    private void enterPoint() {
        if (mLiveBean == null) {
            return;
        }
        PointBean pointBean = new PointBean();
        pointBean.setTitle(mLiveBean.getTitle());
        pointBean.setId(mLiveBean.getId());
        if (mLiveBean.getDepartment() != null) {
            pointBean.setCatename(mLiveBean.getDepartment().getName());
        }
        pointBean.setPublish_time(mLiveBean.getStart_time());
        pointBean.setEnter_time(TimeUtil.getDateToString(System.currentTimeMillis()));
        PointUtil.onEvent(PointConstant.ENTER_ROOM, pointBean);
    }

    /**
     * The play duration is in milliseconds since the latest initPlayer. It is left out when
     * startPlayTime is still 0, meaning playback never started.
     */
    private void closePoint() {
        if (mLiveBean == null) {
            return;
        }
        PointBean pointBean = new PointBean();
        pointBean.setTitle(mLiveBean.getTitle());
        pointBean.setId(mLiveBean.getId());
        if (mLiveBean.getDepartment() != null) {
            pointBean.setCatename(mLiveBean.getDepartment().getName());
        }
        pointBean.setPublish_time(mLiveBean.getStart_time());
        if (startPlayTime > 0) {
            pointBean.setPlay_duration(System.currentTimeMillis() - startPlayTime);
        }
        PointUtil.onEvent(PointConstant.CLOSE_ROOM, pointBean);
    }
}
