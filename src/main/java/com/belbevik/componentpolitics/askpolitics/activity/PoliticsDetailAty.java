/*
 * Runs the live room for one ask-politics item whose id arrives through ARouter injection: it
 * fetches the head record and a page of list entries, then fills the player, the header view, the
 * vote button and the share actions. Playback starts from the advert observer: head data fills
 * superPlayerModel and requests adverts, and each advert result attaches any ads before calling
 * playWithModel. A socket view model, connected once head data arrives, subscribes to this item
 * after a connect_status message and opens a small vote web dialog on govAsk pushes. onDestroy
 * removes that subscription.
 */
package com.belbevik.componentpolitics.askpolitics.activity;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbevik.componentpolitics.R;
import com.belbevik.componentpolitics.askpolitics.adapter.PoliticsNetProvider;
import com.belbevik.componentpolitics.askpolitics.bean.PoliticsReviewBean;
import com.belbevik.componentpolitics.askpolitics.net.PoliticsDetailViewModel;
import com.belbevik.componentpolitics.askpolitics.view.ProgramHeadView;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.bean.AdvertBean;
import com.belbevik.core.common.AdvertViewModel;
import com.belbevik.core.entity.ShareEntity;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.js.X5WebView;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.SuperPlayerView;
import com.belbevik.core.player.ui.sdplayer.SDBasePlayer;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.JSONUtils;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.NoDoubleClickUtils;
import com.belbevik.core.view.InputTextFragment;
import com.belbevik.core.ws.WSBean;
import com.belbevik.core.ws.WSBroadBean;
import com.belbevik.core.ws.WSViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 问政详情直播间
 */
public class PoliticsDetailAty extends BaseAty {
    // filled from the "param" extra by the ARouter injector
    String id_2 = "";

    /**
     * Shared between setHeadMessage, which sets url, title and autoplay, and the advert observer,
     * which adds adModel and hands the model to the player.
     */
    private SuperPlayerModel superPlayerModel = new SuperPlayerModel();
    private SDBasePlayer sdBasePlayer;

    private ViewStub viewStub;
    private View mLivePreView;
    private ImageView imageVote;

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;

    private PoliticsNetProvider politicsNetAdapter;
    private ProgramHeadView programHeadView;
    private PoliticsDetailViewModel viewModel;
    private WSViewModel wsViewModel;
    private AdvertViewModel advertViewModel;

    /**
     * 1-based page index sent as a string; refresh resets it to 1 and each load-more adds 1 before
     * requesting, so the third load-more after a refresh asks for page 4.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * voteSmallUrl comes from socket pushes and voteBigUrl from the head record's question URL;
     * both get a token suffix when their dialog is built.
     */
    Dialog voteSmallDialog;
    String voteSmallUrl;
    Dialog voteBigDialog;
    String voteBigUrl;

