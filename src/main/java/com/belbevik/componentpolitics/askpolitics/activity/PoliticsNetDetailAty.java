/*
 * Shows one politics question as an X5 web page, with a comment and share bar at the bottom and an
 * inline video player driven by messages from the page. onCreate injects the intent extras, builds
 * the views, then asks PoliticsNetViewModel for the detail using safeId. When the detail bean
 * arrives it is kept in mBean, which the share dialog, bottom bar, page URL, browse record and
 * page-view event all read. Page messages come through routeBeanChangeData and start the video
 * with ads, open the comment list, or close the player. Blacklist and not-interested results end
 * the screen.
 */
package com.belbevik.componentpolitics.askpolitics.activity;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.componentpolitics.R;
import com.belbevik.componentpolitics.askpolitics.net.PoliticsNetViewModel;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseLoadingWebAty;
import com.belbevik.core.bean.AdvertBean;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.common.adapter.widgets.news.NewsBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsAesUtils;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsListBeanNew;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.BrowseRecordEntity;
import com.belbevik.core.entity.RadioState;
import com.belbevik.core.entity.ShareEntity;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.core.js.RouteBean;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.SuperPlayerView;
import com.belbevik.core.player.ui.sdplayer.SDBasePlayer;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.NoDoubleClickUtils;
import com.belbevik.core.util.PlayAudioProvider;
import com.belbevik.core.view.CommonDiscusBottomView;
import com.belbevik.core.view.InputTextFragment;
import com.belbevik.core.vm.RadioViewModel;

import java.util.List;

public class PoliticsNetDetailAty extends BaseLoadingWebAty {

    /**
     * Filled from intent extras by ARouter injection. politicsId is overwritten with the decrypted
     * idStr on each detail delivery, and safeId may be replaced by its encrypted form before the
     * request is sent.
     */
    String politicsId;
    String safeId;
    String title;
    String isMine;//我的问政


    private ImageView imageLeft;
    private ImageView imageRight;
    private TextView textTitle;
    private LoadingX5WebView webView;
    private CommonDiscusBottomView bottomView;

    private PoliticsNetViewModel viewModel;
    private CommonBaseViewModel commonBaseViewModel;

    private CommonDiscusBottomView.BottomViewBean bottomViewBean;

    /**
     * Null until the first detail is delivered. The title-bar share tap checks it, while the
     * bottom bar, share dialog and moderation handler rely on it having been set.
     */
    private PoliticsListBeanNew mBean;

