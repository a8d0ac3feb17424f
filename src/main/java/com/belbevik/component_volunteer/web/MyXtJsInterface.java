/*
 * Bridges JavaScript calls from a WebView page to native features: sign-in and sign-out state,
 * runtime permission checks, navigation, sharing, face verification and voice dictation. Each call
 * arrives as a JSON message string. Handlers read its "params", do the native work (often on the
 * UI thread), and answer through sendToHandler with SUCCESS_CODE or FAIL_CODE. The original
 * message is passed back in each reply so the page can match it to its request. Requests that need
 * the user first are either parked in fields (loginMsg, logoutMsg, recordMag) and answered later
 * from LiveData observers or recognizer callbacks, or posted raw to MsgData for the host screen.
 * MMKV holds flags that outlive a call, such as userAuthorize, isVolunteer and memberId.
 */
package com.belbevik.component_volunteer.web;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alipay.face.api.ZIMCallback;
import com.alipay.face.api.ZIMFacade;
import com.alipay.face.api.ZIMFacadeBuilder;
import com.alipay.face.api.ZIMResponse;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.google.gson.reflect.TypeToken;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.belbevik.component_volunteer.R;
import com.belbevik.component_volunteer.home.bean.LocationBean;
import com.belbevik.component_volunteer.net.VolunteerViewModel;
import com.belbevik.component_volunteer.utils.BackToHomeViewModel;
import com.belbevik.component_volunteer.utils.JsonParser;
import com.belbevik.component_volunteer.utils.ToastDialog;
import com.belbevik.component_volunteer.utils.VolunteerDialog;
import com.belbevik.component_volunteer.utils.VolunteerConstant;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.common.Constant;
import com.belbevik.core.db.UserDao;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.view.CommonDialog;
import com.belbevik.core.vm.AppUserViewModel;
import com.belbevik.core.vm.MobViewModel;
import com.belbevik.xtjs_android.CusXTJsInterface;
import com.belbevik.xtjs_android.power.JsAndroid;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyXtJsInterface extends CusXTJsInterface {
    /**
     * Created lazily by getAtyScopeViewModel, so every activity-scoped view model fetched here
     * comes from the one provider bound to mContext.
     */
    private ViewModelProvider mActivityProvider;

    /**
     * Filled by setShareData whenever the page pushes share data. While it is non-null, cusToShare
     * uses it instead of building a ShareParam from the share message.
     */
    ShareParam shareParamData;
    WebView x5WebView;
    protected MMKV mmkv;
    VolunteerViewModel volunHomeViewModel;
    MobViewModel mobViewModel;
    /**
     * Carries raw message strings that the host screen must act on itself: title, colour and
     * version updates, and permission requests that are not yet granted. It is fed with postValue
     * because bridge calls do not run on the main thread.
     */
    public final UnPeekLiveData<String> MsgData = new UnPeekLiveData<>();
    UserEntity userEntity;
    /**
     * App-scoped, so posting to backHome reaches observers outside the current activity.
     */
    private final BackToHomeViewModel backToHomeViewModel;
    /**
     * Records whether the user has agreed to give the page their info. It is loaded from MMKV in
     * the constructor and persisted when the consent dialog is accepted, so consent carries over
     * to later pages.
     */
    boolean userAuthorize = false;

    LoadingX5WebView loadingX5WebView;
    /**
     * Duration value passed to ToastDialog when a mini-program share fails.
     */
    int showTime = 1500;

    public void setLoadingX5WebView(LoadingX5WebView loadingX5WebView) {
        this.loadingX5WebView = loadingX5WebView;
    }

    //录音保存路径
    String WAV_URL = BaseApp.getAppContext().getExternalFilesDir("msc").getAbsolutePath();
    /**
     * Login request parked by cusLogin while nobody is signed in. It is answered by the
     * userLiveData observer once a user entity arrives.
     */
    String loginMsg = null;
    /**
     * Logout request parked by appLoginOut. The logoutLiveData observer ignores emissions while
     * this is empty, so logouts started elsewhere do not produce replies here.
     */
    String logoutMsg = null;

    /**
     * Turns the original message string back into a JSONObject and replies with params as the
     * success payload. A message that does not parse is only logged, and no reply is sent.
     */
    public void sendMagSuccess(String msg, JSONObject params) {
        try {
            sendToHandler(new JSONObject(msg), params, SUCCESS_CODE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty params is replaced by an empty object, so a failure reply always carries a
     * payload. It catches Exception broadly, so no error thrown here reaches the JavaScript
     * caller.
     */
    public void sendMagFail(String msg, JSONObject params) {
        try {
            if (ObjectUtils.isEmpty(params)) {
                params = new JSONObject();
            }
            sendToHandler(new JSONObject(msg), params, FAIL_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Observers are registered with mContext as the LifecycleOwner, so they stop when that
     * activity's lifecycle ends. Each new instance adds its own set of observers.
     */
    public MyXtJsInterface(Object mObject, Context mContext) {
        super(mObject, mContext);
        if (mObject instanceof WebView) {
            x5WebView = (WebView) mObject;
        }
        WebSettings settings = x5WebView.getSettings();
        // 根据cache-control获取数据。
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mmkv = MMKV.defaultMMKV();
        // A user who consented before is not asked again.
        userAuthorize = mmkv.decodeBool("userAuthorize", false);
        backToHomeViewModel = BaseVMProvider.getAppVM(BackToHomeViewModel.class);
        // Activity-scoped, so it is the same VolunteerViewModel instance that other components of
        // this activity get from their ViewModelProvider.
        volunHomeViewModel = getAtyScopeViewModel(VolunteerViewModel.class);
        // Answers a parked login. On a non-null user it replies with the user as JSON and clears
        // loginMsg. On null it replies with a failure but keeps loginMsg, so a later sign-in still
        // answers the same request.
        BaseVMProvider.getAppVM(AppUserViewModel.class).userLiveData.observe(((LifecycleOwner) mContext), userEntity -> {
            if (loginMsg != null) {
                if (userEntity != null) {
                    sendMsg(loginMsg, GsonUtils.toJson(userEntity), SUCCESS_CODE);
                    loginMsg = null;
                } else {
                    sendMsg(loginMsg, null, FAIL_CODE);
                }
            }
        });
        mobViewModel = getAtyScopeViewModel(MobViewModel.class);
        // Seeds JsAndroid.cqToken from the stored user so that bridge requests made before any new
        // login carry a token. The step is skipped when nobody is signed in.
        userEntity = BaseApp.getInstance().getUserEntity();
        if (userEntity != null) {
            JsAndroid.cqToken = userEntity.getToken();
        }
        // A non-empty string from logout counts as success: it is shown as a toast and the parked
        // request gets an empty success reply. An empty or null string produces the generic
        // failure from sendMsg.
        volunHomeViewModel.logoutLiveData.observe(((LifecycleOwner) mContext), s -> {
            if (ObjectUtils.isEmpty(logoutMsg)) {
                return;
            }
            if (!TextUtils.isEmpty(s)) {
                ToastUtils.showShort(s);
                sendSuccessMsg(logoutMsg);
                UserEntity userEntity1 = BaseApp.getInstance().getUserEntity();
                if (userEntity1 != null) {
                    Log.e("qwh", "UserEntity:" + userEntity1.toString());
                } else {
                    Log.e("qwh", "UserEntity==null 退出登录成功");
                }

            } else {
                sendMsg(logoutMsg, null, FAIL_CODE);
            }
        });

        // Role flags are cached only while a user is signed in. The "verified" key is written only
        // for a member who is not a volunteer and whose verified value equals 1. In every other
        // case the stored value is left as it was, and saveUserInfo is what removes it.
        volunHomeViewModel.mMemberData.observe(((LifecycleOwner) mContext), memberBean -> {
            if (memberBean != null) {
                userEntity = BaseApp.getInstance().getUserEntity();
                if (userEntity != null) {
                    mmkv.encode("isVolunteer", memberBean.isIs_volunteer());
                    mmkv.encode("isTeamCreator", memberBean.isIs_team_manager());
                    if (!memberBean.isIs_volunteer() && ObjectUtils.isNotEmpty(memberBean.getMember()) && (memberBean.getMember().getVerified() == 1)) {
                        mmkv.encode("verified", memberBean.getMember().getVerified());
                    }
                }
            }
        });

    }

    /**
     * Asks the user for consent before the page receives user data. On accept it persists
     * userAuthorize and then replies with user info for "getUserInfo" messages, or with
     * {"permission": true} for anything else. On decline it fails with ERROR_CODE_PERMISSION and a
     * "no permission" message.
     */
    private void showAuthoriDialog(String msg) {
        JSONObject jsTemp = new JSONObject();
        CommonDialog commonDialog = new CommonDialog(mContext);
        commonDialog.setTitle(mContext.getString(R.string.volunteer_dialog_apply))
                .setMessage(mContext.getString(R.string.volunteer_dialog_msg))
                .setNegtive(mContext.getString(R.string.volunteer_dialog_no))
                .setPositive(mContext.getString(R.string.volunteer_dialog_ok))
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        userAuthorize = true;
                        mmkv.encode("userAuthorize", userAuthorize);
                        commonDialog.dismiss();
                        try {
                            String name = new JSONObject(msg).getString("name");
                            if ("getUserInfo".equals(name)) {
                                replyUserInfo(msg);
                            } else {
                                jsTemp.put("permission", true);
                                sendToHandler(new JSONObject(msg), jsTemp, SUCCESS_CODE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNegativeClick() {
                        commonDialog.dismiss();
                        try {
                            jsTemp.put("code", VolunteerConstant.ERROR_CODE_PERMISSION);
                            jsTemp.put("message", "暂无权限");
                            sendToHandler(new JSONObject(msg), jsTemp, FAIL_CODE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDialogDismiss() {

                    }
                });
        // A dialog is not shown on an activity that is finishing. In that case the request gets no
        // reply.
        if (mContext instanceof Activity) {
            if (!((Activity) mContext).isFinishing()) {
                commonDialog.show();
            }
        } else {
            commonDialog.show();
        }
    }

    /**
     * Posts the raw message for the host screen and does not call super, unlike the colour and
     * version hooks below, which do both.
     */
    @Override
    protected void cusSetNavigationBarTitle(String s) {
        MsgData.postValue(s);
    }

    @Override
    protected void cusSetBackgroundColor(String s) {
        MsgData.postValue(s);
        super.cusSetBackgroundColor(s);
    }

    @Override
    protected void cusSetNavigationBarColor(String s) {
        MsgData.postValue(s);
        super.cusSetNavigationBarColor(s);
    }

    @Override
    protected void cusCheckVersion(String s) {
        MsgData.postValue(s);
        super.cusCheckVersion(s);
    }

    /**
     * If a user is already signed in, it replies at once with the user entity. Otherwise it parks
     * the message and opens the login flow, and the reply comes later from the userLiveData
     * observer in the constructor.
     */
    @Override
    protected void cusLogin(String s) {
        UserEntity userEntity = BaseApp.getInstance().getUserEntity();
        if (userEntity == null) {
            loginMsg = s;
            PointUtil.toLogin(PointConstant.WEB_FROM);
        } else {
            sendMsg(s, GsonUtils.toJson(userEntity), SUCCESS_CODE);
        }

    }

    /**
     * Returns the signed-in user as JSON. With no user, or if serialization fails, it returns the
     * error object it was given, unchanged.
     */
    @Override
    protected JSONObject cusCheckSession(JSONObject s, JSONObject error) {
        UserEntity userEntity = BaseApp.getInstance().getUserEntity();
        if (userEntity != null) {
            try {
                error = new JSONObject(GsonUtils.toJson(userEntity));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return error;
    }

    /**
     * Maps a scope name, with or without the "scope." prefix, to the runtime permissions it needs.
     * When they are granted it replies {"permission": true}. When they are not, the raw message
     * goes to MsgData so the host can request them and reply later. An unknown scope, or a message
     * missing params.scope, gets no reply.
     */
    @Override
    protected void cusAuthorize(String msg) {
        try {
            String authorize = new JSONObject(msg).getJSONObject("params").getString("scope");
            JSONObject jsTemp = new JSONObject();
            switch (authorize) {
                case "userInfo":
                case "scope.userInfo": {
                    //用户信息
                    if (userAuthorize) {
                        jsTemp.put("permission", true);
                        sendToHandler(new JSONObject(msg), jsTemp, SUCCESS_CODE);
                    } else {
                        // Bridge calls arrive off the main thread, and a dialog must be created
                        // and shown on the UI thread.
                        ViewUtils.runOnUiThread(() -> showAuthoriDialog(msg));
                    }
                    break;
                }
                case "writePhotosAlbum":
                case "scope.writePhotosAlbum": {
                    //  保存到相册
                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        jsTemp.put("permission", true);
                        sendToHandler(new JSONObject(msg), jsTemp, SUCCESS_CODE);
                    } else {
                        Log.e("qwh", "无权限");
                        MsgData.postValue(msg);
                    }
                    break;
                }
                case "bluetooth":
                case "scope.bluetooth": {
                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED) {
                        jsTemp.put("permission", true);
                        sendToHandler(new JSONObject(msg), jsTemp, SUCCESS_CODE);
                    } else {
                        Log.e("qwh", "无权限");
                        MsgData.postValue(msg);
                    }
                    break;
                }
                case "camera":
                case "scope.camera": {
                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        jsTemp.put("permission", true);
                        sendToHandler(new JSONObject(msg), jsTemp, SUCCESS_CODE);
                    } else {
                        Log.e("qwh", "无权限");
                        MsgData.postValue(msg);
                    }
                    break;
                }
                case "record":
                case "scope.record": {
                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                        try {
                            jsTemp.put("permission", true);
                            sendToHandler(new JSONObject(msg), jsTemp, SUCCESS_CODE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Log.e("qwh", "无权限");
                        MsgData.postValue(msg);
                    }
                    break;
                }
                case "userLocation":
                case "scope.userLocation":
                case "scope.userLocationBackground":
                case "userLocationBackground": {
                    // Fails only when both fine and coarse location are denied; for example, fine
                    // denied with coarse granted still replies success. When rationale should be
                    // shown, the user has refused before, so an explanatory dialog opens and the
                    // request fails at once. Otherwise the host is asked to request the
                    // permission. This branch casts mContext to Activity.
                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        boolean isRationale = ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext,
                                Manifest.permission.ACCESS_COARSE_LOCATION)
                                || ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext,
                                Manifest.permission.ACCESS_FINE_LOCATION);
                        if (isRationale) {
                            VolunteerDialog.showLocationDialog(mContext);
                            sendToHandler(new JSONObject(msg), jsTemp, FAIL_CODE);
                        } else {
                            MsgData.postValue(msg);
                        }
                    } else {
                        jsTemp.put("permission", true);
                        sendToHandler(new JSONObject(msg), jsTemp, SUCCESS_CODE);
                    }
                    break;
                }
                case "addPhoneContact":
                case "scope.addPhoneContact": {
                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                        jsTemp.put("permission", true);
                        sendToHandler(new JSONObject(msg), jsTemp, SUCCESS_CODE);
                    } else {
                        Log.e("qwh", "无权限");
                        MsgData.postValue(msg);
                    }
                    break;
                }
                case "addPhoneCalendar":
                case "scope.addPhoneCalendar": {
                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                        jsTemp.put("permission", true);
                        sendToHandler(new JSONObject(msg), jsTemp, SUCCESS_CODE);
                    } else {
                        Log.e("qwh", "无权限");
                        MsgData.postValue(msg);
                    }
                    break;
                }
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Switches the active child member. With a non-empty memberId, it first clears the previous
     * child data, then stores memberId and the whole params object under "user_info". Without one,
     * it only clears. Both paths then reload home data and reply with success. A message without
     * "params" throws and gets no reply.
     */
    @JavascriptInterface
    public void appLogin(String msg) {
        ViewUtils.runOnUiThread(() -> {
            JSONObject jsonObject = null;
            try {
                Log.e("qwh", "appLogin:" + msg);
                jsonObject = new JSONObject(msg).getJSONObject("params");
                if (jsonObject.has("memberId") && ObjectUtils.isNotEmpty(jsonObject.getString("memberId"))) {
                    clearChildren();
                    String memberId = jsonObject.getString("memberId");
                    mmkv.encode("memberId", memberId);
                    mmkv.encode("user_info", jsonObject.toString());
                } else {
                    //清除用户信息
                    clearChildren();
                }
                //切换用户成功
                volunHomeViewModel.getMobileHome();
                sendToHandler(new JSONObject(msg), new JSONObject(), SUCCESS_CODE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Removes the child member from both MMKV and the in-memory BaseApp state, so getChildUserInfo
     * and replyUserInfo stop returning it.
     */
    private void clearChildren() {
        mmkv.remove("memberId");
        mmkv.remove("user_info");
        BaseApp.getInstance().clearUserEntityChildren();
    }

    /**
     * Replaces the signed-in user. It drops the old in-memory user and its role flags,
     * deserializes the new one, swaps the single stored row in the user database, publishes the
     * new entity to BaseApp and reloads home data. The database work runs on the caller's thread.
     */
    private void saveUserInfo(JSONObject obj) {
        if (BaseApp.getInstance().getUserEntity() != null) {
            BaseApp.getInstance().clearUserEntity();
            mmkv.encode("isVolunteer", false);
            mmkv.encode("isTeamCreator", false);
            mmkv.remove("verified");
        }
        UserEntity entity = GsonUtils.fromJson(obj.toString(), new TypeToken<UserEntity>() {
        }.getType());
        UserDao userDao = UserDatabase.getInstance().getUserDao();
        if (userDao.queryUser() != null) {
            userDao.delete(userDao.queryUser());
        }
        userDao.insertUsers(entity);
        BaseApp.getInstance().setUserEntity(entity);
        volunHomeViewModel.getMobileHome();
    }

    //退出登录
    @JavascriptInterface
    public void appLoginOut(String msg) {
        // The message must be parked before logout() is called so that the logoutLiveData observer
        // has a request to answer.
        logoutMsg = msg;
        Log.e("qwh", "appLoginOut:" + msg);
        volunHomeViewModel.logout();

    }

    //刷新志愿者状态
    @JavascriptInterface
    public void refreshVolunteerState(String msg) {
        ViewUtils.runOnUiThread(() -> {
            JSONObject jsonObject = null;
            try {
                Log.e("qwh", "refreshVolunteerState:" + msg);
                jsonObject = new JSONObject(msg).getJSONObject("params");
                boolean isVolunteer = jsonObject.getBoolean("isVolunteer");
                mmkv.encode("isVolunteer", isVolunteer);
                sendToHandler(new JSONObject(msg), new JSONObject(), SUCCESS_CODE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    //返回当前子用户信息
    @JavascriptInterface
    public void getChildUserInfo(String msg) {
        // Returns the child member set by appLogin. With none, the page gets the generic failure
        // from sendMsg.
        ViewUtils.runOnUiThread(() -> {
            Log.e("qwh", "getChildUserInfo:" + msg);
            UserEntity userEntity = BaseApp.getInstance().getUserEntityChildren();
            if (userEntity != null) {
                sendMsg(msg, GsonUtils.toJson(userEntity), SUCCESS_CODE);
            } else {
                sendMsg(msg, null, FAIL_CODE);
            }
        });
    }

    //返回到首页
    @JavascriptInterface
    public void backToHome(String msg) {
        // Finishes every activity above the main one while keeping the main activity, then
        // notifies app-wide observers. If mainAty is null, nothing happens and no reply is sent.
        ViewUtils.runOnUiThread(() -> {
            Log.e("qwh", "backToHome:" + msg);
            if (BaseApp.mainAty != null) {
                ActivityUtils.finishToActivity(BaseApp.mainAty, false);
                backToHomeViewModel.backHome.postValue(true);
                sendSuccessMsg(msg);
            }
        });
    }

    //人脸认证
    @JavascriptInterface
    public void toVerify(String msg) {
        // The certify id is read from params.data.certify_id. The verification result is delivered
        // asynchronously to the ZIMCallback, which sends the reply.
        Log.e("qwh", "toVerify:" + msg);
        try {
            String certifyId = new JSONObject(msg).getJSONObject("params").getJSONObject("data").getString("certify_id");
            if (ObjectUtils.isNotEmpty(certifyId)) {
                ZIMFacadeBuilder.create(mContext.getApplicationContext()).verify(certifyId, true, null, new ZIMCallback() {
                    @Override
                    public boolean response(ZIMResponse zimResponse) {
                        Log.e("AliyunFace", "response.code:" + zimResponse.code);
                        if (1000 == zimResponse.code) {
                            //认证通过
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("certifyId", certifyId);
                                jsonObject.put("platform", "android");
                                sendMagSuccess(msg, jsonObject);
                            } catch (Exception ignored) {
                                ignored.getMessage();
                            }
                            Log.d("AliyunFace", "认证成功。");
                        } else {
                            //认证失败
                            try {
                                // Codes not listed in the switch still fail, with the code but no
                                // message.
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("code", zimResponse.code);
                                switch (zimResponse.code) {
                                    case 1001:
                                        jsonObject.put("message", "系统错误");
                                        break;
                                    case 2002:
                                        jsonObject.put("message", "网络错误");
                                        break;
                                    case 2006:
                                        jsonObject.put("message", "刷脸失败");
                                        break;
                                    case 2003:
                                        jsonObject.put("message", "客户端设备时间错误");
                                        break;
                                    case 1003:
                                        jsonObject.put("message", "验证中断");
                                        break;
                                }
                                sendMagFail(msg, jsonObject);
                            } catch (Exception ignored) {
                                ignored.getMessage();
                            }
                            Log.e("AliyunFace", "认证失败。");
                        }
                        return true;
                    }
                });
            } else {
                // An empty certify id fails right away, without starting verification.
                ToastUtils.showShort("获取认证失败");
                sendMagFail(msg, null);
            }


        } catch (JSONException e) {
            e.getMessage();
            sendMagFail(msg, null);
        }
    }

    //获取人脸认证的 MetaInfo
    @JavascriptInterface
    public void getMetaInfo(String msg) {
        // The meta info string is sent as the success payload only if it parses as a JSON object.
        // An empty result or non-JSON text fails with an empty payload.
        Log.e("qwh", "getMetaInfo:" + msg);
        String metaInfos = ZIMFacade.getMetaInfos(mContext.getApplicationContext());
        if (ObjectUtils.isEmpty(metaInfos)) {
            sendMagFail(msg, null);
            return;
        }
        try {
            sendMagSuccess(msg, new JSONObject(metaInfos));
        } catch (JSONException e) {
            e.getMessage();
            sendMagFail(msg, null);
        }
    }

    @Override
    protected JSONObject cusGetLocation(JSONObject msg, JSONObject params) {
        JSONObject jsonObject = null;
        try {
            String locationInfo = mmkv.getString("location_info", "");
            if (!ObjectUtils.isEmpty(locationInfo)) {
                LocationBean locationBean = GsonUtils.fromJson(locationInfo, LocationBean.class);
                jsonObject = new JSONObject(GsonUtils.toJson(locationBean));
                sendToHandler(msg, jsonObject, SUCCESS_CODE);
            } else {
                String location_error = mmkv.getString("location_ERROR", "");
                if (!ObjectUtils.isEmpty(location_error)) {
                    params.put("code", VolunteerConstant.ERROR_CODE);
                    params.put("message", location_error);
                }
                sendToHandler(msg, params, FAIL_CODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void cusGetUserInfo(String msg) {

        ViewUtils.runOnUiThread(() -> {
            if (isWhiteListed()) {
                replyUserInfo(msg);
            } else {
                if (userAuthorize) {
                    replyUserInfo(msg);
                } else {
                    showAuthoriDialog(msg);
                }
            }

        });
    }

    /**
     * Prefers the child member over the signed-in user. With neither, it still replies success,
     * with an empty object rather than a failure.
     */
    private void replyUserInfo(String msg) {
        UserEntity userEntity = BaseApp.getInstance().getUserEntity();
        UserEntity userEntityChildren = BaseApp.getInstance().getUserEntityChildren();
        try {
            if (ObjectUtils.isNotEmpty(userEntityChildren)) {
                sendMagSuccess(msg, new JSONObject(GsonUtils.toJson(userEntityChildren)));
            } else if (ObjectUtils.isNotEmpty(userEntity)) {
                sendMagSuccess(msg, new JSONObject(GsonUtils.toJson(userEntity)));
            } else {
                sendMagSuccess(msg, new JSONObject());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * loadUrl is the page address held by the base class. Only local file pages pass this check.
     */
    private boolean isWhiteListed() {
        return ObjectUtils.isNotEmpty(loadUrl) && loadUrl.startsWith("file://");
    }

    /**
     * delta picks the entry at index delta - 1 in BaseApp.activities and finishes the activities
     * above it. For example, with 3 tracked activities, delta 2 finishes back to
     * activities.get(1), and delta 5 falls back to mainAty. The super call then runs the base
     * handling.
     */
    @Override
    protected void cusNavigateBack(String msg) {
        try {
            int delta = new JSONObject(msg).getJSONObject("params").getInt("delta");
            for (Activity activities : BaseApp.activities) {
                Log.e("qwh", "name:" + activities.getComponentName());
            }
            if (delta <= BaseApp.activities.size()) {
                ActivityUtils.finishToActivity(BaseApp.activities.get(delta - 1), false);
            } else {
                ActivityUtils.finishToActivity(BaseApp.mainAty, false);
            }
            super.cusNavigateBack(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //返回上一页，无法后退时关闭页面
    @JavascriptInterface
    public void goBack(String msg) {
        // Steps back in WebView history when it can. Otherwise it closes the activity. Either way
        // the page gets a success reply.
        Log.e("qwh", "goBack:" + msg);
        ViewUtils.runOnUiThread(() -> {
            if (x5WebView.canGoBack()) {
                x5WebView.goBack();
            } else if (mContext instanceof Activity) {
                ((Activity) mContext).finish();
            }
            sendSuccessMsg(msg);
        });
    }

    /**
     * Replies with an empty success payload. A message that is not valid JSON is only logged.
     */
    private void sendSuccessMsg(String msg) {
        try {
            Log.e("qwh", "msg==" + msg);
            sendToHandler(new JSONObject(msg), new JSONObject(), SUCCESS_CODE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * data is parsed only for SUCCESS_CODE. Any other code discards data and sends a fixed
     * ERROR_CODE payload, which is why callers pass null together with FAIL_CODE.
     */
    private void sendMsg(String msg, String data, int code) {
        try {
            if (code == SUCCESS_CODE) {
                sendToHandler(new JSONObject(msg), new JSONObject(data), code);
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", VolunteerConstant.ERROR_CODE);
                jsonObject.put("message", "发生错误");
                sendToHandler(new JSONObject(msg), jsonObject, FAIL_CODE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //检查听写所需权限，无权限时交给页面申请
    @JavascriptInterface
    public void checkDictationPermission(String msg) {
        // Checks the same three permissions as the "record" scope in cusAuthorize.
        Log.e("qwh", "checkDictationPermission:" + msg);
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            try {
                JSONObject jsTemp = new JSONObject();
                jsTemp.put("permission", true);
                sendToHandler(new JSONObject(msg), jsTemp, SUCCESS_CODE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("qwh", "无权限");
            MsgData.postValue(msg);
        }
    }

    @JavascriptInterface
    public void startRecord(String msg) {
        // Replies as soon as listening starts. The transcript is delivered later as the reply to
        // the endRecord message.
        Log.e("qwh", "startRecord:" + msg);
        ViewUtils.runOnUiThread(() -> {
            beginRecord(mContext);
            sendSuccessMsg(msg);
        });
    }

    /**
     * Whole seconds from onBeginOfSpeech to the latest result, using integer division; for
     * example, 4,700 ms gives 4.
     */
    long totalTime;
    /**
     * The endRecord message waiting for the transcript. beginRecord resets it to null, so results
     * that arrive before endRecord are only logged.
     */
    String recordMag;

    @JavascriptInterface
    public void endRecord(String msg) {

        // The message is stored before stopListening, so results triggered by stopping can be
        // answered in printResult.
        ViewUtils.runOnUiThread(() -> {
            Log.e("qwh", "endRecord:" + msg);
            recordMag = msg;
            mIat.stopListening();
        });
    }

    @Override
    protected void cusNavigateTo(String msg) {
        try {
            JSONObject params = new JSONObject(msg).getJSONObject("params");
            if (params.has("opentype")) {
                AtyIntent.jumpTo(params.toString());
                return;
            }
            String url = params.getString("url");
            Log.e("qwh", "cusNavigateTo:" + url);
            if (url != null && !url.isEmpty()) {
                AtyIntent.to("wmsj_web", url);
            } else {
                ToastUtils.showShort(R.string.volunteer_no_ads);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void cusRedirectTo(String msg) {
        super.cusRedirectTo(msg);
    }

    //分享到第三方
    @Override
    protected JSONObject cusToShare(JSONObject msg, JSONObject data) {
        ViewUtils.runOnUiThread(() -> {
            Log.e("qwh", "cusToShare:" + msg.toString());
            ShareBean shareBean = GsonUtils.fromJson(msg.toString(), ShareBean.class);
            if (ObjectUtils.isEmpty(shareBean.getNeedShareInfo())) {
                return;
            }
            ShareBean.ShareInfo shareInfo = shareBean.getShareInfo();
            ShareParam shareParam;
            String platform = null;
            // Share data pushed earlier by the page replaces the message's title, image,
            // description and url. The platform is still taken from this message.
            if (shareParamData == null) {
                shareParam = new ShareParam();
                shareParam.setType(shareInfo.getShareType());
                shareParam.setTitle(shareInfo.getShareTitle());
                shareParam.setImage(shareInfo.getShareThumb());
                shareParam.setContent(shareInfo.getShareDes());
                shareParam.setUrl(shareInfo.getShareUrl());
                shareParam.setTitleUrl(shareInfo.getShareUrl());
                platform = shareInfo.getSharePlatform();
                // A "WechatApplet" share type with no platform named is sent down the mini-program
                // branch.
                if (ObjectUtils.isEmpty(platform) && "WechatApplet".equals(shareInfo.getShareType())) {
                    platform = "WechatApplet";
                }
            } else {
                shareParam = shareParamData;
                platform = shareInfo.getSharePlatform();
            }
            // no platform named: the share sheet (default)
            switch (platform == null ? "" : platform) {
                // Each platform name selects the integer that MobViewModel.share receives. What
                // each number does is decided inside that method.
                case "wechat":
                    mobViewModel.share((Activity) mContext, 1, shareParam);
                    break;
                case "wechattimeline":
                    mobViewModel.share((Activity) mContext, 2, shareParam);
                    break;
                case "qq":
                    mobViewModel.share((Activity) mContext, 3, shareParam);
                    break;
                case "weibo":
                    mobViewModel.share((Activity) mContext, 4, shareParam);
                    break;
                case "douyin":
                    mobViewModel.share((Activity) mContext, 5, shareParam);
                    break;
                case "WechatApplet": {
                    // Built straight from the message's share info, so shareParamData has no
                    // effect on mini-program shares.
                    Platform.ShareParams sp = new cn.sharesdk.framework.Platform.ShareParams();
                    sp.setTitle(shareInfo.getShareTitle());
                    sp.setTitleUrl(shareInfo.getShareUrl());
                    sp.setText(shareInfo.getShareDes());
                    sp.setImageUrl(shareInfo.getShareThumb());
                    sp.setUrl(shareInfo.getShareUrl());
                    sp.setWxPath(shareInfo.getSharePath());
                    // 小程序分享
                    sp.setShareType(11);
                    sp.setWxUserName(shareInfo.getShareID());
                    sp.setWxMiniProgramType(0);

                    Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                    wechat.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap hashMap) {
                            Log.e("qwh", "share-onComplete");
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            // This callback may not run on the main thread, so the dialog is
                            // posted to the UI thread. The message depends on whether the
                            // messaging app is installed.
                            Log.e("qwh", "share-onError");
                            throwable.printStackTrace();
                            boolean weixinAvilible = isWeixinAvilible(mContext);
                            ViewUtils.runOnUiThread(() -> {
                                if (!weixinAvilible) {
                                    ToastDialog.getInstance(mContext, mContext.getString(R.string.volunteer_home_no_install), mContext.getString(R.string.volunteer_img_failed), showTime);
                                } else {
                                    ToastDialog.getInstance(mContext, mContext.getString(R.string.volunteer_share_failed), mContext.getString(R.string.volunteer_img_failed), showTime);
                                }
                            });

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            Log.e("qwh", "share-onCancel");
                        }
                    });
                    wechat.share(sp);
                    break;
                }
                // Unknown or missing platforms open the share sheet. This cast requires mContext
                // to be an AppCompatActivity.
                default: {
                    ShareDialog shareDialog = new ShareDialog();
                    shareDialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "share");
                    shareDialog.setShareParam(shareParam);
                }
            }

        });
        return super.cusToShare(msg, data);
    }

    /**
     * This hook and the other update and menu-share hooks below all store the page's share payload
     * in shareParamData and then defer to super.
     */
    @Override
    protected JSONObject cusUpdateAppMessageShareData(JSONObject msg, JSONObject data) {
        setShareData(msg);
        return super.cusUpdateAppMessageShareData(msg, data);
    }

    /**
     * Replaces shareParamData with a new object on every call. The keys are filled in order:
     * title, imgUrl, desc, link. A missing key stops the filling at that point, but the partly
     * filled object is kept; for example, without "desc", only the title and image are set.
     */
    private void setShareData(JSONObject msg) {
        shareParamData = new ShareParam();
        try {
            shareParamData.setTitle(msg.getString("title"));
            shareParamData.setImage(msg.getString("imgUrl"));
            shareParamData.setContent(msg.getString("desc"));
            shareParamData.setUrl(msg.getString("link"));
            shareParamData.setTitleUrl(msg.getString("link"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected JSONObject cusUpdateTimelineShareData(JSONObject msg, JSONObject data) {
        setShareData(msg);
        return super.cusUpdateTimelineShareData(msg, data);
    }

    @Override
    protected JSONObject cusOnMenuShareAppMessage(JSONObject msg, JSONObject data) {
        setShareData(msg);
        return super.cusOnMenuShareAppMessage(msg, data);
    }


    @Override
    protected JSONObject cusOnMenuShareQQ(JSONObject msg, JSONObject data) {
        setShareData(msg);
        return super.cusOnMenuShareQQ(msg, data);
    }

    @Override
    protected JSONObject cusOnMenuShareQZone(JSONObject msg, JSONObject data) {
        setShareData(msg);
        return super.cusOnMenuShareQZone(msg, data);
    }

    @Override
    protected JSONObject cusOnMenuShareTimeline(JSONObject msg, JSONObject data) {
        setShareData(msg);
        return super.cusOnMenuShareTimeline(msg, data);
    }

    @Override
    protected JSONObject cusOnMenuShareWeibo(JSONObject msg, JSONObject data) {
        setShareData(msg);
        return super.cusOnMenuShareWeibo(msg, data);
    }

    // 语音听写对象
    private SpeechRecognizer mIat;
    // 用HashMap存储听写结果
    private final HashMap<String, String> mIatResults = new LinkedHashMap<>();

    // 返回结果格式
    private final String resultType = "json";

    /**
     * Cleared at the start of every recording.
     */
    private final StringBuffer buffer = new StringBuffer();

    /**
     * 听写监听器。
     */
    private final RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
            beginTime = System.currentTimeMillis();
            Log.e("qwh", "开始说话" + "beginTime:" + beginTime);
        }

        @Override
        public void onError(SpeechError error) {
            // Errors are only logged. Nothing is sent to the page.
            Log.d("qwh", "onError " + error.getPlainDescription(true));
            Log.e("qwh", error.getPlainDescription(true));
        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            Log.e("qwh", "结束说话");
        }

        @Override
        public void onResult(RecognizerResult results, boolean islast) {
            Log.d("qwh", results.getResultString());

            if (islast) {
                // 最后的结果
                Log.d("qwh", "onResult 结束");
            }
            totalTime = (System.currentTimeMillis() - beginTime) / 1000;
            Log.e("qwh", "onResult==totalTime:" + totalTime);
            printResult(results);
            // Destroying only after printResult matters, because printResult reads the audio path
            // from mIat.
            if (islast && mIat != null) {
                mIat.cancel();
                mIat.destroy();
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {

        }
    };

    /**
     * 初始化监听器。
     */
    private final InitListener mInitListener = code -> {
        Log.d("qwh", "SpeechRecognizer init() code = " + code);
        if (code != 0) {
            Log.e("qwh", "初始化失败，错误码：" + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
        }
    };

    /**
     * Must run after mIat is created and before startListening. Setting "params" to null first
     * clears settings left from an earlier session.
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter("params", null);
        // 设置听写引擎
        mIat.setParameter("engine_type", "cloud");
        // 设置返回结果格式
        mIat.setParameter("result_type", resultType);
        mIat.setParameter("language", "zh_cn");
        // 设置普通话
        mIat.setParameter("accent", "mandarin");

        Log.e("qwh", "last language:" + mIat.getParameter("language"));

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", "10000");

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter("vad_eos", "10000");

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", "1");
        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mIat.setParameter("audio_format", "wav");
        // The current time in milliseconds is used in the name so each recording gets its own
        // file, for example WAV_URL + "/" + millis + "iat.wav". The path is also published in
        // Constant.WAV_URL.
        String url = WAV_URL + "/" + System.currentTimeMillis() + "iat.wav";
        Constant.WAV_URL = url;
        mIat.setParameter("asr_audio_path", url);
    }

    /**
     * Holds startListening's result. Zero is taken as started, and any other value is logged as a
     * failure.
     */
    int ret = 0; // 函数调用返回值
    long beginTime;

    /**
     * Creates a new recognizer each time. The previous session's pending message, buffer and
     * segments are reset before parameters are set and listening begins, so old text cannot leak
     * into the new transcript.
     */
    private void beginRecord(Context context) {
        mIat = SpeechRecognizer.createRecognizer(context, mInitListener);
        recordMag = null;
        buffer.setLength(0);
        mIatResults.clear();
        setParam();
        //不显示听写对话框
        ret = mIat.startListening(mRecognizerListener);
        if (ret != 0) {
            Log.e("qwh", "听写失败,错误码：" + ret + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
        } else {
            Log.e("qwh", "开始监听");
        }
    }


    /**
     * Parses the text of each partial result and stores it under the result's sn, then rebuilds
     * the whole transcript; for example, sn 1 "hello" followed by sn 2 "world" gives "helloworld".
     * If the result JSON fails to parse, the text is stored under a null key. Once recordMag is
     * set, every later result sends a success reply with the audio path, the text so far and
     * totalTime.
     */
    private void printResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mIatResults.put(sn, text);

        StringBuilder resultBuffer = new StringBuilder();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        String audioPath = mIat.getParameter("asr_audio_path");
        Log.e("qwh", "resultBuffer.toString()" + resultBuffer.toString());

        Log.e("qwh", "地址" + audioPath);

        File file = new File(audioPath);
        Log.e("qwh", "音频字节" + file.length());

        Log.e("qwh", "时间" + totalTime);

        if (recordMag != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("path", audioPath);
                jsonObject.put("text", resultBuffer.toString());
                jsonObject.put("time", totalTime);
                sendMagSuccess(recordMag, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks IWXAPI whether the messaging app is installed. It is used only to choose the
     * share-failure message.
     */
    public static boolean isWeixinAvilible(Context context) {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, "com.tencent.mm", true);
        return msgApi.isWXAppInstalled();
    }

    /**
     * Casts mContext to ViewModelStoreOwner on first use. Later calls reuse the same provider, so
     * they return the view models already held in that activity's store.
     */
    protected <T extends ViewModel> T getAtyScopeViewModel(Class<T> modelClass) {
        if (mActivityProvider == null) {
            mActivityProvider = new ViewModelProvider((ViewModelStoreOwner) mContext);
        }
        return mActivityProvider.get(modelClass);
    }

}
