/*
 * Hosts a web page in an X5 WebView and answers requests the page sends over a JavaScript bridge:
 * permission prompts, title-bar and background styling, and version checks. The page address comes
 * from the injected "param" value. It gets the app's home URL in front unless it already starts
 * with "http" or "file". One pending bridge message is kept in checkMag. The next permission
 * callback, version observer or permission result replies to it through MyXtJsInterface and clears
 * it. File requests go to PictureSelector or a system chooser, and location fixes are saved to
 * MMKV as JSON.
 */
package com.belbevik.component_volunteer.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.component_volunteer.R;
import com.belbevik.component_volunteer.R2;
import com.belbevik.component_volunteer.home.bean.LocationBean;
import com.belbevik.component_volunteer.net.VolunteerViewModel;
import com.belbevik.component_volunteer.utils.VolunteerConstant;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.core.util.ColorUtil;
import com.belbevik.core.util.DeviceUtil;
import com.belbevik.core.util.GlideEngine;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.util.LocationUtils;
import com.belbevik.core.view.FloatWindowView;
import com.belbevik.core.view.TitleBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.RuntimePermissions;

/**
 * PermissionsDispatcher generates VolunteerUrlFragmentPermissionsDispatcher from this annotation.
 * The dictation and record requests call that class to run permissionsSuccess once
 * WRITE_EXTERNAL_STORAGE and RECORD_AUDIO have been checked.
 */
@RuntimePermissions
public class VolunteerUrlFragment extends BaseFragment implements FragmentOnKeyListener, LocationUtils.LocationUtilsInterface {
    /**
     * ARouter.inject in initView fills this from the route's "param" extra, and loadData then
     * rewrites it into the URL it loads.
     */
    @Autowired(name = "param")
    String params;
    @BindView(R2.id.myWebView)
    LoadingX5WebView myWebView;
    /**
     * Created in loadData. Page messages arrive through its MsgData and replies go back through
     * it, so sendMag and the reply paths assume loadData has already run.
     */
    MyXtJsInterface myXtJsInterface;
    VolunteerViewModel volunHomeViewModel;
    private final String videoType = "video";
    private final String imageType = "image";
    private final String audioType = "audio";
    private final String backgroundColor = "backgroundColor";
    private final String frontColor = "frontColor";
    /**
     * Raw JSON text of the bridge message still awaiting a reply. Each reply path sends to it and
     * then sets it to null. A newer message overwrites one that was never answered.
     */
    String checkMag;
    /**
     * Class name given to DeviceUtil.isForeground in onResume and onPause to decide whether the
     * floating window is shown or closed.
     */
    private final String activityPath = "com.belbevik.component_volunteer.web.WebFrgAty";
    private CommonBaseViewModel commonBaseViewModel;
    /**
     * Single-URI callback from onChooseFile, answered in onActivityResult on devices below API 21
     * or with null on cancel.
     */
    private ValueCallback<Uri> uploadFile;
    /**
     * Multi-URI callback, answered either by resultCallbackListener or by onActivityResult, then
     * dropped.
     */
    private ValueCallback<Uri[]> uploadFiles;
    /**
     * Request code of the system chooser, matched in onActivityResult.
     */
    private final static int CHOOSE_IMAGE = 100;
    /**
     * Message code posted to handler one second after the page load to hide the loading overlay.
     */
    private static final int DIALOG_DISSMISS = 1;
    @BindView(R2.id.titleBar)
    TitleBar titleBar;

    /**
     * Single-permission launcher registered in onCreate; its boolean result is passed to sendMag.
     */
    public ActivityResultLauncher activityResultLauncher;
    public ActivityResultLauncher<String[]> requestMultiplePermissions;


