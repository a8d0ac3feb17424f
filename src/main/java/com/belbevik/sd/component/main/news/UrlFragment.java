/*
 * Shows a web page in a LoadingX5WebView and acts as the native end of a JSON message channel for
 * that page. initView injects the route arguments and then calls setMyWebView, whose initWebView
 * step installs the JavascriptJsInterface and the LiveData observers. loadInitData then loads
 * either the URL or HTML cached in MMKV, and it wires up file choosing. The page calls postMessage
 * with a JSON array, and the api field of the first element selects a branch on the UI thread.
 * Most branches go through handleJsMsg, and each reply goes back through toReply carrying the
 * request's own index and api. Requests that need a login, a scan or a network result are parked
 * in routeBeanData or in a LiveData observer until the answer arrives.
 */
package com.belbevik.sd.component.main.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.face.api.ZIMCallback;
import com.alipay.face.api.ZIMFacade;
import com.alipay.face.api.ZIMFacadeBuilder;
import com.alipay.face.api.ZIMResponse;
import com.amap.api.location.AMapLocation;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.base.BaseVMProvider;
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
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.DeviceUtil;
import com.belbevik.core.util.GlideEngine;
import com.belbevik.core.util.JSONUtils;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.util.LocationUtils;
import com.belbevik.core.util.MapNaviUtils;
import com.belbevik.core.util.MyPermissionDialogUtils;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.SensorManagerHelper;
import com.belbevik.core.util.WhiteListUtils;
import com.belbevik.core.view.CommentDialog;
import com.belbevik.core.view.TitleBar;
import com.belbevik.core.view.politics.AudioDialog;
import com.belbevik.core.vm.AppUserViewModel;
import com.belbevik.core.vm.AtyIntentViewModel;
import com.belbevik.core.vm.FontSizeViewModel;
import com.belbevik.core.vm.JourReplyViewModel;
import com.belbevik.core.vm.MobViewModel;
import com.belbevik.core.vm.QrcodeViewModel;
import com.belbevik.core.vm.ToolbarPageTopViewModel;
import com.belbevik.sd.R;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.tencent.mmkv.MMKV;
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

//加载web页面
public class UrlFragment extends BaseFragment implements AudioDialog.SendAudioMessage {

    /**
     * Bound through the BindView annotation. setMyWebView can replace it, and onDestroy sets it to
     * null, which is why the reply helpers check it for null before calling toReply.
     */
    @BindView(R.id.myWebView)
    LoadingX5WebView myWebView;

    @BindView(R.id.layoutBottom)
    ConstraintLayout layoutBottom;

    @BindView(R.id.ivForward)
    ImageView ivForward;

    /**
     * Page URL taken from the route. When it is empty, loadInitData falls back to the HTML cached
     * under id.
     */
    @Autowired(name = "param")
    String params;

    /**
     * MMKV key whose stored string is loaded as inline HTML, but only when params is empty.
     */
    @Autowired(name = "id")
    String id;

    /**
     * When true, resetParentTitleBar takes over the title bar of the parent fragment, so that page
     * titles and the back button show there.
     */
    @Autowired(name = "ifHashParentTitle")
    boolean ifHashParentTitle = false;

    /**
     * Only matters when the parent title text was empty. In that case it decides whether the first
     * page's own title is shown or whether the title is blanked.
     */
    @Autowired(name = "ifShowOriginalTitle")
    boolean ifShowOriginalTitle = false;

    /**
     * Read once in initView to show or hide the bottom back/forward bar.
     */
    @Autowired(name = "showBottom")
    boolean showBottom = false;

    /**
     * Search text pushed to the page as s2c_search when the page sends c2s_defineReady. It is sent
     * as set at that moment.
     */
    public String keyword;
    /**
     * Created on the first shake-start request and then reused. onDestroy stops it.
     */
    SensorManagerHelper sensorHelper;//摇一摇
    /**
     * Text the parent title bar had before any page title replaced it. It is restored whenever the
     * web history is at its first entry.
     */
    String mFirstTitle = "";

    /**
     * Request code of the system file chooser. onActivityResult only delivers a picked file for
     * this code.
     */
    private static final int CHOOSE_IMAGE = 0x0064;
    private static final int DIALOG_DISSMISS = 1;
    /**
     * Pending callback for a multiple-file pick. Every path that answers it also sets it back to
     * null, so it is answered at most once.
     */
    private ValueCallback<Uri[]> uploadFiles;
    /**
     * Single-file counterpart of uploadFiles. onActivityResult answers it only below API 21.
     */
    private ValueCallback<Uri> uploadFile;//上传回调 5.0以下

    /**
     * Cached from BaseApp each time an authorize or getUserInfo request arrives.
     */
    public UserEntity userEntity;

    /**
     * Created in the JavascriptJsInterface constructor, so it stays null until initWebView has
     * built the bridge.
     */
    public Gson gson;

    @Override
    protected void initViewModel() {
    }

    @Override
    protected void initView() {
        // Must run first, because showBottom and ifHashParentTitle are read later in this method
        // and keep their default of false until the injection.
        ARouter.getInstance().inject(this);
        // Assigned before the bridge is installed, because bridge handlers such as the debug-mode
        // toggles and the image viewer write to mmkv.
        this.mmkv = MMKV.defaultMMKV();
        setMyWebView(myWebView);


        // Comes after setMyWebView because it observes LiveData on the web view. Without the flag
        // it does nothing.
        resetParentTitleBar();

        layoutBottom.setVisibility(showBottom ? View.VISIBLE : View.GONE);
    }