    /**
     * Refreshed in onResume, so a login finished in another screen counts on return; null means
     * logged out.
     */
    private UserEntity user;
    /**
     * Question state from the head record; only "1" shows the vote button, both on load and after
     * rotation.
     */
    private String questionState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_politics_detail_aty);
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        }
        // Injection must run before initView and initData, because the first requests send id_2
        // and would otherwise go out with the default value.
        ARouter.getInstance().inject(PoliticsDetailAty.this);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        user = BaseApp.getInstance().getUserEntity();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    private void initView() {
        viewStub = findViewById(R.id.politics_pre_container);
        sdBasePlayer = findViewById(R.id.politics_detail_layout);
        // Registering the player as a lifecycle observer lets it follow this screen's lifecycle
        // events.
        getLifecycle().addObserver(sdBasePlayer);
        sdBasePlayer.setWindowBackBTVisible(true, new NoDoubleClickListener(){
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });

        imageVote = findViewById(R.id.politics_detail_vote);
        smartRefreshLayout = findViewById(R.id.politics_detail_refreshlayout);
        recyclerView = findViewById(R.id.politics_detail_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        politicsNetAdapter = new PoliticsNetProvider();
        programHeadView = new ProgramHeadView(this);
        politicsNetAdapter.addHeaderView(programHeadView);
        recyclerView.setAdapter(politicsNetAdapter);

        imageVote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Logged-out users are sent to login, tagged with the politics source, instead of
                // seeing the vote page.
                if (user != null) {
                    showBigVoteDialog();
                } else {
                    PointUtil.toLogin(PointConstant.POLITICS_FROM);
                }
            }
        });

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                viewModel.requestPoliticsDetails(id_2, page + "", pageSize + "");
                // The load indicator is closed right after the request is sent, without waiting
                // for the response.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                viewModel.requestPoliticsDetails(id_2, page + "", pageSize + "");
                // Likewise the refresh indicator closes as soon as page 1 is requested.
                refreshLayout.finishRefresh();
            }
        });
        politicsNetAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Every row opens the same route; the clicked position is not passed on.
                AtyIntent.to("govask_detail");

            }
        });
    }

    private void initData() {
        wsViewModel = getAppScopeVm(WSViewModel.class);
        viewModel = getAtyScopeVm(PoliticsDetailViewModel.class);
        // Head data drives the rest: each non-null emission connects the socket, fills the screen
        // and asks for adverts for this item's id, which in turn starts playback.
        viewModel.mCommentData_head.observe(this, data -> {
            if (data != null) {
                wsViewModel.wsConnect();
                setHeadMessage(data);
                advertViewModel.requestAdvertByModuleId("",data.getId(), "2", BaseApp.orgid, "", "3,5", "");
            }
        });

        // Null or empty results keep the current rows; otherwise the adapter's list is replaced
        // with the new one.
        viewModel.mCommentData.observe(this, data -> {
            if (data != null && data.size() > 0) {
                politicsNetAdapter.setNewInstance(data);
            }
        });

        // Head and first page are requested together; the list does not wait for the head record.
        viewModel.requestPoliticsHeads(id_2);
        viewModel.requestPoliticsDetails(id_2, page + "", pageSize + "");

        // Must be assigned before head data is delivered, since the head observer above calls it.
        advertViewModel = getAtyScopeVm(AdvertViewModel.class);
        advertViewModel.advertLiveData.observe(this, data -> {
            if (data != null && data.size() > 0) {
                SuperPlayerModel.PlayerADModel adModel = new SuperPlayerModel.PlayerADModel();
                // Later entries of the same adsense type overwrite the fields set by earlier ones,
                // so the last matching entry wins.
                for (int i = 0; i < data.size(); i++) {
                    AdvertBean advertBean = data.get(i);
                    int adsenseType = advertBean.getAdsenseType();
                    List<AdvertBean.AdvertVoListBean> advertVoList = advertBean.getAdvertVoList();
                    if (adsenseType == 3) { // 直播间广告
                        if (advertVoList != null && advertVoList.size() > 0) {
                            // Only the first ad in each list is used.
                            AdvertBean.AdvertVoListBean advertVoListBean = advertVoList.get(0);
                            adModel.adID = "" + advertVoListBean.getId();
                            // advertForm 1 marks an image; every other value is treated as video,
                            // and both use the same URL field.
                            if (advertVoListBean.getAdvertForm() == 1){
                                adModel.url = advertVoListBean.getAdvertUrl();
                                adModel.type = "img";
                            }else{
                                adModel.url = advertVoListBean.getAdvertUrl();
                                adModel.type = "video";
                            }
                            adModel.link = advertVoListBean.getLinkAddressObj().getParam();
                            adModel.duration = advertVoListBean.getShowTime();
                            adModel.closableDuration = advertVoListBean.getCloseTime();
                            // The click handler is attached only when the ad carries a link; it
                            // ignores rapid repeat taps, then routes with the link's open type and
                            // param.
                            if (adModel.link != null) {
                                sdBasePlayer.setOnADPlayerClickListener(new SuperPlayerView.OnADPlayerClickListener() {
                                    @Override
                                    public void click() {
                                        if (NoDoubleClickUtils.isDoubleClick()) return;
                                        AtyIntent.to(advertVoListBean.getLinkAddressObj().getOpentype(), advertVoListBean.getLinkAddressObj().getParam());
                                    }
                                });
                            }
                        }
                    } else if (adsenseType == 5) { // 暂停广告
                        if (advertVoList != null && advertVoList.size() > 0) {
                            AdvertBean.AdvertVoListBean advertVoListBean = advertVoList.get(0);
                            adModel.adPauseID = "" + advertVoListBean.getId();
                            adModel.adPauseUrl = advertVoListBean.getAdvertUrl();
                            adModel.adPauseJump = advertVoListBean.getLinkAddressObj().getParam();
                            adModel.adPauseJumpType = advertVoListBean.getLinkAddressObj().getOpentype();
                        }
                    }
                }
                superPlayerModel.adModel = adModel;
            }
            // Called on every advert emission, even a null or empty one, so the player starts with
            // whatever setHeadMessage put into the model.
            sdBasePlayer.playWithModel(superPlayerModel);
        });


        wsViewModel.wsMutableLiveData.observe(this, new Observer<WSBean<WSBroadBean>>() {
            @Override
            public void onChanged(WSBean<WSBroadBean> wsBroadBean) {
                if ( wsBroadBean != null ) {
                    // Pushes delivered while the screen is not resumed, or before the player
                    // exists, are skipped.
                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                        if (sdBasePlayer != null) {
                            WSBroadBean data = wsBroadBean.getData();
                            Log.i("socket", "我接受的" + data + (data != null ? data.getType() : null));
                            if ( data != null && !TextUtils.isEmpty(data.getType())) {
                                // A typed message without a payload is ignored, whatever its type.
                                if ( data.getData() == null) {
                                    return;
                                }
                                switch (data.getType()) {
                                    case "connect_status":
                                        // Subscribing happens on each connect_status message, so a
                                        // reconnection subscribes this item again.
                                        wsViewModel.subs("govAsk", id_2);
                                        break;
                                    case "govAsk":
                                        // The govAsk payload is read as a JSON string, and only
                                        // its url field is kept; it replaces the previous small
                                        // vote URL before the dialog is rebuilt.
                                        String data1 = (String) data.getData();
                                        if ( !TextUtils.isEmpty(data1)) {
                                            JSONUtils.filterString(data1, "title");
                                            voteSmallUrl = JSONUtils.filterString(data1, "url");
                                            showSmallVoteDialog();
                                        }
                                        break;
                                    default :
                                        break;
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Copies the head record into the screen: vote URL and state first, then either live playback
     * setup when a stream URL exists or the inflated preview layout with banner, title, share and
     * back, and finally the header's departments and articles.
     */
    private void setHeadMessage(PoliticsReviewBean data) {
        String live_url = data.getUrl();
        voteBigUrl = data.getQuestion_url();

        questionState = data.getQuestion_state();

        if ("1".equals(questionState)) {
            imageVote.setVisibility(View.VISIBLE);
        } else {
            imageVote.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(live_url)) {
            superPlayerModel.url = live_url;
            superPlayerModel.title = data.getTitle();
            superPlayerModel.isAutoPlay = true;
            sdBasePlayer.initShareBT(true);
            sdBasePlayer.setOnPlayerShareListener(new SuperPlayerView.OnPlayerShareListener() {
                @Override
                public void share() {
                    toLiveShare(data);
                }
            });
        } else {
            // The preview views live inside the stub's layout, so they can be looked up only after
            // inflate; INVISIBLE hides the player but keeps its space in the layout.
            mLivePreView = viewStub.inflate();
            TextView livePreTitle = findViewById(R.id.live_pre_tv_title);
            ImageView livePreShare = findViewById(R.id.live_pre_iv_share);
            ImageView livePreBack = findViewById(R.id.live_pre_iv_back);
            ImageView liveBackground = findViewById(R.id.live_pre_iv_bg);
            livePreTitle.setText(data.getTitle());
            Glide.with(this).load(data.getBanner()).into(liveBackground);

            livePreShare.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    toLiveShare(data);
                }
            });

            livePreBack.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    finish();
                }
            });

            sdBasePlayer.setVisibility(View.INVISIBLE);
        }

        programHeadView.setNewData(data.getDepartments(), data.getArticle_list());
    }

    /**
     * Opens the share sheet for this item under the govAsk type, wiring favourite, report and
     * share-card actions to the same id and title.
     */
    private void toLiveShare(PoliticsReviewBean data) {
        ShareDialog shareDialog = new ShareDialog();
        shareDialog.show(getSupportFragmentManager(), "share");
        ShareParam shareParam = new ShareParam();
        PoliticsReviewBean.ShareBean shareData = data.getShare();
        shareParam.setTitle(shareData.getTitle());
        shareParam.setImage(shareData.getImage());
        shareParam.setUrl(shareData.getUrl());
        shareParam.setContent(shareData.getDesc());
        shareParam.setArticleId(data.getId());
        shareParam.setType("govAsk");
        shareDialog.setShareParam(shareParam);
        shareDialog.setCollected(false);
        //收藏
        shareDialog.setFavoritesParams(data.getTitle(), "govAsk", data.getId());

        //举报
        shareDialog.setReportParam(data.getTitle(), "govAsk", data.getId());

        //分享卡片
        shareDialog.setShareCardId(data.getId(), "govAsk");

        shareDialog.setOnShareItemClickListener(new ShareDialog.OnShareItemClickListener() {
            @Override
            public void onItemClick(ShareEntity shareEntity) {
                // 12: report item
                if (shareEntity.getId() == 12) {
                    // Choosing report swaps the share sheet for a text input dialog; other items
                    // are left to the sheet's own handling.
                    InputTextFragment inputTextFragment = new InputTextFragment();
                    inputTextFragment.show(getSupportFragmentManager(), "input");
                    inputTextFragment.setTitle("举报");
                    inputTextFragment.setContentHint("请说明举报原因");
                    shareDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The player gets first chance at back: when it leaves fullscreen, the press is consumed
        // and the screen stays open.
        if (sdBasePlayer.backFromFullToNormal()) {
            return;
        }

        super.onBackPressed();
    }

    /**
     * Always builds a fresh dialog, dismissing any old one first, so each push shows its own URL.
     */
    private void showSmallVoteDialog() {
        if (voteSmallDialog == null) {
            initVoteSamllDialog();
        } else {
            voteSmallDialog.dismiss();
            initVoteSamllDialog();
        }
    }

    /**
     * Builds the big dialog once; later taps reshow the same dialog, so a later change to
     * voteBigUrl is not reloaded.
     */
    private void showBigVoteDialog() {
        if (voteBigDialog == null) {
            initVoteBigDialog();
        } else if (!voteBigDialog.isShowing()) {
            voteBigDialog.show();
        }
    }

    private void initVoteSamllDialog() {
        voteSmallDialog = new Dialog(this, R.style.vote_samll_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_vote_small, null);
        voteSmallDialog.setContentView(view);

        ImageView close = view.findViewById(R.id.iv_close);
        X5WebView webView = view.findViewById(R.id.web_view);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voteSmallDialog.dismiss();
            }
        });
        // The token is appended only for a user with id at least 1 and a non-null token; for
        // example a url x?q=1 becomes x?q=1&token=T.
        if (user != null && user.getId() >= 1 && user.getToken() != null) {
            voteSmallUrl = voteSmallUrl + "&token=" + user.getToken();
        }
        webView.loadUrl(voteSmallUrl);
        voteSmallDialog.show();
    }

    private void initVoteBigDialog() {
        voteBigDialog = new Dialog(this, R.style.vote_samll_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_vote_big, null);
        voteBigDialog.setContentView(view);

        ImageView close = view.findViewById(R.id.iv_close);
        X5WebView webView = view.findViewById(R.id.web_view);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voteBigDialog.dismiss();
            }
        });
        if (user != null && user.getId() >= 1 && user.getToken() != null) {
            voteBigUrl = voteBigUrl + "&token=" + user.getToken();
        }

        webView.loadUrl(voteBigUrl);
        Window dialogWindow = voteBigDialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Height is screen height plus 75 minus nine sixteenths of the width, in integer math:
            // a 1080 by 1920 screen gives 1920 + 75 - 9720/16 = 1995 - 607 = 1388 pixels, and the
            // window is pinned to the bottom.
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight() + 75 - 9 * ScreenUtils.getScreenWidth() / 16);
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;

            dialogWindow.setAttributes(lp);
        }
        voteBigDialog.show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isLand = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Rotation toggles the button only while the vote is open: hidden in landscape, shown in
        // portrait.
        if ("1".equals(questionState)) {
            imageVote.setVisibility(isLand == true ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes this item's govAsk subscription from the app-scoped socket view model when the
        // screen goes away.
        wsViewModel.unSubs("govAsk", id_2);
    }
}
