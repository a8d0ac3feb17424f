/*
 * Shows a web page in an X5 web view under a configurable title bar and answers bridge calls made
 * by the page's JavaScript. Start-up runs in a fixed order. jsonData and url are read, and url may
 * be replaced by a "param" value and then by a Params JSON url. The url is split by UrlUtil, and
 * setParams strips the control query keys and loads the rebuilt address. Bridge requests arrive
 * through handleJs (routing, navigator config) and through routeBeanChangeData and vertifyCodeData
 * (audio, permissions, location, slide verification), and each reply carries the request's index
 * and api. mRouteBean keeps the latest request so that later asynchronous results, such as
 * permission results and verification codes, can be answered against it.
 */
package com.belbevik.news.compent.newsdetails;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseLoadingWebAty;
import com.belbevik.core.bean.Params;
import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.core.js.RouteBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.EncryptUtil;
import com.belbevik.core.util.LocationUtils;
import com.belbevik.core.util.MyPermissionDialogUtils;
import com.belbevik.core.util.NoDoubleClickUtils;
import com.belbevik.core.util.PlayAudioProvider;
import com.belbevik.core.util.UrlUtil;
import com.belbevik.core.view.verificode.CodeViewModle;
import com.belbevik.core.view.verificode.SlideVerifiCode;
import com.belbevik.core.vm.AppUserViewModel;
import com.belbevik.core.vm.RadioViewModel;
import com.belbevik.news.R;
import com.belbevik.news.R2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class WebAty extends BaseLoadingWebAty implements LocationUtils.LocationUtilsInterface, SlideVerifiCode.VerifySlideCode {

    /**
     * Keys used in the icon option maps. SHARE_ICON stands for imgLeft, the share button, and
     * CLOSE_ICON for imgRight, the close button, whatever their string values suggest.
     */
    private final static String CLOSE_ICON = "right";
    private final static String SHARE_ICON = "left";

    @BindView(R2.id.title)
    TextView titleTv;
    @BindView(R2.id.webview)
    LoadingX5WebView webView;
    @BindView(R2.id.img_back)
    ImageView imgBack;
    @BindView(R2.id.img_left)
    ImageView imgLeft;
    @BindView(R2.id.img_right)
    ImageView imgRight;
    @BindView(R2.id.layout_title_right)
    LinearLayout layoutTitleRight;
    @BindView(R2.id.line)
    View line;
    @BindView(R2.id.ll_title)
    RelativeLayout llTitle;
    @BindView(R2.id.ll_right_container)
    LinearLayout llRightContainer;


    /**
     * Only string primitives under open_name and param are taken from it; objects or arrays under
     * those keys are ignored.
     */
    String jsonData;//传入的json，可能有param
    String url;
    Params params;

    private String openName;//由后台配置的名字
    private String bridgeTitle;//桥接的名字
    private String documentTitle;//doc的名字
    /**
     * Callback id from the bridge's "right" config. When it is positive, tapping imgLeft calls
     * webView.clickCallback with it instead of opening the share dialog. Zero means the page
     * registered no handler.
     */
    int leftHandle;
    /**
     * Callback id from the bridge's "right2" config, used the same way for imgRight in place of
     * finishing the activity.
     */
    int rightHandle;
    /**
     * Share title and image. They are filled from the URL's title and image params, from
     * Params.img, or from the share script result, and they persist between share taps.
     */
    String title;
    String image;
    /**
     * Set from the bridge's isShowBack. While true, the goNext observer keeps the back button
     * visible whether or not the page has history.
     */
    private boolean isShowBack;
    private Map<String, Integer> defaultRightIconMap = new HashMap<>();
    /**
     * Holds SHARE_ICON -> 0 once the URL carried __SHARE_DISABLE__. updateTitleBarRight uses it as
     * the starting state before the bridge's own options override it.
     */
    private Map<String, Integer> shareDisableMap = new HashMap<>();
    /**
     * Latest bridge request, from routeBeanChangeData or vertifyCodeData. The permission result
     * handler, verifySlide and the code reply observer read it without a null check, so they rely
     * on a request having arrived first.
     */
    private RouteBean mRouteBean;
    private PlayAudioProvider playAudio;
    private RadioViewModel radioViewModel;
    private AppUserViewModel appUserViewModel;
    private SlideVerifiCode slideVerifiCode;
    /**
     * Set in onPause. While it is true, the focus listener re-requests focus after a permanent
     * loss.
     */
    private boolean isPause = false;
    private AudioManager mAudioManager;


    /**
     * These hold the raw values of control query parameters taken out of the URL in setParams; a
     * non-null value means the feature was requested.
     */
    String __HEADER_DISABLE__;//去掉导航栏
    String __SHARE_DISABLE__;//去掉分享按钮
    String __BG_COLOR__;
    String __BG_IMAGE__;
    String CAPSULE_DISABLE;//隐藏小程序胶囊

    /**
     * Any non-null value makes the page require a signed-in user, both when loading and later in
     * the user observer.
     */
    String __LOGINED_ENABLE__; // 是否需要登录

    /**
     * setParams removes the control keys from entity.params in place, so every later
     * UrlUtil.buildUrl call produces the address without them.
     */
    UrlUtil.UrlEntity entity;//传进来的url解析得到的实体

    // 从页面中读取分享信息的脚本
    String shareJs = "(function(){var share = {}; /* \u5fae\u4fe1\u516c\u4f17\u53f7\u7684\u6587\u7ae0 */ var image = window.shareWexnIcon || window.msg_cdn_url || window.cdn_url_1_1 || window.cdn_url_235_1; if (image) {     share.image = image                }                var title = window.shareWexnTitle || window.msg_title || '';                if (title) {                    share.title = title                }                var desc = window.shareWexnDescription || window.msg_desc || '';                if (desc) {                    share.desc = desc                }                if (window.weiParam) {                    share = typeof (window.weiParam) == 'object' ? window.weiParam : {};                }                if (!share.title) {                    share.title = document.title || window.title || '';                }                share.url = document.location.toString();                return share;            })()";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView, because ButterKnife binds the view fields from
        // it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_web_activity);
        initStatusBar();
        initView();
    }

    private void initView() {
        // Binding must come before any view field is touched, and ARouter injection runs before
        // jsonData and url are read below.
        bind = ButterKnife.bind(this);
        ARouter.getInstance().inject(this);

        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        titleTv.setVisibility(View.GONE);
        setTitleTypeface(titleTv);//设置标题字体
        defaultRightIconMap.put(SHARE_ICON, 1);
        defaultRightIconMap.put(CLOSE_ICON, 1);
        Log.e("qwh", "url----" + url);

        setWebView(webView);

        // If param is present it replaces url outright, before the Params check below.
        JsonObject obj = GsonUtils.fromJson(jsonData, JsonObject.class);
        Log.e("wwwww", "web: " + obj);
        if (obj != null) {
            if (obj.has("open_name") && obj.get("open_name") instanceof JsonPrimitive) {
                openName = obj.get("open_name").getAsString();
            }
            if (obj.has("param") && obj.get("param") instanceof JsonPrimitive) {
                url = obj.get("param").getAsString();
            }
        }

        // url may itself be a Params JSON. When it parses to a non-null Params, the real address
        // and share image come from its fields. Otherwise the exception is swallowed and url is
        // kept.
        try {
            params = gson.fromJson(url, Params.class);
            if (params != null) {
                url = params.getUrl();
                image = params.getImg();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs on each document title change. With the header disabled, only the layout is
        // recomputed from titleTv's visibility; otherwise setTitle picks the text.
        webView.titleData.observe(this, s -> {
            documentTitle = s;
            if (!TextUtils.isEmpty(__HEADER_DISABLE__)) {//禁用导航栏
                showHeader();
            } else {
                setTitle();
            }

        });
        //是否可以返回
        webView.goNext.observe(this, aBoolean -> {
            // With the header disabled, back is always hidden. Otherwise isShowBack forces it
            // visible, so the ternary below always yields VISIBLE, and without it back follows the
            // page's go-back flag.
            if (TextUtils.isEmpty(__HEADER_DISABLE__)) {//未禁用导航栏
                if (isShowBack) {//接口有返回参数就显示
                    imgBack.setVisibility(isShowBack ? View.VISIBLE : View.GONE);
                } else {
                    imgBack.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
                }
            } else {
                imgBack.setVisibility(View.GONE);
            }
        });

        // Splits url into baseUrl, a params map and a hash. A null params map means the URL has no
        // query, and it is then loaded as is at the end of initView.
        entity = UrlUtil.parse(url);
        Log.e("qwh", "entity.hash" + entity.hash);
        Log.e("qwh", entity.baseUrl + "params：" + entity.params);

        routeBeanChangeData.observe(this, new Observer<RouteBean>() {
            @Override
            public void onChanged(RouteBean routeBean) {
                mRouteBean = routeBean;
                Log.e("webaty", "Route桥== " + gson.toJson(routeBean));
                String api = routeBean.getApi();
                // api must not be null, since switching on a null String throws. Values not listed
                // here are ignored by this observer.
                switch (api) {
                    // Gives a single-button look: title text if non-empty, share icon hidden,
                    // close drawable set, and no divider or shared capsule background.
                    case "c2s_navigatorConfig":
                        String title = routeBean.getData().getTitle();
                        if (!TextUtils.isEmpty(title)) {
                            titleTv.setVisibility(View.VISIBLE);
                            titleTv.setText(title);
                        }
                        imgLeft.setVisibility(View.GONE);
                        imgRight.setImageResource(R.drawable.sub_right_close);
                        line.setVisibility(View.GONE);
                        layoutTitleRight.setBackgroundColor(Color.parseColor("#ffffffff"));
                        break;
                    case "c2s_audioPlay":
                        RouteBean.Data data1 = routeBean.getData();
                        // The player provider is fetched once through the "/play/audio" route and
                        // reused; its view model is fetched again only if it is still missing,
                        // because startAutio needs both.
                        if (playAudio == null) {
                            playAudio = (PlayAudioProvider) ARouter.getInstance().build("/play/audio").navigation();
                            radioViewModel = playAudio.getRadioViewModel();
                        } else if (radioViewModel == null) {
                            radioViewModel = playAudio.getRadioViewModel();
                        }
                        startAutio(data1.getAudio(), data1.getId(), data1.getTitle(), data1.getImage());
                        break;
                    case "c2s_checkPermission":
                        // Only "camera" and "location" are handled; any other value gets no reply.
                        // Success is sent from havePermission and failure when the dialog is
                        // dismissed.
                        String permission = routeBean.getData().getPermission();
                        if ("camera".equals(permission)) {
                            MyPermissionDialogUtils.checkPermission(WebAty.this, 4, "", new MyPermissionDialogUtils.CheckPermissionInterface() {
                                @Override
                                public void havePermission() {
                                    sendSuccessToJs(routeBean.getIndex(), routeBean.getApi(), true);
                                }

                                @Override
                                public void dialogDismiss() {
                                    sendFailToJs(routeBean.getApi(), routeBean.getIndex(), "相机权限未允许");
                                }
                            });

                        } else if ("location".equals(permission)) {
                            MyPermissionDialogUtils.checkPermission(WebAty.this, 3, "", new MyPermissionDialogUtils.CheckPermissionInterface() {
                                @Override
                                public void havePermission() {
                                    sendSuccessToJs(routeBean.getIndex(), routeBean.getApi(), true);
                                }

                                @Override
                                public void dialogDismiss() {
                                    sendFailToJs(routeBean.getApi(), routeBean.getIndex(), "定位权限未允许");
                                }
                            });

                        }
                        break;
                    case "c2s_getCurrentPosition":
                        // Without fine location permission the page gets "failed" at once.
                        // Otherwise a reply is sent on every location callback, built from
                        // LocationUtils.getCurrentLocation rather than the passed location.
                        if (ActivityCompat.checkSelfPermission(WebAty.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            sendFailToJs(routeBean.getApi(), routeBean.getIndex(), "failed");
                        } else {
                            LocationUtils.startLocation(WebAty.this, new LocationUtils.LocationUtilsInterface() {
                                @Override
                                public void locationChange(AMapLocation location) {
                                    SendLocationMessage(routeBean);
                                }
                            });
                        }
                        break;

                }
            }
        });
        appUserViewModel = getAppScopeVm(AppUserViewModel.class);
        appUserViewModel.userLiveData.observe(this, new Observer<UserEntity>() {
            @Override
            public void onChanged(UserEntity entity) {
                // LiveData delivers here only once the activity has started, after setParams has
                // run, so __LOGINED_ENABLE__ is already set. Signing out closes the page; signing
                // in reloads the rebuilt address.
                if (__LOGINED_ENABLE__ != null) {
                    if (entity == null) {
                        finish();
                    } else {
                        webView.getWebView().loadUrl(UrlUtil.buildUrl(WebAty.this.entity.baseUrl, WebAty.this.entity.params, WebAty.this.entity.hash));
                    }
                }
            }
        });

        // The activity itself is the verifier's callback, so a finished slide lands in
        // verifySlide.
        slideVerifiCode = new SlideVerifiCode(this, getAtyScopeVm(CodeViewModle.class), this);
        // A bridge request for a verification code is stored so that the later code reply can echo
        // its index and api, and then the slide dialog is shown.
        vertifyCodeData.observe(this, new Observer<RouteBean>() {
            @Override
            public void onChanged(RouteBean routeBean) {
                mRouteBean = routeBean;
                slideVerifiCode.showSlide("web");
            }
        });
        // Receives the outcome of sendCodeNew. A non-empty result is sent with an empty error; an
        // empty result is sent with an error text, and both cases echo the stored request.
        appUserViewModel.codeLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String result) {
                try {
                    JSONObject reply = new JSONObject();
                    reply.put("index", mRouteBean.getIndex());
                    reply.put("api", mRouteBean.getApi());
                    if (!TextUtils.isEmpty(result)) {
                        reply.put("result", result);
                        reply.put("error", "");
                    } else {
                        reply.put("result", result);
                        reply.put("error", "无法完成验证");
                    }

                    if (webView != null) {
                        webView.toReply(reply);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // With a query present, setParams strips the control keys and either loads the rebuilt URL
        // or sends the user to login.
        if (entity.params == null) {
            webView.getWebView().loadUrl(url);
        } else {
            setParams();
        }

    }

    //处理桥的消息
    @Override
    protected void handleJs(JsonObject jsonObject) {
        //拿到桥的json   json    {"index":1,"api":"c2s_navigatorConfig","data":{"title":"demo》"}}
        Log.i("===", "handleJS: " + jsonObject);
        // api, data and index must all be present, with data a JSON object. Only routing and
        // navigator config act here; other apis pass through untouched by this method.
        String api = jsonObject.get("api").getAsString();
        JsonObject data = jsonObject.getAsJsonObject("data");
        int index = jsonObject.get("index").getAsInt();
        switch (api) {
            case "c2s_router":
                AtyIntent.to(data.get("route").getAsString());
                break;
            case "c2s_navigatorConfig":
                updateTitleBarRight(data);
                break;
            default:
                break;
        }
    }

    /**
     * 桥的右上角按钮或者标题改变
     *
     * @param data 桥传来的导航栏配置
     */
    private void updateTitleBarRight(JsonObject data) {
        //设置title的右边是隐藏还是显示
        Map<String, Integer> leftOption = new HashMap<>();
        // Record this call's decision for each icon: 1 shows it, 0 hides it, and no entry leaves
        // the earlier state in force during the merge below.
        Map<String, Integer> rightOption = new HashMap<>();
        //处理左上角返回按钮
        if (data.has("isShowBack")) {
            // Applied at once here, and remembered for the goNext observer so later history
            // changes do not hide back again.
            isShowBack = data.get("isShowBack").getAsBoolean();
            imgBack.setVisibility(isShowBack ? View.VISIBLE : View.GONE);
        }
        if (data.has("title")) {
            // setTitle uses this bridge title once and then clears it.
            bridgeTitle = data.get("title").getAsString();
            setTitle();
        }
        if (data.has("right")) {
            // A null or non-object "right" hides the share icon, drops its handler and records 0.
            // A missing "right" key only resets the handler and leaves visibility and options
            // untouched.
            if (data.get("right").isJsonNull() || !data.get("right").isJsonObject()) {
                leftHandle = 0;
                if (ObjectUtils.isNotEmpty(imgLeft)) {
                    imgLeft.setVisibility(View.GONE);
                }

                leftOption.put(SHARE_ICON, 0);
                //处理没有rightButton的情况
            } else {
                imgLeft.setVisibility(View.VISIBLE);
                JsonObject rightJson = data.getAsJsonObject("right");
                Log.i("firstJson=====", "handleJS: " + rightJson);
                if (rightJson.has("icon")) {
                    String icon = rightJson.get("icon").getAsString();
                    // If the icon fails to load, ic_more is shown instead.
                    Glide.with(WebAty.this)
                            .load(icon)
                            .error(R.drawable.ic_more)
                            .into(imgLeft);
                }
                if (rightJson.has("handle")) {
                    leftHandle = rightJson.get("handle").getAsInt();
                }

                leftOption.put(SHARE_ICON, 1);
            }
        } else {
            leftHandle = 0;
        }
        if (data.has("right2")) {
            // "right2" is handled like "right", but for the close icon, with sub_right_close as
            // the fallback.
            if (data.get("right2").isJsonNull() || !data.get("right2").isJsonObject()) {
                rightHandle = 0;
                if (ObjectUtils.isNotEmpty(imgRight)) {
                    imgRight.setVisibility(View.GONE);
                }
                rightOption.put(CLOSE_ICON, 0);
            } else {
                if (ObjectUtils.isNotEmpty(imgRight)) {
                    imgRight.setVisibility(View.VISIBLE);
                }
                JsonObject rightJson = data.getAsJsonObject("right2");
                Log.i("rightJson=====", "handleJS: " + rightJson);
                if (rightJson.has("icon")) {
                    String right2Icon = rightJson.get("icon").getAsString();
                    Glide.with(this)
                            .load(right2Icon)
                            .error(R.drawable.sub_right_close)
                            .into(imgRight);
                }
                if (rightJson.has("handle")) {
                    rightHandle = rightJson.get("handle").getAsInt();
                }

                rightOption.put(CLOSE_ICON, 1);
            }
        } else {
            rightHandle = 0;
        }
        //先取shareDisableMap（禁用分享），再由leftOption覆盖，默认都显示
        int left = 1;
        int right = 1;

        //禁用分享
        for (Map.Entry<String, Integer> entry : shareDisableMap.entrySet()) {
            if (SHARE_ICON.equals(entry.getKey())) {
                left = entry.getValue();
            }
        }

        //桥配置的分享按钮
        for (Map.Entry<String, Integer> entry : leftOption.entrySet()) {
            if (SHARE_ICON.equals(entry.getKey())) {
                left = entry.getValue();
            }
        }

        //桥配置的关闭按钮
        for (Map.Entry<String, Integer> entry : rightOption.entrySet()) {
            if (CLOSE_ICON.equals(entry.getKey())) {
                right = entry.getValue();
            }
        }

        // Only when both icons end up visible do they share the capsule background and the
        // divider; otherwise icon visibility stays as set above and only the background and
        // divider change.
        if (left == 1 && right == 1) {
            //右上角有两个图标 有共用的背景 所以这里以title容器背景展示效果
            layoutTitleRight.setBackgroundResource(R.drawable.shape_title_right);
            imgLeft.setVisibility(View.VISIBLE);
            imgRight.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else {
            //右上角有一个图标 不需要背景 下面线条不要
            layoutTitleRight.setBackgroundColor(Color.parseColor("#ffffffff"));
            line.setVisibility(View.GONE);
        }


        // Relays out the web view and the right container in case the title visibility changed
        // above.
        showHeader();
    }

    /**
     * Each recognised key is copied into its field and removed from the map, so the loaded URL no
     * longer carries it.
     */
    private void setParams() {
        if (entity.params.get("title") != null) {
            // The field assignment happens inside the log call's argument, so deleting these log
            // lines would also drop the assignment.
            Log.e("qwh", title = entity.params.get("title"));
            entity.params.remove("title");
        }
        if (entity.params.get("image") != null) {
            Log.e("qwh", image = entity.params.get("image"));
            entity.params.remove("image");
        }
        if (entity.params.get("__HEADER_DISABLE__") != null) {
            Log.e("qwh", __HEADER_DISABLE__ = entity.params.get("__HEADER_DISABLE__"));
            entity.params.remove("__HEADER_DISABLE__");
            // Applied right away, so the web view starts full screen before any title arrives.
            setHeaderDisable();
        }
        if (entity.params.get("__SHARE_DISABLE__") != null) {
            Log.e("qwh", __SHARE_DISABLE__ = entity.params.get("__SHARE_DISABLE__"));
            entity.params.remove("__SHARE_DISABLE__");
            imgLeft.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            layoutTitleRight.setBackgroundColor(Color.parseColor("#ffffffff"));

            // Recorded so that later bridge navigator configs start from a hidden share button.
            // Without this key, the else branch makes the share button visible.
            shareDisableMap.put(SHARE_ICON, 0);
        } else {
            imgLeft.setVisibility(View.VISIBLE);
        }
        if (entity.params.get("__BG_COLOR__") != null) {
            Log.e("qwh", __BG_COLOR__ = entity.params.get("__BG_COLOR__"));
            entity.params.remove("__BG_COLOR__");
            // The value is given without '#', e.g. "ff0000" becomes "#ff0000". An unparsable color
            // throws IllegalArgumentException, which is caught so the page still loads.
            try {
                ImmersionBar.with(this).reset().fitsSystemWindows(true)
                        .barColor("#" + __BG_COLOR__)
                        .init();
                llTitle.setBackgroundColor(Color.parseColor("#" + __BG_COLOR__));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        if (entity.params.get("__BG_IMAGE__") != null) {
            Log.e("qwh", __BG_IMAGE__ = entity.params.get("__BG_IMAGE__"));
            entity.params.remove("__BG_IMAGE__");
            // The title bar background is replaced once the image is ready; onLoadCleared does
            // nothing, so the image stays in place.
            Glide.with(webView).asDrawable().load(__BG_IMAGE__).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    llTitle.setBackground(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
        }
        // Unlike the other keys, the key's presence alone hides the right-hand capsule, even with
        // an empty value.
        if (entity.params.containsKey("__CAPSULE_DISABLE__")) {
            layoutTitleRight.setVisibility(View.GONE);
            entity.params.remove("__CAPSULE_DISABLE__");
        }
        if (entity.params.get("__LOGINED_ENABLE__") != null) {
            Log.e("qwh", __LOGINED_ENABLE__ = entity.params.get("__LOGINED_ENABLE__"));
            entity.params.remove("__LOGINED_ENABLE__");
            if (__LOGINED_ENABLE__ != null) {
                // With no signed-in user, the rebuilt URL is handed to the login flow and nothing
                // is loaded here; the userLiveData observer reloads the page after login.
                if (BaseApp.getInstance().getUserEntity() == null) {
                    PointUtil.toLogin(PointConstant.WEB_FROM, UrlUtil.buildUrl(entity.baseUrl, entity.params, entity.hash));
                    return;
                }
            }
        }

        Log.e("qwh", "url:" + UrlUtil.buildUrl(entity.baseUrl, entity.params, entity.hash));
        // The URL is built after all removals, so none of the control keys reach the page.
        webView.getWebView().loadUrl(UrlUtil.buildUrl(entity.baseUrl, entity.params, entity.hash));
    }

    void setTitle() {//openname -> bridgetitle -> doctitle
        Log.i("wwww", String.format("setTitle: openName=%s,bridgeTitle=%s,documentTitle=%s", openName, bridgeTitle, documentTitle));
        // openName wins only while the web view has no back history, that is, on the first page.
        // For example, with openName set, after navigating to a page titled "X" with no bridge
        // title, "X" is shown.
        if (!TextUtils.isEmpty(openName) && !webView.getWebView().canGoBack()) {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(openName);
        } else {
            if (TextUtils.isEmpty(bridgeTitle)) {
                //bridge的title为空，桥没有数据，或者是返回为空去document的title
                //默认会显示，防止都是空的，需要去掉
                if (!TextUtils.isEmpty(documentTitle)) {
                    titleTv.setVisibility(View.VISIBLE);
                    titleTv.setText(documentTitle);
                } else {
                    titleTv.setVisibility(View.GONE);
                }
            } else {
                titleTv.setVisibility(View.VISIBLE);
                titleTv.setText(bridgeTitle);
            }
        }
        // Cleared so a bridge title applies to one update only; later document title changes fall
        // back to the document title.
        bridgeTitle = null;
    }

    void setHeaderDisable() {
        // Resets the status bar styling, drops the web view's BELOW anchor so it fills the screen,
        // and pushes the right-hand capsule down by the status bar height so it clears the status
        // bar.
        ImmersionBar.with(this)
                .reset()
                .init();
        RelativeLayout.LayoutParams webViewParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
        webViewParams.addRule(RelativeLayout.BELOW, 0);
        webView.setLayoutParams(webViewParams);

        titleTv.setVisibility(View.GONE);
        RelativeLayout.LayoutParams llRightParams = (RelativeLayout.LayoutParams) llRightContainer.getLayoutParams();
        llRightParams.topMargin = BarUtils.getStatusBarHeight();
        llRightContainer.setLayoutParams(llRightParams);
    }

    //显示导航栏
    void showHeader() {
        RelativeLayout.LayoutParams webViewParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
        // The layout follows titleTv's visibility. A visible title puts the web view below llTitle
        // with no capsule offset; a hidden title uses the same full-screen layout as
        // setHeaderDisable.
        if (titleTv.getVisibility() == View.VISIBLE) {
            initStatusBar();
            webViewParams.addRule(RelativeLayout.BELOW, llTitle.getId());
            webView.setLayoutParams(webViewParams);

            RelativeLayout.LayoutParams llRightParams = (RelativeLayout.LayoutParams) llRightContainer.getLayoutParams();
            llRightParams.topMargin = 0;
            llRightContainer.setLayoutParams(llRightParams);
        } else {
            ImmersionBar.with(this)
                    .reset()
                    .init();
            webViewParams.addRule(RelativeLayout.BELOW, 0);
            webView.setLayoutParams(webViewParams);

            RelativeLayout.LayoutParams llRightParams = (RelativeLayout.LayoutParams) llRightContainer.getLayoutParams();
            llRightParams.topMargin = BarUtils.getStatusBarHeight();
            llRightContainer.setLayoutParams(llRightParams);
        }

    }


    @OnClick(R2.id.img_left)
    public void share() {

        // Ignores taps that NoDoubleClickUtils reports as a double click.
        if (NoDoubleClickUtils.isDoubleClick()) return;
        if (leftHandle > 0) {
            webView.clickCallback(leftHandle);
        } else {
            ShareDialog shareDialog = new ShareDialog();
            ShareParam shareParam = new ShareParam();
            // shareData is supplied by the base class. When present, it is used directly and the
            // page is not queried.
            if (shareData != null) {
                shareParam.setTitle(shareData.getTitle());
                shareParam.setImage(shareData.getImage());
                shareParam.setUrl(shareData.getUrl());
                shareParam.setTitleUrl(shareData.getUrl());
                shareParam.setContent(shareData.getDesc());
                shareParam.setArticleId(shareData.getId());
                shareParam.setType(shareData.getType());
                shareDialog.setShareParam(shareParam);
                shareDialog.show(getSupportFragmentManager(), "share");
            } else {
                shareParam.setUrl(webView.getWebView().getUrl());
                shareParam.setTitleUrl(webView.getWebView().getUrl());
                // The callback gets the script's return value as a JSON string. A non-object
                // result throws JSONException, which is caught, and the dialog still opens with
                // the current URL and any stored title and image.
                webView.getWebView().evaluateJavascript(shareJs, s -> {
                    Log.i("share--------", "onReceiveValue: " + s);
                    if (!TextUtils.isEmpty(s)) {
                        try {
                            JSONObject json = new JSONObject(s);
                            if (json.has("img_url")) {
                                String img_url = json.optString("img_url");
                                if (URLUtil.isNetworkUrl(img_url)) {
                                    image = img_url;
                                }
                            }
                            // image is checked after img_url, so when both are network URLs, image
                            // wins.
                            if (json.has("image")) {
                                String image2 = json.optString("image");
                                if (URLUtil.isNetworkUrl(image2)) {
                                    image = image2;
                                }
                            }
                            if (json.has("title")) {
                                String title2 = json.optString("title");
                                if (!TextUtils.isEmpty(title2)) {
                                    title = title2;
                                }
                            }
                            if (json.has("desc")) {
                                String desc = json.optString("desc");
                                if (!TextUtils.isEmpty(desc)) {
                                    shareParam.setContent(desc);
                                }

                            }
                            if (json.has("url")) {
                                String url = json.getString("url");
                                if (!TextUtils.isEmpty(url)) {
                                    shareParam.setUrl(url);
                                    shareParam.setTitleUrl(url);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // title and image are fields, so values found here also stick for later taps.
                    if (!TextUtils.isEmpty(title)) {
                        shareParam.setTitle(title);
                    }
                    if (image != null) {
                        shareParam.setImage(image);
                    }
                    shareDialog.setShareParam(shareParam);
                    shareDialog.show(getSupportFragmentManager(), "share");
                });

            }
        }

    }

    @OnClick(R2.id.img_right)
    public void finishAty() {
        // A positive page handler takes over the close button; otherwise the activity finishes
        // with RESULT_OK and an empty intent.
        if (rightHandle > 0) {
            webView.clickCallback(rightHandle);
        } else {
            Intent intent = new Intent();
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @OnClick(R2.id.img_back)
    public void goBack() {
        // Steps back in web history first and closes the activity only when there is none.
        if (webView.getWebView().canGoBack()) {
            webView.getWebView().goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checks in order: leave full-screen video, then go back in history, then finish. A back
        // key is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.isFullScreen()) {
                webView.hideCustomView();
            } else if (webView.getWebView().canGoBack()) {
                webView.getWebView().goBack();
            } else {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which can follow a cancelled request, produces no reply.
        if (ObjectUtils.isEmpty(grantResults)) {
            return;
        }

        // Only the first grant result is checked, and the reply goes to the request stored in
        // mRouteBean.
        if (requestCode == 110) {
            //相机
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                sendSuccessToJs(mRouteBean.getIndex(), mRouteBean.getApi(), true);
            } else {
                sendFailToJs(mRouteBean.getApi(), mRouteBean.getIndex(), "权限被拒绝");
            }

        } else if (requestCode == 105) {//定位
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                sendSuccessToJs(mRouteBean.getIndex(), mRouteBean.getApi(), true);
            } else {
                sendFailToJs(mRouteBean.getApi(), mRouteBean.getIndex(), "定位权限被拒绝");
            }
        }
    }

    private void SendH5Message(RouteBean routeBean) {
        try {
            JSONObject reply = new JSONObject();
            reply.put("index", routeBean.getIndex());
            reply.put("api", routeBean.getApi());
            reply.put("result", true);
            if (webView != null) {
                webView.toReply(reply);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //{"index":1,"api":"c2s_getCurrentPosition","data":{},"call_status":200,"call_msg":"","result":{"longitude":"0", "latitude":"0","companyLocationType":0}
    private void SendLocationMessage(RouteBean routeBean) {
        try {
            JSONObject reply = new JSONObject();
            reply.put("index", routeBean.getIndex());
            reply.put("api", routeBean.getApi());
            AMapLocation locationResult = LocationUtils.getCurrentLocation();
            JSONObject locatJson = new JSONObject();
            if (locationResult != null) {
                locatJson.put("latitude", locationResult.getLatitude());
                locatJson.put("longitude", locationResult.getLongitude());
                locatJson.put("city", locationResult.getCity());
                locatJson.put("adCode", locationResult.getAdCode());
                locatJson.put("address", locationResult.getAddress());
                locatJson.put("cityCode", locationResult.getCityCode());
                locatJson.put("province", locationResult.getProvince());
                locatJson.put("district", locationResult.getDistrict());
                locatJson.put("country", locationResult.getCountry());
            } else {
                reply.put("error", "failed");
            }
            reply.put("result", locatJson);
            if (webView != null) {
                webView.toReply(reply);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //位置改变后的回调数据
    @Override
    public void locationChange(AMapLocation location) {
        // Logs the city when errorCode is 0, and logs the code and its info otherwise.
        if (null != location) {

            if (location.getErrorCode() == 0) {
                Log.e("qwh", "城市：" + location.getCity());
                String province = location.getProvince();//省
                String city = location.getCity();//市
            } else {
                //定位失败时，可以通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息
                Log.e("qwh", "定位错误:location Error, ErrCode:"
                        + location.getErrorCode() + ", errInfo:"
                        + location.getErrorInfo());
            }
        }
    }

    @Override
    public void verifySlide(boolean isPass, String sec, String code) {
        // The dialog is dismissed first in both cases. Either way, the outcome returns through
        // codeLiveData and is sent to the page.
        slideVerifiCode.dismiss();
        if (isPass) {
            // The phone comes from the stored bridge request. The secret is the AES form of
            // "phone,random UUID,epoch seconds"; a failed slide sends nulls instead.
            String phone = mRouteBean.getData().getPhone();
            long time = System.currentTimeMillis() / 1000;
            String securet = EncryptUtil.aesPassword(phone + "," + UUID.randomUUID() + "," + time);
            appUserViewModel.sendCodeNew(phone, securet, code);
        } else {
            appUserViewModel.sendCodeNew(null, null, code);
        }
    }


    //********播放音频********
    private void startAutio(String url, String id, String title, String image) {
        // Builds a one-item playlist. Concatenating with "" turns a null id, title or image into
        // the text "null".
        List<BroadcastListEntity> listBeans = new ArrayList<>();

        BroadcastListEntity entity = new BroadcastListEntity();
        entity.setId(id + "");
        entity.setTitle(title + "");
        entity.setThumbnail(image + "");//图片地址
        entity.setFileurl(url);//音频地址
        listBeans.add(entity);
        // The clicked item is posted before the list and playback starts last. radioViewModel and
        // playAudio must be set first, as the c2s_audioPlay case does.
        radioViewModel.clickBroadcastListLiveData.postValue(entity);
        radioViewModel.broadcastListLiveData.postValue(listBeans);
        playAudio.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.getWebView().onResume();
    }

    @Override
    public void onPause() {
        // Pauses the web view and its timers; onResume resumes only the web view.
        super.onPause();
        if (webView != null) {
            webView.getWebView().onPause();
            webView.getWebView().pauseTimers();
        }


        // Marked before the focus calls, so the listener acts while the page is paused.
        isPause= true;

        // 申请焦点
        requestAudioFocus();

        mAudioManager.abandonAudioFocus(audioFocusChangeListener);


    }

    private void requestAudioFocus() {
        // Asks for transient focus on the music stream; the result is only logged.
        if (mAudioManager.requestAudioFocus(audioFocusChangeListener,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request transient focus.
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) ==
                AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Log.e("TAG", "audio focus been granted");
        }
    }


    /**
     * Acts only while isPause is set, and then only on a permanent loss, by requesting focus
     * again.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (isPause) {
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    // 需要重新申请焦点标识
                    requestAudioFocus();
                }
            }
        }
    };
}