    /**
     * Each missing link in the chain returns silently: no parent fragment, no parent view, or no
     * title bar. mParentTitleBar is assigned before its own null check, so it can stay null, and
     * handleJs checks it before use.
     */
    private void resetParentTitleBar() {
        TitleBar titleBar;
        if (ifHashParentTitle) {
            Fragment fragment = getParentFragment();
            if (fragment == null) return;
            View parentView = fragment.getView();
            if (parentView == null) return;
            titleBar = parentView.findViewById(R.id.titleBar);
            mParentTitleBar = titleBar;
            if (titleBar == null) return;
            TextView txtFirstTitle = titleBar.findViewById(R.id.txt_middle_title);
            mFirstTitle = txtFirstTitle.getText().toString();


            // While the web history can go back, the page title is shown. At the first entry the
            // saved parent title wins. If the saved title is empty, the page title is shown only
            // when ifShowOriginalTitle is set. For example, with an empty saved title and the flag
            // off, the bar shows an empty string.
            myWebView.titleData.observe(this, new Observer<String>() {
                @Override
                public void onChanged(String s) {
                    if (myWebView.getWebView().canGoBack()) {
                        mParentTitleBar.setMiddleTitle(s);
                    } else {
                        mParentTitleBar.setMiddleTitle(TextUtils.isEmpty(mFirstTitle) ? (ifShowOriginalTitle ? s : "") : mFirstTitle);
                    }
                }
            });

            //判断是否需要监听回退键
            myWebView.goNext.observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                    // The parent bar's back button is shown only while goNext is true. Its click
                    // steps the web history back instead of leaving the screen. When goNext is
                    // false the button is hidden.
                    View imgBack = mParentTitleBar.findViewById(R.id.img_back);

                    if (aBoolean) {
                        imgBack.setVisibility(View.VISIBLE);
                        imgBack.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View v) {
                                myWebView.getWebView().goBack();
                            }
                        });
                    } else {
                        imgBack.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    protected void loadInitData() {
        super.loadInitData();

        //默认加载url
        if (ObjectUtils.isEmpty(params)) {
            if (ObjectUtils.isNotEmpty(id)) {
                // A null base URL and an empty default mean that a missing cache entry loads an
                // empty document.
                myWebView.getWebView().loadDataWithBaseURL(null, mmkv.decodeString(id, ""), "text/html", "utf-8", null);
            }
        } else {
            myWebView.loadWithUrl(params);
        }

        // The web view asks through three hooks. The first two always open the system chooser, and
        // onChoose picks a picker based on allowMultiple and the accept type.
        myWebView.setOnFileChooseListener(new LoadingX5WebView.OnFileChooseListener() {
            @Override
            public void onChooseFile(ValueCallback<Uri> valueCallback) {
                uploadFile = valueCallback;
                openFileChoose();
            }

            @Override
            public void onChooseFiles(ValueCallback<Uri[]> callback) {
                uploadFiles = callback;
                openFileChoose();
            }

            @Override
            public void onChoose(ValueCallback<Uri[]> callback, boolean allowMultiple, String typeName) {

                // Stored before any picker opens, so that resultCallbackListener can deliver the
                // picked files to the page or cancel.
                uploadFiles = callback;

                final PictureSelector pictureSelector = PictureSelector.create(getActivity());
                if (allowMultiple) {
                    //相机
                    pictureSelector.openCamera(PictureMimeType.ofVideo())
                            .theme(R.style.select_picture_style)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .forResult(resultCallbackListener);
                } else if (typeName.contains("image")) {
                    //图片
                    MyPermissionDialogUtils.checkPermission(getActivity(), 1, "", new MyPermissionDialogUtils.CheckPermissionInterface() {
                        @Override
                        public void havePermission() {
                            //选择图片
                            pictureSelector.openGallery(PictureMimeType.ofImage())
                                    .maxSelectNum(9)
                                    .theme(R.style.select_picture_style)
                                    .isPreviewImage(false)  //是否可以预览图片
                                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) //方向竖屏
                                    .imageEngine(GlideEngine.createGlideEngine())
                                    .forResult(resultCallbackListener);
                        }

                        @Override
                        public void dialogDismiss() {

                        }
                    });


                } else if (typeName.contains("audio")) {
                    MyPermissionDialogUtils.checkPermission(getActivity(), 1, "", new MyPermissionDialogUtils.CheckPermissionInterface() {
                        @Override
                        public void havePermission() {
                            //选择音频
                            pictureSelector.openGallery(PictureMimeType.ofAudio())
                                    .maxSelectNum(1)
                                    .theme(R.style.select_picture_style)
                                    .isPreviewVideo(false)
                                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) //方向竖屏
                                    .imageEngine(GlideEngine.createGlideEngine())
                                    .forResult(resultCallbackListener);
                        }

                        @Override
                        public void dialogDismiss() {

                        }
                    });


                } else if (typeName.contains("video")) {
                    MyPermissionDialogUtils.checkPermission(getActivity(), 1, "", new MyPermissionDialogUtils.CheckPermissionInterface() {
                        @Override
                        public void havePermission() {
                            //选择视频
                            pictureSelector.openGallery(PictureMimeType.ofVideo())
                                    .maxSelectNum(1)  //视频最多选择数量
                                    .theme(R.style.select_picture_style)
                                    .isPreviewVideo(false)  //是否可以预览视频
                                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) //方向竖屏
                                    .imageEngine(GlideEngine.createGlideEngine())
                                    .forResult(resultCallbackListener);
                        }

                        @Override
                        public void dialogDismiss() {

                        }
                    });
                } else {
                    // Accept types that name none of the three media kinds use the system chooser,
                    // and the result comes back through onActivityResult.
                    openFileChoose();
                }
            }
        });
    }

    /**
     * Asks for any openable content of any MIME type, wrapped in a chooser. The pick arrives in
     * onActivityResult under CHOOSE_IMAGE.
     */
    private void openFileChoose() {
        //执行打开文件选择
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_TITLE, "File Chooser");
        chooser.putExtra(Intent.EXTRA_INTENT, i);
        startActivityForResult(chooser, CHOOSE_IMAGE);
    }


    /**
     * Shared by the picker paths in onChoose. It answers only uploadFiles, never the single-file
     * uploadFile.
     */
    private OnResultCallbackListener<LocalMedia> resultCallbackListener = new OnResultCallbackListener<LocalMedia>() {
        @Override
        public void onResult(List<LocalMedia> result) {
            // A null or empty result answers nothing, so uploadFiles stays pending.
            if (!ListUtil.isNullOrEmpty(result)) {
                Uri[] uriPaths = new Uri[result.size()];
                for (int i = 0; i < result.size(); i++) {
                    // getPath is preferred and getRealPath is used only when the path is empty.
                    // For example, two picked items give a two-element Uri array in the same
                    // order.
                    String path = result.get(i).getPath();
                    if (TextUtils.isEmpty(path)) {
                        path = result.get(i).getRealPath();
                    }
                    uriPaths[i] = Uri.parse(path);
                }
                if (uploadFiles != null) {
                    uploadFiles.onReceiveValue(uriPaths);
                    uploadFiles = null;
                }
            }
        }

        @Override
        public void onCancel() {
            if (uploadFiles != null) {
                // Passing null back tells the web view the pick was cancelled, so the page's file
                // input can be used again.
                uploadFiles.onReceiveValue(null);
                uploadFiles = null;
            }
        }

    };

    @OnClick({R.id.ivBack})
    void ivBack() {
        // The forward icon is updated from the history as it is before the back step. A tint is
        // applied when there is no forward entry, and the drawable is reset otherwise.
        if (myWebView.getWebView().canGoForward()) {
            ivForward.setImageResource(R.drawable.ic_web_forward);
        } else {
            ivForward.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.black)));

        }
        if (myWebView.getWebView().canGoBack()) {
            myWebView.getWebView().goBack();
        }

    }

    @OnClick({R.id.ivForward})
    void ivForward() {
        // Steps forward first and then reads the history again. The forward icon is tinted black
        // while more forward entries remain, and the drawable is reset at the end of the history.
        if (myWebView.getWebView().canGoForward()) {
            myWebView.getWebView().goForward();
        }
        if (myWebView.getWebView().canGoForward()) {
            ivForward.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.black)));
        } else {
            ivForward.setImageResource(R.drawable.ic_web_forward);
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful CHOOSE_IMAGE result delivers a file. A cancellation answers both
        // pending callbacks with null, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CHOOSE_IMAGE) {
                // From API 21 the array callback gets a one-element array holding the returned
                // data. If the intent is null, that element is null, not an empty array.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (uploadFiles != null) {
                        Uri uri = intent == null ? null : intent.getData();
                        uploadFiles.onReceiveValue(new Uri[]{uri});
                        uploadFiles = null;
                    }
                } else {
                    if (uploadFile != null) {
                        Uri uri = intent == null ? null : intent.getData();
                        uploadFile.onReceiveValue(uri);
                        uploadFile = null;
                    }
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (uploadFile != null) {
                uploadFile.onReceiveValue(null);
                uploadFile = null;
            }
            if (uploadFiles != null) {
                uploadFiles.onReceiveValue(null);
                uploadFiles = null;
            }
        }

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Loading is stopped on hide, and nothing resumes it when the fragment is shown again.
        if (hidden) {
            myWebView.getWebView().stopLoading();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing isFront makes c2s_showImageViewer requests return without opening the viewer
        // until onResume runs.
        isFront = false;
        myWebView.getWebView().onPause();
    }

    /**
     * Public. Each call runs initWebView again, which adds the bridge and all the LiveData
     * observers once more.
     */
    public void setMyWebView(LoadingX5WebView myWebView) {
        this.myWebView = myWebView;
        initWebView();
    }

    /**
     * Receives the delayed DIALOG_DISSMISS message from initWebView and hides the loading view.
     * removeMsg and onDestroy cancel it.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == DIALOG_DISSMISS) {
                myWebView.dissmissLoading();
            }
        }
    };

    /**
     * Becomes true once the page sends c2s_defineReady.
     */
    public boolean ready = false;
    /**
     * Index given to the keyword pushed on c2s_defineReady. It is decremented after each push, so
     * the pushes carry -100, then -101, and so on, which stays clear of the non-negative indexes
     * pages send.
     */
    public int index = -100;

    protected MMKV mmkv;

    WebViewModel webViewModel;
    private AtyIntentViewModel atyIntentViewModel;

    private void initWebView() {
        // The loading view is hidden after 3000 ms even if the page has not finished, unless
        // c2s_hideLoading or removeMsg acts first.
        handler.sendEmptyMessageDelayed(DIALOG_DISSMISS, 3000);

        JavascriptJsInterface javascriptJsInterface = new JavascriptJsInterface();
        // The page reaches postMessage through the global name ReactNativeWebView, which is why
        // replies use the index/api/result shape.
        myWebView.getWebView().addJavascriptInterface(
                javascriptJsInterface,
                "ReactNativeWebView");

        atyIntentViewModel = BaseVMProvider.getAppVM(AtyIntentViewModel.class);

        fontSizeViewModel = BaseVMProvider.getAppVM(FontSizeViewModel.class);
        fontSizeViewModel.sizeLiveData.observe(this, new Observer<Integer>() {

            @Override
            public void onChanged(Integer size) {
                myWebView.setTextSize(size);
            }
        });

        mobViewModel = getAtyScopeVm(MobViewModel.class);
        final CommonBaseViewModel commonViewModel = getAtyScopeVm(CommonBaseViewModel.class);

        // Reacts to a share result type. It awards points only after c2s_share has built par, and
        // it sends the type in lower case; for example "WeChat" is sent as "wechat".
        mobViewModel.shareLiveData.observe(this, new Observer<String>() {

            @Override
            public void onChanged(String type) {
                if (!TextUtils.isEmpty(type) && par != null) {
                    commonViewModel.countShareScore(
                            par.getArticleId(),
                            par.getType(),
                            type.toLowerCase());
                }
            }
        });

        commonViewModel.shareScoreData.observe(this, new Observer<JsonObject>() {
            @Override
            public void onChanged(JsonObject jsonObject) {
                if (jsonObject != null) {
                    // The score is read from the nested path score.score with a default of 0, so a
                    // response without it shows no toast.
                    int score = JSONUtils.filterInt(jsonObject.toString(), "score.score", 0);
                    if (score > 0) {
                        ToastUtils.showShort("恭喜您获得" + score + "个积分");
                    }
                }
            }
        });

        //监听用户信息变化
        AppUserViewModel appUserViewModel = getAppScopeVm(AppUserViewModel.class);
        // Finishes a request parked by c2s_authorize or c2s_sdAuth. A null user sends the fail
        // reply but keeps routeBeanData, so a later login can still answer the same request.
        appUserViewModel.userLiveData.observe(this, new Observer<UserEntity>() {
            @Override
            public void onChanged(UserEntity userEntity) {
                if (routeBeanData != null) {
                    if (userEntity != null) {
                        jsSendUserMsg(routeBeanData, userEntity);
                        routeBeanData = null;
                    } else {
                        jsSendFailMsg(routeBeanData);
                    }
                }
            }
        });

        webViewModel = getAtyScopeVm(WebViewModel.class);
        // Each key is the RouteBean that started the request, so every reply goes back with that
        // request's own index and api, even when several requests are in flight.
        webViewModel.webJSData.observe(this, new Observer<ArrayMap<RouteBean, Response>>() {
            @Override
            public void onChanged(ArrayMap<RouteBean, Response> data) {
                for (RouteBean bean : data.keySet()) {
                    Response response = data.get(bean);
                    // A failed request comes without a response and gets the fail reply.
                    if (response == null) {
                        jsSendFailMsg(bean);
                    } else {
                        jsSendResponse(bean, response);
                    }
                }
            }
        });

        replyViewModel = getAtyScopeVm(JourReplyViewModel.class);
        // A posted journal reply ends with a toast of the server message and closes the comment
        // dialog opened by the reply route.
        replyViewModel.mCommentData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                ToastUtils.showShort(message);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * The one request waiting for an answer that comes later. Because handleJsMsg clears it first,
     * any new message drops an earlier pending request.
     */
    protected RouteBean routeBeanData;

    private void handleJsMsg(final RouteBean routeBean) {
        routeBeanData = null;
        Log.e("qwh", "handleJsMsg,RouteBean过来啦== " + gson.toJson(routeBean));
        // A message whose api is missing is logged and ignored, with no reply.
        if (routeBean == null || routeBean.getApi() == null) return;
        switch (routeBean.getApi()) {
            case "c2s_registerAppEvent":
                //对应data中的event
                JSEventUtil.registerEvent(myWebView, routeBean.getData().getEvent(), routeBean.getIndex());
                break;

            case "c2s_unRegisterAppEvent":
                //对应data中的event
                JSEventUtil.unRegisterEvent(myWebView, routeBean.getData().getEvent());
                break;

            // Acknowledges with "1", marks the page ready, then pushes the current keyword under
            // index and decrements it, in that order.
            case "c2s_defineReady":
                jsSendToReply(routeBean);
                ready = true;
                jsSendKeyWord(index, keyword);
                index--;
                break;

            case "c2s_pageTop":
                getAppScopeVm(ToolbarPageTopViewModel.class).pageTop.postValue(true);
                break;

            case "c2s_goBack":
            case "c2s_back":
                getActivity().finish();
                break;

            case "c2s_router":
                routeJump(routeBean);
                break;

            case "c2s_task":
                jumpMain(routeBean);
                break;

            // Parked until AppUserViewModel emits. The bind call itself gets no reply here.
            case "c2s_sdAuth":
                routeBeanData = routeBean;
                BigDataCoreUtil.bindUserMessage(null);
                break;

            case "c2s_authorize":
            case "authorize":
                // A logged-in user gets an immediate reply. Otherwise the request is parked, the
                // login screen opens, and the reply is sent when userLiveData next emits.
                this.userEntity = BaseApp.getInstance().getUserEntity();
                if (this.userEntity == null) {
                    routeBeanData = routeBean;
                    PointUtil.toLogin(PointConstant.WEB_FROM);
                } else {
                    jsSendUserMsg(routeBean, userEntity);
                }
                break;

            case "c2s_getUserInfo":
                this.userEntity = BaseApp.getInstance().getUserEntity();
                // Unlike authorize, this never prompts for a login. A missing user or a page
                // outside the whitelist gets the fail reply.
                if (userEntity != null && myWebView != null && WhiteListUtils.isWhiteListed(myWebView.getWebView().getUrl())) {
                    jsSendUserMsg(routeBean, userEntity);
                } else {
                    jsSendFailMsg(routeBean);
                }
                break;

            case "c2s_audioPlay":
            case "c2s_onPlaying":
            case "c2s_getLoactionInfo":
                // These requests are only republished on routeBeanChangeData. Any reply has to
                // come from an observer of that LiveData.
                routeBeanChangeData.postValue(routeBean);
                break;

            case "c2s_sendVerifyCode":
                vertifyCodeData.postValue(routeBean);
                break;

            case "c2s_verify":
                toVerify(routeBean);
                break;

            case "c2s_showFullVideoPlayer":
                routeBeanChangeData.postValue(routeBean);
                break;

            case "c2s_chooseImage":
                // Offers a single image with a camera option. Here getRealPath is preferred over
                // getPath, the opposite of resultCallbackListener. A cancel sends the page
                // nothing.
                MyPermissionDialogUtils.checkPermission(getActivity(), 1, "用于上传或存储图片、音视频等内容以及更新APP等场景。", new MyPermissionDialogUtils.CheckPermissionInterface() {
                    @Override
                    public void havePermission() {
                        //选择文件
                        PictureSelector.create(UrlFragment.this).openGallery(PictureMimeType.ofImage())
                                .theme(R.style.select_picture_style)
                                .isCamera(true)//是否有拍照
                                .maxSelectNum(1)
                                .imageEngine(GlideEngine.createGlideEngine())
                                .forResult(new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(List<LocalMedia> result) {
                                        if (!ListUtil.isNullOrEmpty(result)) {
                                            String path = result.get(0).getRealPath();

                                            jsSendToChoose(routeBean, TextUtils.isEmpty(path) ? result.get(0).getPath() : path);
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

            case "c2s_getCurrentPosition":
                // The callback ignores the location it is given. sendLocationMessage reads
                // LocationUtils.getCurrentLocation, and a reply is sent each time the callback
                // fires.
                LocationUtils.startLocation(getActivity(), new LocationUtils.LocationUtilsInterface() {
                    @Override
                    public void locationChange(AMapLocation aMapLocation) {
                        sendLocationMessage(routeBean);
                    }
                });
                break;

            case "c2s_checkPermission": {
                // Only "camera" and "location" are handled. On a grant the reply has result true;
                // on a refusal the user only sees a toast, and the page gets no reply. Any other
                // value is ignored.
                String permission = routeBean.getData().getPermission();
                if ("camera".equals(permission)) {
                    MyPermissionDialogUtils.checkPermission(getActivity(), 4, "", new MyPermissionDialogUtils.CheckPermissionInterface() {
                        @Override
                        public void havePermission() {
                            sendSuccessToJs(routeBean.getIndex(), routeBean.getApi(), true);
                        }

                        @Override
                        public void dialogDismiss() {
                            ToastUtils.showShort(R.string.per_con_camera);
                        }
                    });
                } else if ("location".equals(permission)) {
                    MyPermissionDialogUtils.checkPermission(getActivity(), 3, "", new MyPermissionDialogUtils.CheckPermissionInterface() {
                        @Override
                        public void havePermission() {
                            sendSuccessToJs(routeBean.getIndex(), routeBean.getApi(), true);
                        }

                        @Override
                        public void dialogDismiss() {
                            ToastUtils.showShort(R.string.per_con_location);
                        }
                    });
                }
                break;
            }

            case "c2s_openThirdNavigation":
                // The coordinates arrive as strings and are parsed with Double.parseDouble, which
                // throws NumberFormatException on a non-numeric value. A type other than the three
                // names does nothing.
                switch (routeBean.getData().getType()) {
                    case "Baidu":
                        if (MapNaviUtils.isBaiduMapInstalled()) {
                            MapNaviUtils.openBaiDuNavi(getActivity(), 0.0, 0.0, null, Double.parseDouble(routeBean.getData().getLat()), Double.parseDouble(routeBean.getData().getLon()), routeBean.getData().getName());
                        } else {
                            ToastUtils.showShort(R.string.toast_bd);
                        }
                        break;
                    case "Tencent":
                        if (MapNaviUtils.isTXMapInstalled()) {
                            MapNaviUtils.openTencent(getActivity(), Double.parseDouble(routeBean.getData().getLat()), Double.parseDouble(routeBean.getData().getLon()), routeBean.getData().getName());
                        } else {
                            ToastUtils.showShort(R.string.toast_tx);
                        }
                        break;
                    case "Gaode":
                        if (MapNaviUtils.isGdMapInstalled()) {
                            MapNaviUtils.openGaoDeNavi(getActivity(), 0.0, 0.0, null, Double.parseDouble(routeBean.getData().getLat()), Double.parseDouble(routeBean.getData().getLon()), routeBean.getData().getName());
                        } else {
                            ToastUtils.showShort(R.string.toast_gd);
                        }
                        break;
                    default:
                        break;
                }
                break;

            case "c2s_sysinfo":
                // System info goes only to pages on the whitelist; any other page gets the fail
                // reply.
                if (myWebView != null && WhiteListUtils.isWhiteListed(myWebView.getWebView().getUrl())) {
                    jsSendSysInfo(routeBean);
                } else {
                    jsSendFailMsg(routeBean);
                }
                break;

            case "c2s_navigatorConfig":
                routeBeanChangeData.postValue(routeBean);
                break;

            case "c2s_hideLoading":
                if (myWebView != null) {
                    myWebView.dissmissLoading();
                }
                break;

            case "c2s_showToast":
                ToastUtils.showShort(routeBean.getData().getTitle());
                break;

            case "c2s_fetch":
                Log.e("qwh", "进行网络请求");
                // The request goes out first and is then parked. The answer comes through the
                // webJSData observer, which is keyed by this RouteBean.
                webViewModel.requestWebJs(routeBean);
                routeBeanData = routeBean;
                break;

            case "c2s_metaInfo":
                //人脸信息识别初始化
                getMetaInfo(routeBean);
                break;

            case "c2s_showImageViewer": {
                // Ignored while the fragment is paused, so a page in the background cannot open
                // the viewer.
                if (!isFront) return;
                ArrayList<GalleryImage> imageList = new ArrayList<>();

                List<Images> images = routeBean.getData().getImages();
                boolean isBase64 = false;
                for (Images img : images) {
                    imageList.add(new GalleryImage(img.getImage()));
                    // Any base64 image stores the whole image list in MMKV under "imagesList" and
                    // sets the flag passed to AtyIntent.to. The list is written once per base64
                    // entry, with the same content each time.
                    if (img.getImage().contains("base64")) {
                        mmkv.encode("imagesList", GsonUtils.toJson(images));
                        isBase64 = true;
                    }
                }

                AtyIntent.to(routeBean.getData().getIndex(), imageList, isBase64);
                break;
            }

            case "c2s_accelerometer":
                Log.e("qwh", "摇一摇");
                //开启摇一摇监听
                if (routeBean.getData().getStart() == 1) {
                    if (sensorHelper != null) {
                        sensorHelper.start();
                        return;
                    }
                    sensorHelper = new SensorManagerHelper(getContext());
                    sensorHelper.setOnShakeListener(new SensorManagerHelper.OnShakeListener() {
                        @Override
                        public void onShake(float x, float y, float z) {
                            // Shake replies reuse the index of the request that registered the
                            // listener, not the index of later requests.
                            jsSendShake(routeBean.getIndex(), x, y, z);
                        }
                    });
                }

                if (routeBean.getData().getEnd() == 1 && sensorHelper != null) {
                    sensorHelper.stop();
                }
                break;

            case "c2s_scanCode":
                MyPermissionDialogUtils.checkPermission(getActivity(), 4, "", new MyPermissionDialogUtils.CheckPermissionInterface() {
                    @Override
                    public void havePermission() {
                        // The closeAlbums flag selects the "closeAlbums" argument for the scanner;
                        // otherwise "html" is passed.
                        if (ObjectUtils.isNotEmpty(routeBean.getData()) && routeBean.getData().isCloseAlbums()) {
                            AtyIntent.to("qrcode", "closeAlbums");
                        } else {
                            AtyIntent.to("qrcode", "html");
                        }

                        QrcodeViewModel qrcodeViewModel = getAppScopeVm(QrcodeViewModel.class);
                        // Earlier observers are removed first, so only the latest scan request is
                        // answered, and it is answered once per emitted result.
                        qrcodeViewModel.qrcodeResultData.removeObservers(UrlFragment.this);
                        qrcodeViewModel.qrcodeResultData.observe(UrlFragment.this, new Observer<String>() {
                            @Override
                            public void onChanged(String result) {
                                if (result != null) {
                                    jsSendSuccessMsg(routeBean, result);
                                } else {
                                    jsSendFailMsg(routeBean);
                                }
                            }

                        });

                    }

                    @Override
                    public void dialogDismiss() {
                        ToastUtils.showShort(R.string.per_con_camera);
                    }
                });
                break;

            case "c2s_share":
                //分享
                par = new ShareParam();
                par.setArticleId(routeBean.getData().getId());
                par.setType(routeBean.getData().getType());
                par.setTitle(routeBean.getData().getShare().getTitle());
                par.setImage(routeBean.getData().getShare().getImage());
                par.setContent(routeBean.getData().getShare().getDesc());
                par.setUrl(routeBean.getData().getShare().getUrl());
                par.setTitleUrl(routeBean.getData().getShare().getUrl());
                // An empty platform opens the share dialog and returns, skipping the platform
                // switch.
                if (TextUtils.isEmpty(routeBean.getData().getShare().getSharePlatform())) {
                    ShareDialog shareDialog = new ShareDialog();
                    shareDialog.show(getParentFragmentManager(), "share");
                    shareDialog.setShareParam(par);
                    return;
                }
                switch (routeBean.getData().getShare().getSharePlatform()) {
                    case "wechat":
                        // Only a "wechat" share whose shareType is exactly "WechatApplet" gets the
                        // path and user name, and it goes to a different share code from a plain
                        // wechat share.
                        if (ObjectUtils.isNotEmpty(routeBean.getData().getShare().getShareType()) && "WechatApplet".equals(routeBean.getData().getShare().getShareType())) {
                            par.setPath(routeBean.getData().getShare().getPath());
                            par.setUserName(routeBean.getData().getShare().getUserName());
                            mobViewModel.share(getActivity(), 24, par);
                        } else {
                            mobViewModel.share(getActivity(), 1, par);
                        }
                        break;
                    case "wechattimeline":
                        mobViewModel.share(getActivity(), 2, par);
                        break;
                    case "weibo":
                        mobViewModel.share(getActivity(), 4, par);
                        break;
                    case "qq":
                        mobViewModel.share(getActivity(), 3, par);
                        break;
                    case "douyin":
                        mobViewModel.share(getActivity(), 5, par);
                        break;
                    // An unknown platform name falls back to the same share dialog as an empty
                    // one.
                    default: {
                        ShareDialog shareDialog = new ShareDialog();
                        shareDialog.show(getParentFragmentManager(), "share");
                        shareDialog.setShareParam(par);
                        break;
                    }
                }
                break;

            case "c2s_extandsShareData":
                // Kept in shareData. Nothing in this class reads it.
                shareData = routeBean.getData();
                break;

            default:
                break;
        }
    }


    private void getMetaInfo(RouteBean routeBean) {
        // An empty meta-info string and an unparsable one both get the same failure reply through
        // sendFailToJs. A valid JSON object is nested under result.
        String metaInfos = ZIMFacade.getMetaInfos(getContext().getApplicationContext());
        if (ObjectUtils.isEmpty(metaInfos)) {
            sendFailToJs(routeBean.getApi(), routeBean.getIndex(), "人脸信息初始化失败");
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(metaInfos);
            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("index", routeBean.getIndex());
            jsonObject2.put("api", routeBean.getApi());
            jsonObject2.put("result", jsonObject);

            if (myWebView != null) {
                myWebView.toReply(jsonObject2);
            }
        } catch (JSONException e) {
            e.getMessage();
            sendFailToJs(routeBean.getApi(), routeBean.getIndex(), "人脸信息初始化失败");
        }
    }

    protected RouteBean.Data shareData;

    /**
     * An empty certify id sends no reply at all. Otherwise the page is answered only from the
     * verify callback.
     */
    private void toVerify(final RouteBean routeBean) {
        final String certifyId = routeBean.getData().getCertify_id();
        if (ObjectUtils.isNotEmpty(certifyId)) {
            ZIMFacadeBuilder.create(getContext().getApplicationContext()).verify(certifyId, true, null, new ZIMCallback() {
                @Override
                public boolean response(ZIMResponse response) {
                    Log.e("AliyunFace", "response.code:" + response.code);
                    try {
                        JSONObject faceJson = new JSONObject();
                        faceJson.put("code", response.code);

                        // Every reply carries the code. Code 1000 adds certifyId and platform,
                        // each other listed code adds a fixed message, and an unlisted code gets
                        // the code alone. For example, 2006 gives code 2006 plus its failure
                        // message.
                        switch (response.code) {
                            case 1000:
                                faceJson.put("certifyId", certifyId);
                                faceJson.put("platform", "android");
                                break;
                            case 1003:
                                faceJson.put("message", "验证中断");
                                break;
                            case 1001:
                                faceJson.put("message", "系统错误");
                                break;
                            case 2002:
                                faceJson.put("message", "网络错误");
                                break;
                            case 2003:
                                faceJson.put("message", "客户端设备时间错误");
                                break;
                            case 2006:
                                faceJson.put("message", "刷脸失败");
                                break;
                            default:
                                break;
                        }

                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("index", routeBean.getIndex());
                        jsonObject.put("api", routeBean.getApi());
                        jsonObject.put("result", faceJson);

                        if (myWebView != null) {
                            myWebView.toReply(jsonObject);
                        }

                    } catch (Exception e) {
                        e.getMessage();
                    }
                    return true;
                }
            });
        }
    }

    /**
     * The time field from the latest c2s_audioRecord, passed to each AudioDialog opened here or in
     * onRequestPermissionsResult.
     */
    int audioTime;

    private void jsSendToChoose(RouteBean routeBean, String path) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("index", routeBean.getIndex());
            jsonObject.put("api", routeBean.getApi());
            jsonObject.put("result", path);

            if (myWebView != null) {
                myWebView.toReply(jsonObject);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses a data key instead of result, and a fixed s2c_onAccelerometerChange api, so the page
     * handles it as an event pushed to it rather than a reply.
     */
    public void jsSendShake(int index, float x, float y, float z) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("index", index);
            jsonObject.put("api", "s2c_onAccelerometerChange");
            JSONObject result = new JSONObject();
            result.put("x", x);
            result.put("y", y);
            result.put("z", z);

            jsonObject.put("data", result);

            myWebView.toReply(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * JSONObject.put with a null value removes the key, so a null keyword sends data as an empty
     * object.
     */
    public void jsSendKeyWord(int index, String str) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("index", index);
            jsonObject.put("api", "s2c_search");

            JSONObject result = new JSONObject();
            result.put("keyword", str);
            jsonObject.put("data", result);

            if (myWebView != null) {
                myWebView.toReply(jsonObject);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Created in onResume. The reply route uses it, and the mCommentData observer dismisses it.
     */
    CommentDialog dialog;

    private void routeJump(RouteBean routeBean) {

        // An empty or null route shows a toast and sends the page nothing.
        if (TextUtils.isEmpty(routeBean.getData().getRoute())) {
            ToastUtils.showShort("route为空");
            return;
        }
        switch (routeBean.getData().getRoute()) {

            case "back":
                getActivity().finish();
                break;
            case "reg":
                PointUtil.toLogin(PointConstant.WEB_FROM);
                break;
            case "politics": {
                //我要问
                RouteBean.Params param = routeBean.getData().getParams();
                PoliticsDeaprtNewBean bean = new PoliticsDeaprtNewBean();
                bean.setDepartment(param.getJourName());
                // The journal id arrives as a string and is parsed with Integer.parseInt, which
                // throws NumberFormatException on a non-numeric value.
                bean.setId(Integer.parseInt(param.getJourId()));
                bean.setAvatar(param.getAvatar());

                ARouter.getInstance()
                        .build("/askpoliticsiwill/PoliticsIWillAty")
                        .withString("QUESTID", param.getId())
                        .withString("QUESTTITLE", param.getTitle())
                        .withString("TYPE", "jourAsk")
                        .withParcelable("BEAN", bean)
                        .navigation();
                break;
            }

            case "article":
                AtyIntent.to("article", routeBean.getData().getParams().getParam());
                break;
            case "likegovask":
                ARouter.getInstance().build("/main/special").withString("param", "osps").navigation();
                break;
            case "invite":
                AtyIntent.toAty("/my/friend");
                break;
            case "feedback":
                AtyIntent.toAty("/my/feedback");
                break;
            case "setavatar":
            case "setnickname":
                AtyIntent.toAty("/my/info");
                break;
            case "checkin":
                ToastUtils.showShort("请点击立即签到");
                break;
            case "subscribe_gov":
                AtyIntent.toAty("/my/subscribe");
                break;
            case "snapshot_detailv1":
                AtyIntent.to("snapshot_detail1", routeBean.getData().getParams().getParam());
                break;
            case "publishsnapshot":
                AtyIntent.to("snapshot_submit");
                break;
            case "url":
            case "webapp":
            case "web":
                // All three web route names pass the whole params object as one JSON string.
                AtyIntent.to("web", gson.toJson(routeBean.getData().getParams()));
                break;
            case "reply":
                // Remembered so the dialog observer can post the reply against the journal that
                // opened it.
                journaId = routeBean.getData().getParams().getId();
                dialog.setTitle("回复");
                dialog.show();

                // The observer is owned by the hosting activity, which getContext is cast to.
                // Removing the old observers first stops repeated replies from posting one text
                // several times.
                dialog.mutableLiveData.removeObservers((LifecycleOwner) getContext());
                dialog.mutableLiveData.observe((LifecycleOwner) getContext(), new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            replyViewModel.releaseJournaReply(journaId, s);
                        }
                    }
                });
                break;

            case "expose_themedetail":
                routeBeanChangeData.postValue(routeBean);
                break;

            case "commentList":
                routeBeanChangeData.postValue(routeBean);
                break;

            case "publishgovask":
                ARouter.getInstance().build("/askpoliticsdepart/PoliticsDepartmentAty").withString("param", "0").withString("TYPE", "govask_form").navigation();
                break;
            case "live":
                AtyIntent.to("live", routeBean.getData().getParams().getParam());
                break;
            case "tv_detail":
                AtyIntent.to("tv_detail", routeBean.getData().getParams().getParam());
                break;
            case "ospsdetail":
                AtyIntent.to("ospsdetail", routeBean.getData().getParams().getParam());
                break;
            case "coupon_my":
                ARouter.getInstance().build("/my/card").navigation();
                break;
            case "subscribe":
                ARouter.getInstance().build("/subscibe/AddSubscibeAty").navigation();
                break;
            case "my_scores":
                ARouter.getInstance().build("/my/score").navigation();
                break;

            default: {
                // A route with no params opens with an empty argument. Otherwise opentype, param,
                // title and cate_type are packed into one JSON map; for example, route "x" gives
                // an opentype of "x" plus the params fields.
                RouteBean.Params params1 = routeBean.getData().getParams();
                if (params1 == null) {
                    AtyIntent.to(routeBean.getData().getRoute(), "");
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("opentype", routeBean.getData().getRoute());
                    map.put("param", params1.getParam());
                    map.put("title", params1.getTitle());
                    map.put("cate_type", params1.getCate_type());
                    AtyIntent.jumpTo(GsonUtils.toJson(map));
                }
                break;
            }
        }
    }

    private ShareParam par;

    /**
     * Task routes read, like, comment and share switch the main screen to "home" and close this
     * activity. Any other route goes through routeJump.
     */
    private void jumpMain(RouteBean routeBean) {
        if (TextUtils.isEmpty(routeBean.getData().getRoute())) {
            ToastUtils.showShort("route为空");
            return;
        }

        switch (routeBean.getData().getRoute()) {
            case "read":
            case "like":
            case "comment":
            case "share":
                //跳转..首页
                atyIntentViewModel.toTvLieData.postValue("home");
                getActivity().finish();
                break;
            default:
                routeJump(routeBean);
                break;
        }
    }

    FontSizeViewModel fontSizeViewModel;
    MobViewModel mobViewModel;
    private JourReplyViewModel replyViewModel;
    private String journaId = "";

    /**
     * True between onResume and onPause. It guards the image viewer.
     */
    private boolean isFront = false;

    /**
     * Stays null unless ifHashParentTitle was set and the parent fragment's view has a titleBar.
     */
    TitleBar mParentTitleBar;


    /**
     * 打开浏览器
     *
     * @param targetUrl 外部浏览器打开的地址
     */
    public void openBrowser(Context context, String targetUrl) {
        if (TextUtils.isEmpty(targetUrl)) {
            ToastUtils.showShort("链接为空");
            return;
        }

        // 注意此处的判断intent.resolveActivity()可以返回显示该Intent的Activity对应的组件名
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(targetUrl));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            ToastUtils.showShort("您未安装此APP");
        }

    }

    private void jsSendSysInfo(RouteBean routeBean) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("index", routeBean.getIndex());
            jsonObject.put("api", routeBean.getApi());
            JSONObject result = new JSONObject();
            result.put("ApplicationName", DeviceUtil.getAppName());
            result.put("Brand", DeviceUtil.getDeviceManufacturer());
            result.put("BuildNumber", DeviceUtil.getVersionCode());
            result.put("BundleId", DeviceUtil.getAppPackageName());
            result.put("Carrier", DeviceUtil.getSimOperator());
            result.put("DeviceName", DeviceUtil.getDeviceDevice());
            result.put("ReadableVersion", DeviceUtil.getVerName() + "." + DeviceUtil.getVersionCode());
            // The insets are fixed zeros and CoreVersion is a constant, whatever the device
            // reports.
            result.put("SafeInsets", new JSONObject("{\"right\":0,\"bottom\":0,\"left\":0,\"top\":0}"));
            result.put("SystemName", DeviceUtil.getSystemName());
            result.put("SystemVersion", DeviceUtil.getDeviceAndroidVersion());
            result.put("CoreVersion", "3.1.1");
            result.put("UserAgent", myWebView.getWebView().getSettings().getUserAgentString());
            result.put("Version", DeviceUtil.getVerName());
            result.put("imei", DeviceUtil.getDeviceId());
            // The config value is spliced in unquoted, so it must itself be JSON text. Otherwise
            // the JSONException below is caught, and the page gets no reply.
            result.put("Config", new JSONObject("{\"env\":" + AppUtils.getmConfig() + "}"));
            JSONObject jsonObjectNetInfo = new JSONObject();
            jsonObjectNetInfo.put("type", DeviceUtil.getApnType());
            // Both reachability fields come from the same check. isWifiEnabled is true only when
            // the APN type is exactly "wifi".
            jsonObjectNetInfo.put("isInternetReachable", DeviceUtil.isNetworkAvailable());
            jsonObjectNetInfo.put("isConnected", DeviceUtil.isNetworkAvailable());
            jsonObjectNetInfo.put("isWifiEnabled", "wifi".equals(DeviceUtil.getApnType()));
            result.put("NetInfo", jsonObjectNetInfo);

            jsonObject.put("result", result);

            if (myWebView != null) {
                myWebView.toReply(jsonObject);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    private void jsSendToReply(RouteBean bean) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("index", bean.getIndex());
            jsonObject.put("api", bean.getApi());
            // The acknowledgement is the string "1", not a number or a boolean.
            jsonObject.put("result", "1");

            if (myWebView != null) {
                myWebView.toReply(jsonObject);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void jsSendResponse(RouteBean routeBean, Response response) {
        JSONObject jsonObject = new JSONObject();
        JSONObject headerObject = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();

        try {
            jsonObject.put("index", routeBean.getIndex());
            jsonObject.put("api", routeBean.getApi());

            // The body's toString result is sent as one string, and a missing body becomes an
            // empty string.
            String data = response.body() == null ? "" : response.body().toString();
            jsonObject2.put("data", data);

            // Headers are iterated as name/value pairs. JSONObject.put overwrites, so of two
            // headers with the same name only the last value is kept.
            for (Pair pair : response.headers()) {
                headerObject.put((String) pair.component1(), pair.component2());
            }
            jsonObject2.put("header", headerObject);


            jsonObject.put("result", jsonObject2);

            if (myWebView != null) {
                myWebView.toReply(jsonObject);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void jsSendFailMsg(RouteBean routeBean) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("index", routeBean.getIndex());
            jsonObject.put("api", routeBean.getApi());
            jsonObject.put("error", "cancel");

            // Putting null removes the key, so this reply has error "cancel" and no result field
            // at all, unlike sendFailToJs, which sends false.
            jsonObject.put("result", null);

            if (myWebView != null) {
                myWebView.toReply(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void jsSendSuccessMsg(RouteBean routeBean, String result) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("index", routeBean.getIndex());
            jsonObject.put("api", routeBean.getApi());
            jsonObject.put("result", result);

            if (myWebView != null) {
                myWebView.toReply(jsonObject);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * The result may be any JSON value. The permission and openLink branches pass true.
     */
    protected void sendSuccessToJs(int index, String api, Object result) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("index", index);
            jsonObject.put("api", api);
            jsonObject.put("result", result);

            if (myWebView != null) {
                myWebView.toReply(jsonObject);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void jsSendUserMsg(RouteBean routeBean, UserEntity user) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("index", routeBean.getIndex());
            jsonObject.put("api", routeBean.getApi());

            // The user is serialised with Gson, every top-level field is copied into result, and
            // the whole object is nested again under "user". For example, {"id":5} gives
            // {"id":5,"user":{"id":5}}, and a field named user would be overwritten by the nested
            // copy.
            JSONObject jsonObject2 = new JSONObject(GsonUtils.toJson(user));
            Iterator<String> keys = jsonObject2.keys();
            JSONObject jsonObject3 = new JSONObject();
            while (keys.hasNext()) {
                String key = keys.next();
                jsonObject3.put(key, jsonObject2.get(key));
            }

            jsonObject3.put("user", jsonObject2);

            jsonObject.put("result", jsonObject3);

            if (myWebView != null) {
                myWebView.toReply(jsonObject);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    // JS 通信接口
    class JavascriptJsInterface {
        /**
         * Creating the bridge is what sets the fragment's gson, which handleJsMsg needs for
         * parsing and logging.
         */
        JavascriptJsInterface() {
            gson = new Gson();
        }

        /**
         * Called on a background thread of the web view. The text is parsed there, and the
         * handling is posted to the UI thread. Only the first element of the array is used; an
         * empty array is dropped, and malformed JSON is only logged, with no reply.
         */
        @JavascriptInterface
        public void postMessage(String json) {
            Log.e("qwh", "postMessage==" + json);
            try {
                JSONArray jsonArray = new JSONArray(json);
                if (jsonArray.length() == 0) return;
                final Object json1 = jsonArray.get(0);
                final String api = JSONUtils.filterString(json1.toString(), "api");

                ThreadUtils.runOnUiThread(() -> {

                    if ("c2s_ready".equals(api)) {
                        //空实现主要作用就是告诉js通道建立通信
                    } else if ("c2s_navigatorConfig".equals(api) || "c2s_ospsStatistics".equals(api)) {
                        JsonObject routeBean = GsonUtils.fromJson(json1.toString(), JsonObject.class);
                        handleJs(routeBean);
                    } else if ("c2s_closeDebugMode".equals(api)) {
                        // The flag is persisted in MMKV, and the static setter applies it to the
                        // whole process, not only to this web view.
                        mmkv.encode("web_debug", false);
                        WebView.setWebContentsDebuggingEnabled(false);
                    } else if ("c2s_openDebugMode".equals(api)) {
                        mmkv.encode("web_debug", true);
                        WebView.setWebContentsDebuggingEnabled(true);
                    } else if ("c2s_openLink".equals(api)) {
                        // A page outside the whitelist gets no reply at all, not even a failure.
                        if (myWebView != null && WhiteListUtils.isWhiteListed(myWebView.getWebView().getUrl())) {
                            openLink(GsonUtils.fromJson(json1.toString(), JsonObject.class));
                        }
                    } else if ("c2s_triggerAppEvent".equals(api)) {
                        JSEventUtil.triggerAppEvent(json1, myWebView);
                    } else if ("c2s_audioRecord".equals(api)) {
                        // The index and api are stored in fields because the recording result
                        // comes back through audioMessage, which does not carry the request.
                        mIndex = JSONUtils.filterInt(json1.toString(), "index", 0);
                        mApi = api;
                        try {
                            // Casting the first array element to JSONObject only works for an
                            // object element. Any failure, such as a missing data or time field,
                            // is swallowed, and then no dialog opens and nothing is replied.
                            JSONObject jsonObject3 = JSONUtils.filterObject((JSONObject) json1, "data");
                            audioTime = jsonObject3.getInt("time");
                            MyPermissionDialogUtils.checkPermission(getActivity(), 6, "", new MyPermissionDialogUtils.CheckPermissionInterface() {

                                @Override
                                public void havePermission() {
                                    AudioDialog audioDialog = new AudioDialog(getActivity(), "", UrlFragment.this, audioTime);
                                    audioDialog.show();
                                }

                                @Override
                                public void dialogDismiss() {
                                    ToastUtils.showShort("录音需要录制权限，请打开录制权限");
                                }
                            });
                        } catch (Exception e) {
                        }
                    } else {
                        RouteBean routeBean = gson.fromJson(json1.toString(), RouteBean.class);
                        handleJsMsg(routeBean);
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("qwh", "JSONException==" + e.getLocalizedMessage());
            }
        }

    }


    /**
     * The link is taken from data.param, then data.body, then data.url; the first primitive
     * present wins. For example, with both body and url set, body is used. A non-object data field
     * gets no reply.
     */
    void openLink(JsonObject data) {

        String api = data.get("api").getAsString();
        int index = data.get("index").getAsInt();

        if (data.has("data") && data.get("data").isJsonObject()) {
            JsonObject asJsonObject = data.getAsJsonObject("data");
            String link = null;
            if (asJsonObject.has("param") && asJsonObject.get("param").isJsonPrimitive()) {
                link = asJsonObject.get("param").getAsString();
            } else if (asJsonObject.has("body") && asJsonObject.get("body").isJsonPrimitive()) {
                link = asJsonObject.get("body").getAsString();
            } else if (asJsonObject.has("url") && asJsonObject.get("url").isJsonPrimitive()) {
                link = asJsonObject.get("url").getAsString();
            }

            if (TextUtils.isEmpty(link)) {
                ToastUtils.showShort("链接为空");
                sendFailToJs(api, index, "链接为空");
                return;
            }

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(link));

            // The activity is started and success is sent only when some app resolves the link.
            // Otherwise the page gets a failure with the same text as the toast.
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivity(intent);
                sendSuccessToJs(index, api, true);
            } else {
                ToastUtils.showShort("您未安装此APP");
                sendFailToJs(api, index, "您未安装此APP");
            }
        }
    }

    /**
     * Unlike jsSendFailMsg, it carries the given error text and a result of false.
     */
    public void sendFailToJs(String api, int index, String error) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("index", index);
            jsonObject.put("api", api);
            jsonObject.put("error", error);

            jsonObject.put("result", false);

            if (myWebView != null) {
                myWebView.toReply(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void removeMsg() {
        // Cancels the delayed hiding of the loading view scheduled in initWebView.
        handler.removeMessages(DIALOG_DISSMISS);
    }

    @Override
    public void onResume() {
        // isFront is set before super.onResume. The comment dialog is built only once and then
        // reused on later resumes.
        isFront = true;
        if (myWebView != null) {
            myWebView.getWebView().onResume();
        }

        if (dialog == null) {
            dialog = new CommentDialog(getContext());
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Clears every cookie held by the android.webkit CookieManager, not only those of this
        // page.
        CookieManager.getInstance().removeAllCookies(null);
        // Removing pending messages stops the delayed dismiss from reaching a web view that is
        // about to be destroyed.
        handler.removeCallbacksAndMessages(null);
        if (myWebView != null) {
            JSEventUtil.unRegisterAll(myWebView);
            myWebView.getWebView().destroy();
            // With the field set to null, late replies from callbacks or observers skip toReply
            // instead of reaching a destroyed view.
            myWebView = null;
        }

        if (sensorHelper != null) {
            sensorHelper.stop();
        }
        super.onDestroy();
    }

    /**
     * Public channels for requests this class does not answer itself. UnPeekLiveData is used for
     * both, and no observer is registered in this class.
     */
    public final UnPeekLiveData<RouteBean> vertifyCodeData = new UnPeekLiveData<>();
    public final UnPeekLiveData<RouteBean> routeBeanChangeData = new UnPeekLiveData<>();

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // For request code 1, the dialog opens only when at least two results came back and the
        // first two were both granted. A single result, even if granted, shows the refusal toast.
        if (requestCode == 1) {
            if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                AudioDialog audioDialog = new AudioDialog(getContext(), "", UrlFragment.this, audioTime);
                audioDialog.show();
            } else {
                ToastUtils.showShort("录音需要录制权限，请打开录制权限");
            }
        }
    }

    private void sendLocationMessage(RouteBean bean) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("index", bean.getIndex());
            jsonObject.put("api", bean.getApi());

            AMapLocation aMapLocation = LocationUtils.getCurrentLocation();
            JSONObject jsonObject2 = new JSONObject();
            // Without a cached location, error is set to "failed" and result is still sent, as an
            // empty object.
            if (aMapLocation != null) {
                jsonObject2.put("latitude", aMapLocation.getLatitude());
                jsonObject2.put("longitude", aMapLocation.getLongitude());
                jsonObject2.put("city", aMapLocation.getCity());
                jsonObject2.put("adCode", aMapLocation.getAdCode());
                jsonObject2.put("address", aMapLocation.getAddress());
                jsonObject2.put("cityCode", aMapLocation.getCityCode());
                jsonObject2.put("province", aMapLocation.getProvince());
                jsonObject2.put("district", aMapLocation.getDistrict());
                jsonObject2.put("country", aMapLocation.getCountry());
            } else {
                jsonObject.put("error", "failed");
            }

            jsonObject.put("result", jsonObject2);
            if (myWebView != null) {
                myWebView.toReply(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void audioMessage(String audioPath, long time) {
        jsSendAudioMessage(audioPath);
    }

    private int mIndex;
    private String mApi = "";

    private void jsSendAudioMessage(String audioPath) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("index", mIndex);
            jsonObject.put("api", mApi);

            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("audio", audioPath);

            jsonObject.put("result", jsonObject2);
            if (myWebView != null) {
                myWebView.toReply(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_url;
    }

    /**
     * Builds a RouteBean by hand from the raw Gson tree. c2s_navigatorConfig only retitles the
     * parent bar and sends no reply.
     */
    protected void handleJs(JsonObject routeBean) {

        String api = routeBean.get("api").getAsString();
        int index = routeBean.get("index").getAsInt();

        RouteBean bean = new RouteBean();
        bean.setApi(api);
        bean.setIndex(index);

        RouteBean.Data data = new RouteBean.Data();

        switch (api) {
            case "c2s_navigatorConfig":
                if (routeBean.has("data") && routeBean.get("data").isJsonObject() && routeBean.getAsJsonObject("data") != null && routeBean.getAsJsonObject("data").has("title")) {

                    String title = routeBean.getAsJsonObject("data").get("title").getAsString();

                    if (!TextUtils.isEmpty(title)) {
                        if (mParentTitleBar != null) {
                            mParentTitleBar.setMiddleTitle(title);
                        }
                    }
                }
                break;
            case "c2s_ospsStatistics":

                // If data is not an object, an empty Data is still attached, and the request is
                // still sent and parked below.
                if (routeBean.has("data") && routeBean.get("data").isJsonObject()) {
                    data.setIndex(index);

                    JsonObject opt = new JsonObject();
                    opt.addProperty("method", "POST");

                    JsonObject headers = new JsonObject();
                    headers.addProperty("format", "json");
                    headers.addProperty("requestid", UUID.randomUUID().toString());
                    // Seconds since the epoch, from integer division by 1000; for example,
                    // 1234567890123 ms becomes 1234567890.
                    headers.addProperty("timestamp", System.currentTimeMillis() / 1000);

                    JsonObject asJsonObject = routeBean.getAsJsonObject("data");


                    if (asJsonObject.has("action") && asJsonObject.get("action").isJsonPrimitive()) {
                        String action = asJsonObject.get("action").getAsString();
                        // The action name is mapped to a path through JsToAndroidRoute, and the
                        // path is appended to a fixed base address. Without an action no URL is
                        // set.
                        data.setUrl("https://api.service.example" + JsToAndroidRoute.getActionPath(action));
                    }

                    if (asJsonObject.has("data") && asJsonObject.get("data").isJsonObject()) {
                        // The inner data object is sent as a JSON string body, not as a nested
                        // object.
                        opt.addProperty("body", asJsonObject.getAsJsonObject("data").toString());
                    }


                    if (asJsonObject.has("clientId") && asJsonObject.get("clientId").isJsonPrimitive()) {
                        headers.addProperty("clientId", asJsonObject.get("clientId").getAsString());
                    }

                    opt.add("header", headers);

                    data.setOption(opt);

                    Log.i(TAG, "handleJs:===== " + GsonUtils.toJson(data));
                }

                bean.setData(data);

                // The answer returns through the webJSData observer with this request's index and
                // api.
                webViewModel.requestWebJs(bean);

                routeBeanData = bean;
                break;
            default:
                break;
        }

    }

}