    private RelativeLayout videoLayout;
    private SDBasePlayer videoPlayer;
    private ImageView videoClose;
    /**
     * Audio provider looked up by route in initWebView; its radio view model is told to finish
     * when page media starts playing.
     */
    PlayAudioProvider playAudio;
    RadioViewModel radioViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_politics_net_detail_aty);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(com.belbevik.core.R.color.white).statusBarDarkFont(true, 0.2f).init();
        //注入参数，所有参数注入完成后执行接下来的操作
        ARouter.getInstance().inject(this);
        // Injection must come before initData, which sends safeId in the detail request; without
        // it safeId would still be unset.
        initView();
        initData();
    }

    private void initView() {
        bottomView = findViewById(R.id.politics_net_detail_discusbottomview);
        videoLayout = findViewById(R.id.politics_net_detail_playlayout);
        ViewGroup.LayoutParams layoutParams = videoLayout.getLayoutParams();
        // Sizes the video container as a 16:9 box across the screen width, e.g. a width of 1080
        // gives 1080 * 9 / 16 = 607.5, truncated to 607 px.
        layoutParams.height = (int) (ScreenUtils.getScreenWidth() * 9f / 16);
        videoLayout.setLayoutParams(layoutParams);

        videoClose = findViewById(R.id.politics_net_detail_close);
        imageLeft = findViewById(R.id.img_left);
        imageRight = findViewById(R.id.img_right);
        textTitle = findViewById(R.id.tv_title);

        textTitle.setVisibility(View.GONE);

        imageRight.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Sharing needs the loaded bean for its title, image, URL and ids, so taps before
                // the detail arrives do nothing.
                if (mBean != null) {
                    setShareDialog();
                }
            }
        });

        videoPlayer = findViewById(R.id.politics_net_detail_player);

        webView = findViewById(R.id.politics_net_detail_x5webview);
        // Hands the web view to the base activity before any URL is loaded into it.
        setWebView(webView);

        imageLeft.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
    }

    /**
     * Builds and shows the share sheet from mBean's share block and ids; reached from the title
     * bar's right icon and from the bottom bar's share button. Results come back through two
     * listeners: item-select treats the item with id 14 as a toggle, while share-item clicks
     * dispatch on ids 12, 22 and 23.
     */
    private void setShareDialog() {

        ShareDialog shareDialog = new ShareDialog();
        ShareParam param = new ShareParam();
        NewsBean.Share share = mBean.getShare();
        param.setTitle(share.getTitle());
        param.setImage(share.getImage());
        param.setUrl(share.getUrl());
        param.setArticleId(mBean.getId());
        param.setType("govask");
        shareDialog.setShareParam(param);
        UserEntity userEntity = BaseApp.getInstance().getUserEntity();
        // Blacklist and not-interested entries appear only for a logged-in user who is not the
        // question's author.
        if (ObjectUtils.isNotEmpty(userEntity) && userEntity.getId() != mBean.getMemberId()) {
            shareDialog.setShowBlackList(true);
            shareDialog.setShowUninterested(true);
        }
        // Any collect status other than "0" shows as collected; the favourites and report
        // parameters use the decrypted idStr as the item id.
        shareDialog.setCollected(!mBean.getCollectStatus().equals("0"));
        shareDialog.setFavoritesParams(mBean.getTitle(), "govAsk", PoliticsAesUtils.aesDecode(mBean.getIdStr()));
        shareDialog.setReportParam(mBean.getTitle(), "govAsk", PoliticsAesUtils.aesDecode(mBean.getIdStr()));
        shareDialog.setOnItemSelectListener((item, selected) -> {
            // For id 14 the toggle state is written back as "1" or "0" and mirrored in the bottom
            // bar, so the next dialog and the bar agree.
            if (item.getId() == 14) {
                mBean.setCollectStatus(selected ? "1" : "0");
                bottomView.upDataFavorites(selected ? 1 : 0);
            }
        });
        shareDialog.setOnShareItemClickListener(new ShareDialog.OnShareItemClickListener() {
            @Override
            public void onItemClick(ShareEntity shareEntity) {
                if (shareEntity.getId() == 12) {

                    // Id 12 only opens an input fragment with a title and hint, then dismisses the
                    // share dialog.
                    InputTextFragment inputTextFragment = new InputTextFragment();
                    inputTextFragment.show(getSupportFragmentManager(), "input");
                    inputTextFragment.setTitle("举报");
                    inputTextFragment.setContentHint("请说明举报原因");
                    shareDialog.dismiss();
                } else if (shareEntity.getId() == 22) {
                    // Id 22 refuses when privateStatus is 1 and shows a toast instead; otherwise
                    // it blacklists the author's member id under "wenda", and the result reaches
                    // onChanged.
                    if (mBean.getPrivateStatus() == 1) {
                        ToastUtils.showShort("不支持屏蔽匿名用户，可选择不看该条");
                    } else {
                        shareDialog.dismiss();
                        commonBaseViewModel.setBlackList(String.valueOf(mBean.getMemberId()), "wenda");
                    }

                } else if (shareEntity.getId() == 23) {
                    // Id 23 sends the raw idStr, not the decrypted one, as the not-interested
                    // item; its result also ends in onChanged.
                    shareDialog.dismiss();
                    commonBaseViewModel.setUninterest(mBean.getIdStr(), null);
                }
            }
        });
        shareDialog.show(getSupportFragmentManager(), "share");
    }

    /**
     * Registers the detail observer first, then sends the request, then subscribes to the two
     * moderation results. LiveData holds the detail until the activity is started, so by the time
     * it is delivered safeId already holds the value that was sent.
     */
    private void initData() {
        viewModel = getAtyScopeVm(PoliticsNetViewModel.class);
        viewModel.mCommentDetailData.observe(this, bean -> {
            if (bean != null) {
                // Each delivery replaces the bean and re-derives politicsId from the decrypted
                // idStr, which initWebView puts in the askId parameter, so setBottomData must come
                // after this assignment.
                mBean = bean;
                politicsId = PoliticsAesUtils.aesDecode(mBean.getIdStr());
                setBottomData();

                //记录浏览记录
                saveBrowseRecord(mBean);
                // Question fields are always set on the page-view event. Answer fields are filled
                // only when the reply count is positive and the first reply exists; otherwise the
                // event is sent without them.
                PointBean pointBean = new PointBean();
                pointBean.setQuestion_user_name(bean.getNickName());//提问用户昵称
                pointBean.setQuestion_content(bean.getBody());//问题内容
                pointBean.setQuestion_time(bean.getCreateTime());//提问时间
                pointBean.setPolitics_type(bean.getType());//问政类型
                //回复
                if (bean.getReplyNum() > 0) {
                    if (!ObjectUtils.isEmpty(bean.getReplies())) {
                        List<PoliticsListBeanNew.Replyer> replyers = bean.getReplies();
                        if (replyers.size() > 0) {
                            if (!ObjectUtils.isEmpty(replyers.get(0))) {
                                pointBean.setAnswer(replyers.get(0).getReplyNickName());//回复用户昵称
                                pointBean.setAnswer_content(replyers.get(0).getReply());//回复内容
                                pointBean.setAnswer_time(replyers.get(0).getReplyTime());//回复时间
                            }
                        }
                    }
                }
                PointUtil.onEvent(PointConstant.POLITICS_PAGEVIEW, pointBean);
            }
        });
        // A purely numeric safeId is encrypted before the request, e.g. an extra of "123" is sent
        // in encoded form, while any other value is passed unchanged. The browse record later
        // stores this same value.
        if (PoliticsAesUtils.isNumber(safeId)) {
            safeId = PoliticsAesUtils.aesEncode(safeId);
        }
        viewModel.requestPoliticsDetail(safeId);

        commonBaseViewModel = getAtyScopeVm(CommonBaseViewModel.class);
        // Both moderation results share one handler, since each one ends by leaving the screen.
        commonBaseViewModel.blackCommentData.observe(this, this::onChanged);
        commonBaseViewModel.uninterestedCommentData.observe(this, this::onChanged);
    }

    /**
     * Stores the current idStr in mmkv under "wenda", shows the returned message and finishes.
     * mBean must already be loaded, because both triggers come from the share dialog, which needs
     * it.
     */
    private void onChanged(String msg) {
        mmkv.encode("wenda", mBean.getIdStr());
        ToastUtils.showShort(msg);
        finish();
    }

    /**
     * Loads the web page, then builds the bottom bar's data from mBean: decrypted id, title, like
     * count, like and collect status, and a share parameter. Like and collect status must be
     * numeric strings, since Integer.parseInt throws on anything else.
     */
    private void setBottomData() {
        NewsBean.Share share = mBean.getShare();
        initWebView(mBean.getHtml());

        ShareParam param = new ShareParam();
        param.setArticleId(mBean.getId());
        param.setType("govask");
        param.setTitle(share.getTitle());
        param.setImage(share.getImage());
        param.setUrl(share.getUrl());
        param.setTitleUrl(share.getUrl());
        param.setArticleId(mBean.getId());
        param.setType("govask");


        bottomViewBean = new CommonDiscusBottomView.BottomViewBean(PoliticsAesUtils.aesDecode(mBean.getIdStr()), "",
                mBean.getTitle(), "govask_two", "govask_detail", mBean.getLikeNum() + "", "0", Integer.parseInt(mBean.getLikeStatus()), Integer.parseInt(mBean.getCollectStatus()), param, "1", "1");
        bottomViewBean.setPublishTime(mBean.getCreateTime());
        bottomViewBean.setCopyfrom(mBean.getNickName());
        bottomViewBean.setCatename(mBean.getNickName());

        bottomView.setOnShareClickListener(new CommonDiscusBottomView.OnShareClickListener() {
            @Override
            public void onShareClick() {
                setShareDialog();
            }
        });

        // Keeps mBean's collect status in step with favourites toggled from the bottom bar, so a
        // share dialog opened later shows the same state.
        bottomView.collectionData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                mBean.setCollectStatus(String.valueOf(integer));
            }
        });
        bottomView.showView(PoliticsNetDetailAty.this, bottomViewBean);
    }

    /**
     * Loads the detail page and wires page messages to native actions. The URL is html followed by
     * a query of orgid, idStr, orgidStr and askId. Uri.decode turns any percent escapes in those
     * values back into plain characters before loading.
     */
    private void initWebView(String html) {
        String url = html + Uri.decode("?orgid=" + mBean.getOrgId() + "&idStr=" + mBean.getIdStr() + "&orgidStr=" + mBean.getOrgStr() + "&askId=" + politicsId);
        webView.loadWithUrl(url);

        // Looks up the audio provider by route and takes its radio view model, which is used to
        // tell the radio to finish when page media plays.
        playAudio = (PlayAudioProvider) ARouter.getInstance().build("/play/audio").navigation();
        radioViewModel = playAudio.getRadioViewModel();

        // One model is reused for every video message from the page; its url and adModel are
        // overwritten each time.
        SuperPlayerModel model2 = new SuperPlayerModel();

        // Ties the player to the activity lifecycle.
        getLifecycle().addObserver(videoPlayer);

        routeBeanChangeData.observe(this, new Observer<RouteBean>() {
            @Override
            public void onChanged(RouteBean routeBean) {

                Log.e("qwh",
                        "RouteBean过来啦== " + gson.toJson(routeBean) + "");
                // Messages whose api is not listed here are ignored.
                switch (routeBean.getApi()) {

                    case "c2s_showFullVideoPlayer"://全屏播放

                        // Audio stops before video starts so the two never play together. The page
                        // then scrolls so the element sits near the top, e.g. a top of 200 scrolls
                        // by dp2px(150).
                        playAudio.stop();

                        if (webView != null && webView.getWebView().getX5WebViewExtension() != null) {
                            webView.getWebView().getX5WebViewExtension().scrollBy(0, ConvertUtils.dp2px(routeBean.getData().getTop() - 50));
                        } else {
                            Toast.makeText(PoliticsNetDetailAty.this, "内核加载失败", Toast.LENGTH_SHORT).show();
                        }
                        // The container is shown before the player is reset and given the new url
                        // and ads.
                        videoLayout.setVisibility(View.VISIBLE);
                        videoClose.setVisibility(View.VISIBLE);
                        model2.url = routeBean.getData().getVideo();

                        videoPlayer.resetPlayer();

                        getLifecycle().addObserver(videoPlayer);

                        model2.url = routeBean.getData().getVideo();
                        // setAd clears earlier ads on the shared model before applying this
                        // message's list.
                        setAd(routeBean, model2);
                        videoPlayer.setWindowBackBTVisible(false, null);
                        videoPlayer.playWithModel(model2);

                        videoPlayer.playWithModel(model2);
                        break;
                    case "c2s_router":
                        switch (routeBean.getData().getRoute()) {
                            // Opens the comment list for this question with its id and the govask
                            // classify key; other routes do nothing.
                            case "commentList":
                                ARouter.getInstance()
                                        .build("/common/DiscussAty")
                                        .withString("id", mBean.getId())
                                        .withString("classifyKey", "govask")
                                        .navigation();
                                break;
                        }
                        break;
                    case "c2s_onPlaying":
                        // When the page reports playback, the radio is told to finish and the
                        // inline player is closed, leaving only the page's media playing.
                        if (routeBean.getData().isPlaying()) {
                            radioViewModel.radioLiveData.postValue(RadioState.FINISH.getState());
                            closePlayer();

                        }
                        break;

                }
            }
        });
    }

    /**
     * Rebuilds the shared model's ad settings from the message's ad list. Old ad data and the
     * click listener are cleared first, so a video without ads shows none. Type 3 entries fill the
     * main ad from their first advert and type 5 entries fill the pause ad. Later entries of the
     * same type overwrite earlier ones, and other types are ignored. The model is attached
     * whenever the list is non-empty, even if no entry matched.
     */
    private void setAd(RouteBean routeBean, SuperPlayerModel model2) {
        model2.adModel = null;
        videoPlayer.setOnADPlayerClickListener(null);
        if (routeBean.getData().getVideoAD() != null && routeBean.getData().getVideoAD().size() > 0) {
            SuperPlayerModel.PlayerADModel adModel = new SuperPlayerModel.PlayerADModel();
            for (int j = 0; j < routeBean.getData().getVideoAD().size(); j++) {
                AdvertBean item = routeBean.getData().getVideoAD().get(j);
                int adsenseType = item.getAdsenseType();
                List<AdvertBean.AdvertVoListBean> list = item.getAdvertVoList();
                switch (adsenseType) {
                    case 3://广告类型  片头片尾

                        if (list != null && list.size() > 0) {
                            AdvertBean.AdvertVoListBean advert = list.get(0);
                            adModel.adID = advert.getId() + "";
                            // advertForm 1 marks an image ad and any other value is treated as
                            // video; both take the same URL.
                            if (advert.getAdvertForm() == 1) {//图片
                                adModel.url = advert.getAdvertUrl();
                                adModel.type = "img";
                            } else {//视频
                                adModel.url = advert.getAdvertUrl();
                                adModel.type = "video";
                            }
                            adModel.link = advert.getLinkAddressObj().getParam();
                            adModel.duration = advert.getShowTime();//广告时长
                            adModel.closableDuration = advert.getCloseTime();//可关闭时间
                            // A click listener is set only when the link has a parameter; repeated
                            // taps inside the double-click window are dropped.
                            if (advert.getLinkAddressObj().getParam() != null) {
                                videoPlayer.setOnADPlayerClickListener(new SuperPlayerView.OnADPlayerClickListener() {
                                    @Override
                                    public void click() {
                                        if (NoDoubleClickUtils.isDoubleClick()) {
                                            return;
                                        }
                                        AtyIntent.to(advert.getLinkAddressObj().getOpentype(), advert.getLinkAddressObj().getParam());
                                    }
                                });
                            }
                        }
                        break;
                    case 5://广告类型  暂停
                        if (list != null && list.size() > 0) {
                            AdvertBean.AdvertVoListBean advert = list.get(0);
                            adModel.adPauseID = advert.getId() + "";
                            adModel.adPauseUrl = advert.getAdvertUrl();
                            adModel.adPauseJump = advert.getLinkAddressObj().getParam();
                            adModel.adPauseJumpType = advert.getLinkAddressObj().getOpentype();

                        }
                        break;
                }

            }
            model2.adModel = adModel;
        }
    }

    /**
     * Debounced: a call inside the double-click window returns without hiding anything. Otherwise
     * the container is hidden and the player destroyed; a later video message resets the player
     * before playing again.
     */
    public void closePlayer() {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        videoLayout.setVisibility(View.GONE);
        videoPlayer.onDestroy(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // bottomViewBean stays null until the first detail arrives, so resuming before that skips
        // the count refresh.
        if (bottomViewBean != null) {
            bottomView.updateAllNumber(bottomViewBean);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 视频播放 相关方法
     **/

    @Override
    public void onBackPressed() {
        //视频全屏幕，切换成小屏
        if (videoPlayer.backFromFullToNormal()) return;
        // Reached only when the player did not use the back press to leave full screen.
        super.onBackPressed();
    }

    //将记录保存到本地数据库
    private void saveBrowseRecord(PoliticsListBeanNew plbn) {
        // Records the visit locally with safeId (encrypted if it was numeric), fixed type values
        // and the question title.
        BrowseRecordEntity entity = new BrowseRecordEntity();
        entity.setArticleId(safeId);
        entity.setType("govAsk");
        entity.setOpentype("govask_detail");
        entity.setTitle(plbn.getTitle());
        // Browse time is stored in whole seconds, e.g. 12345678 ms becomes 12345.
        entity.setBrowse_time(System.currentTimeMillis() / 1000);
        UserDatabase.getInstance().getRecordDao().insert(entity);
    }

}
