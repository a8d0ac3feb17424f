/*
 * Shows one article: a detail fetched by the routed id is rendered as HTML in a web view, with a
 * native video overlay, article audio played through a shared radio player, a comment, like and
 * share bottom bar, and analytics events. Detail data flows from NewsDetailsModel's LiveData into
 * upDateContent, which runs after every resume because onResume requests the detail again. The
 * first run loads the page, and later runs only refresh the bottom bar. The web page drives the
 * native side through routeBeanChangeData events that open or close the video overlay, start audio
 * or open the comment list. Radio and player state changes become play and over events, with start
 * times kept in fields so each over event can report a duration.
 */
package com.belbevik.news.compent.newsdetails;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.core.base.BaseLoadingWebAty;
import com.belbevik.core.bean.AdvertBean;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.entity.BrowseRecordEntity;
import com.belbevik.core.entity.RadioState;
import com.belbevik.core.entity.ShareEntity;
import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.core.js.RouteBean;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.SuperPlayerView;
import com.belbevik.core.player.ui.sdplayer.SDBasePlayer;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickUtils;
import com.belbevik.core.util.PlayAudioProvider;
import com.belbevik.core.util.TimeUtil;
import com.belbevik.core.view.CommonDiscusBottomView;
import com.belbevik.core.view.CommonEmptyView;
import com.belbevik.core.vm.DownloadViewModel;
import com.belbevik.core.vm.NightModelViewModel;
import com.belbevik.core.vm.RadioViewModel;
import com.belbevik.news.R;
import com.belbevik.news.R2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class NewsDetailsAty extends BaseLoadingWebAty {

    @BindView(R2.id.tv_login_contral_bar_title)
    TextView title;
    @BindView(R2.id.progress_bar)
    ProgressBar progressBar;
    @BindView((R2.id.vedio_player))
    SDBasePlayer vedioPlayer;
    /**
     * Portrait height of the 16:9 video overlay, computed once in initView and restored whenever a
     * non-vertical video is shown or the screen returns to portrait.
     */
    int height;
    @BindView(R2.id.lay_player)
    RelativeLayout layPlayer;
    @BindView(R2.id.parent)
    RelativeLayout parent;
    @BindView(R2.id.img_listen)
    ImageView imgListen;
    /**
     * Speech URL of the current article, set by upDateContent and played by listenAudio through
     * startAutio.
     */
    String audioUrl;

    @BindView(R2.id.bt_close)
    ImageView btClose;
    NewsDetailsModel mNewsViewModel;
    @BindView(R2.id.web)
    LoadingX5WebView webView;
    @BindView(R2.id.bottom_layout)
    CommonDiscusBottomView bottomLayout;
    /**
     * Latest non-null detail from the view model; null until the first response arrives, and most
     * handlers return early or skip analytics while it is null.
     */
    NewsDetail newsDetail;
    @Autowired(name = "param")
    String id;

    /**
     * Set when the enter event is sent; onDestroy subtracts it from the current time to report
     * read_duration.
     */
    private long startTime;
    PlayAudioProvider playAudio;
    /**
     * Radio flag: stays true until the first START state, so stop states before any playback send
     * no over event.
     */
    boolean fistPlay = true;

    RadioViewModel radioViewModel;
    boolean playingAudio = false;
    private NightModelViewModel nightModelViewModel;
    private String shareImagePath;
    /**
     * Millisecond timestamp of the last radio START, used as the base for the NEWS_READ_OVER
     * play_duration.
     */
    private long startRadioTime;
    /**
     * Zero when no video play is being timed; vedioOver resets it so a PAUSE followed by END
     * reports only once.
     */
    private long startVedioTime;
    /**
     * True while the overlay is in the "full" style, so a return to portrait restores MATCH_PARENT
     * instead of the 16:9 height.
     */
    boolean isVerticalVideo = false;
    boolean fristPlayVideo = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_new_details_activity);
        // Views are bound before use, since initView reads the bound fields title and layPlayer.
        initView();
    }

    private void initView() {
        // Status bar turns white, and the light-status-bar flag switches its icons to dark so they
        // stay visible on the white background.
        bind = ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(android.R.color.white));
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setTitleTypeface(title);
        title.setText(AppUtils.getAppName());
        Log.e("qwh", "AppUtils.getAppName()----" + AppUtils.getAppName());
        // Injection has to come before anything reads id; the first detail request using it is
        // made in onResume.
        ARouter.getInstance().inject(this);
        Log.e("qwh", "id----" + id);
        // Observers are registered here, but data only arrives after onResume calls request(id);
        // initWebView sets radioViewModel, which upDateContent reads, before any response can be
        // delivered.
        getNewsDetail();
        initWebView();
        removeMsg();
        ViewGroup.LayoutParams layoutParams = layPlayer.getLayoutParams();
        // 16:9 height from the screen width with integer division, e.g. width 1080 gives 1080 * 9
        // / 16 = 607 px.
        height = ScreenUtils.getScreenWidth() * 9 / 16;
        layoutParams.height = height;
        layPlayer.setLayoutParams(layoutParams);
    }

    private void getNewsDetail() {
        mNewsViewModel = getAtyScopeVm(NewsDetailsModel.class);
        // Null values are ignored, so a failed or empty response leaves the previous detail and
        // the screen unchanged.
        mNewsViewModel.mutableLiveData.observe(this, new Observer<NewsDetail>() {
            @Override
            public void onChanged(NewsDetail newsDetail1) {
                if (newsDetail1 != null) {
                    newsDetail = newsDetail1;
                    upDateContent();
                }
            }
        });
    }

    private void setVedioPlay() {
        // Turns player states into analytics: PLAYING sends a play event, PAUSE an unfinished over
        // event, END a finished over event.
        vedioPlayer.setOnCustomPlayStateCallBack(new SuperPlayerView.OnCustomPlayStateCallBack() {
            @Override
            public void onCallBack(SuperPlayerDef.PlayerState playerState) {
                Log.i("qwh", "onCallBack: " + playerState);
                if (playerState == SuperPlayerDef.PlayerState.PLAYING) {
                    // Throttle: a PLAYING state within DURATION_TIME ms of the last recorded start
                    // is dropped. After vedioOver resets startVedioTime to 0, the difference is
                    // the full clock value, so the next play always passes.
                    if (System.currentTimeMillis() - startVedioTime < PointConstant.DURATION_TIME) {
                        return;
                    }
                    PointBean pointBean = new PointBean();
                    pointBean.setIs_auto(PointConstant.isFalse);
                    // Only the first recorded video play of this activity is sent with is_renew
                    // true.
                    if (fristPlayVideo) {
                        pointBean.setIs_renew(PointConstant.isTrue);
                        fristPlayVideo = false;
                    } else {
                        pointBean.setIs_renew(PointConstant.isFalse);
                    }
                    startVedioTime = System.currentTimeMillis();
                    pointBean.setSet_type(PointConstant.HORIZONTAL_TYPE);
                    pointBean.setPlay_time(TimeUtil.getDateToString(System.currentTimeMillis()));
                    setPublicData(pointBean);
                    PointUtil.onEvent(PointConstant.VIDEO_PLAY, pointBean);
                } else if (playerState == SuperPlayerDef.PlayerState.PAUSE) {
                    vedioOver(PointConstant.isFalse);
                } else if (playerState == SuperPlayerDef.PlayerState.END) {
                    vedioOver(PointConstant.isTrue);

                }
            }
        });

    }


    /**
     * Sends a VIDEO_OVER event with the time since the last recorded start, e.g. a start at 10000
     * and a pause at 40000 report 30000 ms with is_finish false. Nothing is sent before any play
     * was recorded or when the previous over already cleared the start time.
     */
    private void vedioOver(int isFinish) {
        if (fristPlayVideo) {
            return;
        }
        if (startVedioTime == 0) {
            return;
        }
        PointBean pointBean = new PointBean();
        pointBean.setIs_auto(PointConstant.isFalse);
        pointBean.setIs_finish(isFinish);
        pointBean.setPlay_duration((System.currentTimeMillis() - startVedioTime));
        setPublicData(pointBean);
        PointUtil.onEvent(PointConstant.VIDEO_OVER, pointBean);
        startVedioTime = 0;
    }

    /**
     * 更新详情文章
     */
    private void upDateContent() {
        // An article with no id counts as missing: a toast and an empty view are shown, then the
        // screen closes.
        if (newsDetail == null || TextUtils.isEmpty(newsDetail.getId())) {
            ToastUtils.showShort("该文章不存在");
            parent.addView(new CommonEmptyView(this), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            finish();
            return;
        }
        // A browse record is saved on every update, including the refreshes that follow each
        // resume, because this runs before the already-loaded check.
        saveBrowseRecord();

        // A non-null URL means the page was loaded by an earlier update, so this response only
        // refreshes the bottom bar counts. Enter analytics and the listen button setup also run
        // only on the first load.
        if (webView.getWebView().getUrl() != null) {
            Log.e("qwh", "已加载url");
            if (newsDetail.getShare() != null) {
                setBottomView(false);
            }
            return;
        }
        if (newsDetail.getBody() != null) {
            Log.e("qwh", newsDetail.getBody());
            // A stylesheet link to the bundled font CSS is inserted just before the closing head
            // tag; a body without that tag is loaded unchanged.
            webView.loadDataWithBaseURLAddJs("file:///android_asset/sd_font.css", newsDetail.getBody().replace("</head>", "<link rel=\"stylesheet\" type=\"text/css\" href=\"" + "file:///android_asset/sd_font.css" + "\" />" + "</head>"), "text/html", "utf-8", null);
        }

        if (newsDetail.getShare() != null) {
            downloadShareImage();
            setBottomView(true);
        }
        // The listen button only appears for articles with a non-empty speech URL.
        if (newsDetail.getSpeech() != null && newsDetail.getSpeech().length() > 0) {
            imgListen.setVisibility(View.VISIBLE);
            audioUrl = "" + newsDetail.getSpeech();
            BroadcastListEntity clickedBroadcast = radioViewModel.clickBroadcastListLiveData.getValue();
            // If the shared radio already holds this article's audio and is in the START state,
            // the button shows the listening icon at once. This keeps the state right when the
            // page reopens during playback.
            if (clickedBroadcast != null && audioUrl.equals(clickedBroadcast.getFileurl())) {
                String radioState = radioViewModel.radioLiveData.getValue();
                if (radioState != null && RadioState.fromValue(radioState) == RadioState.START) {
                    imgListen.setImageResource(R.drawable.news_detail_listening);
                    playingAudio = true;
                }

            }
        }
        PointBean pointBean = new PointBean();
        startTime = System.currentTimeMillis();
        pointBean.setEnter_time(TimeUtil.getDateToString(System.currentTimeMillis()));
        setPublicData(pointBean);
        pointBean.setPv(String.valueOf(newsDetail.getPv()));
        PointUtil.onEvent(PointConstant.PRESS_CLICK_ENTER, pointBean);
    }

    /**
     * Builds the share data and bottom bar model from the current detail. isFrist true creates the
     * bar with showView; false only updates its numbers and flags, as after a resume or a favorite
     * toggle.
     */
    private void setBottomView(boolean isFrist) {
        NewsDetail.Share share = newsDetail.getShare();
        ShareParam shareParam = new ShareParam();
        shareParam.setArticleId(newsDetail.getId());
        shareParam.setType(newsDetail.getType());
        shareParam.setTitle(share.getTitle());
        if (TextUtils.isEmpty(shareImagePath)) {
            shareParam.setImage(shareImagePath);
        } else {
            shareParam.setImage(newsDetail.getShare().getImage());
        }
        shareParam.setUrl(share.getUrl());
        shareParam.setTitleUrl(share.getUrl());
        shareParam.setContent(newsDetail.getShare().getDesc());
        shareParam.setArticleId(newsDetail.getId());
        shareParam.setPublishTime(newsDetail.getPublish_at());
        shareParam.setType(newsDetail.getType());
        // Constructor arguments in order: id, category id, title, the open type "article", type,
        // like count, comment count, liked flag, favorite flag, share data, allow-like flag turned
        // to text, and a trailing "1".
        CommonDiscusBottomView.BottomViewBean bottomViewBean = new CommonDiscusBottomView.BottomViewBean(newsDetail.getId(), newsDetail.getCateid(),newsDetail.getTitle(), "article", newsDetail.getType(), newsDetail.getLikenum(), newsDetail.getCommentnum(), newsDetail.getLiked(), newsDetail.getIsfavorite(), shareParam, "" + newsDetail.getAllowLike(), "1");
        bottomViewBean.setPublishTime(newsDetail.getPublish_at());
        bottomViewBean.setCopyfrom(newsDetail.getCopyfrom());
        bottomViewBean.setCatename(newsDetail.getCatenames());
        bottomViewBean.setAuthor(newsDetail.getAuthor());
        if (isFrist) {
            bottomLayout.showView(this, bottomViewBean);
        } else {
            bottomLayout.updateAllNumber(bottomViewBean);
        }

    }

    private void initWebView() {

        webView.setFromArticle(true);
        setWebView(webView);
        // The audio provider comes from an ARouter service path, and its RadioViewModel is shared
        // with the rest of the app, so state posted here also reaches the global player.
        playAudio = (PlayAudioProvider) ARouter.getInstance().build("/play/audio").navigation();
        radioViewModel = playAudio.getRadioViewModel();

        radioViewModel.radioLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String radioState) {
                // START hides the progress bar, shows the listening icon and sends a play event.
                // Any other state sends an over event, with the time since the last START as its
                // duration.
                if (RadioState.fromValue(radioState) == RadioState.START) {
                    progressBar.setVisibility(View.GONE);
                    playingAudio = true;
                    imgListen.setImageResource(R.drawable.news_detail_listening);
                    startRadioTime = System.currentTimeMillis();
                    PointBean pointBean = new PointBean();
                    pointBean.setPlay_time(TimeUtil.getDateToString(System.currentTimeMillis()));
                    setPublicData(pointBean);
                    // Only the first START of this activity is sent with is_renew false; later
                    // starts are sent with true.
                    if (fistPlay) {
                        pointBean.setIs_renew(PointConstant.isFalse);
                        fistPlay = false;
                    } else {
                        pointBean.setIs_renew(PointConstant.isTrue);
                    }
                    PointUtil.onEvent(PointConstant.NEWS_READ_PLAY, pointBean);
                } else {
                    if (fistPlay) {
                        return;
                    }
                    playingAudio = false;
                    imgListen.setImageResource(R.drawable.news_detali_listen);
                    PointBean pointBean = new PointBean();
                    pointBean.setPlay_duration(System.currentTimeMillis() - startRadioTime);
                    setPublicData(pointBean);
                    PointUtil.onEvent(PointConstant.NEWS_READ_OVER, pointBean);
                }
            }
        });
        //暗黑模式
        nightModelViewModel = getAppScopeVm(NightModelViewModel.class);
        nightModelViewModel.nightModelData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                Log.i("model", "onChanged: " + integer);
                // Value 2 selects day mode and any other value selects night mode. The activity
                // then restarts itself with the same id and no transition animation so the new
                // theme applies.
                if (integer == 2) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                }
                finish();
                Intent intent = new Intent(NewsDetailsAty.this, NewsDetailsAty.class);
                intent.putExtra("param", id);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        });


        // One model instance serves every play request from the page. Fields not reassigned on a
        // later request keep their earlier values, except adModel, which setAd clears first.
        SuperPlayerModel superPlayerModel = new SuperPlayerModel();
        // Handles bridge calls from the page's JavaScript, selected by the api name. Unknown api
        // names are ignored.
        routeBeanChangeData.observe(this, new Observer<RouteBean>() {
            @Override
            public void onChanged(RouteBean routeBean) {
                Log.e("qwh", "RouteBean222过来啦== " + gson.toJson(routeBean));

                switch (routeBean.getApi()) {
                    case "c2s_showFullVideoPlayer": {
                        // Re-registers the player state callback for each video request before
                        // playback starts.
                        setVedioPlay();
                        RouteBean.Data data = routeBean.getData();
                        // Posting FINISH stops article audio, so audio and video never play
                        // together.
                        radioViewModel.radioLiveData.postValue(RadioState.FINISH.getState());
                        // A 400px placeholder div is appended, unless one is present, so the page stays tall enough to
                        // scroll the video's spot under the native player. The page is then
                        // scrolled by top minus 51dp. For example, with top 600 at density 3, 51dp
                        // is 153px, so it scrolls by 447. closePlayer removes the first div with
                        // this class name.
                        webView.getWebView().evaluateJavascript("" +
                                "    (function () {\n" +
                                "        var div = document.createElement(\"div\")\n" +
                                "        div.style = \"width:100%;height:400px\"\n" +
                                "        div.className = \"android_append_place\"\n" +
                                "        if (!document.querySelector(\".android_append_place\")) document.querySelector(\"body\").appendChild(div)\n" +
                                "        window.scrollTo(0,window.scrollY+" + (data.getTop() - AutoSizeUtils.dp2px(NewsDetailsAty.this, 51)) + ")" +
                                "        })()", null);
                        layPlayer.setVisibility(View.VISIBLE);
                        btClose.setVisibility(View.VISIBLE);
                        // The player is reset before a new model is given, and it follows this
                        // activity's lifecycle until closePlayer removes it.
                        vedioPlayer.resetPlayer();
                        // Style "full" stretches the overlay to the whole parent for vertical
                        // video; any other style uses the 16:9 height.
                        if (data.getStyle().equals("full")) {
                            ViewGroup.LayoutParams layoutParams = layPlayer.getLayoutParams();
                            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            layPlayer.setLayoutParams(layoutParams);
                            isVerticalVideo = true;
                        } else {
                            ViewGroup.LayoutParams layoutParams = layPlayer.getLayoutParams();
                            layoutParams.height = height;
                            layPlayer.setLayoutParams(layoutParams);
                            isVerticalVideo = false;
                        }
                        getLifecycle().addObserver(vedioPlayer);
                        superPlayerModel.url = data.getVideo();
                        superPlayerModel.isNeedDanmark = false;
                        // Concatenation turns a null video type into the text "null", so the
                        // comparison cannot throw; only "vr" enables VR playback.
                        String videoType = data.getVideoType() + "";
                        superPlayerModel.isVRVideo = videoType.equals("vr");
                        setAd(routeBean, superPlayerModel);
                        vedioPlayer.setWindowBackBTVisible(false, null);
                        vedioPlayer.playWithModel(superPlayerModel);
                        break;
                    }
                    case "c2s_onPlaying": {
                        // When the page reports its own media playing, article audio is stopped
                        // and the native overlay closes so only one player sounds.
                        if (routeBean.getData().isPlaying()) {
                            radioViewModel.radioLiveData.postValue(RadioState.FINISH.getState());
                            closePlayer();
                        }
                        break;
                    }
                    case "c2s_audioPlay": {
                        RouteBean.Data data = routeBean.getData();
                        startAutio(data.getAudio(), data.getId(), data.getTitle(), data.getImage());
                        break;
                    }
                    case "c2s_router": {
                        String route = routeBean.getData().getRoute();
                        switch (route) {
                            // Only the "commentList" route is handled; it opens the discussion
                            // screen for this article's id and type.
                            case "commentList": {
                                ARouter.getInstance().build("/common/DiscussAty").withString("id", newsDetail.getId()).withString("classifyKey", newsDetail.getType()).navigation();
                                break;
                            }
                        }
                    }
                }

            }
        });
    }

    /**
     * Rebuilds the player's ad data from the page's videoAD list. adModel stays null when the list
     * is null or empty. Entries of adsense type 3 fill the pre-roll fields and entries of type 5
     * fill the pause fields, each from the first item of its advert list. Other types are ignored,
     * and a later entry of the same type overwrites an earlier one.
     */
    private void setAd(RouteBean routeBean, SuperPlayerModel superPlayerModel) {
        superPlayerModel.adModel = null;
        if (routeBean.getData().getVideoAD() != null && routeBean.getData().getVideoAD().size() > 0) {
            SuperPlayerModel.PlayerADModel playerADModel = new SuperPlayerModel.PlayerADModel();
            for (int i = 0; i < routeBean.getData().getVideoAD().size(); i++) {
                AdvertBean advertBean = routeBean.getData().getVideoAD().get(i);
                int adsenseType = advertBean.getAdsenseType();
                List<AdvertBean.AdvertVoListBean> advertVoList = advertBean.getAdvertVoList();
                switch (adsenseType) {
                    case 3:
                        if (advertVoList != null && advertVoList.size() > 0) {
                            AdvertBean.AdvertVoListBean advertVoListBean = advertVoList.get(0);
                            playerADModel.adID = advertVoListBean.getId() + "";
                            // Advert form 1 is played as an image ad; every other form is treated
                            // as video.
                            if (advertVoListBean.getAdvertForm() == 1) {
                                playerADModel.url = advertVoListBean.getAdvertUrl();
                                playerADModel.type = "img";
                            } else {
                                playerADModel.url = advertVoListBean.getAdvertUrl();
                                playerADModel.type = "video";
                            }
                            playerADModel.link = advertVoListBean.getLinkAddressObj().getParam();
                            playerADModel.duration = advertVoListBean.getShowTime();
                            playerADModel.closableDuration = advertVoListBean.getCloseTime();
                            // A click listener is attached only when the ad has a link parameter;
                            // it opens the link by its open type and ignores rapid repeat taps.
                            if (advertVoListBean.getLinkAddressObj().getParam() != null) {
                                vedioPlayer.setOnADPlayerClickListener(new SuperPlayerView.OnADPlayerClickListener() {
                                    @Override
                                    public void click() {
                                        if (NoDoubleClickUtils.isDoubleClick()) {
                                            return;
                                        }
                                        AtyIntent.to(advertVoListBean.getLinkAddressObj().getOpentype(), advertVoListBean.getLinkAddressObj().getParam());
                                    }
                                });
                            }

                        }
                        break;
                    case 5:
                        if (advertVoList != null && advertVoList.size() > 0) {
                            AdvertBean.AdvertVoListBean advertVoListBean = advertVoList.get(0);
                            playerADModel.adPauseID = advertVoListBean.getId() + "";
                            playerADModel.adPauseUrl = advertVoListBean.getAdvertUrl();
                            playerADModel.adPauseJump = advertVoListBean.getLinkAddressObj().getParam();
                            playerADModel.adPauseJumpType = advertVoListBean.getLinkAddressObj().getOpentype();
                        }
                        break;
                }
            }
            superPlayerModel.adModel = playerADModel;
        }

    }

    /**
     * Wraps one audio item in a single-entry playlist, posts it as both the clicked item and the
     * list, then starts the shared player. Null id, title or thumbnail become the text "null"; the
     * file URL is passed as given.
     */
    private void startAutio(String fileUrl, String id, String title, String thumbnail) {
        List<BroadcastListEntity> list = new ArrayList<>();
        BroadcastListEntity broadcastListEntity = new BroadcastListEntity();
        broadcastListEntity.setId(id + "");
        broadcastListEntity.setTitle("" + title);
        broadcastListEntity.setThumbnail(thumbnail + "");
        broadcastListEntity.setFileurl(fileUrl);
        list.add(broadcastListEntity);
        radioViewModel.clickBroadcastListLiveData.postValue(broadcastListEntity);
        radioViewModel.broadcastListLiveData.postValue(list);
        playAudio.start();
    }

    @OnClick(R2.id.tv_login_contral_bar_close)
    public void toFinish() {
        finish();
    }

    /**
     * Hides the overlay, pauses playback, detaches the player from the lifecycle and removes the
     * placeholder div that the show-video call appended.
     */
    @OnClick(R2.id.bt_close)
    public void closePlayer() {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        layPlayer.setVisibility(View.GONE);
        vedioPlayer.onPause();
        getLifecycle().removeObserver(vedioPlayer);
        webView.getWebView().evaluateJavascript("(function () {\n" +
                "        document.querySelector(\".android_append_place\").remove()\n" +
                "    })()", null);
    }

    @OnClick(R2.id.img_listen)
    public void listenAudio() {
        // The icon changes before the double-tap check, so a tap that the check rejects still
        // shows the listening icon.
        imgListen.setImageResource(R.drawable.news_detail_listening);
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // When audio is playing, FINISH is posted and the radio observer switches the icon back
        // and sends the over event; otherwise the article's speech URL is played.
        if (playingAudio) {
            radioViewModel.radioLiveData.postValue(RadioState.FINISH.getState());
        } else {
            startAutio(audioUrl, newsDetail.getId(), newsDetail.getTitle(), newsDetail.getThumbnail());

        }
    }

    @OnClick(R2.id.share)
    public void share() {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // Sharing needs a loaded detail with share data; taps before that do nothing.
        if (newsDetail == null || newsDetail.getShare() == null) {
            return;
        }
        final ShareDialog shareDialog = new ShareDialog();
        shareDialog.show(getSupportFragmentManager(), "share");
        // The share card uses the routed id, while the report and share data below use the id from
        // the loaded detail.
        shareDialog.setShareCardId(id, newsDetail.getType());
        ShareParam shareParam = new ShareParam();
        shareParam.setUrl(newsDetail.getShare().getUrl());
        if (TextUtils.isEmpty(shareImagePath)) {
            shareParam.setImage(shareImagePath);
        } else {
            shareParam.setImage(newsDetail.getShare().getImage());
        }
        shareParam.setTitle(newsDetail.getShare().getTitle());
        shareParam.setTitleUrl(newsDetail.getShare().getUrl());
        shareParam.setContent(newsDetail.getShare().getDesc());
        shareParam.setPublishTime(newsDetail.getPublish_at());
        shareDialog.setReportParam(newsDetail.getTitle(), newsDetail.getType(), newsDetail.getId());
        shareParam.setArticleId(newsDetail.getId());
        shareParam.setType(newsDetail.getType());
        shareDialog.setShareParam(shareParam);

        shareDialog.setShowFont(true);
        shareDialog.setShowNightModel(true);
        shareDialog.setOnItemSelectListener(new ShareDialog.OnItemSelectListener() {
            @Override
            public void onItemSelect(ShareEntity shareEntity, boolean isSelect) {
                // 14: collect button
                if (shareEntity.getId() == 14) {
                    newsDetail.setIsfavorite(isSelect ? 1 : 0);
                    // The favorite flag is written into the detail and the bottom bar is updated,
                    // so both places show the same state.
                    setBottomView(false);
                }
            }
        });

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the bottom bar and the close button so the video has the screen to
        // itself; portrait shows both again.
        bottomLayout.setVisibility(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? View.GONE : View.VISIBLE);
        btClose.setVisibility(newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE ? View.VISIBLE : View.GONE);
        ViewGroup.LayoutParams layoutParams = layPlayer.getLayoutParams();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the overlay height is set to the width reported by ScreenUtils.
            layoutParams.height = ScreenUtils.getScreenWidth();
            layPlayer.setLayoutParams(layoutParams);
        } else {
            // Back in portrait, a vertical video keeps filling the parent and any other video gets
            // the 16:9 height again.
            if (isVerticalVideo) {
                ViewGroup.LayoutParams layoutParams1 = layPlayer.getLayoutParams();
                layoutParams1.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layPlayer.setLayoutParams(layoutParams1);
            } else {
                layoutParams.height = height;
                layPlayer.setLayoutParams(layoutParams);
            }

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Audio focus is requested before the detail check, so it happens even when no article was
        // loaded.
        stopAudio();
        // No exit event is sent when no detail arrived, since there is no article data to report.
        if (newsDetail == null) {
            return;
        }
        PointBean pointBean = new PointBean();
        pointBean.setExit_time(TimeUtil.getDateToString(System.currentTimeMillis()));
        // Read time is measured from the enter event set in upDateContent.
        pointBean.setRead_duration((System.currentTimeMillis() - startTime));
        setPublicData(pointBean);
        pointBean.setPv(String.valueOf(newsDetail.getPv()));
        PointUtil.onEvent(PointConstant.PRESS_CLICK_EXIT, pointBean);
    }

    /**
     * Copies the article fields shared by every analytics event; does nothing while the detail is
     * null, and the account name is set only when an official account is present.
     */
    private void setPublicData(PointBean pointBean) {
        if (newsDetail == null) {
            return;
        }
        pointBean.setId(newsDetail.getId());
        pointBean.setTitle(newsDetail.getTitle());
        pointBean.setType(newsDetail.getType());
        pointBean.setCatename(newsDetail.getCatename());
        if (newsDetail.getOfficialAccount() != null) {
            pointBean.setName(newsDetail.getOfficialAccount().getName());
        }
        pointBean.setPublish_at(newsDetail.getPublish_at());
        pointBean.setCopyfrom(newsDetail.getCopyfrom());
        pointBean.setAuthor(newsDetail.getAuthor());
    }

    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener listener;

    /**
     * Requests transient focus on the music stream with a listener that ignores changes. The
     * manager and listener are kept in fields so that onResume can abandon the request.
     */
    private void stopAudio() {
        audioManager = (AudioManager) getSystemService(Service.AUDIO_SERVICE);
        listener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
            }
        };
        audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    @Override
    public void onResume() {
        // Focus held by this instance is abandoned before the detail is requested again, and the
        // field is cleared so the abandon happens only once.
        if (audioManager != null) {
            audioManager.abandonAudioFocus(listener);
            audioManager = null;
        }
        super.onResume();
        // Each resume asks for the detail again, and upDateContent then refreshes the bottom bar
        // counts.
        mNewsViewModel.request(id);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // A full-screen player consumes the first back press to return to normal size; only after
        // that does back leave the activity.
        if (vedioPlayer.backFromFullToNormal()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Stores the article in the browse history database. The publish time must be numeric text for
     * Long.parseLong; empty values are skipped. Browse time is in seconds, e.g. 1700000000123 ms
     * becomes 1700000000.
     */
    private void saveBrowseRecord() {
        if (newsDetail != null) {
            BrowseRecordEntity entity = new BrowseRecordEntity();
            entity.setArticleId(newsDetail.getId());
            entity.setType(newsDetail.getType());
            entity.setOpentype("article");
            entity.setTitle(newsDetail.getTitle());
            if (!TextUtils.isEmpty(newsDetail.getPublish_at_time())) {
                entity.setPublish_at_time(Long.parseLong(newsDetail.getPublish_at_time()));
            }
            entity.setBrowse_time(System.currentTimeMillis() / 1000);
            // The insert runs on the calling thread, which here is the LiveData observer's main
            // thread.
            UserDatabase.getInstance().getRecordDao().insert(entity);
        }
    }

    /**
     * 下载分享图片
     */
    private void downloadShareImage() {
        // Skips the download when there is no share data or no image URL.
        NewsDetail.Share share = newsDetail.getShare();
        if (share == null || TextUtils.isEmpty(share.getImage())) {
            return;
        }

        DownloadViewModel downloadViewModel = getAtyScopeVm(DownloadViewModel.class);
        // When the download finishes, the share image URL is replaced with the local file path, so
        // later shares use the cached copy.
        downloadViewModel.responseLiveData.observe(this, new Observer<File>() {
            @Override
            public void onChanged(File file) {
                share.setImage(file.getPath());
            }
        });
        // Local path is the cache directory plus the URL's file name, e.g. an image ending in
        // /a/pic.jpg is saved as cacheDir/pic.jpg. shareImagePath is set before the download
        // completes.
        shareImagePath = getCacheDir().getPath() + File.separator + FileUtils.getFileName(share.getImage());
        // Downloads only when the target file exists or could be created.
        if (FileUtils.createOrExistsFile(shareImagePath)) {
            downloadViewModel.downloadFile(share.getImage(), shareImagePath);
        }
    }

}
