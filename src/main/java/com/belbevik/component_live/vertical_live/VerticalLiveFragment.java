/*
 * Runs a portrait live-room screen for one room id. It asks a view model for the room's data, and
 * once that data is present and the fragment is resumed, initLiveData shows or hides controls from
 * the room settings, starts the player or shows a poster, and joins the room on the app-wide
 * socket view model. Socket broadcasts for the matching room feed a styled chat list, red-packet
 * and gift handling, shop cards and the viewer count. Several java.util.Timer instances run
 * repeating work off the main thread and post back to views. onPause leaves the room and cancels
 * the shop, card and countdown timers, while mFirstLoad separates the first data load from later
 * resumes.
 */
package com.belbevik.component_live.vertical_live;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_live.LiveAuthViewerAdapter;
import com.belbevik.component_live.R;
import com.belbevik.component_live.live.LiveBean;
import com.belbevik.component_live.live.money.LiveMoneyDialog;
import com.belbevik.component_live.live.present.LivePresentDialog;
import com.belbevik.component_live.live.shop.LiveShoppingDialog;
import com.belbevik.component_live.view.livelikeview.KsgLikeView;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.BrowseRecordEntity;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.player.DanMarkBean;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.liveshop.BezierFireworkAnim;
import com.belbevik.core.player.liveshop.LiveShopViewModel;
import com.belbevik.core.player.liveshop.ShopJump;
import com.belbevik.core.player.liveshop.ShoppingBean;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.NumberUtil;
import com.belbevik.core.util.TimeUT;
import com.belbevik.core.util.TimeUtil;
import com.belbevik.core.view.CommentDialog;
import com.belbevik.core.view.HoriScrollRecycle;
import com.belbevik.core.ws.WSBean;
import com.belbevik.core.ws.WSBroadBean;
import com.belbevik.core.ws.WSMoneyBean;
import com.belbevik.core.ws.WSUserInfoBean;
import com.belbevik.core.ws.WSViewModel;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Keeps one room's state across lifecycle callbacks; timer callbacks touch views only through
 * post, so view changes run on the views' thread.
 */
public class VerticalLiveFragment extends BaseFragment {
    @BindView(5058)
    ImageView mLiveVerticalPreBG;
    @BindView(5059)
    ImageButton mLiveVerticalShop;
    @BindView(5054)
    ImageView mLiveVerticalMoney;
    @BindView(5056)
    ConstraintLayout mLiveVerticalContainer;
    @BindView(5038)
    TextView mLiveChatMore;
    @BindView(5039)
    HoriScrollRecycle mLiveChatRecycle;
    @BindView(5041)
    ImageView mLiveVerticalGift;
    @BindView(5062)
    TextView mLiveVerticalTalk;
    @BindView(5047)
    RelativeLayout mLiveVerticalJump;
    @BindView(5048)
    ImageView mLiveVerticalJumpClose;
    @BindView(5049)
    ImageView mLiveVerticalJumpImg;
    /**
     * Compared against the settings' activity open type when the banner image is tapped: only this
     * value opens the in-app web dialog, and any other value goes to AtyIntent.jumpTo.
     */
    private static final String ACTIVITY_OPENTYPE_DEFAULT = "0";
    private static final String ACTIVITY_OPENTYPE_AROUTER = "1";
    /**
     * Created once in initView; sendDanmark appends styled lines to it and smoothToBottom scrolls
     * by its item count.
     */
    private LiveVerticalChatAdapter mLiveVerticalChatAdapter;
    /**
     * Created only when the settings enable the car module, so it stays null otherwise and
     * showBTShopAnim then skips the recommendation refresh.
     */
    private LiveShopViewModel mLiveShopViewModel;
    /**
     * Repeating timer for the shop-button firework; showBTShopAnim cancels and replaces it on each
     * call, and onPause cancels it.
     */
    private Timer mBTShopSubscribe;
    /**
     * Built lazily on the first playing tick of the shop timer and reused on every later tick.
     */
    private BezierFireworkAnim bezierFireworkAnim;
    /**
     * Created on first need by getShopNickNameUnLogin and reused for every later masked name.
     */
    private Random mRandom;
    @BindView(5057)
    VerticalLivePlayerView mVerticalLivePlayer;
    @BindView(5066)
    TextView mLiveUserName;
    @BindView(5064)
    ImageView mLiveUserAvatar;
    @BindView(5051)
    ImageView mLiveVerticalLike;
    @BindView(5040)
    ImageView mLiveVerticalClose;
    @BindView(5053)
    ImageView mLiveVerticalMenu;
    @BindView(5037)
    RecyclerView mLiveVerticalViewers;
    @BindView(5063)
    TextView mLiveVerticalTitle;
    @BindView(4923)
    KsgLikeView mLiveLikeView;

    private CommentDialog mCommentDialog;

    /**
     * Latest room data from the view model; it can be stored while the fragment is not resumed,
     * and onResume then applies it.
     */
    private LiveBean mLiveBean;

    boolean isFirstPlay = true;

    /**
     * Repeating like-animation timer; cancelled in onDestroy, or earlier when the pre-start
     * countdown reaches zero.
     */
    private Timer mVerticalLikeSubs;

    /**
     * Set when playback starts; closePoint reports a play duration only when this is above zero,
     * so a room that never played sends none.
     */
    private long startPlayTime;

    private VerticalLiveViewModel mVerticalLiveVM;
    private CommonBaseViewModel mCommonBaseVM;

    private LiveAuthViewerAdapter liveAuthViewerAdapter;

    /**
     * Room id read from the arguments in onCreate; shop and gift actions check it with
     * TextUtils.isEmpty before using it.
     */
    String mLiveID = "0";

