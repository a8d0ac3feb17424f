/*
 * Hosts a LoadingX5WebView and bridges its page to native features such as login, file picking,
 * sharing, QR scanning, shaking, audio recording, face verification and navigation. A page calls
 * ReactNativeWebView.postMessage with a JSON array. The interface reads the first element's api,
 * switches to the UI thread, and either handles the call itself or turns it into a RouteBean for
 * handleJsMsg. Replies go back through webView.toReply as JSON objects that echo the request's
 * index and api and carry result or error. Replies that arrive later come from LiveData observers
 * that initWebView registers, so setWebView must run before the page uses the bridge. Pending
 * file-input callbacks live in uploadFile and uploadFiles until a picker result or a cancel
 * resolves them.
 */
package com.belbevik.core.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import cn.sharesdk.douyin.Douyin;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.face.api.ZIMCallback;
import com.alipay.face.api.ZIMFacade;
import com.alipay.face.api.ZIMFacadeBuilder;
import com.alipay.face.api.ZIMResponse;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belbevik.core.R;
import com.belbevik.core.bean.GalleryImage;
import com.belbevik.core.bigdata.BigDataCoreUtil;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsDeaprtNewBean;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.js.Images;
import com.belbevik.core.js.JSEventUtil;
import com.belbevik.core.js.JsToAndroidRoute;
import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.core.js.RouteBean;
import com.belbevik.core.js.WebViewModel;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AppCallUtil;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.DeviceUtil;
import com.belbevik.core.util.GlideEngine;
import com.belbevik.core.util.JSONUtils;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.util.MapNaviUtils;
import com.belbevik.core.util.MyPermissionDialogUtils;
import com.belbevik.core.util.SensorManagerHelper;
import com.belbevik.core.util.WhiteListUtils;
import com.belbevik.core.view.CommentDialog;
import com.belbevik.core.view.CommonDialog;
import com.belbevik.core.view.politics.AudioDialog;
import com.belbevik.core.vm.AppUserViewModel;
import com.belbevik.core.vm.AtyIntentViewModel;
import com.belbevik.core.vm.FontSizeViewModel;
import com.belbevik.core.vm.JourReplyViewModel;
import com.belbevik.core.vm.MobViewModel;
import com.belbevik.core.vm.QrcodeViewModel;
import com.belbevik.core.vm.WeiXinRespViewModel;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kotlin.Pair;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Implements AudioDialog.SendAudioMessage so a finished recording comes back through audioMessage
 * and is answered to the page.
 */
public class BaseLoadingWebAty extends BaseAty implements AudioDialog.SendAudioMessage {
    /**
     * Request code for the system file chooser; onActivityResult only resolves file callbacks for
     * this code.
     */
    private static final int CHOOSE_IMAGE = 100;
    /**
     * The only message handled by handler; it dismisses the loading overlay.
     */
    private static final int DIALOG_DISSMISS = 0x01;
    /******************************js交互相关部分 START ******************************************/
    protected RouteBean.Data shareData;
    /**
     * The request still waiting for an answer that arrives later. handleJsMsg clears it at the
     * start of every message, and c2s_sdAuth, authorize without a user, c2s_fetch and handleJs set
     * it again. The userLiveData observer in initWebView answers whatever request it holds.
     */
    protected RouteBean routeBeanData;
    /**
     * Assigned by setWebView and nulled in onDestroy, which is why most reply helpers check it for
     * null before calling toReply.
     */
    private LoadingX5WebView webView;
    /**
     * Created during construction, so it binds to the looper of the thread that builds the
     * activity. initWebView posts a delayed DIALOG_DISSMISS as a fallback in case the page never
     * sends c2s_hideLoading, and removeMsg cancels it.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any other message code only reaches super.handleMessage.
            if (msg.what == DIALOG_DISSMISS) {
                webView.dissmissLoading();
            }
        }
    };
    /**
     * The activity itself; the reply route casts it to LifecycleOwner, and onResume builds the
     * CommentDialog with it.
     */
    private final Context context = this;
    /**
     * Pushed to the page as an s2c_search message each time it reports c2s_defineReady.
     */
    public String keyword;
    public boolean ready = false;
    /**
     * Index for messages that native code sends on its own. Each c2s_defineReady sends the current
     * value and then decrements it, so the first push uses -100 and a second uses -101; being
     * negative keeps these apart from the page's own request indexes.
     */
    public int index = -100;
    private String journalId = "";
    /**
     * True only between onResume and onPause; c2s_showImageViewer is ignored while the activity is
     * not in front.
     */
    private boolean isFront = false;
    /**
     * Carries requests this class does not answer itself, such as navigator config, audio play or
     * location, to observers of this LiveData.
     */
    public final UnPeekLiveData<RouteBean> routeBeanChangeData = new UnPeekLiveData<>();
    /**
     * Receives c2s_sendVerifyCode requests unchanged for an observer to handle.
     */
    public final UnPeekLiveData<RouteBean> vertifyCodeData = new UnPeekLiveData<>();
    /**
     * Refreshed from BaseApp on c2s_authorize and c2s_getUserInfo before it is sent to the page.
     */
    public UserEntity userEntity;
    /**
     * mApi and mIndex remember the c2s_audioRecord request so the later audioMessage reply can
     * echo its api and index.
     */
    private String mApi = "";
    private int mIndex;
    /**
     * Shared picker callback for the WebView file input. Each selected item becomes a Uri, built
     * from getPath or from getRealPath when getPath is empty, and the whole array goes to
     * uploadFiles. Clearing the field afterwards means each callback is answered only once.
     */
    private OnResultCallbackListener<LocalMedia> resultCallbackListener = new OnResultCallbackListener<LocalMedia>() {

        @Override
        public void onResult(List<LocalMedia> result) {

            // A null or empty result delivers nothing and leaves uploadFiles set.
            if (!ListUtil.isNullOrEmpty(result)) {
                Uri[] uri = new Uri[result.size()];
                for (int i = 0; i < result.size(); i++) {
                    String path = TextUtils.isEmpty(result.get(i).getPath()) ? result.get(i).getRealPath() : result.get(i).getPath();
                    uri[i] = Uri.parse(path);
                }
                // The callback may already have been answered or cleared by another path, such as
                // setFileCallbackNull.
                if (null != uploadFiles) {
                    uploadFiles.onReceiveValue(uri);
                    uploadFiles = null;
                }
            }
        }

        @Override
        public void onCancel() {
            // Answering with null finishes the page's file input; without it the input would keep
            // waiting.
            if (null != uploadFiles) {
                uploadFiles.onReceiveValue(null);
                uploadFiles = null;
            }
        }
    };
    /**
     * App-scoped, so WeChat responses delivered anywhere in the app reach launchWechatProgram's
     * observer.
     */
    private WeiXinRespViewModel respViewModel;

    /**
     * Entry point for subclasses: storing the view and then calling initWebView is what wires the
     * bridge, the file chooser and all reply observers.
     */
    public void setWebView(LoadingX5WebView view) {
        this.webView = view;
        initWebView();
    }