    /**
     * Turns PictureSelector results into URIs for the page. Each item uses getPath, or getRealPath
     * when the path is empty, so three picked files give a three-element array. A null or empty
     * result leaves uploadFiles pending. Cancel sends null so the page's file input is released.
     */
    private final OnResultCallbackListener<LocalMedia> resultCallbackListener = new OnResultCallbackListener<LocalMedia>() {
        @Override
        public void onResult(List<LocalMedia> result) {
            if (!ListUtil.isNullOrEmpty(result)) {
                Uri[] uris = new Uri[result.size()];
                for (int i = 0; i < result.size(); i++) {
                    String path = result.get(i).getPath();
                    if (TextUtils.isEmpty(path)) {
                        path = result.get(i).getRealPath();
                    }
                    uris[i] = Uri.parse(path);
                }
                if (uploadFiles != null) {
                    uploadFiles.onReceiveValue(uris);
                    uploadFiles = null;
                }
            }
        }

        @Override
        public void onCancel() {
            if (uploadFiles != null) {
                uploadFiles.onReceiveValue(null);
                uploadFiles = null;
            }
        }
    };
    /**
     * Default MMKV instance set in initView; locationChange writes "location_info" or
     * "location_ERROR" into it.
     */
    MMKV mmkv;

    @Override
    protected int getContentViewId() {
        return R.layout.volunteer_fragment_url;
    }

    @Override
    protected void initView() {

        mmkv = MMKV.defaultMMKV();
        // Injection must come before loadData, which reads params.
        ARouter.getInstance().inject(this);
        ImmersionBar.with(this).fitsSystemWindows(false).statusBarDarkFont(true, 0.2f).init();
        // The title bar stays hidden until the page sends setNavigationBarTitle or
        // setNavigationBarColor.
        titleBar.setVisibility(View.GONE);
        loadData();
    }