    /**
     * True until connectWS runs once; onResume uses it to choose between first-time init and the
     * resume path.
     */
    private boolean  mFirstLoad =true;

    private WSViewModel mWSViewModel;

    @BindView(5495)
    CardView mShopRecommendContainer;
    /**
     * Set by initLiveData, so a later resume re-runs the init only when it never completed.
     */
    private boolean mLoadDataSuccess = false;

    /**
     * One-shot auto-hide timer for the shop card; its callback compares identity so an older timer
     * cannot hide a newer card.
     */
    private Timer mDismissShopTimer;
    @BindView(5061)
    TextView mLiveVerticalStatus;
    @BindView(5067)
    TextView mLiveUserSubs;

    @BindView(5065)
    LinearLayout mLiveUserInfo;
    @BindView(5068)
    TextView mLiveViewersCount;

    @BindView(4977)
    LinearLayout mLivePreTimerCountdownContainer;
    @BindView(4979)
    TextView mLivePreTimerCountdownText;
    /**
     * Ticks the pre-start countdown once per second; cancelled in onPause and restarted by
     * onResume.
     */
    private Timer mLivePreTimer;
    /**
     * Set once the countdown reaches the start time and the room is fetched again, so that refetch
     * happens at most once.
     */
    private boolean ifLivePreTimerFinished = false;

    /**
     * Set when the settings enable the activity banner, so onResume shows the banner again even
     * after the user closed it.
     */
    private boolean ifHasLiveJump = false;