    WebViewModel webViewModel;
    FontSizeViewModel fontSizeViewModel;
    MobViewModel mobViewModel;
    /**
     * path, userName, miniProgramType and extDic are filled by launchWechatProgram from the page's
     * data and read later when the user confirms the dialog. Keys missing from a message keep the
     * values left by the previous launch.
     */
    String path = "";
    String userName = "";
    int miniProgramType = 0;
    JsonObject extDic = new JsonObject();
    /**
     * Order matters: the fallback dismissal is scheduled first, then the JS interface and file
     * chooser are attached, then the observers that deliver replies later are registered with this
     * activity as owner.
     */
    private void initWebView() {
        // Hides the loading overlay after 3000 ms even if the page never reports c2s_hideLoading.
        handler.sendEmptyMessageDelayed(DIALOG_DISSMISS, 3000);
        final JavascriptJsInterface jsInterface = new JavascriptJsInterface();

        // Methods marked @JavascriptInterface on jsInterface become callable from the page as
        // window.ReactNativeWebView.
        webView.getWebView().addJavascriptInterface(jsInterface, "ReactNativeWebView");
        webView.setOnFileChooseListener(new LoadingX5WebView.OnFileChooseListener() {
            @Override
            public void onChooseFile(ValueCallback<Uri> callback) {
                // The single-Uri callback is resolved only by onActivityResult after the system
                // chooser returns.
                uploadFile = callback;
                openFileChoose();
            }

            @Override
            public void onChooseFiles(ValueCallback<Uri[]> callback) {
                uploadFiles = callback;
                openFileChoose();
            }

            @Override
            public void onChoose(ValueCallback<Uri[]> callback, boolean flag, final String mimeType) {
                uploadFiles = callback;
                //在这里进行自定义处理
                PictureSelector pictureSelector = PictureSelector.create(BaseLoadingWebAty.this);
                if (flag) {
                    pictureSelector
                            .openCamera(mimeType != null && mimeType.contains("image") ? PictureMimeType.ofImage() : PictureMimeType.ofVideo())
                            .theme(R.style.select_picture_style)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .forResult(resultCallbackListener);
                } else {
                    if (mimeType.contains("image")) {
                        // If the permission dialog is dismissed, setFileCallbackNull answers the
                        // page with null so its input does not stay open.
                        MyPermissionDialogUtils.checkPermission(BaseLoadingWebAty.this,
                                1, "", new MyPermissionDialogUtils.CheckPermissionInterface() {
                                    @Override
                                    public void havePermission() {
                                        pictureSelector
                                                .openGallery(PictureMimeType.ofImage())
                                                .maxSelectNum(9)
                                                .theme(R.style.select_picture_style)
                                                .isPreviewImage(false)
                                                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                                .imageEngine(GlideEngine.createGlideEngine())
                                                .forResult(resultCallbackListener);
                                    }

                                    @Override
                                    public void dialogDismiss() {
                                        setFileCallbackNull();
                                    }
                                });

                    } else if (mimeType.contains("audio")) {
                        MyPermissionDialogUtils.checkPermission(BaseLoadingWebAty.this,
                                1, "", new MyPermissionDialogUtils.CheckPermissionInterface() {
                                    @Override
                                    public void havePermission() {
                                        pictureSelector
                                                .openGallery(PictureMimeType.ofAudio())
                                                .maxSelectNum(1)
                                                .theme(R.style.select_picture_style)
                                                .isPreviewVideo(false)
                                                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                                .imageEngine(GlideEngine.createGlideEngine())
                                                .forResult(resultCallbackListener);
                                    }

                                    @Override
                                    public void dialogDismiss() {
                                        setFileCallbackNull();
                                    }
                                });

                    } else if (mimeType.contains("video")) {
                        MyPermissionDialogUtils.checkPermission(BaseLoadingWebAty.this,
                                1, "", new MyPermissionDialogUtils.CheckPermissionInterface() {
                                    @Override
                                    public void havePermission() {
                                        pictureSelector
                                                .openGallery(PictureMimeType.ofVideo())
                                                .maxSelectNum(1)
                                                .theme(R.style.select_picture_style)
                                                .isPreviewVideo(false)
                                                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                                .imageEngine(GlideEngine.createGlideEngine())
                                                .forResult(resultCallbackListener);
                                    }

                                    @Override
                                    public void dialogDismiss() {
                                        setFileCallbackNull();
                                    }
                                });

                    } else {
                        openFileChoose();
                    }
                }
            }
        });

        // App-scoped models are shared across screens; getAtyScopeVm models live with this
        // activity.
        atyIntentViewModel = BaseVMProvider.getAppVM(AtyIntentViewModel.class);
        fontSizeViewModel = BaseVMProvider.getAppVM(FontSizeViewModel.class);
        fontSizeViewModel.sizeLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer size) {
                // Applies the app-wide font size to the page whenever it changes.
                webView.setTextSize(size);
            }
        });

        //分享数据
        mobViewModel = getAtyScopeVm(MobViewModel.class);
        CommonBaseViewModel commonViewModel = getAtyScopeVm(CommonBaseViewModel.class);
        //分享渠道回调
        mobViewModel.shareLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String platform) {
                // par is set only by c2s_share, so share callbacks before any page share are
                // ignored. The platform name is lowercased before it is sent for scoring.
                if (!TextUtils.isEmpty(platform) && par != null) {
                    commonViewModel.countShareScore(par.getArticleId(), par.getType(), platform.toLowerCase());
                }
            }
        });
        //分享增加积分
        commonViewModel.shareScoreData.observe(this, new Observer<JsonObject>() {
            @Override
            public void onChanged(JsonObject jsonObject) {
                if (jsonObject != null) {
                    // Reads the nested path score.score, defaulting to 0, so a missing score shows
                    // no toast; only positive scores are announced.
                    int score = JSONUtils.filterInt(jsonObject.toString(), "score.score", 0);
                    if (score > 0) {
                        ToastUtils.showShort("恭喜您获得" + score + "个积分");
                    }
                }
            }
        });
        //ViewModelProvider获取UserEntity
        AppUserViewModel viewModel = getAppScopeVm(AppUserViewModel.class);
        viewModel.userLiveData.observe(this, new Observer<UserEntity>() {
            @Override
            public void onChanged(UserEntity userEntity) {
                // After a successful login the pending request is answered and cleared, so later
                // user changes do not answer it again. A null user sends the fail reply but keeps
                // the request pending.
                if (BaseLoadingWebAty.this.routeBeanData != null) {
                    if (userEntity != null) {
                        jsSendUserMsg(BaseLoadingWebAty.this.routeBeanData, userEntity);
                        BaseLoadingWebAty.this.routeBeanData = null;
                    } else {
                        jsSendFailMsg(BaseLoadingWebAty.this.routeBeanData);
                    }
                }
            }
        });

        webViewModel = getAtyScopeVm(WebViewModel.class);
        webViewModel.webJSData.observe(this, new Observer<ArrayMap<RouteBean, Response>>() {
            @Override
            public void onChanged(ArrayMap<RouteBean, Response> map) {
                // Each entry pairs a fetch request with its response; the RouteBean key carries
                // the index and api to echo, independent of routeBeanData.
                for (RouteBean routeBean : map.keySet()) {
                    Response response = map.get(routeBean);
                    // A failed request comes without a response and gets the fail reply.
                    if (response == null) {
                        jsSendFailMsg(routeBean);
                    } else {
                        jsSendResponse(routeBean, response);
                    }
                }
            }
        });
        replyViewModel = getAtyScopeVm(JourReplyViewModel.class);
        replyViewModel.mCommentData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Shows the comment-reply result and closes the reply dialog opened by the "reply"
                // route.
                ToastUtils.showShort(s);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        respViewModel = getAppScopeVm(WeiXinRespViewModel.class);
    }

    /**
     * Answers both pending file callbacks with null and clears them; used when a permission dialog
     * is dismissed.
     */
    private void setFileCallbackNull() {
        if (null != uploadFiles) {
            uploadFiles.onReceiveValue(null);
            uploadFiles = null;
        }
        if (null != uploadFile) {
            uploadFile.onReceiveValue(null);
            uploadFile = null;
        }
    }

    /**
     * Opens the camera in video mode; the capture goes through resultCallbackListener to
     * uploadFiles.
     */
    private void openCamera(final String mimeType) {

        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofVideo())
                .theme(R.style.select_picture_style)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(resultCallbackListener);
    }

    /**
     * Uses the same mimeType-to-gallery mapping as onChoose, but without a permission check.
     */
    private void selectPicture(final String mimeType) {
        PictureSelector pictureSelector = PictureSelector.create(this);
        if (mimeType.contains("image")) {
            pictureSelector
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(9)
                    .theme(R.style.select_picture_style)
                    .isPreviewImage(false)
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .forResult(resultCallbackListener);
        } else if (mimeType.contains("audio")) {
            pictureSelector
                    .openGallery(PictureMimeType.ofAudio())
                    .maxSelectNum(1)
                    .theme(R.style.select_picture_style)
                    .isPreviewVideo(false)
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .forResult(resultCallbackListener);
        } else if (mimeType.contains("video")) {
            pictureSelector
                    .openGallery(PictureMimeType.ofVideo())
                    .maxSelectNum(1)
                    .theme(R.style.select_picture_style)
                    .isPreviewVideo(false)
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .forResult(resultCallbackListener);
        } else {
            openFileChoose();
        }
    }

    private void openFileChoose() {
        // Any openable content of any MIME type, wrapped in a chooser titled "File Chooser"; the
        // pick returns to onActivityResult under CHOOSE_IMAGE.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        startActivityForResult(chooserIntent, CHOOSE_IMAGE);
    }

    private ValueCallback<Uri> uploadFile;
    private ValueCallback<Uri[]> uploadFiles;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Uri undoneUri;
        if (resultCode == RESULT_OK) {
            if (requestCode == CHOOSE_IMAGE) {
                // From Lollipop on, the array callback is used, otherwise the single-Uri one; each
                // is cleared once answered.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (null != uploadFiles) {
                        // A missing result intent still answers the page, with an array that holds
                        // one null entry.
                        undoneUri = (intent == null) ? null : intent.getData();
                        uploadFiles.onReceiveValue(new Uri[]{undoneUri});
                        uploadFiles = null;
                    }
                } else {
                    if (null != uploadFile) {
                        undoneUri = (intent == null) ? null : intent.getData();
                        uploadFile.onReceiveValue(undoneUri);
                        uploadFile = null;
                    }
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            // On cancel, both callbacks are answered with null so whichever the page is using
            // finishes.
            if (null != uploadFile) {
                uploadFile.onReceiveValue(null);
                uploadFile = null;
            }
            if (null != uploadFiles) {
                uploadFiles.onReceiveValue(null);
                uploadFiles = null;
            }
        }
    }

    //处理JS发来的消息
    void handleJsMsg(RouteBean routeBean) {
        // Central dispatcher for page requests that arrive as RouteBean. Clearing routeBeanData
        // first means only the cases below that set it leave a request waiting for a later reply.
        // Most cases answer at once through a js* helper; the rest reply later or forward the
        // request to LiveData observers. gson is assigned when JavascriptJsInterface is built in
        // initWebView.
        routeBeanData = null;
        Log.e("qwh", "handleJsMsg,RouteBean过来啦== " + gson.toJson(routeBean));
        // Requests without an api are dropped without a reply.
        if (routeBean == null || routeBean.getApi() == null) {
            return;
        }
        // Set only by the image viewer case when at least one image is inline base64 data.
        boolean hasBase64 = false;
        switch (routeBean.getApi()) {
            case "c2s_defineReady":
                // Acknowledges the ready call with result "1" before pushing the search keyword;
                // the index is then decremented for the next push.
                jsSendToReply(routeBean);
                ready = true;
                jsSendKeyWord(index, keyword);
                index--;
                break;
            case "c2s_router":
                routeJump(routeBean);
                break;
            case "c2s_sdAuth":
                // No reply is sent here; the next userLiveData change answers this request through
                // the observer registered in initWebView.
                routeBeanData = routeBean;
                BigDataCoreUtil.bindUserMessage(null);
                break;
            case "c2s_accelerometer":
                //摇一摇
                Log.e("qwh", "摇一摇");
                // The first start creates the helper and its shake listener. Later starts reuse
                // the helper and return before end is checked. The listener keeps the index of the
                // request that created it, so every shake is reported under that index.
                if (routeBean.getData().getStart() == 1) {
                    if (sensorHelper != null) {
                        sensorHelper.start();
                        return;
                    }
                    sensorHelper = new SensorManagerHelper(this);
                    sensorHelper.setOnShakeListener(new SensorManagerHelper.OnShakeListener() {
                        @Override
                        public void onShake(float x, float y, float z) {
                            jsSendShake(routeBean.getIndex(), x, y, z);
                        }
                    });
                }
                // end is checked separately, so one message may both create the helper and stop
                // it.
                if (routeBean.getData().getEnd() == 1) {
                    if (sensorHelper != null) {
                        sensorHelper.stop();
                    }
                }
                break;
            case "c2s_scanCode":
                // Removing earlier observers before observing again stops a second scan from
                // answering an older request. A null scan result sends the fail reply; any text is
                // sent as the result. closeAlbums selects which extra the scanner screen receives.
                MyPermissionDialogUtils.checkPermission(this, 4, "", new MyPermissionDialogUtils.CheckPermissionInterface() {
                    @Override
                    public void havePermission() {
                        if (ObjectUtils.isNotEmpty(routeBean.getData()) && routeBean.getData().isCloseAlbums()) {
                            AtyIntent.to("qrcode", "closeAlbums");
                        } else {
                            AtyIntent.to("qrcode", "html");
                        }
                        getAppScopeVm(QrcodeViewModel.class).qrcodeResultData.removeObservers(BaseLoadingWebAty.this);
                        getAppScopeVm(QrcodeViewModel.class).qrcodeResultData.observe(BaseLoadingWebAty.this, new Observer<String>() {
                            @Override
                            public void onChanged(String result) {
                                if (result == null) {
                                    jsSendFailMsg(routeBean);
                                } else {
                                    jsSendSuccessMag(routeBean, result);
                                }
                            }
                        });
                    }

                    @Override
                    public void dialogDismiss() {
                        // A refused camera permission shows a toast but sends the page no reply.
                        ToastUtils.showShort(R.string.per_con_camera);
                    }
                });
                break;
            case "c2s_authorize":
            case "authorize":
                // With no logged-in user, the request is kept and the login screen opens; the
                // reply then comes from the userLiveData observer once login changes the user.
                userEntity = BaseApp.getInstance().getUserEntity();
                if (userEntity == null) {
                    routeBeanData = routeBean;
                    PointUtil.toLogin(PointConstant.WEB_FROM);
                } else {
                    jsSendUserMsg(routeBean, userEntity);
                }
                break;
            case "c2s_sendVerifyCode":
                vertifyCodeData.postValue(routeBean);
                break;
            case "c2s_showToast":
                ToastUtils.showShort(routeBean.getData().getTitle());
                break;
            case "c2s_navigatorConfig":
            case "c2s_showFullVideoPlayer":
            case "c2s_checkPermission":
            case "c2s_audioPlay":
            case "c2s_getCurrentPosition":
            case "c2s_onPlaying":
            case "c2s_getLoactionInfo":
                // These requests are answered elsewhere by observers of routeBeanChangeData.
                routeBeanChangeData.postValue(routeBean);
                break;
            case "c2s_showImageViewer": {
                // Viewer requests made while the activity is in the background are ignored without
                // a reply.
                if (!isFront) {
                    break;
                }
                ArrayList<GalleryImage> imageList = new ArrayList<>();
                List<Images> images = routeBean.getData().getImages();
                // For example, three images where the second is base64 data produce a three-item
                // list, store the full images list in mmkv under "imagesList", and open the viewer
                // with hasBase64 true. The list is encoded again for each base64 image it
                // contains.
                for (Images image : images) {
                    imageList.add(new GalleryImage(image.getImage()));
                    if (image.getImage().contains("base64")) {
                        mmkv.encode("imagesList", GsonUtils.toJson(images));
                        hasBase64 = true;
                    }
                }
                // Opens the viewer at the index the page asked for.
                AtyIntent.to(routeBean.getData().getIndex(), imageList, hasBase64);
                break;
            }
            case "c2s_hideLoading":
                if (this.webView != null) {
                    this.webView.dissmissLoading();
                }
                break;
            case "c2s_sysinfo":
                jsSendSysinfo(routeBean);
                break;
            case "c2s_fetch":
                Log.e("qwh", "进行网络请求");
                // The response is answered by the webJSData observer with its own RouteBean key;
                // storing the request here also exposes it to the user observer.
                webViewModel.requestWebJs(routeBean);
                routeBeanData = routeBean;
                break;
            case "c2s_share":
                // shareRouteBean and par keep this request for callbacks that fire later, such as
                // the chosen platform and the share-score count.
                shareRouteBean = routeBean;
                par = new ShareParam();
                par.setArticleId(routeBean.getData().getId());
                par.setType(routeBean.getData().getType());
                if (routeBean.getData().getShare() != null) {
                    par.setTitle(routeBean.getData().getShare().getTitle());
                    par.setImage(routeBean.getData().getShare().getImage());
                    par.setContent(routeBean.getData().getShare().getDesc());
                    par.setUrl(routeBean.getData().getShare().getUrl());
                    // The share URL fills both url and titleUrl.
                    par.setTitleUrl(routeBean.getData().getShare().getUrl());
                    // With no platform named, a share dialog lets the user choose, and the choice
                    // is reported back to the page. A request without a share object shares
                    // nothing and sends no reply.
                    if (TextUtils.isEmpty(routeBean.getData().getShare().getSharePlatform())) {
                        //未指定平台时弹出分享框，并把所选平台回传给JS
                        ShareDialog shareDialog = new ShareDialog();
                        shareDialog.show(getSupportFragmentManager(), "share");
                        shareDialog.setShareParam(par, platform -> {
                            if (!TextUtils.isEmpty(platform)) {
                                // SDK platform names are mapped to the page's names; for example
                                // Wechat.NAME becomes "wechat", and a name with no mapping is
                                // passed on unchanged.
                                if (platform.equals(Wechat.NAME)) {
                                    platform = "wechat";
                                } else if (WechatMoments.NAME.equals(platform)) {
                                    platform = "wechattimeline";
                                } else if (QQ.NAME.equals(platform)) {
                                    platform = "qq";
                                } else if (Douyin.NAME.equals(platform)) {
                                    platform = "douyin";
                                } else if (SinaWeibo.NAME.equals(platform)) {
                                    platform = "weibo";
                                }
                                JsonObject result = new JsonObject();
                                result.addProperty("message", "success");
                                result.addProperty("platform", platform);
                                // The reply uses shareRouteBean, which is the latest c2s_share
                                // request at the moment the user picks a platform.
                                sendSuccessToJs(shareRouteBean.getIndex(), shareRouteBean.getApi(), result);
                            }
                        });
                        break;
                    }
                    // A named platform shares directly. Each name maps to its own numeric code for
                    // MobViewModel.share, and "wechat" uses a separate code when shareType is
                    // "WechatApplet", which also adds path and userName. Direct shares send no
                    // reply to the page.
                    switch (routeBean.getData().getShare().getSharePlatform()) {
                        case "douyin":
                            mobViewModel.share(this, 5, par);
                            break;
                        case "wechat":
                            if (ObjectUtils.isNotEmpty(routeBean.getData().getShare().getShareType())
                                    && "WechatApplet".equals(routeBean.getData().getShare().getShareType())) {
                                par.setPath(routeBean.getData().getShare().getPath());
                                par.setUserName(routeBean.getData().getShare().getUserName());
                                mobViewModel.share(this, 24, par);
                            } else {
                                mobViewModel.share(this, 1, par);
                            }
                            break;
                        case "wechattimeline":
                            mobViewModel.share(this, 2, par);
                            break;
                        case "qq":
                            mobViewModel.share(this, 3, par);
                            break;
                        case "weibo":
                            mobViewModel.share(this, 4, par);
                            break;
                        default:
                            // An unknown platform name falls back to the dialog without a platform
                            // callback, so the page gets no reply.
                            ShareDialog shareDialog = new ShareDialog();
                            shareDialog.show(getSupportFragmentManager(), "share");
                            shareDialog.setShareParam(par);
                            break;
                    }
                }
                break;
            case "c2s_openThirdNavigation":
                //第三方地图导航
                switch (routeBean.getData().getType()) {
                    case "Baidu":
                        if (MapNaviUtils.isBaiduMapInstalled()) {
                            // The start point is passed as 0.0, 0.0 with no name, leaving the map
                            // app to choose the origin; the third branch passes only the
                            // destination.
                            MapNaviUtils.openBaiDuNavi(this, 0.0, 0.0, null,
                                    Double.parseDouble(routeBean.getData().getLat()),
                                    Double.parseDouble(routeBean.getData().getLon()),
                                    routeBean.getData().getName());
                        } else {
                            ToastUtils.showShort(R.string.toast_bd);
                        }
                        break;
                    case "Gaode":
                        if (MapNaviUtils.isGdMapInstalled()) {
                            MapNaviUtils.openGaoDeNavi(this, 0.0, 0.0, null,
                                    Double.parseDouble(routeBean.getData().getLat()),
                                    Double.parseDouble(routeBean.getData().getLon()),
                                    routeBean.getData().getName());
                        } else {
                            ToastUtils.showShort(R.string.toast_gd);
                        }
                        break;
                    case "Tencent":
                        if (MapNaviUtils.isTXMapInstalled()) {
                            MapNaviUtils.openTencent(this,
                                    Double.parseDouble(routeBean.getData().getLat()),
                                    Double.parseDouble(routeBean.getData().getLon()),
                                    routeBean.getData().getName());
                        } else {
                            ToastUtils.showShort(R.string.toast_tx);
                        }
                        break;
                    default:
                        break;
                }
                break;
            case "c2s_extandsShareData":
                // Kept in shareData for later use by this class's subtypes; no reply is sent.
                shareData = routeBean.getData();
                break;
            case "c2s_registerAppEvent":
                // The request index is registered with the event so later app events can be
                // delivered under it.
                JSEventUtil.registerEvent(this.webView, routeBean.getData().getEvent(), routeBean.getIndex());
                break;
            case "c2s_getUserInfo":
                userEntity = BaseApp.getInstance().getUserEntity();
                // Unlike authorize, this never opens login: it answers only when a user exists,
                // the view is alive and the current page URL passes WhiteListUtils, and otherwise
                // sends the fail reply.
                if (userEntity != null && this.webView != null && WhiteListUtils.isWhiteListed(this.webView.getWebView().getUrl())) {
                    jsSendUserMsg(routeBean, userEntity);
                } else {
                    jsSendFailMsg(routeBean);
                }
                break;
            case "c2s_back":
            case "c2s_goBack":
                finish();
                break;
            case "c2s_task":
                // jumpMain returns to the home screen for some routes and uses routeJump for the
                // rest.
                jumpMain(routeBean);
                break;
            case "c2s_unRegisterAppEvent":
                JSEventUtil.unRegisterEvent(this.webView, routeBean.getData().getEvent());
                break;
            case "c2s_chooseImage":
                // Picks one image, with the camera offered in the gallery. The path sent back
                // prefers getRealPath and falls back to getPath, the reverse of
                // resultCallbackListener. A cancel or a refused permission sends no reply.
                MyPermissionDialogUtils.checkPermission(this, 1,
                        "用于上传或存储图片、音视频等内容以及更新APP等场景。",
                        new MyPermissionDialogUtils.CheckPermissionInterface() {
                            @Override
                            public void havePermission() {
                                PictureSelector.create(BaseLoadingWebAty.this)
                                        .openGallery(PictureMimeType.ofImage())
                                        .theme(R.style.select_picture_style)
                                        .isCamera(true)
                                        .maxSelectNum(1)
                                        .imageEngine(GlideEngine.createGlideEngine())
                                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                                            @Override
                                            public void onResult(List<LocalMedia> result) {
                                                if (!ListUtil.isNullOrEmpty(result)) {
                                                    String realPath = result.get(0).getRealPath();
                                                    String imagePath = TextUtils.isEmpty(realPath) ? result.get(0).getPath() : realPath;
                                                    jsSendToChoose(routeBean, imagePath);
                                                }
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                            }

                            @Override
                            public void dialogDismiss() {

                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Object exposed to the page; its constructor also assigns the gson field that handleJsMsg and
     * the postMessage switch use.
     */
    private class JavascriptJsInterface {

        public JavascriptJsInterface() {
            gson = new Gson();
        }

        @JavascriptInterface
        public void postMessage(final String jsonWebParam) {
            Log.e("qwh", "postMessage==" + jsonWebParam);
            try {
                JSONArray obj = new JSONArray(jsonWebParam);
                if (obj.length() == 0) {
                    return;
                }
                Object jsonObject = obj.get(0);
                // The api is read from the element's text before the thread switch so the
                // UI-thread switch can choose a case.
                String api = JSONUtils.filterString(jsonObject.toString(), "api");
                runOnUiThread(() -> {
                    //判断是否是前端加载完毕消息
                    switch (api) {
                        // Ready notices need no handling here; the page's c2s_defineReady goes
                        // through handleJsMsg instead.
                        case "c2s_ready":
                            break;
                        case "c2s_launchWechatProgram": // 跳转第三方小程序
                            launchWechatProgram(jsonObject);
                            break;
                        case "c2s_openLink":
                            openLink(GsonUtils.fromJson(jsonObject.toString(), JsonObject.class));
                            break;
                        case "c2s_triggerAppEvent":
                            JSEventUtil.triggerAppEvent(jsonObject, webView);
                            break;
                        case "c2s_navigatorConfig":
                            //javascript调用android的某个事件
                            handleJs(GsonUtils.fromJson(jsonObject.toString(), JsonObject.class));
                            break;
                        case "c2s_audioRecord":
                            try {
                                // The request's index and api are stored before the dialog opens,
                                // because the recording arrives later through audioMessage. A
                                // missing data.time makes getInt throw; the inner catch then only
                                // prints the trace, no dialog opens and no reply is sent.
                                mIndex = JSONUtils.filterInt(jsonObject.toString(), "index", 0);
                                mApi = api;
                                JSONObject audioData = JSONUtils.filterObject((JSONObject) jsonObject, "data");
                                audioTime = audioData.getInt("time");
                                // Once permission is granted, the recording dialog opens with the
                                // requested time limit and this activity as the receiver of the
                                // result.
                                MyPermissionDialogUtils.checkPermission(BaseLoadingWebAty.this,
                                        6, "", new MyPermissionDialogUtils.CheckPermissionInterface() {
                                            @Override
                                            public void havePermission() {
                                                new AudioDialog(BaseLoadingWebAty.this, "", BaseLoadingWebAty.this, audioTime).show();
                                            }

                                            @Override
                                            public void dialogDismiss() {

                                            }
                                        });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case "c2s_verify": // 人脸识别
                            // Both face calls are parsed into a RouteBean here rather than going
                            // through handleJsMsg.
                            toVerify(gson.fromJson(jsonObject.toString(), RouteBean.class));
                            break;
                        case "c2s_metaInfo":
                            getMetaInfo(gson.fromJson(jsonObject.toString(), RouteBean.class));
                            break;
                        case "c2s_openDebugMode":
                            //开启调试模式
                            mmkv.encode("web_debug", true);
                            WebView.setWebContentsDebuggingEnabled(true);
                            break;
                        case "c2s_closeDebugMode":
                            //关闭调试模式
                            mmkv.encode("web_debug", false);
                            WebView.setWebContentsDebuggingEnabled(false);
                            break;
                        default:
                            // Every other api is parsed into a RouteBean. A c2s_router request
                            // whose route is "launchminiprogram" sends its data.params JSON
                            // straight to AtyIntent.jumpTo; everything else goes to handleJsMsg.
                            RouteBean routeBean = gson.fromJson(jsonObject.toString(), RouteBean.class);
                            if (routeBean != null) {
                                if ("c2s_router".equals(routeBean.getApi()) && "launchminiprogram".equals(routeBean.getData().getRoute())) {
                                    JSONObject jObj = JSONUtils.filterObject((JSONObject) jsonObject, "data.params");
                                    AtyIntent.jumpTo(jObj.toString());
                                } else {
                                    handleJsMsg(routeBean);
                                }
                            }
                            break;
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("qwh", "JSONException==" + e.getLocalizedMessage());
            }
        }
    }

    /**
     * The last ShareParam built from a page share; the share-platform observer reads its article
     * id and type to count points.
     */
    private ShareParam par;
    private RouteBean shareRouteBean;
    private AtyIntentViewModel atyIntentViewModel;
    private JourReplyViewModel replyViewModel;
    //语音时间
    int audioTime;
    /**
     * Created lazily in onResume and reused by the "reply" route, which needs onResume to have run
     * first.
     */
    CommentDialog dialog;
    /**
     * Created on the first accelerometer start request and stopped on end or in onDestroy.
     */
    SensorManagerHelper sensorHelper;

    //跳转微信小程序，并将返回结果回传给JS
    void launchWechatProgram(Object jsonObject) {
        // Reads the mini program launch from the page, keeps its fields for the confirmation
        // dialog, and installs an observer that reports the launch result to the page's callback
        // registry.
        JsonObject object = GsonUtils.fromJson(String.valueOf(jsonObject), JsonObject.class);
        if (object != null) {
            JsonObject data = object.getAsJsonObject("data");
            if (data != null) {
                // The "reply" key gives the id of the page callback to invoke; without it the
                // result is sent to id 0.
                int pCallback = 0;
                // Only the five known keys are read; any other key is ignored.
                for (String dataKey : data.keySet()) {
                    switch (dataKey) {
                        case "userName":
                            userName = data.getAsJsonPrimitive(dataKey).getAsString();
                            break;
                        case "extDic":
                            extDic = data.getAsJsonObject(dataKey);
                            break;
                        case "path":
                            path = data.getAsJsonPrimitive(dataKey).getAsString();
                            break;
                        case "miniProgramType":
                            miniProgramType = data.getAsJsonPrimitive(dataKey).getAsInt();
                            break;
                        case "reply":
                            pCallback = data.getAsJsonPrimitive(dataKey).getAsInt();
                            break;
                    }
                }
                int finalPCallback = pCallback;
                // Responses of any other type are skipped, so unrelated WeChat results reaching
                // the shared LiveData do not answer this call.
                respViewModel.respLiveData.observe(BaseLoadingWebAty.this, resp -> {
                    Log.i("wwwww", "launchWechatProgram: " + resp);
                    if (resp.getType() != ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
                        return;
                    }
                    WXLaunchMiniProgram.Resp miniProgramResp = (WXLaunchMiniProgram.Resp) resp;
                    String extMsg = miniProgramResp.extMsg;
                    JsonObject reply = new JsonObject();
                    // A success returns extMsg as result, a user cancel returns error "cancel",
                    // and any other code returns errStr, or "failed" when errStr is empty.
                    switch (miniProgramResp.errCode) {
                        case BaseResp.ErrCode.ERR_OK:
                            reply.addProperty("result", extMsg);
                            break;
                        case BaseResp.ErrCode.ERR_USER_CANCEL:
                            //发送取消
                            reply.addProperty("error", "cancel");
                            break;
                        default:
                            String errStr = TextUtils.isEmpty(miniProgramResp.errStr) ? "failed" : miniProgramResp.errStr;
                            reply.addProperty("error", errStr);
                            break;
                    }
                    // For example, reply id 7 with a user cancel runs
                    // window.ijsbridge_callbacks.invoke(7,[{"error":"cancel"}]).
                    webView.getWebView().evaluateJavascript("window.ijsbridge_callbacks.invoke(" + finalPCallback + ",[" + reply + "])", null);
                });
                // The mini program opens only after the user confirms. Choosing cancel just closes
                // the dialog and sends the page nothing.
                CommonDialog dialog = new CommonDialog(BaseAty.getContext());
                dialog.setTitle("即将前往第三方应用").setNegtive("取消").setPositive("确定").setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        AppCallUtil.jumpToWx(BaseLoadingWebAty.this, userName, path, miniProgramType, extDic.toString());
                    }

                    @Override
                    public void onNegativeClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onDialogDismiss() {

                    }
                }).show();
            }
        }
    }

    /**
     * Builds a RouteBean from the message's api and index and submits it only when api is
     * "c2s_ospsStatistics", as a POST through the same fetch path as c2s_fetch, with routeBeanData
     * holding it. Other apis are dropped.
     */
    protected void handleJs(JsonObject jsonObject) {
        String api = jsonObject.get("api").getAsString();
        int index = jsonObject.get("index").getAsInt();
        RouteBean routeBean = new RouteBean();
        routeBean.setApi(api);
        routeBean.setIndex(index);
        RouteBean.Data jsData = new RouteBean.Data();
        if ("c2s_ospsStatistics".equals(api)) {
            if (jsonObject.has("data")) {
                if (jsonObject.get("data").isJsonObject()) {
                    jsData.setIndex(index);
                    JsonObject option = new JsonObject();
                    option.addProperty("method", "POST");
                    //header
                    JsonObject header = new JsonObject();
                    header.addProperty("format", "json");
                    // Each request gets a fresh random requestid in its header.
                    header.addProperty("requestid", UUID.randomUUID().toString());
                    // Milliseconds divided by 1000 give whole seconds; for example 1234567 ms
                    // becomes 1234.
                    header.addProperty("timestamp", System.currentTimeMillis() / 1000L);

                    JsonObject dataObject = jsonObject.getAsJsonObject("data");
                    if (dataObject.has("action")) {
                        if (dataObject.get("action").isJsonPrimitive()) {
                            // The URL is a fixed host joined with the path that JsToAndroidRoute
                            // returns for the action; without an action no URL is set.
                            jsData.setUrl("https://api.service.example" + JsToAndroidRoute.getActionPath(dataObject.get("action").getAsString()));
                        }
                    }
                    if (dataObject.has("data")) {
                        if (dataObject.get("data").isJsonObject()) {
                            JsonObject bodyObj = dataObject.getAsJsonObject("data");
                            // The inner data object is sent as a serialized JSON string body.
                            option.addProperty("body", bodyObj.toString());
                        }
                    }
                    if (dataObject.has("clientId")) {
                        if (dataObject.get("clientId").isJsonPrimitive()) {
                            header.addProperty("clientId", dataObject.get("clientId").getAsString());
                        }
                    }
                    option.add("header", header);
                    jsData.setOption(option);
                    Log.i("www", "handleJS:===== " + GsonUtils.toJson(jsData));
                }
            }
            // When data is missing or not an object, jsData stays empty but the request is still
            // submitted.
            routeBean.setData(jsData);
            webViewModel.requestWebJs(routeBean);
            this.routeBeanData = routeBean;
        }
    }

    /**
     * Opens a link from the page in an external app and reports true or an error string. The URL
     * is taken from data.param, then data.body, then data.url, using the first key present as a
     * primitive. For example, a param of "" together with a url still yields an empty URL and the
     * fail reply, because param wins. Without a data object, nothing happens and nothing is
     * replied.
     */
    void openLink(JsonObject jsonObject) {
        String api = jsonObject.get("api").getAsString();
        int index = jsonObject.get("index").getAsInt();
        if (jsonObject.has("data")) {
            if (jsonObject.get("data").isJsonObject()) {
                JsonObject dObj = jsonObject.getAsJsonObject("data");
                String url = "";
                if (dObj.has("param") && dObj.get("param").isJsonPrimitive()) {
                    url = dObj.get("param").getAsString();
                } else if (dObj.has("body") && dObj.get("body").isJsonPrimitive()) {
                    url = dObj.get("body").getAsString();
                } else if (dObj.has("url") && dObj.get("url").isJsonPrimitive()) {
                    url = dObj.get("url").getAsString();
                }
                if (TextUtils.isEmpty(url)) {
                    sendFailToJs(api, index, "链接为空");
                    ToastUtils.showShort("链接为空");
                } else {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse(url));
                    // resolveActivity is checked so a URL no app can open produces a fail reply
                    // instead of an exception.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                        sendSuccessToJs(index, api, true);
                    } else {
                        ToastUtils.showShort(R.string.not_open_link);
                        sendFailToJs(api, index, getString(R.string.not_open_link));
                    }
                }
            }
        }
    }

    /**
     * Task routes for reading, commenting, liking and sharing post "home" to the app-scoped intent
     * model and close this screen; other routes go through routeJump.
     */
    private void jumpMain(RouteBean routeBean) {
        if (TextUtils.isEmpty(routeBean.getData().getRoute())) {
            ToastUtils.showShort("route为空");
            return;
        }
        switch (routeBean.getData().getRoute()) {
            case "read":
            case "comment":
            case "like":
            case "share":
                atyIntentViewModel.toTvLieData.postValue("home");
                finish();
                break;
            default:
                routeJump(routeBean);
        }
    }

    /***
     * 路由跳转
     *
     * @param routeBean 参数路由bean
     */
    private void routeJump(RouteBean routeBean) {
        // Maps the page's route name to a destination screen; an empty route only shows a toast.
        // Routes in the default branch become a generic jump built from their params.
        if (TextUtils.isEmpty(routeBean.getData().getRoute())) {
            ToastUtils.showShort("route为空");
            return;
        }
        switch (routeBean.getData().getRoute()) {
            case "subscribe":
                ARouter.getInstance().build("/subscibe/AddSubscibeAty").navigation();
                break;
            case "my_scores":
                ARouter.getInstance().build("/my/score").navigation();
                break;
            case "invite":
                AtyIntent.toAty("/my/friend");
                break;
            case "feedback":
                AtyIntent.toAty("/my/feedback");
                break;
            case "subscribe_gov":
                AtyIntent.toAty("/my/subscribe");
                break;
            case "coupon_my":
                ARouter.getInstance().build("/my/card").navigation();
                break;
            case "reg":
                PointUtil.toLogin(PointConstant.WEB_FROM);
                break;
            case "setavatar":
            case "setnickname":
                AtyIntent.toAty("/my/info");
                break;

            case "article"://文章详情
                AtyIntent.to("article", routeBean.getData().getParams().getParam());
                break;
            case "snapshot_detailv1"://纪实详情
                AtyIntent.to("snapshot_detail1", routeBean.getData().getParams().getParam());
                break;
            case "publishsnapshot"://提交纪实
                AtyIntent.to("snapshot_submit");
                break;
            case "expose_themedetail":
            case "commentList":
                // These two routes are handled by observers of routeBeanChangeData rather than by
                // opening a screen here.
                routeBeanChangeData.postValue(routeBean);
                break;
            case "live"://栏目
                AtyIntent.to("live", routeBean.getData().getParams().getParam());
                break;
            case "tv_detail"://视频
                AtyIntent.to("tv_detail", routeBean.getData().getParams().getParam());
                break;
            case "checkin"://积分签到
                ToastUtils.showShort("请点击立即签到");
                break;
            case "likegovask"://点赞政务
                ARouter.getInstance().build("/main/special").withString("param", "osps").navigation();
                break;
            case "politics"://提交诉求问题
                RouteBean.Params paramsP = routeBean.getData().getParams();
                PoliticsDeaprtNewBean bean = new PoliticsDeaprtNewBean();
                bean.setDepartment(paramsP.getJourName());
                // jourId must be a decimal integer string, because Integer.parseInt throws
                // otherwise.
                bean.setId(Integer.parseInt(paramsP.getJourId()));
                bean.setAvatar(paramsP.getAvatar());

                ARouter.getInstance().build("/askpoliticsiwill/PoliticsIWillAty")
                        .withString("QUESTID", paramsP.getId())
                        .withString("QUESTTITLE", paramsP.getTitle())
                        .withString("TYPE", "jourAsk")
                        .withParcelable("BEAN", bean)
                        .navigation();
                break;
            case "reply":
                // The id goes into a field rather than the observer, so the single observer always
                // posts the reply for the latest reply route.
                journalId = routeBean.getData().getParams().getId();
                dialog.setTitle("回复");
                dialog.show();
                // The observer is added only once, so opening the dialog several times does not
                // post one comment several times; empty text is ignored.
                if (!dialog.mutableLiveData.hasObservers()) {
                    dialog.mutableLiveData.observe((LifecycleOwner) context, new Observer<String>() {
                        @Override
                        public void onChanged(String s) {
                            if (!TextUtils.isEmpty(s)) {
                                replyViewModel.releaseJournaReply(journalId, s);
                            }
                        }
                    });
                }
                break;
            case "url":
            case "web":
            case "webapp":
                // All three route names open the in-app web screen with the params serialized as
                // JSON.
                AtyIntent.to("web", gson.toJson(routeBean.getData().getParams()));
                break;
            case "publishgovask":
                ARouter.getInstance().build("/askpoliticsdepart/PoliticsDepartmentAty")
                        .withString("param", "0")
                        .withString("TYPE", "govask_form")
                        .navigation();
                break;

            case "back":
                finish();
                break;
            case "ospsdetail":
                AtyIntent.to("ospsdetail", routeBean.getData().getParams().getParam());
                break;
            default:
                // Unknown routes with params become a JSON map with opentype, param, title and
                // cate_type for AtyIntent.jumpTo; without params the route name alone is passed.
                RouteBean.Params params = routeBean.getData().getParams();
                if (params != null) {
                    Map<String, String> maps = new HashMap<String, String>();
                    maps.put("opentype", routeBean.getData().getRoute());
                    maps.put("param", params.getParam());
                    maps.put("title", params.getTitle());
                    maps.put("cate_type", params.getCate_type());
                    AtyIntent.jumpTo(GsonUtils.toJson(maps));
                } else {
                    AtyIntent.to(routeBean.getData().getRoute(), "");
                }
                break;
        }
    }

    /**
     * Opens a URL in an external app using the caller's context; unlike openLink it sends the page
     * no reply and only shows toasts on empty or unopenable links.
     */
    public void openBrowser(final Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort("链接为空");
            return;
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            ToastUtils.showShort("您未安装此APP");
        }
    }

    //发送设备及应用信息给JS
    private void jsSendSysinfo(RouteBean routeBean) {
        // Answers c2s_sysinfo with device, app, screen and network details. A JSONException at any
        // step only prints the trace, so the page gets no reply.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("index", routeBean.getIndex());
            jsonObject.put("api", routeBean.getApi());
            JSONObject resultJson = new JSONObject();
            resultJson.put("ApplicationName", DeviceUtil.getAppName());
            resultJson.put("Brand", DeviceUtil.getDeviceManufacturer());
            resultJson.put("BuildNumber", DeviceUtil.getVersionCode());
            resultJson.put("BundleId", DeviceUtil.getAppPackageName());
            resultJson.put("Carrier", DeviceUtil.getSimOperator());
            resultJson.put("DeviceName", DeviceUtil.getDeviceDevice());
            // Joins the version name and code with a dot, so name V and code N give "V.N".
            resultJson.put("ReadableVersion", DeviceUtil.getVerName() + "." + DeviceUtil.getVersionCode());
            // Only the top inset is set: the status bar height in dp. For example, 72 px on a
            // 3.0-density screen gives {"right":0,"bottom":0,"left":0,"top":24}.
            String jsonString = "{\"right\":" + 0 + ",\"bottom\":" + 0 + ",\"left\":" + 0 + ",\"top\":" + ConvertUtils.px2dp(BarUtils.getStatusBarHeight()) + "}";
            JSONObject json = new JSONObject(jsonString);
            resultJson.put("SafeInsets", json);
            resultJson.put("SystemName", DeviceUtil.getSystemName());
            resultJson.put("SystemVersion", DeviceUtil.getDeviceAndroidVersion());
            resultJson.put("CoreVersion", "3.1.1");
            if (webView.getWebView() != null) {
                resultJson.put("UserAgent", webView.getWebView().getSettings().getUserAgentString());
            }
            resultJson.put("Version", DeviceUtil.getVerName());
            resultJson.put("imei", DeviceUtil.getDeviceId());
            // The config value is inserted as raw JSON text, so it must already be valid JSON such
            // as a number or quoted string, or parsing throws and no reply is sent.
            String jsonConfig = "{\"env\":" + AppUtils.getmConfig() + "}";
            JSONObject jsonConfigObject = new JSONObject(jsonConfig);
            resultJson.put("Config", jsonConfigObject);
            //NetInfo
            JSONObject netJson = new JSONObject();
            netJson.put("type", DeviceUtil.getApnType());
            // Reachable and connected both come from the same availability check; wifi is reported
            // only when the APN type is exactly "wifi".
            netJson.put("isInternetReachable", DeviceUtil.isNetworkAvailable());
            netJson.put("isConnected", DeviceUtil.isNetworkAvailable());
            netJson.put("isWifiEnabled", "wifi".equals(DeviceUtil.getApnType()));
            resultJson.put("NetInfo", netJson);
            jsonObject.put("result", resultJson);
            if (this.webView != null) {
                this.webView.toReply(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //发送C2S_defineReady receive动作给JS  发送成功
    private void jsSendToReply(RouteBean routeBean) {
        // Acknowledges c2s_defineReady with result "1".
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("index", routeBean.getIndex());
            jsonObject.put("api", routeBean.getApi());
            jsonObject.put("result", "1");
            if (this.webView != null) {
                this.webView.toReply(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //发送C2S_fetch (网络请求)给JS
    private void jsSendResponse(RouteBean routeBean, Response response) {
        // Answers a fetch with result {data, header}: data is the body's string form, or "" when
        // there is no body. Repeated header names overwrite each other, so only the last value of
        // each name is sent.
        JSONObject jsonObject = new JSONObject();
        JSONObject headers = new JSONObject();
        JSONObject sendbody = new JSONObject();
        try {
            jsonObject.put("index", routeBean.getIndex());
            jsonObject.put("api", routeBean.getApi());
            sendbody.put("data", response.body() != null ? response.body().toString() : "");
            for (Pair<? extends String, ? extends String> pair : response.headers()) {
                headers.put(pair.component1(), pair.component2());
            }
            sendbody.put("header", headers);
            jsonObject.put("result", sendbody);
            if (this.webView != null) {
                this.webView.toReply(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //发送认证错误信息给JS
    public void jsSendFailMsg(RouteBean routeBean) {
        // Fail reply with error "cancel". Putting a null value removes the key in org.json, so the
        // sent object has no result field at all.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("index", routeBean.getIndex());
            jsonObject.put("api", routeBean.getApi());
            jsonObject.put("error", "cancel");
            jsonObject.put("result", null);
            if (this.webView != null) {
                this.webView.toReply(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a plain string result, used for the scanned QR code text.
     */
    private void jsSendSuccessMag(RouteBean routeBean, String msg) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("index", routeBean.getIndex());
            jsonObject.put("api", routeBean.getApi());
            jsonObject.put("result", msg);
            if (this.webView != null) {
                this.webView.toReply(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //发送成功信息给JS
    protected void sendSuccessToJs(int index, String api, Object msg) {
        // Generic success reply used by share, openLink and subclasses; the caller supplies the
        // index and api to echo.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("index", index);
            jsonObject.put("api", api);
            jsonObject.put("result", msg);
            if (this.webView != null) {
                this.webView.toReply(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //发送认证成功信息给JS
    private void jsSendUserMsg(RouteBean routeBean, UserEntity userEntity) {
        // The user is serialized through Gson and then copied twice into the result. For example
        // {"id":5} becomes {"id":5,"user":{"id":5}}, giving the page both flat fields and a nested
        // user object.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("index", routeBean.getIndex());
            jsonObject.put("api", routeBean.getApi());
            JSONObject userJson = new JSONObject(GsonUtils.toJson(userEntity));
            JSONObject resultJson = new JSONObject();
            Iterator<String> iterator = userJson.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                resultJson.put(key, userJson.get(key));
            }
            resultJson.put("user", userJson);
            jsonObject.put("result", resultJson);
            if (this.webView != null) {
                this.webView.toReply(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //发送选择的图片路径给JS
    private void jsSendToChoose(RouteBean routeBean, String msg) {
        // Sends the picked image's local path as the result.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("index", routeBean.getIndex());
            jsonObject.put("api", routeBean.getApi());
            jsonObject.put("result", msg);
            if (this.webView != null) {
                this.webView.toReply(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //发送s2c_onAccelerometerChange(摇一摇)给JS
    public void jsSendShake(int index, float x, float y, float z) {
        // Native push with api s2c_onAccelerometerChange; data holds the three axis values and
        // index is the one captured when the shake helper was created.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("index", index);
            jsonObject.put("api", "s2c_onAccelerometerChange");
            JSONObject obj = new JSONObject();
            obj.put("x", x);
            obj.put("y", y);
            obj.put("z", z);
            jsonObject.put("data", obj);
            this.webView.toReply(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Native push with api s2c_search. A null key is dropped by org.json, so data is then sent as
     * an empty object.
     */
    public void jsSendKeyWord(int index, String key) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("index", index);
            jsonObject.put("api", "s2c_search");
            JSONObject obj = new JSONObject();
            obj.put("keyword", key);
            jsonObject.put("data", obj);
            if (this.webView != null) {
                this.webView.toReply(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the pending fallback dismissal of the loading overlay.
     */
    public void removeMsg() {
        handler.removeMessages(DIALOG_DISSMISS);
    }

    private void getMetaInfo(RouteBean routeBean) {
        Context context = getApplicationContext();
        // ZIMFacade returns the device meta info as a JSON string; an empty value or text that
        // does not parse both give the fail reply.
        String metaInfo = ZIMFacade.getMetaInfos(context);
        if (ObjectUtils.isEmpty(metaInfo)) {
            sendFailToJs(routeBean.getApi(), routeBean.getIndex(), "人脸信息初始化失败");
        } else {
            try {
                JSONObject obj = new JSONObject(metaInfo);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("index", routeBean.getIndex());
                jsonObject.put("api", routeBean.getApi());
                jsonObject.put("result", obj);
                if (this.webView != null) {
                    this.webView.toReply(jsonObject);
                }
            } catch (JSONException e) {
                e.getMessage();
                sendFailToJs(routeBean.getApi(), routeBean.getIndex(), "人脸信息初始化失败");
            }
        }
    }

    /**
     * Starts face verification for the page's certify_id and reports the outcome under the
     * request's index and api. With an empty id nothing starts and no reply is sent.
     */
    private void toVerify(RouteBean routeBean) {
        Context context = getApplicationContext();
        String code = routeBean.getData().getCertify_id();
        if (ObjectUtils.isNotEmpty(code)) {
            ZIMFacadeBuilder.create(context).verify(code, true, null,
                    new ZIMCallback() {
                        @Override
                        public boolean response(ZIMResponse response) {
                            Log.e("AliyunFace", "response.code:" + response.code);
                            try {
                                JSONObject resultObj = new JSONObject();
                                // Every result carries the SDK code. Code 1000 adds certifyId and
                                // platform "android", the listed failure codes add a message, and
                                // other codes carry only the code.
                                resultObj.put("code", response.code);
                                switch (response.code) {
                                    // 表示用户认证成功。此时，开发者应请求其服务器端接口来获取认证是否通过
                                    case 1000:
                                        resultObj.put("certifyId", code);
                                        resultObj.put("platform", "android");
                                        break;
                                    case 2003:
                                        resultObj.put("message", "客户端设备时间错误");
                                        break;
                                    case 2002:
                                        resultObj.put("message", "网络错误");
                                        break;
                                    case 1001:
                                        resultObj.put("message", "系统错误");
                                        break;
                                    case 2006:
                                        resultObj.put("message", "刷脸失败");
                                        break;
                                    case 1003:
                                        resultObj.put("message", "验证中断");
                                        break;
                                    default:
                                        break;
                                }

                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("index", routeBean.getIndex());
                                jsonObject.put("api", routeBean.getApi());
                                jsonObject.put("result", resultObj);
                                if (BaseLoadingWebAty.this.webView != null) {
                                    BaseLoadingWebAty.this.webView.toReply(jsonObject);
                                }

                            } catch (Exception e) {
                                e.getMessage();
                            }
                            return true;
                        }
                    });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isFront gates the image viewer, and the page's timers are resumed along with the view.
        isFront = true;
        if (this.webView != null) {
            this.webView.getWebView().onResume();
            this.webView.getWebView().resumeTimers();
        }
        if (dialog == null) {
            // The comment dialog is created here only once, so the "reply" route relies on
            // onResume having run.
            dialog = new CommentDialog(context);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the screen as in the background so viewer requests are ignored until onResume.
        isFront = false;
        if (this.webView != null) {
            this.webView.getWebView().onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Cookies are cleared for the whole process, not only for this page.
        CookieManager.getInstance().removeAllCookie();
        if (null != handler) {
            // Pending delayed messages are removed so the fallback dismissal does not reach a
            // destroyed view.
            handler.removeCallbacksAndMessages(null);
        }
        if (this.webView != null) {
            // The view is hidden and detached, its registered app events are released, and only
            // then is it destroyed. Nulling the field makes later reply helpers skip toReply.
            this.webView.getWebView().setVisibility(View.GONE);
            ((ViewGroup) getWindow().getDecorView()).removeAllViews();
            JSEventUtil.unRegisterAll(this.webView);
            this.webView.getWebView().destroy();
            this.webView = null;
        }
        if (this.sensorHelper != null) {
            this.sensorHelper.stop();
        }
        // super.onDestroy runs last, after the view and sensor are released.
        super.onDestroy();
    }

    /**
     * Fail reply with a caller-supplied error text and result false, unlike jsSendFailMsg's fixed
     * "cancel" with no result.
     */
    public void sendFailToJs(String api, int index, String errStr) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("index", index);
            jsonObject.put("api", api);
            jsonObject.put("error", errStr);
            jsonObject.put("result", false);
            if (this.webView != null) {
                this.webView.toReply(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void audioMessage(String toJson, long time) {
        jsSendAudioMessage(toJson, time);
    }

    //发送语音标签 给JS
    private void jsSendAudioMessage(String path, long time) {
        // Answers the stored c2s_audioRecord request with the audio path and duration as the
        // result.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("index", mIndex);
            jsonObject.put("api", mApi);
            JSONObject audioObject = new JSONObject();
            audioObject.put("audio", path);
            audioObject.put("duration", time);
            jsonObject.put("result", audioObject);
            if (this.webView != null) {
                this.webView.toReply(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // For request code 1, the recording dialog opens only when at least two results are
        // present and the first two are both granted. For example, a single granted result still
        // shows the permission toast.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                new AudioDialog(this, "", this, audioTime).show();
            } else {
                ToastUtils.showShort("录音需要录制权限，请打开录制权限");
            }
        }
    }

    /******************************js交互相关部分 END ********************************************/
}
