/*
 * Shows one snapshot detail screen. It turns the routed param into an id, requests the detail
 * through PaikeLiveViewModel, and, when the detail arrives, records a browse entry, renders its
 * HTML body in an X5 web view and builds the comment bar and share menu. The request runs in
 * onCreate and again on every onResume, so the detail observer and initWebView run repeatedly,
 * while observersAdded keeps the favorites, night-mode and route observers registered once.
 * Delete, blacklist and not-interested results all go through one handler that stores the id,
 * shows a toast and closes the screen. Route events from the page open the comment list or show an
 * inline video player whose ads come from setAd.
 */
package com.belbevik.componentothers.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.componentothers.R;
import com.belbevik.componentothers.bean.PaikePicDetail;
import com.belbevik.componentothers.net.PaikeLiveViewModel;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.base.BaseLoadingWebAty;
import com.belbevik.core.bean.AdvertBean;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.BrowseRecordEntity;
import com.belbevik.core.entity.ShareEntity;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.core.js.RouteBean;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.SuperPlayerView;
import com.belbevik.core.player.ui.sdplayer.SDBasePlayer;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.JSONUtils;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.NoDoubleClickUtils;
import com.belbevik.core.view.CommonDialog;
import com.belbevik.core.view.CommonDiscusBottomView;
import com.belbevik.core.vm.NightModelViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;

public class PaikeDetailAty extends BaseLoadingWebAty {

    /**
     * Filled from the "param" intent extra by the ARouter injector during onCreate; it holds
     * either a plain id or a JSON string with "type" and "param" keys.
     */
    @Autowired
    String param;

    /**
     * Id used for every request and record; it stays "" if param cannot be parsed.
     */
    String paikeId = "";
    private LoadingX5WebView webView;
    private CommonDiscusBottomView bottomView;
    private ImageView imageLeft;
    private ImageView imageRight;
    private TextView textTitle;
    /**
     * Latest detail from the view model; it is null until the first response, which is why the
     * top-right share button checks it before opening the dialog.
     */
    private PaikePicDetail mDetail;
    private PaikeLiveViewModel viewModel;


    private NightModelViewModel nightModelViewModel;
    RelativeLayout layPlayer;
    SDBasePlayer vedioPlayer;
    ImageView btClose;
    int height;
    private CommonBaseViewModel commonBaseViewModel;
    /**
     * Set on the first initWebView call so later detail refreshes do not register duplicate
     * observers.
     */
    private boolean observersAdded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks up views, and inject must run before param
        // is read below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paike_detail_aty);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(com.belbevik.core.R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();

