/*
 * Hosts the app's main screen: a bottom navigation bar whose tabs swap fragments in one container,
 * plus the start-up work that runs once when the screen is created. onCreate registers LiveData
 * observers before firing the view-model requests, so each response (navigation list, login, keys,
 * menu config, politics tabs, version info) is cached in MMKV or the app object when it arrives.
 * Tab taps flow from the bottom view's listener to a lookup by fragment tag, then to
 * setBottomFragment when no fragment exists yet, and always end in showFragment, which tracks
 * currentFragment. In volunteer mode, a chain of permission steps runs in order: location, then a
 * location fix, then storage. Notification and deep-link intents are routed by push from both
 * onCreate and onNewIntent.
 */
package com.belbevik.sd.component.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.component_users.MeFragment;
import com.belbevik.component_users.MessageFragment;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.component_volunteer.home.VolunteerHomeFragment;
import com.belbevik.component_volunteer.home.bean.LocationBean;
import com.belbevik.component_volunteer.home.bean.MemberBean;
import com.belbevik.component_volunteer.net.VolunteerViewModel;
import com.belbevik.component_volunteer.utils.BackToHomeViewModel;
import com.belbevik.component_volunteer.utils.LoginCallBack;
import com.belbevik.component_volunteer.utils.LoginCallBackUtils;
import com.belbevik.componentothers.activity.PaikeFragment;
import com.belbevik.componentothers.topic.TopicFragment;
import com.belbevik.componentpolitics.askpolitics.fragment.MediaRankFragment;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.bean.UpdateBean;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.core.common.adapter.widgets.banner.VideoModel;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsSettingBean;
import com.belbevik.core.countyserver.CountyServerFgt;
import com.belbevik.core.entity.MainNavigationEntity;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.player.ui.sdplayer.SDBasePlayer;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.service.RadioService;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.CustomPermissionUtils;
import com.belbevik.core.util.LocationUtils;
import com.belbevik.core.util.MobRegisterIdListener;
import com.belbevik.core.view.CommonDialog;
import com.belbevik.core.view.UpdateDialog;
import com.belbevik.core.vm.AppUserViewModel;
import com.belbevik.core.vm.AtyIntentViewModel;
import com.belbevik.sd.R;
import com.belbevik.sd.component.main.news.NewsFragment;
import com.belbevik.sd.component.main.politics.PoliticsViewModel;
import com.belbevik.sd.jpush.MessageExtras;
import com.belbevik.sd.view.BottomView;
import com.lzf.easyfloat.EasyFloat;
import com.mob.pushsdk.MobPushUtils;
import com.taobao.sophix.SophixManager;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class MainAty extends BaseAty implements LoginCallBack {

    private static final String TAG = "MainAty";
    /**
     * Set in onCreate before any tab is shown. Every fragment transaction and tag lookup goes
     * through it.
     */
    private FragmentManager manager;
    private Fragment webFragment,
            articleListFragment,
            newsFragment,
            politicsFragment,
            tvFragment,
            paikeFragment,
            topicFragment,
            radioFragment,
            liveFragment,
            gaFragment,
            meFragment,
            messageFragment,
            volunteerHomeFragment,
            articleTabFragment,
            articleCatesFragment,
            shortVideoFragment,
            commonArticleFragment,
            tvRadioFragment,
            mediaRankFragment,
            serviceFragment;

    private List<MainNavigationEntity> data;
    private MainViewModel mainViewModel;
    /**
     * The fragment now visible in the container. showFragment hides it before showing the next one
     * and uses it to skip a re-selection of the same tab.
     */
    private Fragment currentFragment;
    private CommonBaseViewModel commonBaseViewModel;
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;
    @BindView(R.id.bottom_view)
    BottomView bottomView;

    /**
     * Static and created on the class's loading thread. It is used only to clear isExit 2000 ms
     * after the first back press.
     */
    private static Handler handler = new Handler();
    /**
     * True during the 2-second window after one back press, when a second press really exits.
     */
    private boolean isExit = false;
    private PoliticsViewModel viewModel;
    MMKV mmkv;

    /**
     * The order of steps matters here. BaseApp.mainAty, the view models and the application field
     * are set before super.onCreate. Every observer is registered before its matching request is
     * fired, so each response has a listener when it arrives.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The map SDK's privacy consent flags are set first, so the location request that
        // checkLocationPermission may start later in this method runs after them.
        AMapLocationClient.updatePrivacyAgree(getApplicationContext(), true);
        AMapLocationClient.updatePrivacyShow(getApplicationContext(), true, true);
        mmkv = MMKV.defaultMMKV();
        BaseApp.mainAty = this;
        commonBaseViewModel = getAtyScopeVm(CommonBaseViewModel.class);
        application = (BaseApp) getApplication();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR );
        // The status-bar height is stored in dp, not px, under "varHeight" for other screens to
        // read.
        mmkv.encode("varHeight", ConvertUtils.px2dp(BarUtils.getStatusBarHeight()));
        volunteerViewModel = getAppScopeVm(VolunteerViewModel.class);
        BaseApp.getInstance().volunteerViewModel = volunteerViewModel;
        appUserViewModel = getAppScopeVm(AppUserViewModel.class);
        // Everything in this block is wired only when the app runs in volunteer mode: the login
        // callback, the home URL, the permission chain, and the volunteer observers.
        if (BaseApp.isVolun) {
            LoginCallBackUtils.setCallBack(this);
            BaseApp.getInstance().getHomeUrl();
            checkLocationPermission();
            //返回首页
            backToHomeViewModel = BaseVMProvider.getAppVM(BackToHomeViewModel.class);
            // A true backHome signal switches the bottom bar to the "wmsj_home" tab, the key
            // setBottomFragment maps to VolunteerHomeFragment. False values are ignored.
            backToHomeViewModel.backHome.observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean backFlag) {
                    if(backFlag){
                        bottomView.selectItem("wmsj_home");
                    }
                }
            });
            //成功登陆获取首页参数状态值
            appUserViewModel.userLiveData.observe(this, new Observer<UserEntity>() {
                @Override
                public void onChanged(UserEntity userEntity) {
                    if (userEntity != null) {
                        volunteerViewModel.getMobileHome();
                    }
                }
            });
            //获取志愿者数据
            volunteerViewModel.mMemberData.observe(this,memberBean -> {

            });
            // Once an account-deletion cancel succeeds, the toast tells the user to log in again.
            // The deletion dialog built in setMemberBean is closed if it is still open.
            volunteerViewModel.cancelLogoffData.observe(this, new Observer<String>() {
                @Override
                public void onChanged(String success) {
                    ToastUtils.showShort("撤销注销成功，请重新登录");
                    if (ObjectUtils.isNotEmpty(userDialog) && userDialog.isShowing() && isValidActivity()) {
                        userDialog.dismiss();
                    }
                }
            });
        }
        manager = getSupportFragmentManager();
        mmkv.encode("width", ScreenUtils.getScreenWidth());
        mmkv.encode("height", ScreenUtils.getScreenHeight());
        mainViewModel = getAtyScopeVm(MainViewModel.class);
        mainViewModel.mainNavsData.observe(this, response -> {

            // The navigation list is cached as JSON under "bottom_nav" only when it is non-empty,
            // so an empty or null response keeps the previous cache.
            data = response.getData();
            if (data != null && data.size() > 0) {
                mmkv.encode("bottom_nav", GsonUtils.toJson(data));
            }
        });
        mainViewModel.loginLivedata.observe(this, new Observer<UserEntity>() {
            @Override
            public void onChanged(UserEntity s) {
                // A non-null login result is stored on the app object and re-posted to the
                // app-scoped userLiveData. Other screens observe it there, and in volunteer mode
                // it feeds the observer above.
                if (s != null) {
                    BaseApp.getInstance().setUserEntity(s);
                    appUserViewModel.userLiveData.postValue(s);
                }
            }
        });
        mainViewModel.tvKeyLivedata.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // An empty key is not written, so a previously cached "tvKey" survives a failed
                // request.
                if (!TextUtils.isEmpty(s)) {
                    mmkv.encode("tvKey", s);
                }
            }
        });
        // These requests fire only after their observers above are registered. The order among the
        // four calls does not matter to this class.
        mainViewModel.getMediaKey();
        mainViewModel.request();
        mainViewModel.isLogin();
        mainViewModel.getWhiteList();
        usersViewModel = getAtyScopeVm(UsersViewModel.class);
        usersViewModel.myMenuConfigData.observe(this, new Observer<JsonObject>() {
            @Override
            public void onChanged(JsonObject jsonObject) {
                // The menu config is kept both in memory on the app object and as a JSON string in
                // MMKV under "my_menu_config".
                if (ObjectUtils.isNotEmpty(jsonObject)) {
                    application.setMyMenuConfigData(jsonObject);
                    mmkv.encode("my_menu_config", jsonObject.toString());
                }
            }
        });
        usersViewModel.getMyFunctionList();
        usersViewModel.pushLiveData.observe(this, new Observer<JsonObject>() {
            @Override
            public void onChanged(JsonObject jsonObject) {

            }
        });
        // The JPush registration id is stored at once. The push-key request is sent only when the
        // Mob SDK reports its own id, and its JSON body carries both ids as "pushkey" and
        // "jpushkey".
        application.setPushRid(JPushInterface.getRegistrationID(this));
        application.getMobRegistrationId(new MobRegisterIdListener() {
            @Override
            public void callback(String registerID) {
                JsonObject object = new JsonObject();
                object.addProperty("pushkey", registerID);
                object.addProperty("jpushkey", JPushInterface.getRegistrationID(MainAty.this));
                RequestBody body = RequestBody.create(object.toString(), MediaType.parse("application/json"));
                usersViewModel.setPushKey(body);
            }
        });
        viewModel = getAtyScopeVm(PoliticsViewModel.class);
        //标签列表
        viewModel.mCommentData.observe(this, list -> 
        {
            // The politics settings are cached as JSON and their tab list is kept in politicsTabs.
            // setBottomFragment hands that list to each new politics fragment it creates.
            if(list != null){
                MMKV.defaultMMKV().encode("politicsSet", GsonUtils.toJson(list));
                politicsTabs = list.getTab();
                Log.e("zxw", politicsTabs.toString());
            }

        });
        viewModel.requestPoliticsSetting();
        commonBaseViewModel.versionLiveData.observe(this, new Observer<UpdateBean>() {
            @Override
            public void onChanged(UpdateBean updateBean) {
                // If the user once cancelled an update, the dialog appears only for a version
                // other than the stored "online_app_version". For example, with the cancel flag
                // set and "3.2" stored, an offer of "3.2" is skipped and "3.3" is shown. Without
                // the flag, every non-null result shows it.
                if (updateBean != null) {
                    if(mmkv.decodeBool("cancel_update")){
                        if (!updateBean.getVersion().equals(mmkv.decodeString("online_app_version", ""))) {
                            UpdateDialog updateDialog = new UpdateDialog(updateBean);
                            updateDialog.show(getSupportFragmentManager(), "update");
                        }
                    }else {
                        UpdateDialog updateDialog = new UpdateDialog(updateBean);
                        updateDialog.show(getSupportFragmentManager(), "update");
                    }

                }
            }
        });
        commonBaseViewModel.checkVersion();
        videoModel = getAppScopeVm(VideoModel.class);
        // Whether the device has an on-screen navigation bar. It is read once here and decides
        // which ImmersionBar variant each tab gets below.
        isHaveNavigationBar =  ImmersionBar.hasNavigationBar(this);
        Log.i("wwwwww", "onCreate: " + isHaveNavigationBar);
        // Tab-selection handler. The fragment is looked up by nav_icon, or by icon when nav_icon
        // is empty, which is the same tag showFragment uses when adding. An existing fragment is
        // therefore only re-shown, and setBottomFragment builds a new one only on a miss.
        bottomView.setOnSelectNavListener(entity -> {

            videoModel.dataBannerChange(10);
            Fragment fragment;
            if (ObjectUtils.isNotEmpty(entity.getNav_icon())) {
                fragment = manager.findFragmentByTag(entity.getNav_icon());
            } else {
                fragment = manager.findFragmentByTag(entity.getIcon());
            }
            String opentype = entity.getOpentype();
            Log.i("www", "bottomView,opentype: "  + opentype);
            // The system bars are styled per tab type. "mine" and "home" draw under a transparent
            // status bar, with light icons for "home". "wmsj_web" uses dark status-bar text. Every
            // other type fits the system windows with a white status bar. Each branch also sends a
            // video-state value: 0 for "home" and 1 for the rest.
            if ("mine".equals(opentype)) {
                videoModel.dataVideoChange(1);
                if (isHaveNavigationBar) {
                    ImmersionBar.with(this).fitsSystemWindows(false).transparentStatusBar().navigationBarEnable(false).init();
                } else {
                    ImmersionBar.with(this).fitsSystemWindows(false).transparentStatusBar().transparentNavigationBar().init();
                }

            } else if ("home".equals(opentype)) {
                videoModel.dataVideoChange(0);
                if (isHaveNavigationBar) {
                    ImmersionBar.with(this).fitsSystemWindows(false).transparentStatusBar().statusBarDarkFont(false, 0.2f).navigationBarEnable(false).init();
                } else {
                    ImmersionBar.with(this).fitsSystemWindows(false).transparentStatusBar().statusBarDarkFont(false, 0.2f).transparentNavigationBar().init();
                }
            } else if ("wmsj_web".equals(opentype)) {
                videoModel.dataVideoChange(1);
                if (isHaveNavigationBar) {
                    ImmersionBar.with(this).reset().statusBarDarkFont(true, 0.2f).init();
                } else {
                    ImmersionBar.with(this).fitsSystemWindows(false).statusBarDarkFont(true, 0.2f).init();
                }
            } else {
                videoModel.dataVideoChange(1);
                if (isHaveNavigationBar) {
                    ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white)
                            .statusBarDarkFont(true, 0.2f).navigationBarEnable(false).init();
                } else {
                    ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white)
                            .statusBarDarkFont(true, 0.2f).transparentNavigationBar().init();
                }
            }
            if (fragment == null) {
                setBottomFragment(entity);
            } else {
                showFragment(fragment, entity);
            }
        });

        // model is created when the field is initialised, so it already exists here. A non-empty
        // value switches the bottom bar to the tab with that key, and an empty string is ignored.
        model.toTvLieData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                Log.i("model.toTvLieData", "onChanged: "  + s);
                if (s.isEmpty()) {
                    return;
                }
                bottomView.selectItem(s);
            }
        });
        // The intent that launched the activity is routed here. Later intents reach push through
        // onNewIntent.
        push(getIntent());
        PointUtil.setHeaderInfo();
    }


    /**
     * Replaced, not mutated, when new politics settings arrive. A politics fragment built earlier
     * keeps the list it was given.
     */
    private List<PoliticsSettingBean.TabBean> politicsTabs = new ArrayList<>();

    /**
     * Shows a top-aligned hint dialog while the location permission prompt is up. sendMag or
     * denyStoragePermission dismisses it later.
     */
    private void locationDialog() {
        locaDialog = new Dialog(this, R.style.dialog_custom);
        View view = LayoutInflater.from(this).inflate(R.layout.core_layout_toast, null);
        locaDialog.setContentView(view);
        Window window = locaDialog.getWindow();
        window.setGravity(Gravity.TOP);
        if (isValidActivity()) {
            locaDialog.show();
        }
    }

    /**
     * Builds the fragment for a tab's opentype and shows it. Only "home" reuses a kept instance
     * (newsFragment). The other cases create a fresh fragment, either directly or through an
     * ARouter path, and the fields only remember the latest one. An unknown type, or "wmsj_home"
     * outside volunteer mode, shows nothing, but the tap event at the end is still recorded.
     */
    private void setBottomFragment(MainNavigationEntity entity) {
        switch (entity.getOpentype()) {
            case "home":
                if(newsFragment == null){
                    newsFragment = new NewsFragment();
                }
                showFragment(newsFragment, entity);
                break;
            case "osps":
            case "osps_index":
                // The politics fragment receives the current tab list and the tab's param as its
                // category id in the arguments bundle.
                politicsFragment = new PoliticsFragment(politicsTabs);
                Bundle bundle = new Bundle();
                bundle.putString("/politics/frag/PoliticsNetFragment/CATEID", entity.getParam());
                politicsFragment.setArguments(bundle);
                showFragment(politicsFragment, entity);
                break;
            case "mine":
                meFragment = new MeFragment();
                showFragment(meFragment, entity);
                break;
            case "tv":
                tvFragment = (Fragment) ARouter.getInstance().build("/tv_radio/list").withSerializable("type", TVColumnType.TV).navigation();
                showFragment(tvFragment, entity);
                break;
            case "tv_2.0":
                showFragment((Fragment) ARouter.getInstance().build("/tv_radio/new").withSerializable("type", TVColumnType.TV).navigation(), entity);
                break;
            case "newsclue":
                topicFragment = (TopicFragment) ARouter.getInstance().build("/other/topic/TopicFragment").navigation();
                showFragment(topicFragment, entity);
                break;
            case "radio":
                radioFragment = (Fragment) ARouter.getInstance().build("/tv_radio/list").withSerializable("type", TVColumnType.RADIO).navigation();
                showFragment(radioFragment, entity);
                break;
            case "radio_2.0":
                showFragment((Fragment) ARouter.getInstance().build("/tv_radio/new").withSerializable("type", TVColumnType.RADIO).navigation(), entity);
                break;
            case "live":

                liveFragment = (Fragment) ARouter.getInstance().build("/live/LiveFragment").navigation();
                showFragment(liveFragment, entity);
                break;
            case "ga":
            case "ga_index":
                gaFragment = new GovFragment();
                showFragment(gaFragment, entity);
                break;
            case "snapshot":
                paikeFragment = (PaikeFragment) ARouter.getInstance().build("/other/ac/PaikeFragment").withString("title", entity.getTitle()).navigation();
                showFragment(paikeFragment, entity);
                break;
            case "service":
                serviceFragment = new CountyServerFgt();
                showFragment(serviceFragment, entity);
                break;
            case "message":
                messageFragment = new MessageFragment(3);
                showFragment(messageFragment, entity);
                break;
            case "wmsj_web":
                // The route is chosen by the URL's ending. For example, "organize" with no "http"
                // in it becomes the home URL plus "organize" and goes to "/volunteer/list". A URL
                // ending in "mine" goes to "/volunteer/my", and anything else goes to
                // "/volunteer/url" unchanged.
                String url = entity.getParam();
                String hrefType;
                if (url.endsWith("mine")) {
                    hrefType = "/volunteer/my";
                } else if (url.endsWith("organize") || url.endsWith("activity") || url.endsWith("position")) {
                    hrefType = "/volunteer/list";
                    if (!url.contains("http")) {
                        url = BaseApp.getInstance().getHomeUrl() + url;
                    }
                } else {
                    hrefType = "/volunteer/url";
                }
                Fragment fragment = (Fragment) ARouter.getInstance().build(hrefType).withString("param", url).navigation();
                showFragment(fragment, entity);
                break;
            case "wmsj_home":
                if (BaseApp.isVolun) {
                    volunteerHomeFragment = new VolunteerHomeFragment();
                    showFragment(volunteerHomeFragment, entity);
                }
                break;
            case "article_list":
                articleListFragment = (Fragment) ARouter.getInstance().build("/sd/component/main/video").withString("param", GsonUtils.toJson(entity)).navigation();
                showFragment(articleListFragment, entity);
                break;
            case "article_tabs":
                articleTabFragment = (Fragment) ARouter.getInstance().build("/core/indicator")
                        .withString("param", entity.getParam())
                        .withString("title", entity.getTitle())
                        .navigation();
                showFragment(articleTabFragment, entity);
                break;
            case "articlecates":
                articleCatesFragment = (Fragment) ARouter.getInstance().build("/main/articlecates").withSerializable("item", entity).navigation();
                showFragment(articleCatesFragment, entity);
                break;
            case "article_video":
                shortVideoFragment = (Fragment) ARouter.getInstance().build("/sd/component/main/video").withString("param", GsonUtils.toJson(entity)).navigation();
                showFragment(shortVideoFragment, entity);
                break;
            case "articlecate":
                commonArticleFragment = (Fragment) ARouter.getInstance().build("/main/common_article").withString("param", GsonUtils.toJson(entity)).navigation();
                showFragment(commonArticleFragment, entity);
                break;
            case "url":
            case "webapp":
                webFragment = (Fragment) ARouter.getInstance().build("/sd/component/main/video").withString("param", GsonUtils.toJson(entity)).navigation();
                showFragment(webFragment, entity);
                break;
            case "radiotv":
                tvRadioFragment = new TVFragment();
                showFragment(tvRadioFragment, entity);
                break;
            case "media":
            case "media_matrix":
                mediaRankFragment = ((MediaRankFragment) ARouter.getInstance().build("/politics/fragment/MediaRankFragment").withString("/politics/fragment/mediarankId", entity.getParam()).navigation());
                showFragment(mediaRankFragment, entity);
                break;
            default:
                break;
        }
        // A tab-click analytics event with the tab title is sent for every call, including types
        // that produced no fragment.
        PointBean pointBean = new PointBean();
        pointBean.setButton_name(entity.getTitle());
        PointUtil.onEvent(PointConstant.ART_BUTTON_TAB, pointBean);

    }


    /**
     * Restarts this screen with its current intent. Animations are turned off both on leaving and
     * on the new start, so the swap is not visible.
     */
    protected void reload() {
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    /**
     * Routes a notification or deep-link intent. A "message" extra is parsed as a JPush
     * NotificationMessage whose extras give opentype and param. Otherwise the data URI decides the
     * route: an "entry" query holds URL-encoded JSON; a URI without a query uses its own text, or
     * the "JMessageExtra" extra when that text is empty. With no URI, only "JMessageExtra" is
     * read. When no JSON is found, the Mob SDK parses the intent instead. Any exception in the URI
     * paths is caught and printed, so a malformed payload does not stop the activity.
     */
    private void push(Intent intentPush) {
        if (intentPush != null) {
            //只有JPush时
            if (!TextUtils.isEmpty(intentPush.getStringExtra("message"))) {
                NotificationMessage notificationMessage = GsonUtils.fromJson(intentPush.getStringExtra("message"), NotificationMessage.class);
                Log.i("wwwww", "MyJpushReceiver: " + notificationMessage);
                if (notificationMessage != null) {
                    MessageExtras messageExtras = GsonUtils.fromJson(notificationMessage.notificationExtras, MessageExtras.class);
                    if (messageExtras != null) {
                        AtyIntent.to(messageExtras.getOpentype(), messageExtras.getParam());
                    }
                }

            } else {
                Uri uri = intentPush.getData();
                Log.i("wwwww", "uri---: " + uri);
                try {
                    if (uri != null) {
                        String query = uri.getQuery();
                        if (!TextUtils.isEmpty(query)) {
                            String entry = uri.getQueryParameter("entry");
                            if (!TextUtils.isEmpty(entry)) {
                                entry = Uri.decode(entry);
                                // The entry JSON is passed on whole, but only when its "opentype"
                                // member is a primitive such as a string or number.
                                JsonObject jsonObject = GsonUtils.fromJson(entry, JsonObject.class);
                                if (jsonObject != null) {
                                    JsonElement jsonElement = jsonObject.get("opentype");
                                    if (jsonElement.isJsonPrimitive()) {
                                        AtyIntent.jumpTo(jsonObject.toString());
                                    }
                                }
                            }
                        } else {
                            String jg = intentPush.getData().toString();
                            Log.i("www华为通知", "==" + jg);
                            if (TextUtils.isEmpty(jg)) {
                                if (intentPush.getExtras() != null) {
                                    jg = intentPush.getExtras().getString("JMessageExtra");
                                    Log.i("wwww其他厂商通知", "==" + jg);
                                }
                            }
                            if (TextUtils.isEmpty(jg)) {
                                JSONArray jsonArray = MobPushUtils.parseMainPluginPushIntent(intentPush);
                                dealMobPushArray(jsonArray);
                                System.out.println("-------------jsonSchemejsonA 打印查看：" + jsonArray);
                            } else {
                                JsonObject jsonObject = GsonUtils.fromJson(jg, JsonObject.class);
                                // Only an "n_extras" value that is itself a JSON object is
                                // forwarded. A string or missing value is ignored.
                                if (jsonObject.get("n_extras") instanceof JsonObject) {
                                    JsonObject extras = jsonObject.getAsJsonObject("n_extras");
                                    if (extras != null) {
                                        AtyIntent.jumpTo(extras.toString());
                                    }
                                }
                            }
                        }
                    } else {
                        //其他厂商推送
                        String jg = null;
                        if (intentPush.getExtras() != null) {
                            jg = intentPush.getExtras().getString("JMessageExtra");
                            Log.i("wwww其他厂商通知2", "==" + jg);
                        }
                        if (TextUtils.isEmpty(jg)) {

                            JSONArray jsonArray = MobPushUtils.parseMainPluginPushIntent(intentPush);
                            System.out.println("wwww--------jsonSchemejsonA 打印查看：" + jsonArray);
                            dealMobPushArray(jsonArray);
                        } else {
                            JsonObject jsonObject = GsonUtils.fromJson(jg, JsonObject.class);
                            if (jsonObject.get("n_extras") instanceof JsonObject) {
                                JsonObject extras = jsonObject.getAsJsonObject("n_extras");
                                if (extras != null) {
                                    AtyIntent.jumpTo(extras.toString());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Log.i("wwww", "push,intent空的");
        }
    }

    /**
     * Shows fmgt in the container and hides the previous fragment, so hidden fragments keep their
     * state. Selecting the fragment already current returns before anything is committed. A
     * fragment is added only once, tagged with nav_icon or else icon, the tag the tab handler
     * searches for. commitAllowingStateLoss lets a tap or a push route commit even after the
     * activity state has been saved, without an IllegalStateException.
     */
    private void showFragment(Fragment fmgt, MainNavigationEntity entity) {
        FragmentTransaction fmgtTransaction = manager.beginTransaction();
        if (currentFragment != null) {
            if (currentFragment == fmgt) {
                return;
            }
            fmgtTransaction.hide(currentFragment);
        }
        currentFragment = fmgt;
        if (!fmgt.isAdded()) {
            fmgtTransaction.add(R.id.container, fmgt, ObjectUtils.isNotEmpty(entity.getNav_icon()) ? entity.getNav_icon() : entity.getIcon());
        }
        fmgtTransaction.show(fmgt).commitAllowingStateLoss();
    }

    VideoModel videoModel;
    private boolean isHaveNavigationBar;
    
    /**
     * A notification tapped while this activity already exists arrives here, not in onCreate, and
     * is routed the same way.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        push(intent);
    }

    Dialog locaDialog;
    /**
     * Taken from the app-scoped provider when the activity is constructed, before onCreate runs.
     */
    AtyIntentViewModel model = BaseVMProvider.getAppVM(AtyIntentViewModel.class);

    /**
     * Closes the location hint and records "deny_storage_permission", which stops
     * checkStoragePermission from requesting storage again on later launches.
     */
    void denyStoragePermission() {
        if (locaDialog != null && locaDialog.isShowing() && isValidActivity()) {
            locaDialog.dismiss();
        }
        Log.i(TAG, "denyStoragePermission: -------");
        mmkv.encode("deny_storage_permission", true);
    }


    /**
     * The first step of the volunteer permission chain. If access is already granted, it goes
     * straight to the location request. On denial it asks again through the dispatcher, unless the
     * user's denial was recorded on an earlier run, and shows the hint dialog meanwhile.
     */
    private void checkLocationPermission() {
        if (BaseApp.isVolun) {
            CustomPermissionUtils.checkLocationPermission(this, new CustomPermissionUtils.OnPermissionCallback() {
                @Override
                public void grant() {
                    volunteerLocation();
                }

                @Override
                public void deny() {
                    if (!mmkv.decodeBool("deny_location_permission")) {
                        locationDialog();
                        MainAtyPermissionsDispatcher.volunteerLocationWithPermissionCheck(MainAty.this);
                    }
                }
            });
        }
    }

    /**
     * Starts a location request, then moves the chain on to the storage check at once, without
     * waiting for a fix.
     */
    @SuppressLint("NeedOnRequestPermissionsResult")
    @NeedsPermission({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION})
    void volunteerLocation() {
        LocationUtils.startLocation(this, new LocationUtils.LocationUtilsInterface() {
            @Override
            public void locationChange(AMapLocation aMapLocation) {
                // An error code of 0 is a successful fix. The address and coordinates are stored
                // as JSON under "location_info", and an empty string is posted to locationData to
                // tell observers a new location is saved. Failures store only the error text under
                // "location_ERROR".
                if (aMapLocation.getErrorCode() == 0) {
                    //解析定位结果
                    LocationBean locationBean = new LocationBean();
                    locationBean.setProvince(aMapLocation.getProvince());
                    locationBean.setCity(aMapLocation.getCity());
                    locationBean.setLatitude(aMapLocation.getLatitude() + "");
                    locationBean.setLongitude(aMapLocation.getLongitude() + "");
                    locationBean.setAdCode(aMapLocation.getAdCode());
                    locationBean.setCityCode(aMapLocation.getCityCode());
                    locationBean.setCountry(aMapLocation.getCountry());
                    locationBean.setDistrict(aMapLocation.getDistrict());
                    Log.e("qwh","定位："+ GsonUtils.toJson(locationBean).toString());
                    mmkv.putString("location_info", GsonUtils.toJson(locationBean));
                    volunteerViewModel.locationData.postValue("");
                    PointUtil.pointToLocation("志愿山东");
                } else {
                    //定位失败
                    Log.e("qwh","定位错误:location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                    mmkv.putString("location_ERROR", "ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        });
        checkStoragePermission();
    }

    /**
     * The denial is recorded so the location prompt is not shown again. The chain still continues
     * to the storage step.
     */
    @OnPermissionDenied({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION})
    void denyLocation() {
        mmkv.encode("deny_location_permission", true);
        checkStoragePermission();
    }

    /**
     * The second permission step. A grant goes straight to sendMag. On denial it requests again
     * through the dispatcher, unless "deny_storage_permission" has been recorded.
     */
    private void checkStoragePermission() {
        CustomPermissionUtils.checkStoragePermission(this, new CustomPermissionUtils.OnPermissionCallback() {
            @Override
            public void grant() {
                sendMag();
            }

            @Override
            public void deny() {
                if (!mmkv.decodeBool("deny_storage_permission")) {
                    MainAtyPermissionsDispatcher.sendMagWithPermissionCheck(MainAty.this);
                }
            }
        });
    }

    /**
     * The end of the permission chain. It closes the location hint, and in volunteer mode it
     * signals an existing volunteer home fragment that permissions were handled.
     */
    @NeedsPermission({Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void sendMag() {
        if (locaDialog != null && locaDialog.isShowing() && isValidActivity()) {
            locaDialog.dismiss();
        }
        if (BaseApp.isVolun) {
            if (ObjectUtils.isNotEmpty(volunteerHomeFragment)) {
                ((VolunteerHomeFragment) volunteerHomeFragment).hasPermission.postValue(null);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is forwarded to the generated dispatcher, which calls the matching
        // @NeedsPermission or @OnPermissionDenied method. Without this, a grant or denial after a
        // prompt would never continue the chain.
        MainAtyPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. It first leaves a full-screen player if one is showing, and
        // otherwise goes to the double-press exit logic.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (SDBasePlayer.backFromFullScreen(this)) {
                return true;
            } else {
                exitApp();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Exits only on a second back press within 2000 ms. The first press shows a toast and sets
     * isExit, and the handler clears it after 2 seconds. On exit, the radio service and its
     * floating window are stopped, "EnvironmentBase64" is cleared, "float_window" is set, and the
     * news font size is saved. If the "Sophix" flag is set and resetting it to false succeeds, the
     * process is killed through SophixManager; otherwise the activity just finishes.
     */
    private void exitApp(){
        if (isExit) {
            Log.i("RadioService", "running: "  + ServiceUtils.isServiceRunning(RadioService.class));
            if (ServiceUtils.isServiceRunning(RadioService.class)) {
                ServiceUtils.stopService(RadioService.class);
            }
            if (EasyFloat.isShow("radio") && isValidActivity()) {
                EasyFloat.dismiss("radio");
            }
            mmkv.encode("EnvironmentBase64", "");
            mmkv.encode("float_window", true);
            Log.i(TAG, "exitApp: " + newsFragment);
            if (newsFragment != null) {
                ((NewsFragment)newsFragment).saveFontSize();
            }
            if (mmkv.decodeBool("Sophix", false)) {
                if (mmkv.encode("Sophix", false)) {
                    SophixManager.getInstance().killProcessSafely();
                }
            } else {
                finish();
            }
        } else {
            ToastUtils.showShort(R.string.press_to_exit);
            isExit = true;
            handler.postDelayed(() -> isExit = false, 2000);
        }
    }

    /**
     * Overridden without calling super, so no view or fragment state is written to outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * User taken from the app object in setMemberBean when a member result arrives.
     */
    private UserEntity userEntity;
    private AppUserViewModel appUserViewModel;
    /**
     * The account-deletion dialog. LoginCallBackLisener checks it to avoid opening a second one,
     * and the cancel-logoff observer dismisses it.
     */
    CommonDialog userDialog;
    private VolunteerViewModel volunteerViewModel;
    private BaseApp application;
    private BackToHomeViewModel backToHomeViewModel;
    private UsersViewModel usersViewModel;

    /**
     * Waits 500 ms, then handles the member data only if no deletion dialog is currently showing.
     * Repeated callbacks therefore do not stack dialogs.
     */
    @Override
    public void LoginCallBackLisener(MemberBean memberBean) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!ObjectUtils.isNotEmpty(userDialog) || !userDialog.isShowing()) {
                    setMemberBean(memberBean);
                }
            }
        }, 500);
    }

    /**
     * 如果该会员正在注销中给用户提示：您的账号正在注销中，注销后7日将完成注销
     */
    private void setMemberBean(MemberBean memberBean) {
        // Nothing happens unless both the member result and a logged-in user exist. State 20 opens
        // the deletion dialog on the last entry in BaseApp.activities, not necessarily this
        // screen. Its buttons either cancel the deletion or dismiss it, and the dialog's dismiss
        // callback logs the user out.
        if (memberBean != null) {
            userEntity = BaseApp.getInstance().getUserEntity();
            if (userEntity != null) {
                if (ObjectUtils.isNotEmpty(memberBean.getMember()) && memberBean.getMember().getState() == 20) {
                    BaseAty activity = BaseApp.activities.get(BaseApp.activities.size() - 1);
                    userDialog = new CommonDialog(activity);
                    userDialog.setTitle("您的账号正在注销中，注销后7日将完成注销")
                            .setNegtive("返回")
                            .setPositive("撤销注销");
                    userDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {//撤销注销
                            volunteerViewModel.cancelLogoff();
                        }

                        @Override
                        public void onNegativeClick() {
                            if (ObjectUtils.isNotEmpty(userDialog) && userDialog.isShowing() && isValidActivity()) {
                                userDialog.dismiss();
                            }
                        }

                        @Override
                        public void onDialogDismiss() {
                            volunteerViewModel.logout();
                        }
                    });
                    if (activity.isValidActivity()) {
                        userDialog.show();
                    }
                } else {
                    // For members not in state 20, the volunteer and team-manager flags are
                    // cached. "verified" is written only for non-volunteers whose verified value
                    // is 1.
                    mmkv.encode("isVolunteer", memberBean.isIs_volunteer());
                    mmkv.encode("isTeamCreator", memberBean.isIs_team_manager());
                    if (!memberBean.isIs_volunteer()) {
                        if (ObjectUtils.isNotEmpty(memberBean.getMember()) && memberBean.getMember().getVerified() == 1) {
                            mmkv.encode("verified", memberBean.getMember().getVerified());
                        }
                    }
                }
            }
        }
    }

    /**
     * Switches the bottom navigation bar to its gray display mode. This class does not call it;
     * other code must.
     */
    public void setBottomNavGray() {
        bottomView.setGrayMode();
    }
}