    @Override
    protected void initViewModel() {
        volunHomeViewModel = getAtyScopeVm(VolunteerViewModel.class);
        commonBaseViewModel = getAtyScopeVm(CommonBaseViewModel.class);

        // Replies only to a pending checkVersion message; with checkMag null the emission is
        // ignored. A non-null bean yields isNewVersion false plus the bean's details. A null bean
        // yields isNewVersion true. Both carry coreVersion.
        commonBaseViewModel.versionLiveData.observe(this, checkVersionBean -> {
            if(checkMag == null){
                return;
            }
            try {
                JSONObject object = new JSONObject();
                if (checkVersionBean != null) {
                    object.put("isNewVersion", false);
                    object.put("version", checkVersionBean.getVersion());
                    object.put("intro", checkVersionBean.getIntro());
                    object.put("msg", checkVersionBean.getMsg());
                    object.put("typeCode",checkVersionBean.getTypeCode());
                    object.put("url",checkVersionBean.getUrl());
                    object.put("coreVersion","3.1.1");
                }else {
                    object.put("isNewVersion", true);
                    object.put("coreVersion","3.1.1");
                }
                myXtJsInterface.sendMagSuccess(checkMag, object);
                // Cleared so a later emission of the same LiveData does not answer a message
                // twice.
                checkMag = null;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Activity Result launchers must be registered before the fragment is started, which is
        // why both are created in onCreate rather than on demand.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), result -> {
            if (result) {
                //同意后调的方法
                sendMag(true);
            } else {
                sendMag(false);
            }
        });

        requestMultiplePermissions = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        // An empty result map counts as not granted; otherwise every entry must be
                        // TRUE. For example, contacts read true and write false gives false.
                        boolean allGranted = !result.isEmpty();
                        for (String key : result.keySet()) {
                            System.out.println("key= " + key + " and value= " + result.get(key));
                            if (!Boolean.TRUE.equals(result.get(key))) {
                                allGranted = false;
                            }
                        }
                        // Location tracking is started before the page is told the outcome.
                        getLocation(result);
                        sendMag(allGranted);
                    }

                    private void getLocation(Map<String, Boolean> result) {
                        // the result may come from a request that did not include location
                        if (Boolean.TRUE.equals(result.get(Manifest.permission.ACCESS_FINE_LOCATION))) {
                            // Contacts, calendar or bluetooth results lack this key, so get
                            // returns null and no new location request starts.
                            LocationUtils.startLocation(getActivity(), VolunteerUrlFragment.this);
                        }
                    }
                });

    }

    /**
     * Sends {"permission": isSuccess} to the pending message. On denial it adds the permission
     * error code and message and uses sendMagFail instead. Nothing is sent when no message is
     * pending, and checkMag is cleared after a reply.
     */
    private void sendMag(boolean isSuccess) {
        JSONObject object = new JSONObject();
        try {
            object.put("permission", isSuccess);
            if (checkMag != null) {
                if (isSuccess) {
                    myXtJsInterface.sendMagSuccess(checkMag, object);
                } else {
                    object.put("code", VolunteerConstant.ERROR_CODE_PERMISSION);
                    object.put("message", "暂无权限");
                    myXtJsInterface.sendMagFail(checkMag, object);
                }
                checkMag = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void loadData() {
        // A relative value such as "pages/a.html" becomes the home URL followed by that path.
        // Values beginning with "http" or "file" are loaded unchanged, and an empty value is
        // passed through without a prefix.
        if (ObjectUtils.isNotEmpty(params)) {
            if (!params.startsWith("http") && !params.startsWith("file")) {
                params = BaseApp.getInstance().getHomeUrl() + params;
            }
        }
        myWebView.loadWithUrl(params);
        Log.e("qwh", "url:" + params);
        //开启调试功能
        if ((getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // Location is started on every load, independent of any permission reply.
        LocationUtils.startLocation(getActivity(), this);
        // The bridge is built around the same WebView just loaded. "_xt_js_bridge_" is the global
        // name page scripts call it by.
        myXtJsInterface = new MyXtJsInterface(myWebView.getWebView(), getActivity());
        myXtJsInterface.setLoadingX5WebView(myWebView);
        myWebView.getWebView().addJavascriptInterface(myXtJsInterface, "_xt_js_bridge_");
        //消除loading框
        handler.sendEmptyMessageDelayed(DIALOG_DISSMISS, 1000);
        //选择文件
        fileChoose();
        //js方法
        acceptMessage();
    }

    /**
     * Each listener stores the page's callback in uploadFile or uploadFiles before opening a
     * picker, because the result handlers answer whichever field is set.
     */
    private void fileChoose() {
        myWebView.setOnFileChooseListener(new LoadingX5WebView.OnFileChooseListener() {
            @Override
            public void onChooseFile(ValueCallback<Uri> file) {
                uploadFile = file;
                openFileChoose();
            }

            @Override
            public void onChooseFiles(ValueCallback<Uri[]> files) {
                uploadFiles = files;
                openFileChoose();
            }

            @Override
            public void onChoose(ValueCallback<Uri[]> files, boolean isCapture, String acceptType) {
                uploadFiles = files;
                PictureSelector pictureSelector = PictureSelector.create(getActivity());
                if (isCapture) { //拍摄选择
                    if (acceptType.contains(videoType)) {
                        pictureSelector.openCamera(PictureMimeType.ofVideo())
                                .imageEngine(GlideEngine.createGlideEngine())
                                .forResult(resultCallbackListener);
                    } else {
                        pictureSelector.openCamera(PictureMimeType.ofImage())
                                .imageEngine(GlideEngine.createGlideEngine())
                                .forResult(resultCallbackListener);
                    }
                } else { //相册，本地音频选择
                    if (acceptType.contains(imageType)) {
                        pictureSelector.openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(9)
                                .isPreviewImage(false)
                                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                .imageEngine(GlideEngine.createGlideEngine())
                                .forResult(resultCallbackListener);
                    } else if (acceptType.contains(audioType)) {
                        pictureSelector.openGallery(PictureMimeType.ofAudio())
                                .maxSelectNum(1)
                                .isPreviewVideo(false)
                                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                .imageEngine(GlideEngine.createGlideEngine())
                                .forResult(resultCallbackListener);
                    } else if (acceptType.contains(videoType)) {
                        pictureSelector.openGallery(PictureMimeType.ofVideo())
                                .maxSelectNum(1)
                                .theme(com.belbevik.core.R.style.select_picture_style)
                                .isPreviewVideo(false)
                                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                .imageEngine(GlideEngine.createGlideEngine())
                                .forResult(resultCallbackListener);
                    } else {
                        openFileChoose();
                    }
                }
            }
        });
    }


    /**
     * Each message is JSON with a "name" and optional "params". A parse error or missing key is
     * caught and printed, so that message gets no reply, and unknown names are ignored.
     */
    private void acceptMessage() {
        myXtJsInterface.MsgData.observe(this, o -> {
            JSONObject object;
            try {
                object = new JSONObject(o);
                String msgName = object.getString("name");
                switch (msgName) {
                    case "checkDictationPermission":
                        checkMag = o;
                        // checkMag is set first because the reply is sent from
                        // onRequestPermissionsResult after the system prompt returns.
                        VolunteerUrlFragmentPermissionsDispatcher.permissionsSuccessWithPermissionCheck(this);
                        break;
                    case "authorize":
                        JSONObject params = object.getJSONObject("params");
                        String scope = params.getString("scope");
                        checkMag = o;
                        // Each scope is accepted with or without the "scope." prefix. An unlisted
                        // scope launches nothing and leaves checkMag waiting for another reply
                        // path.
                        switch (scope) {
                            case "addPhoneContact":
                            case "scope.addPhoneContact":
                                requestMultiplePermissions.launch(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS});
                                break;
                            case "addPhoneCalendar":
                            case "scope.addPhoneCalendar":
                                requestMultiplePermissions.launch(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR});
                                break;
                            case "userLocation":
                            case "scope.userLocation":
                            case "userLocationBackground":
                            case "scope.userLocationBackground":
                                // Both foreground and background location scopes ask for fine and
                                // coarse location. If fine location is granted, getLocation
                                // restarts location tracking.
                                requestMultiplePermissions.launch(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
                                break;
                            case "record":
                            case "scope.record":
                                VolunteerUrlFragmentPermissionsDispatcher.permissionsSuccessWithPermissionCheck(this);
                                break;
                            case "camera":
                            case "scope.camera":
                                // The camera and album scopes use the single-permission launcher,
                                // whose result goes straight to sendMag.
                                activityResultLauncher.launch(Manifest.permission.CAMERA);
                                break;
                            case "bluetooth":
                            case "scope.bluetooth":
                                requestMultiplePermissions.launch(new String[]{Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN});
                                break;
                            case "writePhotosAlbum":
                            case "scope.writePhotosAlbum":
                                activityResultLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                break;
                        }
                        break;
                    case "setNavigationBarTitle":
                        if (object.has("params")) {
                            JSONObject params2 = object.getJSONObject("params");
                            titleBar.setVisibility(View.VISIBLE);
                            titleBar.setMiddleTitle(params2.getString("title"));
                            // Showing the bar switches fitsSystemWindows to true, the opposite of
                            // initView, so the page content is laid out below the status bar.
                            ImmersionBar.with(getActivity()).fitsSystemWindows(true).statusBarDarkFont(true, 0.2f).reset();
                        }
                        break;
                    case "setNavigationBarColor":
                        if (object.has("params")) {
                            JSONObject params3 = object.getJSONObject("params");
                            titleBar.setVisibility(View.VISIBLE);
                            ImmersionBar.with(getActivity()).fitsSystemWindows(true).statusBarDarkFont(true, 0.2f).reset();
                            if (params3.has(backgroundColor)) {
                                String colorString = params3.getString(backgroundColor);
                                // ColorUtil turns the page's color string into an ARGB int for the
                                // title bar.
                                int color2 = ColorUtil.getColorArgb(colorString);
                                titleBar.setBackColor(color2);
                            }
                            if (params3.has(frontColor)) {
                                String colorString2 = params3.getString(frontColor);
                                int color3 = ColorUtil.getColorArgb(colorString2);
                                titleBar.setMiddleTitleColor(color3);
                            }
                        }
                        break;
                    case "setBackgroundColor":
                        if (object.has("params")) {
                            JSONObject params4 = object.getJSONObject("params");

                            if (params4.has(backgroundColor)) {
                                String colorString = params4.getString(backgroundColor);
                                // The view is first cleared to transparent with its background
                                // alpha at 0, then given the requested color.
                                myWebView.getWebView().setBackgroundColor(Color.TRANSPARENT);
                                myWebView.getWebView().getBackground().setAlpha(0);
                                int color2 = ColorUtil.getColorArgb(colorString);
                                myWebView.getWebView().setBackgroundColor(color2);
                            }
                        }
                        break;
                    case "checkVersion":
                        checkMag = o;
                        // The reply for this message comes from the versionLiveData observer set
                        // up in initViewModel.
                        commonBaseViewModel.checkVersion();
                        break;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }


    /**
     * The no-argument Handler uses the looper of the thread that constructs the fragment. Its one
     * message, DIALOG_DISSMISS, checks myWebView because onDestroy may already have set it to
     * null.
     */
    @SuppressLint({"HandlerLeak", "NonConstantResourceId"})
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DIALOG_DISSMISS:
                    if (ObjectUtils.isNotEmpty(myWebView)) {
                        myWebView.dissmissLoading();
                    }
                    break;
            }
        }
    };

    /**
     * Wraps an any-type GET_CONTENT intent in a chooser; the picked file comes back in
     * onActivityResult under CHOOSE_IMAGE.
     */
    private void openFileChoose() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INTENT, intent);
        startActivityForResult(chooserIntent, CHOOSE_IMAGE);
    }

    /**
     * Called by the generated dispatcher when the user has chosen not to be asked again, and opens
     * this app's settings screen.
     */
    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO})
    void showNotAsk() {
        Log.e("qwh", "showNotAsk");
        DeviceUtil.toSelfSetting(getActivity());
    }

    /**
     * Runs once both permissions are held and only logs. The page is answered in
     * onRequestPermissionsResult.
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO})
    public void permissionsSuccess() {
        Log.e("qwh", "permissionsSuccess");
        Log.e("qwh", "有权限");
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        VolunteerUrlFragmentPermissionsDispatcher.onRequestPermissionsResult(this,requestCode,grantResults);
        Log.e("qwh", "onRequestPermissionsResult");
        if(checkMag == null){
            return;
        }
        JSONObject object = new JSONObject();
        try {
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                Log.e("qwh", "无权限");
                object.put("permission", false);
            } else {
                object.put("permission", true);
            }
            myXtJsInterface.sendMagSuccess(checkMag, object);
            checkMag = null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (myWebView.getWebView().canGoBack()) {
                myWebView.getWebView().goBack();
            } else {
                getActivity().finish();

            }
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CHOOSE_IMAGE) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (null != uploadFiles) {
                        Uri result = intent == null ? null : intent.getData();
                        uploadFiles.onReceiveValue(new Uri[]{result});
                        uploadFiles = null;
                    }
                } else {
                    if (null != uploadFile) {
                        Uri result = intent == null ? null : intent.getData();
                        uploadFile.onReceiveValue(result);
                        uploadFile = null;
                    }
                }
            }

        } else if (resultCode == Activity.RESULT_CANCELED) {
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

    @Override
    public void onDestroy() {
        if (myWebView != null) {
            myWebView.getWebView().destroy();
            // The field is nulled so the handler and onResume skip the destroyed view.
            myWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The floating window is shown when DeviceUtil reports activityPath is not in the
        // foreground, and closed under the same test in onPause.
        if (!DeviceUtil.isForeground(getActivity(), activityPath)) {
            FloatWindowView.newInstance(getActivity()).showCus("volunteer");
        }
        if (myWebView != null) {
            myWebView.getWebView().onResume();
            myWebView.getWebView().resumeTimers();

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!DeviceUtil.isForeground(getActivity(), activityPath)) {
            FloatWindowView.newInstance(getActivity()).close();

        }
    }

    @Override
    public void locationChange(AMapLocation location) {
        // Error code 0 is a successful fix. It is stored as JSON under "location_info", and
        // failures go under "location_ERROR" without removing an earlier fix.
        if (location.getErrorCode() == 0) {
            LocationBean locationBean = new LocationBean();
            locationBean.setProvince(location.getProvince());
            locationBean.setCity(location.getCity());
            locationBean.setLatitude(String.valueOf(location.getLatitude()));
            locationBean.setLongitude(String.valueOf(location.getLongitude()));
            locationBean.setAdCode(location.getAdCode());
            locationBean.setCityCode(location.getCityCode());
            locationBean.setCountry(location.getCountry());
            locationBean.setDistrict(location.getDistrict());
            Log.e("qwh", GsonUtils.toJson(locationBean));
            mmkv.putString("location_info", GsonUtils.toJson(locationBean));
        } else {
            Log.e("qwh", "定位错误:" + "location Error, ErrCode:" + location.getErrorCode() + ", errInfo:" + location.getErrorInfo());
            mmkv.putString("location_ERROR", "ErrCode:" + location.getErrorCode() + ", errInfo:" + location.getErrorInfo());
        }
    }
}