        ARouter.getInstance().inject(this);
        initView();
        try {
            // A param that contains "param" is parsed as JSON: for {"type":"Video","param":"42"}
            // the id becomes 42 and, because the type is not "Photo", the screen routes to
            // snapshot_detail and finishes. Any other value is used as the id directly. A parse
            // failure is swallowed and leaves paikeId as "".
            if (!TextUtils.isEmpty(param) && param.contains("param")) {
                JSONObject pramObject = new JSONObject(param);
                String type = JSONUtils.filterString(pramObject, "type");
                paikeId = JSONUtils.filterString(pramObject, "param");
                if (!"Photo".equals(type)) {
                    AtyIntent.to("snapshot_detail", paikeId);
                    finish();
                }

            } else {
                paikeId = param;
            }
        } catch (Exception e) {

        }
        // Runs after initView because its observers write into the views found there.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-requests the detail each time the screen returns, so comment and like counts refresh;
        // on first launch this follows the request already made in initData.
        viewModel.requestPaikePics(paikeId);
    }

    private void initView() {
        layPlayer = findViewById(R.id.paike_detail_lay_player);
        vedioPlayer = findViewById(R.id.paike_detail_vedio_player);
        btClose = findViewById(R.id.paike_detail_bt_close);
        bottomView = findViewById(R.id.paike_detail_bottom);
        webView = findViewById(R.id.paike_detail_webview);
        imageLeft = findViewById(R.id.img_left);
        imageRight = findViewById(R.id.img_right);
        textTitle = findViewById(R.id.tv_title);
        textTitle.setVisibility(View.GONE);
        imageLeft.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        ViewGroup.LayoutParams layoutParams = layPlayer.getLayoutParams();
        // Gives the player a 16:9 area from the screen width using integer division, e.g. a 1080
        // px width gives 1080 * 9 / 16 = 607 px.
        height = ScreenUtils.getScreenWidth() * 9 / 16;
        layoutParams.height = height;
        layPlayer.setLayoutParams(layoutParams);
        //分享
        imageRight.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mDetail != null) {
                    showShareDialog();
                }
            }
        });
    }

    /**
     * Reached from the top-right button and from the comment bar's share click; both paths only
     * exist once mDetail is set.
     */
    private void showShareDialog() {
        ShareDialog shareDialog = new ShareDialog();
        shareDialog.show(getSupportFragmentManager(), "share");
        ShareParam param = new ShareParam();
        PaikePicDetail.ShareBean shareBean = mDetail.getShare();
        param.setTitle(shareBean.getTitle());
        param.setImage(shareBean.getImage());
        param.setUrl(shareBean.getUrl());
        param.setArticleId(mDetail.getId());
        param.setType("snapshot");
        shareDialog.setShareParam(param);
        UserEntity userEntity = BaseApp.getInstance().getUserEntity();
        if (ObjectUtils.isNotEmpty(userEntity)) {
            // The author (memberid equal to the logged-in user's id) gets the delete entry; other
            // signed-in users get the blacklist and not-interested entries, and a signed-out user
            // gets neither.
            if (mDetail.getMemberid().equals(String.valueOf(userEntity.getId()))) {
                shareDialog.setShowDelete(true);
            } else {
                //拉黑
                shareDialog.setShowBlackList(true);
                //不感兴趣
                shareDialog.setShowUninterested(true);
            }
        }
        shareDialog.setReportParam(mDetail.getTitle(), "snapshot", mDetail.getId());
        // Marks the item as collected only when isfavorites is exactly 1; 0 or any other value
        // shows it as not collected.
        shareDialog.setCollected(mDetail.getIsfavorites() != 1 ? false : true);
        shareDialog.setFavoritesParams(mDetail.getTitle(), "snapshot", mDetail.getId());
        shareDialog.setOnItemSelectListener((shareEntity, selected) -> {
            // Entry 14 toggles favorites, so the new state is copied into mDetail and the comment
            // bar to keep both in step.
            if (shareEntity.getId() == 14) {
                mDetail.setIsfavorites(selected ? 1 : 0);
                bottomView.upDataFavorites(selected ? 1 : 0);
            }
        });
        shareDialog.setOnShareItemClickListener(new ShareDialog.OnShareItemClickListener() {
            @Override
            public void onItemClick(ShareEntity entity) {
                // Entry 21 asks for confirmation before requesting the delete; the result comes
                // back through delectData and is handled by onChanged(String).
                if (entity.getId() == 21) {
                    shareDialog.dismiss();
                    CommonDialog dialog = new CommonDialog(BaseAty.getContext());
                    dialog.setTitle("提示");
                    dialog.setMessage("确定要删除吗?");
                    dialog.setPositive("确定");
                    dialog.setNegtive("取消");
                    dialog.show();
                    dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            dialog.dismiss();
                            viewModel.delectPaike(mDetail.getId());
                        }

                        @Override
                        public void onNegativeClick() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onDialogDismiss() {

                        }
                    });
                } else if (entity.getId() == 22) {
                    // Entries 22 and 23 send the request at once; their results arrive on
                    // blackCommentData and uninterestedCommentData.
                    commonBaseViewModel.setBlackList(mDetail.getMemberid(), "snapshot");
                } else if (entity.getId() == 23) {
                    commonBaseViewModel.setUninterest(mDetail.getId(), "snapshot");
                }
            }
        });
    }


    private void initData() {
        // Activity-scoped view models, so both survive configuration changes and are shared with
        // anything else scoped to this activity.
        viewModel = getAtyScopeVm(PaikeLiveViewModel.class);
        commonBaseViewModel = getAtyScopeVm(CommonBaseViewModel.class);
        //详情数据
        viewModel.mCommentPicsData.observe(this, new Observer<PaikePicDetail>() {
            @Override
            public void onChanged(PaikePicDetail paikePicDetail) {
                // A null detail is ignored, leaving the previous content on screen.
                if (paikePicDetail != null) {
                    mDetail = paikePicDetail;
                    saveBrowseRecord();

                    String html = paikePicDetail.getBody();
                    if (!TextUtils.isEmpty(html)) {
                        initWebView(html);
                    }
                }
            }
        });
        // This first request is issued before the delete and blacklist observers below are
        // attached; those only receive results of later user actions.
        viewModel.requestPaikePics(paikeId);
        //删除数据
        viewModel.delectData.observe(this, this::onChanged);
        commonBaseViewModel.blackCommentData.observe(this, this::onChanged);
        //不感兴趣
        commonBaseViewModel.uninterestedCommentData.observe(this, this::onChanged);

    }

    /**
     * Reused list that always holds exactly one id when it is saved.
     */
    List<String> idList = new ArrayList<>();

    /**
     * Shared result handler for delete, blacklist and not-interested: it replaces the stored
     * "snapshot" entry with a JSON array holding only this detail's id, shows the server message
     * and closes the screen.
     */
    private void onChanged(String message) {
        idList.clear();
        idList.add(mDetail.getId());
        mmkv.encode("snapshot", GsonUtils.toJson(idList));
        ToastUtils.showShort(message);
        finish();
    }

    private void initWebView(String html) {
        //底部评论模块
        if ("1".equals(mDetail.getState())) {
            PaikePicDetail.ShareBean shareBean = mDetail.getShare();
            ShareParam param = new ShareParam();
            param.setArticleId(mDetail.getId());
            param.setType(mDetail.getType());
            param.setTitle(shareBean.getTitle());
            param.setImage(shareBean.getImage());
            param.setUrl(shareBean.getUrl());
            param.setTitleUrl(shareBean.getUrl());
            param.setContent(shareBean.getDesc());

            // The bar is keyed by paikeId with the "snapshot" category and seeded with the current
            // like, comment, liked and favorite values.
            CommonDiscusBottomView.BottomViewBean viewBean =
                    new CommonDiscusBottomView.BottomViewBean(
                            paikeId, "", mDetail.getTitle(), "snapshot", "snapshot_detailv2", mDetail.getLikenum(),
                            mDetail.getCommentnum(), mDetail.getIsliked(), mDetail.getIsfavorites(), param, "1", "1"
                    );
            viewBean.setPublishTime(mDetail.getDate());
            viewBean.setCopyfrom(mDetail.getNickname());
            viewBean.setCatename(mDetail.getNickname());

            bottomView.setOnShareClickListener(new CommonDiscusBottomView.OnShareClickListener() {
                @Override
                public void onShareClick() {
                    showShareDialog();
                }
            });
            // collectionData is observed only before the first initWebView completes, because
            // observersAdded is set further down in that same call.
            if (!observersAdded) {
                bottomView.collectionData.observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        // Keeps mDetail's favorite flag current so a later share dialog shows the
                        // right collected state.
                        mDetail.setIsfavorites(integer);
                    }
                });
            }
            bottomView.showView(this, viewBean);
        } else {
            bottomView.setVisibility(View.GONE);
        }

        // Renders the HTML body with ApiCore.BASE_URL as its base URL, then hands the view to the
        // base class through setWebView.
        webView.loadDataWithBaseURLAddJs(ApiCore.BASE_URL, html, "text/html", "utf-8", null);
        setWebView(webView);

        // App-scoped, so a night-mode change made on another screen also reaches this one.
        nightModelViewModel = getAppScopeVm(NightModelViewModel.class);
        if (observersAdded) {
            return;
        }
        observersAdded = true;
        //夜间模式
        nightModelViewModel.nightModelData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer nightModel) {
                Log.i("model", "onChanged: " + nightModel);
                // A value of 2 switches to day mode and any other value switches to night mode;
                // the screen then restarts itself with the plain id as "param" and no transition,
                // so the new instance takes the plain-id branch in onCreate.
                if (nightModel == 2) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                }
                finish();
                Intent intent = new Intent(PaikeDetailAty.this, PaikeDetailAty.class);
                intent.putExtra("param", paikeId);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        });

        //JS调用组件逻辑
        SuperPlayerModel playerModel = new SuperPlayerModel();
        //路由相关数据
        routeBeanChangeData.observe(this, new Observer<RouteBean>() {
            @Override
            public void onChanged(RouteBean routeBean) {
                Log.e("qwh", "RouteBean222过来啦== " + gson.toJson(routeBean));
                //跳转路由
                switch (routeBean.getApi()) {
                    case "c2s_router":
                        switch (routeBean.getData().getRoute()) {
                            case "commentList":
                                ARouter.getInstance()
                                        .build("/common/DiscussAty")
                                        .withString("id", mDetail.getId())
                                        .withString("classifyKey", "snapshot")
                                        .navigation();
                                break;
                        }
                        break;
                    case "c2s_showFullVideoPlayer":
                        if (webView != null && webView.getWebView().getX5WebViewExtension() != null) {
                            Log.e("qwh", "播放视频");
                            // Scrolls the page by the video's top offset less 50 dp, e.g. a top of
                            // 200 scrolls by dp2px(150).
                            webView.getWebView().getX5WebViewExtension().scrollBy(0, ConvertUtils.dp2px(routeBean.getData().getTop() - 50));
                        }
                        layPlayer.setVisibility(View.VISIBLE);
                        btClose.setVisibility(View.VISIBLE);
                        vedioPlayer.resetPlayer();
                        //加入到观察者，感知生命周期
                        getLifecycle().addObserver(vedioPlayer);
                        playerModel.url = routeBean.getData().getVideo();
                        playerModel.isNeedDanmark = false;
                        // Ads must be set on the model before playWithModel so the player can read
                        // them when playback starts.
                        setAd(routeBean, playerModel);
                        vedioPlayer.setWindowBackBTVisible(false, null);
                        vedioPlayer.playWithModel(playerModel);
                    // Reaching the empty default without a break has no further effect.
                    default:
                }
            }
        });
    }

    /**
     * The record is keyed by paikeId, not by mDetail's id, and a new record is inserted on every
     * detail response.
     */
    private void saveBrowseRecord() {
        BrowseRecordEntity recordEntity = new BrowseRecordEntity();
        recordEntity.setArticleId(paikeId);
        recordEntity.setType("snapshot");
        recordEntity.setOpentype("snapshot_detail1");
        recordEntity.setTitle(mDetail.getTitle());
        String pushTime = mDetail.getCreate_at();//发布时间
        if (!TextUtils.isEmpty(pushTime)) {
            // create_at is parsed as a long, so a non-numeric value throws NumberFormatException;
            // an empty value leaves the publish time unset.
            recordEntity.setPublish_at_time(Long.parseLong(pushTime));
        }
        //浏览时间
        recordEntity.setBrowse_time(System.currentTimeMillis() / 1000);
        UserDatabase.getInstance().getRecordDao().insert(recordEntity);
    }


    /**
     * Builds the player's ad model from the route data. Only adsense types 3 and 5 are read. If
     * several entries share a type, the later one overwrites the earlier. playerModel.adModel is
     * cleared first and set only when the list is non-empty.
     */
    private void setAd(RouteBean bean, SuperPlayerModel playerModel) {
        playerModel.adModel = null;
        if (bean.getData().getVideoAD() != null && bean.getData().getVideoAD().size() > 0) {
            SuperPlayerModel.PlayerADModel adModel = new SuperPlayerModel.PlayerADModel();
            for (int i = 0; i < bean.getData().getVideoAD().size(); i++) {
                AdvertBean advertBean = bean.getData().getVideoAD().get(i);
                int adsenseType = advertBean.getAdsenseType();
                List<AdvertBean.AdvertVoListBean> advertVos = advertBean.getAdvertVoList();
                switch (adsenseType) {
                    case 3: //开屏
                        if (advertVos != null && advertVos.size() > 0) {
                            AdvertBean.AdvertVoListBean advertVoListBean = advertVos.get(0);
                            adModel.adID = advertVoListBean.getId() + "";
                            // advertForm 1 is shown as an image; every other form is treated as a
                            // video.
                            if (advertVoListBean.getAdvertForm() == 1) {
                                adModel.url = advertVoListBean.getAdvertUrl();
                                adModel.type = "img";
                            } else {
                                adModel.url = advertVoListBean.getAdvertUrl();
                                adModel.type = "video";
                            }
                            adModel.link = advertVoListBean.getLinkAddressObj().getParam();
                            adModel.duration = advertVoListBean.getShowTime();
                            adModel.closableDuration = advertVoListBean.getCloseTime();
                            // The click listener is attached only when the link has a param, so an
                            // ad without one does not open anything when tapped.
                            if (advertVoListBean.getLinkAddressObj().getParam() != null) {
                                vedioPlayer.setOnADPlayerClickListener(new SuperPlayerView.OnADPlayerClickListener() {
                                    @Override
                                    public void click() {
                                        // Drops rapid repeat taps so one tap opens the target
                                        // screen only once.
                                        if (NoDoubleClickUtils.isDoubleClick()) {
                                            return;
                                        }
                                        AtyIntent.to(advertVoListBean.getLinkAddressObj().getOpentype(),
                                                advertVoListBean.getLinkAddressObj().getParam()
                                        );
                                    }
                                });
                            }

                        }
                        break;
                    // Pause ads keep their own id, url and jump fields, so a type-3 entry and a
                    // type-5 entry can both be set on the same model.
                    case 5: //暂停贴标
                        if (advertVos != null && advertVos.size() > 0) {
                            AdvertBean.AdvertVoListBean advertVoListBean = advertVos.get(0);
                            adModel.adPauseID = advertVoListBean.getId() + "";
                            adModel.adPauseUrl = advertVoListBean.getAdvertUrl();
                            adModel.adPauseJump = advertVoListBean.getLinkAddressObj().getParam();
                            adModel.adPauseJumpType = advertVoListBean.getLinkAddressObj().getOpentype();
                        }
                        break;
                }

            }
            playerModel.adModel = adModel;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The comment bar gets its own destroy call after the base class has finished its cleanup.
        bottomView.onDestory();
    }

    /**
     * 埋点
     */
    private void setPointMessage(String OpenResult) {
        PointBean bean = new PointBean();
        bean.setTitle(mDetail.getTitle());
        bean.setId(mDetail.getId());
        // Joins the category names with commas, e.g. ["A","B"] gives "A,B"; below API 24 the topic
        // is an empty string because streams are unavailable there.
        bean.setTopic(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                        mDetail.getCatenames().stream().map(catenameBean -> catenameBean.getCatename())
                                .collect(Collectors.joining(",")) : ""
        );
        PointUtil.onEvent(OpenResult, bean);
    }
}