    /**
     * Packs the room id under the "id" key that onCreate reads back.
     */
    public static Fragment newInstance(String id) {
        VerticalLiveFragment fragment = new VerticalLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Bundle.getString returns null when the key is absent, so the id can be null here.
            mLiveID = getArguments().getString("id");
        }
    }

    /**
     * Refreshed by isLogin; sendDanMarkMsg reads the nickname from it, which relies on the talk
     * button having passed isLogin before the comment dialog opened.
     */
    private UserEntity mUserEntity;

    @Override
    protected int getContentViewId() {
        return R.layout.live_fragment_vertical_live_adapter;
    }

    @Override
    protected void initView() {
        // The share menu does nothing until room data has arrived, then builds share, favorite and
        // report parameters from the room's share block and id.
        mLiveVerticalMenu.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mLiveBean == null) return;

                ShareDialog shareDialog = new ShareDialog();
                ShareParam param = new ShareParam();
                param.setTitle(mLiveBean.getShare().getTitle());
                param.setUrl(mLiveBean.getShare().getUrl());
                param.setTitleUrl(mLiveBean.getShare().getUrl());
                param.setImage(mLiveBean.getShare().getImage());
                param.setContent(mLiveBean.getShare().getDesc());
                param.setArticleId(mLiveBean.getId());
                param.setType("live");

                shareDialog.setShareParam(param);
                // isfavorite 1 marks the room as collected; the listener below writes the dialog's
                // result back so the next dialog opens in the right state.
                shareDialog.setCollected(mLiveBean.getIsfavorite() == 1);
                shareDialog.setOnItemSelectListener((item, favoritesResult) -> {
                    if (item.getId() == 14) { //收藏
                        mLiveBean.setIsfavorite(favoritesResult ? 1 : 0);
                    }
                });
                shareDialog.setShareCardId(mLiveBean.getId(), "live");
                shareDialog.setFavoritesParams(mLiveBean.getTitle(), "live", "live_vertical_detail", mLiveBean.getId());
                shareDialog.setReportParam(mLiveBean.getTitle(), "live", mLiveBean.getId());
                shareDialog.show(getChildFragmentManager(), "live_vertical_share");
            }
        });
        mLiveChatMore.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                smoothToBottom();
            }
        });
        mLiveVerticalMoney.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Opens the red-packet dialog for this room id; visibility of this button comes
                // from the redpacket setting in initLiveData.
                LiveVerticalMoneyDialog.newInstance(getContext(), mLiveID);
            }
        });
        mLiveVerticalClose.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (getActivity() != null) {
                    // Closing finishes the whole host activity, not just this fragment.
                    getActivity().finish();
                }
            }
        });


        mLiveVerticalShop.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Only with a room id and a live socket: sends a "car" message to the room, the
                // same type the socket observer renders as a yellow chat line, then opens the
                // shopping dialog.
                if (!TextUtils.isEmpty(mLiveID) && mWSViewModel.isConnect()) {
                    DanMarkBean danMarkBean = new DanMarkBean();
                    // The buyer name is the user's nickname, or a random masked name when there is
                    // no user or no nickname.
                    danMarkBean.setName(getShopNickName());
                    danMarkBean.setMessage(getString(R.string.live_shopping_buying));
                    WSBroadBean wsBroadBean = new WSBroadBean("car");
                    wsBroadBean.setData(danMarkBean);
                    mWSViewModel.sendMsg("live", mLiveID, wsBroadBean);
                    LiveShoppingDialog.newInstance(getContext(),1, mLiveID);
                }
            }
        });
        mLiveVerticalTalk.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // isLogin both checks the user and, when there is none, starts the login flow, so
                // the dialog opens only for a logged-in user.
                if (isLogin()) {
                    showCommentDialog();
                }
            }
        });
        // The chat list is vertical; new lines are appended at the end and scrolled into view by
        // sendDanmark.
        mLiveChatRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        mLiveVerticalChatAdapter = new LiveVerticalChatAdapter();
        mLiveChatRecycle.setAdapter(mLiveVerticalChatAdapter);

        mLiveVerticalGift.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The gift dialog takes the room id as an int, so mLiveID is expected to be a
                // numeric string here.
                if (!isLogin() || TextUtils.isEmpty(mLiveID)) return;
                LivePresentDialog.newInstance(getContext(), Integer.parseInt(mLiveID));
            }
        });


    }

    /**
     * Uses the stored user's nickname when present; a missing user or an empty nickname both fall
     * back to a masked random name.
     */
    private String getShopNickName() {
        UserEntity userInfo = BaseApp.getInstance().getUserEntity();
        String name = "";
        if (userInfo != null) {
            name = userInfo.getNickname();
            if (TextUtils.isEmpty(name)) {
                return getShopNickNameUnLogin();
            }
            return name;
        }
        return getShopNickNameUnLogin();
    }

    /**
     * Builds a name of the form letter, three asterisks, letter. Example: nextInt(2) gives 0, the
     * first letter is 'k' and the second 'q', giving "K***q".
     */
    private String getShopNickNameUnLogin() {
        if (mRandom == null) {
            mRandom = new Random();
        }
        StringBuilder sb = new StringBuilder();
        // A 0 here, about half the time, makes the first letter upper case.
        int headLetter = mRandom.nextInt(2);

        // Adding 97, the ASCII code of 'a', maps 0..25 onto 'a'..'z'.
        char letter1 = (char) (mRandom.nextInt(26) + 97);
        if (headLetter == 0) {
            letter1 = Character.toUpperCase(letter1);
        }
        sb.append(letter1).append("***");

        char letter2 = (char) (mRandom.nextInt(26) + 97);
        sb.append(letter2);

        return sb.toString();
    }

    /**
     * Schedules the shop-button firework every 5000 ms after a 2000 ms delay, and asks for a fresh
     * shop recommendation.
     */
    private void showBTShopAnim() {
        // A hidden shop button means no car module, so neither the animation nor the refresh
        // starts.
        if (mLiveVerticalShop.getVisibility()==View.GONE){
            return;
        }

        // Cancelling the old timer first keeps repeated resumes from stacking several animation
        // timers.
        if (mBTShopSubscribe != null) {
            mBTShopSubscribe.cancel();
            mBTShopSubscribe = null;
        }
        mBTShopSubscribe = new Timer();
        mBTShopSubscribe.schedule(new TimerTask() {
            @Override
            public void run() {

                // Timer ticks run on a background thread, so the animation is posted to the
                // button's thread.
                mLiveVerticalShop.post(() -> {
                    // The firework runs only while the player reports PLAYING; ticks in any other
                    // state are skipped.
                    if (mVerticalLivePlayer.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING) {
                        if (bezierFireworkAnim == null) {
                            bezierFireworkAnim = BezierFireworkAnim.newInstance(ActivityUtils.getActivityByContext(getContext()));
                        }
                        showNormalBTShopAnim(bezierFireworkAnim);
                    }
                });
            }
        }, 2000, 5000);

        if (mLiveShopViewModel != null) {
            mLiveShopViewModel.refreshShopRecommend(mLiveID);
        }
    }

    private void showNormalBTShopAnim(BezierFireworkAnim bezierFireworkAnim) {
        if (mLiveVerticalShop!=null){
            bezierFireworkAnim.startAnim(mLiveVerticalShop);
        }

    }

    /**
     * Hides the "more" hint and scrolls the chat list toward its end; it is also the click action
     * of that hint.
     */
    public void smoothToBottom() {
        if (mLiveChatRecycle != null) {
            mLiveChatMore.setVisibility(View.GONE);
            mLiveChatRecycle.smoothScrollToPosition(mLiveVerticalChatAdapter.getItemCount());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Data that arrived before the first resume was only stored by the observer.
        if (mFirstLoad && mLiveBean != null) {
            initLiveData(mLiveBean);
            return;
        }

        // Later resumes rejoin the room, restart the shop animation and countdown, and show the
        // activity banner again.
        if (!mFirstLoad) {
            // Retries the init when stored data never got applied.
            if (!mLoadDataSuccess){
                if (mLiveBean!=null){
                    initLiveData(mLiveBean);
                }
            }
            // onPause left the room, so every resume after the first must subscribe again.
            mWSViewModel.subs("live", mLiveID);
            showBTShopAnim();
            // The countdown timer was cancelled in onPause and is rebuilt from the start time;
            // initLiveTimePre itself decides whether one is needed.
            if (mLiveBean != null && !TextUtils.isEmpty(mLiveBean.getStart_time())) {
                long startTime = TimeUtils.string2Millis(mLiveBean.getStart_time());
                initLiveTimePre(mLiveBean.getLivestate() == 1, startTime);
            }
            if (ifHasLiveJump){
                mLiveVerticalJump.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Leaves the room so broadcasts stop while the screen is not visible; onResume subscribes
        // again.
        mWSViewModel.unSubs("live", mLiveID);
        if (mBTShopSubscribe != null) {
            mBTShopSubscribe.cancel();
            mBTShopSubscribe = null;
        }

        if (mDismissShopTimer != null) {
            mDismissShopTimer.cancel();
            mDismissShopTimer = null;
        }
        if (mLivePreTimer!=null){
            mLivePreTimer.cancel();
            mLivePreTimer = null;
        }

        // The player gets its own pause call here besides the lifecycle observer added in
        // initLiveData.
        if (mVerticalLivePlayer != null) {
            mVerticalLivePlayer.onPause();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The like timer outlives onPause on purpose of its own check: its ticks skip while not
        // resumed, and it is stopped only here or by the countdown.
        if (mVerticalLikeSubs != null) {
            mVerticalLikeSubs.cancel();
            mVerticalLikeSubs = null;
        }
        // Sends the close-room event, which needs mLiveBean and so is skipped when no data ever
        // arrived.
        closePoint();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Caches the current user in mUserEntity as a side effect; with no user it starts the login
     * flow tagged with the live source and returns false.
     */
    private boolean isLogin() {
        mUserEntity = BaseApp.getInstance().getUserEntity();
        if (mUserEntity == null) {
            PointUtil.toLogin(PointConstant.LIVE_FROM);
            return false;
        }
        return true;
    }


    /**
     * Shows the publisher block only when the department has a name or an avatar; with both empty,
     * or no department, it stays as laid out.
     */
    private void initAuthInfo(LiveBean.DepartmentBean department) {
        if (department == null) return;
        if (TextUtils.isEmpty(department.getName()) && TextUtils.isEmpty(department.getAvatar())) return;
        mLiveUserInfo.setVisibility(View.VISIBLE);
        mLiveUserName.setText(department.getName());
        Glide.with(this).load(department.getAvatar())
                .transform(new CenterCrop(), new CircleCrop()).into(mLiveUserAvatar);

        // The subscribe button is hidden when issub is 3 or there is no positive subcateid;
        // otherwise name and block both open the detail page for that subcateid.
        if (department.getIssub() == 3 || department.getSubcateid() <= 0) {
            mLiveUserSubs.setVisibility(View.GONE);
        } else {
            mLiveUserSubs.setVisibility(View.VISIBLE);
            mLiveUserName.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.to("ospsdetail", department.getSubcateid() + "");
                }
            });
            mLiveUserInfo.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.to("ospsdetail", department.getSubcateid() + "");
                }
            });

            // issub 1 picks the subscribed label and the gray background; any other value picks
            // the subscribe label and the normal background.
            mLiveUserSubs.setText(department.getIssub() == 1 ? "已订阅" : "订阅");
            mLiveUserSubs.setBackgroundResource(department.getIssub() == 1 ?
                    R.drawable.live_present_send_bg_gray : R.drawable.live_present_send_bg);
            mLiveUserSubs.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (isLogin()) {
                        // The subscribe request needs a user; the result comes back through
                        // addSubData, observed in initViewModel.
                        mCommonBaseVM.requestAddSub(department.getSubcateid() + "", 0);
                    }
                }
            });
        }
    }

    @Override
    protected void initViewModel() {
        // The room and subscription view models are scoped to this fragment, while the socket view
        // model is app-scoped and shared.
        mVerticalLiveVM = getFragmentScopeVm(VerticalLiveViewModel.class);
        mCommonBaseVM = getFragmentScopeVm(CommonBaseViewModel.class);
        mWSViewModel = getAppScopeVm(WSViewModel.class);
        // A result of 1 switches the button to the subscribed look and sends an attention event
        // named after the department; any other value restores the subscribe look.
        mCommonBaseVM.addSubData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {

                mLiveUserSubs.setBackgroundResource(integer == 1 ?
                        R.drawable.live_present_send_bg_gray : R.drawable.live_present_send_bg);
                mLiveUserSubs.setText(integer == 1 ? "已订阅" : "订阅");
                if (integer == 1) {
                    PointBean pointBean = new PointBean();
                    pointBean.setAccount_name(mLiveBean.getDepartment().getName());
                    PointUtil.onEvent(PointConstant.ATTENTION_MEDIA, pointBean);
                }
            }
        });

        // The data is always stored, but applied only while resumed; otherwise onResume applies
        // it, which keeps initLiveData off a view that is not yet showing.
        mVerticalLiveVM.mLiveData.observe(this, liveBean -> {
            this.mLiveBean = liveBean;
            if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                return;
            }
            initLiveData(mLiveBean);

        });

        // Handles every broadcast from the shared socket; messages arriving while not resumed are
        // dropped, not queued.
        mWSViewModel.wsMutableLiveData.observe(this, new Observer<WSBean<WSBroadBean>>() {
            @Override
            public void onChanged(WSBean<WSBroadBean> wsBeanWSBroadBean) {
                if (wsBeanWSBroadBean == null) return;
                if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) return;
                WSBroadBean broadBean = wsBeanWSBroadBean.getData();
                if (broadBean == null || TextUtils.isEmpty(broadBean.getType())) {
                    return;
                } else if (!broadBean.getType().equals("connect_status") && !wsBeanWSBroadBean.getSymbol().equals(mLiveID)) {
                    return;
                }

                Object data = broadBean.getData();
                if (data == null) return;

                // The type decides what the data object is: "barrage" and "gift" carry a
                // DanMarkBean, "redpacket" a WSMoneyBean, "userInfo" a WSUserInfoBean, "shop" a
                // ShoppingBean, and "car" and "count" are read through toString.
                switch (broadBean.getType()) {
                    case "barrage":
                        DanMarkBean danmark = (DanMarkBean) data;
                        if (TextUtils.isEmpty(danmark.getName())) {
                            // A barrage with no sender name is shown under the app's default
                            // net-friend name.
                            danmark.setName(getString(R.string.net_friend));
                        }
                        sendBarrage(danmark);
                        break;
                    case "redpacket":
                        WSMoneyBean wsMoneyBean = ((WSMoneyBean) data);
                        // Each red-packet message opens the red-packet dialog with its id, body,
                        // and sender name and icon.
                        LiveMoneyDialog.newInstance(getContext(), mLiveID, wsMoneyBean.getRedpacketID(),
                                 wsMoneyBean.getRedpacketBody(),  wsMoneyBean.getRedpacketLiveName(),  wsMoneyBean.getRedpacketLiveIcon(), false);
                        break;
                    case "gift":
                        DanMarkBean gift = (DanMarkBean) data;
                        if (gift.getGift() == null) return;
                        if (TextUtils.isEmpty(gift.getGift().getNickname())) {
                            gift.getGift().setNickname(getString(R.string.net_friend));
                        }
                        String giftName = (gift.getGift().getName());
                        // Composes the gift line from sender, gift name and count. Example: sender
                        // "Ann", gift "rose", num 3 gives "Ann送出了rosex3".
                        gift.setMessage(gift.getGift().getNickname() + "送出了" + giftName + "x" + gift.getGift().getNum());
                        sendGift(gift);
                        break;
                    case "car":
                        // The car payload is read by turning it into a string and parsing that as
                        // JSON into a DanMarkBean, rather than by a cast.
                        DanMarkBean car = GsonUtils.fromJson(data.toString(), DanMarkBean.class);
                        sendShopInfo(car.getName() + car.getMessage());
                        break;
                    case "userInfo":
                        if (liveAuthViewerAdapter != null) {
                            liveAuthViewerAdapter.addData(((WSUserInfoBean) data).getAvatar());
                        }
                        break;
                    case "count":
                        // Viewer counts are applied only when the room shows avatars (showType 2);
                        // the count is formatted for the label and passed as an int to the avatar
                        // adapter.
                        if (mLiveBean.getShowType() != 2) return;
                        String pcuCount = data.toString();
                        mLiveViewersCount.setText(NumberUtil.formatClickNum(pcuCount));
                        if (liveAuthViewerAdapter != null) {
                            liveAuthViewerAdapter.refreshViewersCount(Integer.parseInt(pcuCount));
                        }
                        break;
                    case "shop":
                        refreshCurrentShoppingRecommend((ShoppingBean) data);
                        break;
                    case "connect_status":
                        // Any connect_status message, whatever its symbol, subscribes this room
                        // again.
                        mWSViewModel.subs("live", mLiveID);
                        break;
                }
            }
        });


    }

    /**
     * Applies the room data to the screen: events, browse record, settings-driven controls,
     * playback or poster, status badge, publisher, viewer display and the socket join, in that
     * order.
     */
    private void initLiveData(LiveBean liveData) {
        enterPoint();
        // Marking success first lets onResume skip a second init for this data.
        mLoadDataSuccess = true;

        saveBrowseRecord(mLiveBean);

        LiveBean.SettingsBean liveSetting = mLiveBean.getSettings();
        // Controls are toggled from settings only when settings and their module list both exist;
        // otherwise they keep their layout state.
        if (isNewSet(liveSetting)) {
            if (liveSetting.getBarrage()) {
                mLiveVerticalTalk.setVisibility(View.VISIBLE);
            } else {
                mLiveVerticalTalk.setVisibility(View.GONE);
            }
            if (liveSetting.isRedpacket()) {
                mLiveVerticalMoney.setVisibility(View.VISIBLE);
            } else {
                mLiveVerticalMoney.setVisibility(View.GONE);
            }

            if (liveSetting.isShowActivity()) {
                initLiveJump(liveSetting);
            } else {
                mLiveVerticalJump.setVisibility(View.GONE);
            }

            // Each module only turns its control on when shown; a hidden module leaves the control
            // as laid out. The car module also creates the shop view model and observes its
            // recommendations.
            for (LiveBean.SettingsBean.ModuleBean module : liveSetting.getModule()) {
                switch (module.getKey()) {
                    case "reward"://礼物
                        if (module.isShow()) {
                            mLiveVerticalGift.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "like":
                        if (module.isShow()) {
                            initLikeView();
                        }
                        break;
                    case "share":
                        if (module.isShow()) {
                            mLiveVerticalMenu.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "car":
                        if (module.isShow()) {
                            mLiveVerticalShop.setVisibility(View.VISIBLE);
                            mLiveShopViewModel = getFragmentScopeVm(LiveShopViewModel.class);
                            mLiveShopViewModel.mLiveShopRecommendData.observe(this, shoppingBean -> {
                                if (shoppingBean == null) return;
                                refreshCurrentShoppingRecommend(shoppingBean);
                            });
                        }
                        break;
                    default:
                        break;
                }
            }


        }


        // Playback starts when a state-1 room has a teaser, or when the room is not state 1 with
        // an unknown or future start, not state 3, and has an address. Example: state 1, no
        // teaser, start already passed, address present: plays the address.
        boolean isPlayReservation =
                mLiveBean.getLivestate() == 1 && !TextUtils.isEmpty(mLiveBean.getTeaservideo());
        long startTime = TimeUtils.string2Millis(mLiveBean.getStart_time());

        if (isPlayReservation || !(mLiveBean.getLivestate() == 1 && (startTime <= 0 || startTime >= System.currentTimeMillis())) && !(mLiveBean.getLivestate() == 3) && !TextUtils.isEmpty(mLiveBean.getAddr())) {
            //状态正常 直接播放
            getLifecycle().addObserver(mVerticalLivePlayer);
            SuperPlayerModel model = new SuperPlayerModel();
            // The teaser is played for a state-1 room whose start is empty or still ahead; every
            // other case plays the address.
            model.url = mLiveBean.getLivestate() == 1
                    && (TextUtils.isEmpty(mLiveBean.getStart_time()) || startTime > System.currentTimeMillis())
                    ? mLiveBean.getTeaservideo() : mLiveBean.getAddr();
            // Only state 2 is played as a live stream; every other state plays the file on loop,
            // and state 4 also turns on the window player's review mode.
            model.isLive = mLiveBean.getLivestate() == 2;
            if (!model.isLive) model.isLoop = true;
            mVerticalLivePlayer.mWindowPlayer.setLiveReview(mLiveBean.getLivestate() == 4);
            mVerticalLivePlayer.playWithModel(model);
            startPlayTime = System.currentTimeMillis();
        } else {
            // Without playback the poster is shown center-cropped, and a state-3 room also gets
            // the end badge.
            Glide.with(this).load(mLiveBean.getPoster())
                    .transform(new CenterCrop()).into(mLiveVerticalPreBG);
            mLiveVerticalPreBG.setVisibility(View.VISIBLE);
            if (mLiveBean.getLivestate() == 3) {
                mLiveVerticalStatus.setVisibility(View.VISIBLE);
                mLiveVerticalStatus.setText("直播结束");
                mLiveVerticalStatus.setBackgroundResource(R.drawable.live_verticle_status_bg_end);
            }
        }
        // State 1 always gets the pre-start badge and a countdown, whether or not a teaser is
        // playing.
        if (mLiveBean.getLivestate() == 1) {
            mLiveVerticalStatus.setVisibility(View.VISIBLE);
            mLiveVerticalStatus.setText("预告");
            mLiveVerticalStatus.setBackgroundResource(R.drawable.live_verticle_status_bg_unstart);
            long startLiveTime = TimeUtils.string2Millis(mLiveBean.getStart_time());
            initLiveTimePre(mLiveBean.getLivestate() == 1, startLiveTime);
        }

        mLiveVerticalTitle.setText(mLiveBean.getTitle());

        initAuthInfo(liveData.getDepartment());

        // showType 1 shows a play count, 2 shows a horizontal avatar list fed by history and
        // socket updates, and any other value hides the count label.
        switch (mLiveBean.getShowType()) {
            case 1:
                mLiveViewersCount.setText(NumberUtil.formatClickNum(String.valueOf(mLiveBean.getPv())) + "次播放");
                break;
            case 2:
                mLiveVerticalViewers.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                liveAuthViewerAdapter = new LiveAuthViewerAdapter(getContext());
                mLiveVerticalViewers.setAdapter(liveAuthViewerAdapter);
                liveAuthViewerAdapter.setData(mLiveBean.getHistory_avatar());
                mLiveVerticalViewers.setVisibility(View.VISIBLE);
                break;
            default:
                mLiveViewersCount.setVisibility(View.GONE);
                break;
        }

        // Joining the socket comes last, after all views are set up for this room.
        connectWS();
    }

    /**
     * Shows the activity banner and records that it exists; the close button only hides it until
     * the next resume.
     */
    private void initLiveJump(LiveBean.SettingsBean liveSetting) {
        ifHasLiveJump = true;
        mLiveVerticalJump.setVisibility(View.VISIBLE);
        mLiveVerticalJumpClose.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mLiveVerticalJump.setVisibility(View.GONE);
            }
        });

        Glide.with(this)
                .load(liveSetting.getActivityPreview())
                .into(mLiveVerticalJumpImg);
        mLiveVerticalJumpImg.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // A tap does nothing without activity data; otherwise the open type picks the
                // in-app dialog or AtyIntent.jumpTo.
                LiveBean.SettingsBean.ModuleBean.ActivityBean activityBean = liveSetting.getActivityBean();
                if (activityBean!=null){
                    if (ACTIVITY_OPENTYPE_DEFAULT.equals(liveSetting.getActivityOpenType())){
                        LiveVerticalJumpDialog.newInstance(getContext(), liveSetting.getActivityTitle(),
                                activityBean.getUrl());
                    }else {
                        AtyIntent.jumpTo(activityBean);
                    }
                }

            }
        });

    }

    /**
     * Sends the enter-room event with title, id, department name when present, start time and the
     * current time.
     */
    private void enterPoint() {
        if (mLiveBean == null)
            return;
        PointBean pb = new PointBean();
        pb.setTitle(mLiveBean.getTitle());
        pb.setId(mLiveBean.getId());
        if (mLiveBean.getDepartment() != null) {
            pb.setCatename(mLiveBean.getDepartment().getName());
        }
        pb.setPublish_time(mLiveBean.getStart_time());
        pb.setEnter_time(TimeUtil.getDateToString(System.currentTimeMillis()));
        PointUtil.onEvent(PointConstant.ENTER_ROOM, pb);
    }

    /**
     * Sends the close-room event; unlike enterPoint it uses the creation time as publish time,
     * converted with PointConstant.MILLISECOND_CHANGE, and adds the play duration when playback
     * started.
     */
    private void closePoint() {
        if (mLiveBean == null)
            return;
        PointBean pb = new PointBean();
        pb.setTitle(mLiveBean.getTitle());
        pb.setId(mLiveBean.getId());
        if (mLiveBean.getDepartment() != null) {
            pb.setCatename(mLiveBean.getDepartment().getName());
        }
        pb.setPublish_time(TimeUtil.getDateToString(mLiveBean.getCreate_at() * PointConstant.MILLISECOND_CHANGE));
        if (startPlayTime > 0) {
            pb.setPlay_duration(System.currentTimeMillis() - startPlayTime);
        }
        PointUtil.onEvent(PointConstant.CLOSE_ROOM, pb);
    }

    /**
     * Old-style settings without a module list count as not set, which skips every settings-driven
     * toggle.
     */
    private boolean isNewSet(LiveBean.SettingsBean liveSetting) {
        return liveSetting != null && liveSetting.getModule() != null;
    }


    /**
     * Colors the whole shop line with the yellow present color.
     */
    private void sendShopInfo(String message) {
        SpannableStringBuilder danmark = new SpannableStringBuilder(message);
        danmark.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.live_present_danmark_yellow)),
                0, danmark.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sendDanmark(danmark);
    }

    /**
     * Colors the whole gift line half blue.
     */
    private void sendGift(DanMarkBean gift) {
        SpannableStringBuilder builder = new SpannableStringBuilder(gift.getMessage());
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_half)),
                0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sendDanmark(builder);
    }

    /**
     * Colors only the sender part. Example: name "Ann" and message "hi" give "Ann : hi", and the
     * span 0..4 covers "Ann ".
     */
    private void sendBarrage(DanMarkBean danmark) {
        String danMarkMsg = danmark.getName() + " : " + danmark.getMessage();
        SpannableStringBuilder builder = new SpannableStringBuilder(danMarkMsg);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_half)),
                0, danmark.getName().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sendDanmark(builder);
    }

    /**
     * Empty lines are dropped. If the list can still scroll down, the reader has scrolled up, so
     * the line is added without moving and the "more" hint appears; otherwise the list follows the
     * new line.
     */
    private void sendDanmark(SpannableStringBuilder danMarkMsg) {
        if (TextUtils.isEmpty(danMarkMsg)) return;
        if (mLiveChatRecycle.canScrollVertically(1)) {
            mLiveVerticalChatAdapter.addData(danMarkMsg);
            mLiveChatMore.setVisibility(View.VISIBLE);
        } else {
            mLiveVerticalChatAdapter.addData(danMarkMsg);
            smoothToBottom();
        }
    }


    /**
     * Asks the socket to connect on every call, but subscribes, clears mFirstLoad and starts the
     * shop animation only on the first.
     */
    private void connectWS() {
        mWSViewModel.wsConnect();

        if (mFirstLoad){
            mWSViewModel.subs("live", mLiveID);
            mFirstLoad = false;
            showBTShopAnim();
        }
    }

    /**
     * Shows the like button and the floating-like view with seven images; each tap plays a press
     * animation and queues eight floating likes with the given durations.
     */
    private void initLikeView() {
        mLiveVerticalLike.setVisibility(View.VISIBLE);
        mLiveLikeView.setVisibility(View.VISIBLE);
        mLiveLikeView.addLikeImages(new Integer[]{
                R.drawable.live_video_like_img1,
                R.drawable.live_video_like_img2,
                R.drawable.live_video_like_img3,
                R.drawable.live_video_like_img4,
                R.drawable.live_video_like_img5,
                R.drawable.live_video_like_img6,
                R.drawable.live_video_like_img7
        });
        mLiveVerticalLike.setOnClickListener(v -> {
            buttonClickAnim(v);
                mLiveLikeView.addFavor(500);
                mLiveLikeView.addFavor(500);
                mLiveLikeView.addFavor(600);
                mLiveLikeView.addFavor(500);
                mLiveLikeView.addFavor(500);
                mLiveLikeView.addFavor(300);
                mLiveLikeView.addFavor(400);
                mLiveLikeView.addFavor(500);
        });
        showLikeAnim();
    }

    /**
     * Adds one floating like every 500 ms after a 1000 ms delay, posting to the view's thread and
     * skipping ticks while not resumed.
     */
    private void showLikeAnim() {
        mVerticalLikeSubs = new Timer();
        mVerticalLikeSubs.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) return;
                if (mLiveLikeView == null) return;
                mLiveLikeView.post(new Runnable() {
                    @Override
                    public void run() {
                        mLiveLikeView.addFavor(3500);
                    }
                });
            }
        }, 1000, 500);

    }

    /**
     * Starts the room request; the result arrives through mLiveData, observed in initViewModel.
     */
    @Override
    protected void loadInitData() {
        mVerticalLiveVM.requestLive(mLiveID, "1");
    }


    /**
     * Drops the previous dialog's observer before creating a new dialog, so one submit is not
     * handled by several observers.
     */
    private void showCommentDialog() {
        if (mCommentDialog != null) {
            mCommentDialog.mutableLiveData.removeObservers(this);
        }
        CommentDialog commentDialog = new CommentDialog(getActivity());
        mCommentDialog = commentDialog;
        commentDialog.show();
        commentDialog.mutableLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // A non-empty text is sent, then the dialog is cleared, its data reset and the
                // dialog dismissed; empty text only shows a toast and leaves the dialog open.
                if (!TextUtils.isEmpty(s)) {
                    sendDanMarkMsg(s);
                    commentDialog.clearText();
                    commentDialog.mutableLiveData.clear();
                    commentDialog.dismiss();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.live_content_no_empty), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sends a "barrage" message to the room with the text, the cached nickname and, when a user
     * exists, the user id as a string.
     */
    private void sendDanMarkMsg(String s) {
        DanMarkBean danMarkBean = new DanMarkBean();
        danMarkBean.setMessage(s);
        danMarkBean.setName(mUserEntity.getNickname());
        if (BaseApp.getInstance().getUserEntity() != null) {
            danMarkBean.setMemberId(BaseApp.getInstance().getUserEntity().getId() + "");
        }
        WSBroadBean wsBroadBean = new WSBroadBean("barrage");
        wsBroadBean.setData(danMarkBean);
        mWSViewModel.sendMsg("live", mLiveID, wsBroadBean);
    }


    /**
     * Stores a browse record for this room with the browse time in seconds (millis divided by
     * 1000).
     */
    private void saveBrowseRecord(LiveBean mLiveBean) {
        BrowseRecordEntity recordEntity = new BrowseRecordEntity();
        recordEntity.setArticleId(mLiveBean.getId());
        recordEntity.setType("live");
        recordEntity.setOpentype("live_vertical_detail");
        recordEntity.setTitle(mLiveBean.getTitle());
        recordEntity.setPublish_at_time(mLiveBean.getShowtime());
        recordEntity.setBrowse_time(System.currentTimeMillis() / 1000);
        UserDatabase.getInstance().getRecordDao().insert(recordEntity);
    }


    /**
     * Binds each SpannableStringBuilder item to the chat row layout, so spans set in the send
     * helpers keep their colors in the list.
     */
    private static class LiveVerticalChatAdapter extends BaseBinderAdapter {

        public LiveVerticalChatAdapter() {
            this.addItemBinder(SpannableStringBuilder.class, new ChatItemBinder());
        }

        private static class ChatItemBinder extends QuickItemBinder<SpannableStringBuilder> {
            @Override
            public int getLayoutId() {
                return R.layout.live_adapter_chat_room_item;
            }

            @Override
            public void convert(BaseViewHolder helper, SpannableStringBuilder data) {
                helper.setText(R.id.live_chat_room_item_content, data);
            }

        }

    }

    /**
     * Fills the shop card with the product's name, price and image, binds tap and close actions,
     * then shows it for five seconds.
     */
    public void refreshCurrentShoppingRecommend(ShoppingBean shoppingBean) {
        mShopRecommendContainer.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ShopJump.jumpTo(shoppingBean,getContext());
            }
        });
        TextView mRecommendName = mShopRecommendContainer.findViewById(com.belbevik.core.R.id.sd_shopping_recommend_name);
        mRecommendName.setText(shoppingBean.getName());

        TextView mRecommendPrice = mShopRecommendContainer.findViewById(com.belbevik.core.R.id.sd_shopping_recommend_price);
        // Resets the price typeface to the default before setting the price text.
        mRecommendPrice.setTypeface(Typeface.DEFAULT);
        mRecommendPrice.setText("¥ " + shoppingBean.getPrice());

        ImageView close = mShopRecommendContainer.findViewById(com.belbevik.core.R.id.sd_shopping_recommend_close);
        close.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dismissCustomShopRecommendContainer();
            }
        });

        // The disk cache is turned off for the product picture, so each card loads the image
        // again.
        Glide.with(this)
                .load(shoppingBean.getPic())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .into((ImageView) mShopRecommendContainer.findViewById(com.belbevik.core.R.id.sd_shopping_recommend_img));
        showShopRecommendContainer(true);
    }

    /**
     * Any pending auto-hide is cancelled first; show makes the card visible and schedules a new
     * hide 5000 ms later, and false posts the hide to the card's thread.
     */
    public void showShopRecommendContainer(boolean show) {
        if (mDismissShopTimer != null) {
            mDismissShopTimer.cancel();
            mDismissShopTimer = null;
        }
        if (mShopRecommendContainer != null) {
            if (show) {
                mShopRecommendContainer.setVisibility(View.VISIBLE);
                final Timer timer = new Timer();
                mDismissShopTimer = timer;
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        mShopRecommendContainer.post(() -> {
                            // Only the newest timer may hide the card; a card shown again in the
                            // meantime replaced mDismissShopTimer, so an older tick does nothing.
                            if (mDismissShopTimer == timer) {
                                showShopRecommendContainer(false);
                            }
                        });
                    }
                }, 5000);
            } else {
                // The hide is posted to the card's UI thread.
                mShopRecommendContainer.post(() -> dismissCustomShopRecommendContainer());
            }
        }
    }

    /**
     * Hides the shop card when it exists; used by its close button and by the auto-hide path.
     */
    private void dismissCustomShopRecommendContainer() {
        if (mShopRecommendContainer == null) return;
        mShopRecommendContainer.setVisibility(View.GONE);
    }

    /**
     * Starts a countdown only for a state-1 room whose start is still ahead and whose countdown
     * has not finished before; in every other case it hides the countdown and stops any running
     * timer.
     */
    private void initLiveTimePre(boolean isMarkLive, long start_time) {

        if (isMarkLive && !ifLivePreTimerFinished && start_time - System.currentTimeMillis() > 0) {
            mLivePreTimer = new Timer();
            // Ticks every 1000 ms after 10 ms, recomputing the remaining time on the view's thread
            // each time.
            mLivePreTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mLivePreTimerCountdownContainer.post(() -> {

                        // Example: with the start 90,500 ms away the container is shown with the
                        // formatted time; once this is zero or below, the countdown ends.
                        long millseconds = start_time - System.currentTimeMillis();
                        if (millseconds > 0) {
                            mLivePreTimerCountdownContainer.setVisibility(View.VISIBLE);
                            String time = TimeUT.getPreCountDownTime(millseconds);
                            if (mLivePreTimerCountdownText != null) {
                                mLivePreTimerCountdownText.setText(time);
                            }
                        } else {
                            // On reaching the start the countdown and like timers stop for good,
                            // and the room is fetched again so the new state can be applied.
                            mLivePreTimerCountdownContainer.setVisibility(View.GONE);
                            if (mLivePreTimer != null) {
                                mLivePreTimer.cancel();
                                mLivePreTimer = null;
                            }
                            if (mVerticalLikeSubs != null) {
                                mVerticalLikeSubs.cancel();
                                mVerticalLikeSubs = null;
                            }
                            if (!ifLivePreTimerFinished) {

                                // The refetch, the finished flag and hiding the poster and badge
                                // all happen only while resumed.
                                if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) return;
                                mVerticalLiveVM.requestLive(mLiveID, "1");
                                ifLivePreTimerFinished = true;
                                if (mLiveVerticalPreBG != null) {
                                    mLiveVerticalPreBG.setVisibility(View.GONE);
                                    mLiveVerticalStatus.setVisibility(View.GONE);
                                }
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

    }


}
