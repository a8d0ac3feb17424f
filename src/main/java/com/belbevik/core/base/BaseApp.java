/*
 * Application subclass that starts the app process and holds app-wide state. onCreate stores the
 * instance and context in statics, sets up key-value storage and environment data, and derives
 * orgid and the isSd/isVolun flags from that data. It then registers routes, loading layouts and
 * web-engine settings, swaps in a custom font, and calls initUmConfig. initUmConfig starts the
 * push, analytics, tracking and face-verification SDKs only when the user agreement is stored as
 * accepted. Later callers read lazily cached state through this class: the home page URL, the
 * logged-in user from the database, a user parsed from stored JSON, and menu, TV and push-id
 * values set elsewhere. It is also a ViewModelStoreOwner, so ViewModels can be scoped to the whole
 * process.
 */
package com.belbevik.core.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.multidex.MultiDexApplication;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.face.api.ZIMFacade;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.Utils;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.IAppLogInstance;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.UriConfig;
import com.google.gson.JsonObject;
import com.iflytek.cloud.SpeechUtility;
import com.belbevik.core.callback.EmptyCallback;
import com.belbevik.core.callback.ErrorCallback;
import com.belbevik.core.callback.LoadingCallback;
import com.belbevik.core.callback.VolunteerEmptyCallback;
import com.belbevik.core.common.RouteRegister;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.service.MyMobReceiver;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.util.DeviceUtil;
import com.belbevik.core.util.MobRegisterIdListener;
import com.belbevik.core.util.SPUtils;
import com.belbevik.core.util.StorageUtil;
import com.belbevik.eventreport.news.NotifyStatUtils;
import com.belbevik.xtjs_android.power.JsAndroid;
import com.kingja.loadsir.core.LoadSir;
import com.mob.MobSDK;
import com.mob.pushsdk.MobPush;
import com.sdxc.analytics.DZAnalytics;
import com.sdxc.analytics.DZAnalyticsConfig;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class BaseApp extends MultiDexApplication implements ViewModelStoreOwner {


    /**
     * Bundled H5 entry page, used when no downloaded home page is usable or storage access is not
     * allowed.
     */
    public final static String FILEURL = "file:///android_asset/h5/index.html#";
    /**
     * Set at the start of onCreate, so getAppContext and getInstance return null before then.
     */
    private static Context sAppContext;
    private static BaseApp instance;
    public ViewModel volunteerViewModel;
    private ViewModelStore mAppViewModelStore;
    private UserEntity userEntity;
    public static Activity mainAty;
    /**
     * Created in onCreate, so it is null until the application has started.
     */
    public static ArrayList<BaseAty> activities;
    public static String orgid;
    /**
     * True only when orgid is "21". It is recomputed in onCreate, so this initializer only holds
     * before then.
     */
    public static boolean isSd = true;
    public static boolean isVolun;
    public static boolean isReport; // 是否启用了大众网的统计功能
    MMKV mmkv;
    private String homeUrl;
    private JsonObject myMenuConfigData;
    private JSONObject tvConfig; // 一些配置
    /**
     * Org ids for which isCanReport returns true; they are matched exactly against orgid as
     * strings.
     */
    private static List<String> reportIds = new ArrayList<String>() {{ //有新闻统计的单位
        add("157"); add("179"); add("537"); add("635");
    }};
    String fontPath = "fonts/FZLTXHK.TTF";
    private UserEntity userEntityChildren;
    public static BaseApp getInstance() {
        return instance;
    }
    private String pushRid; // 推送id

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        sAppContext = this;
        //初始化工具类
        Utils.init(this);
        //mmkv
        Log.e("qwh", "initialize:" + MMKV.initialize(this));
        // 构建环境基础数据
        AppUtils.readAndSaveEnvironmentBase64();
        // Must come after MMKV.initialize above; the default instance cannot be obtained before
        // initialization.
        mmkv = MMKV.defaultMMKV();
        orgid = AppUtils.getOrgId();
        isSd = AppUtils.getOrgId().equals("21");
        isVolun = AppUtils.getOrgId().equals("271");
        AppUtils.setFontSize();
        // orgid must be numeric here; a non-numeric value makes Integer.parseInt throw and aborts
        // startup.
        NotifyStatUtils.init(Integer.parseInt(orgid));
        activities = new ArrayList<>();
        mAppViewModelStore = new ViewModelStore();
        RouteRegister.register();
        ARouter.init(this);
        setLoadLayout();
        HashMap<String, Object> map = new HashMap<>();
        Boolean falg = true;
        map.put("use_speedy_classloader", falg);
        map.put("use_dexloader_service", falg);
        QbSdk.initTbsSettings(map);
        // The isSd org always gets the bundled font. Other orgs get a font only when AppUtils
        // supplies a non-empty path.
        if (isSd) {
            replaceSystemDefaultFont(this, fontPath);
        } else {
            String path = AppUtils.getFontPath();
            if(!TextUtils.isEmpty(path)){
                replaceSystemDefaultFont(this, path);
            }
        }
        // If initPointSDK fails inside this call, its RuntimeException escapes onCreate.
        initUmConfig();
    }

    public String getHomeUrl() {
        if (!StorageUtil.getUserAgreement() && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return FILEURL;
        } else {
            if (homeUrl == null) {
                String stringSP = SPUtils.getValue(BaseApp.getAppContext(), "home_url", "").toString();
                String tmpUrl = stringSP.replace("/index.html#", "").replace("file://", "");
                if (!ObjectUtils.isEmpty(stringSP) && FileUtils.isFileExists(tmpUrl)) {
                    homeUrl = stringSP;
                    Log.e("qwh", "homeUrl=" + homeUrl);
                } else {
                    SPUtils.putValue(BaseApp.getAppContext(), "zip_version", "0.0.0");
                    homeUrl = FILEURL;
                    Log.e("qwh", "homeUrl===FILEURL" + FILEURL);
                }
            }
            return homeUrl;
        }
    }

    public void setHomeUrl(String homeUrl) {
        this.homeUrl = homeUrl;
    }

    /**
     * Parses the user_info JSON from MMKV on first use and caches it. An empty value leaves the
     * cache null, so the next call reads again. Any read or parse exception yields null.
     */
    public UserEntity getUserEntityChildren() {
        try {
                if(userEntityChildren==null){
                    String userString = mmkv.decodeString("user_info", "");
                    if (!ObjectUtils.isEmpty(userString)) {
                        userEntityChildren = GsonUtils.fromJson(userString, UserEntity.class);

                    }
                }

            return userEntityChildren;
        } catch (Exception ex) {
              ex.getLocalizedMessage();
            return null;
        }

    }
    /**
     * Drops only the in-memory copy. The stored user_info value stays, so the next getter call
     * parses it again.
     */
    public void clearUserEntityChildren() {
        if (userEntityChildren != null) {
            userEntityChildren = null;
        }
    }
    /**
     * Every step is skipped unless StorageUtil reports the user agreement as accepted. If it is
     * not yet accepted when onCreate calls this, nothing is started here.
     */
    public void initUmConfig() {
        UMConfigure.setLogEnabled(false);
        if (StorageUtil.getUserAgreement()) {
            MobSDK.init(this);
            MobSDK.submitPolicyGrantResult(true);
            MobPush.addPushReceiver(new MyMobReceiver());
            UMConfigure.preInit(this, null, null);
            UMConfigure.init(this, null, null, UMConfigure.DEVICE_TYPE_PHONE, "");
            // The OAID arrives asynchronously, so DeviceUtil.OAID stays unset until this callback
            // runs.
            UMConfigure.getOaid(this, new OnGetOaidListener() {
                @Override
                public void onGetOaid(String oaid) {
                    DeviceUtil.OAID = oaid;
                }
            });
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            if (isVolun) {
                // 以下语句用于初始化讯飞语音SDK
                SpeechUtility.createUtility(sAppContext, "appid=" + "YOUR_IFLYTEK_APPID");
            }
            try {
                JsAndroid.init(sAppContext, ApiConstance.API_CORE + ApiConstance.API_SDK, orgid);
            } catch (Exception e) {
               e.getLocalizedMessage();
            }
            // A tracking setup failure is reported to analytics and then rethrown, which aborts
            // the caller.
            try {
                initPointSDK();
            } catch (Exception e) {
                MobclickAgent.reportError(this, "埋点异常");
                MobclickAgent.reportError(this, e);
                throw new RuntimeException(e);
            }
            // 人脸核身SDK
            ZIMFacade.install(getApplicationContext());
        }
    }




    /**
     * Starts the default tracking instance when the manifest meta-data carries a finder id. If the
     * saved base_config_info JSON has datafinder equal to 1, it records that flag in MMKV and
     * starts tracking with the fixed id. That instance is a second, separate one when the default
     * is already running; otherwise it becomes the default. A missing or malformed datafinder key
     * is caught and only printed.
     */
    private void initPointSDK() throws Exception {
        String finderId = AppUtils.getMetaString(PointConstant.FINDERID);
        if (ObjectUtils.isNotEmpty(finderId)) {
            initPointOne(finderId);
        }
        String baseConfigObject = mmkv.getString("base_config_info", "");
        // 读取本地保存的基础配置
        if (ObjectUtils.isNotEmpty(baseConfigObject.length())) {
            try {
                JSONObject jsonObject = new JSONObject(baseConfigObject);
                int datafinder = jsonObject.getInt("datafinder");
                if (datafinder == 1) {
                    mmkv.encode("datafinder", datafinder);
                    if (ObjectUtils.isNotEmpty(finderId)) {
                        initPointTwo();
                    } else {
                        initPointOne("10000166");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Initializes the global tracking instance with auto-tracking, encrypted and compressed
     * upload, and logging off.
     */
    private void initPointOne(String finder_id) {
        InitConfig config = new InitConfig(finder_id, "release");
        config.setUriConfig(0);
        config.setUriConfig(UriConfig.createByDomain(PointConstant.FINDER_URL, null));
        config.setAutoTrackEnabled(true);
        config.setLogEnable(false);
        AppLog.setEncryptAndCompress(true);
        config.setTrackCrashType(1);
        AppLog.init(this, config);
    }

    /**
     * Creates an extra tracking instance that runs alongside the one from initPointOne; unlike
     * that one, its logging is on.
     */
    private void initPointTwo() {
        InitConfig config = new InitConfig("10000166", "release");
        IAppLogInstance appLogInstance = AppLog.newInstance();
        config.setUriConfig(0);
        config.setUriConfig(UriConfig.createByDomain(PointConstant.FINDER_URL, null));
        config.setAutoTrackEnabled(true);
        config.setLogEnable(true);
        appLogInstance.setEncryptAndCompress(true);
        appLogInstance.init(this, config);
    }

    /**
     * Static and not called from onCreate. It sets isReport and starts the reporting SDK only when
     * the app info has a non-empty DZANALYTICS_APPID.
     */
    public static void initDzwReport() {
        if (!TextUtils.isEmpty(AppUtils.getAppInfo().getString("DZANALYTICS_APPID"))) {
            isReport = true;
            DZAnalyticsConfig config = new DZAnalyticsConfig.Builder().printLog(true).build();
            DZAnalytics.init(getInstance(), config);
        }
    }

    /**
     * Loads the asset typeface and writes it into the static Typeface.MONOSPACE field by
     * reflection, so views using the monospace family get this font. If the field is absent, the
     * error is only printed.
     */
    public void replaceSystemDefaultFont(Context context, String fontAsset) {
        replaceTypefaceField("MONOSPACE", createTypeface(context, fontAsset));
    }

    private Typeface createTypeface(Context context, String ttfName) {
        return Typeface.createFromAsset(context.getAssets(), ttfName);
    }

    private void replaceTypefaceField(String fieldName, Object value) {
        try {
            Field defaultField = Typeface.class.getDeclaredField(fieldName);
            defaultField.setAccessible(true);
            defaultField.set(null, value);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 在app进程中获取Application的Context
     *
     * @return Application上下文
     */
    public static Context getAppContext() {
        return sAppContext;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return mAppViewModelStore;
    }


    /**
     * Loads the user from the database on first use and sets the tracking user id from it. When no
     * user is stored, the cache stays null and each call queries again.
     */
    public UserEntity getUserEntity() {
        if (userEntity == null) {
            UserEntity entity = UserDatabase.getInstance().getUserDao().queryUser();
            userEntity = entity;
            if (entity != null) {
                PointUtil.setUserUniqueId(String.valueOf(entity.getId()));
            }
        }

        return userEntity;
    }

    public void setUserEntity(UserEntity userEntity) {
        this.userEntity = userEntity;
    }

    /**
     * Only when a user is cached does this reset the tracking id and delete all stored user rows.
     * With nothing cached, the database is left untouched.
     */
    public void clearUserEntity() {
        if (userEntity != null) {
            userEntity = null;
            PointUtil.setUserUniqueId(null);
            UserDatabase.getInstance().getUserDao().deleteAll();
        }
    }

    /**
     * Registers the loading, empty, error and volunteer-empty states, with loading shown by
     * default.
     */
    private void setLoadLayout() {
        LoadSir.beginBuilder()
                .addCallback(new ErrorCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new VolunteerEmptyCallback())
                .addCallback(new LoadingCallback())
                .setDefaultCallback(LoadingCallback.class)
                .commit();
    }


    /**
     * Uses the same agreement gate as initUmConfig, but starts only push and, for the isVolun org,
     * the speech SDK.
     */
    public void initMob() {
        if (StorageUtil.getUserAgreement()) {
            if (isVolun) {
                // 以下语句用于初始化讯飞语音SDK
                SpeechUtility.createUtility(sAppContext, "appid=" + "YOUR_IFLYTEK_APPID");
            }
            MobSDK.init(this);
            MobSDK.submitPolicyGrantResult(true);
            //初始化推送服务，注册Receiver，获取推送消息
            MobPush.addPushReceiver(new MyMobReceiver());
        }
    }

    /**
     * Fetches the push registration id asynchronously and forwards it to the listener from the
     * push SDK's callback.
     */
    public void getMobRegistrationId(MobRegisterIdListener mobRegisterIdListener) {
        MobPush.getRegistrationId(registrationId -> {
            Log.i("TAG", "onCallback: " + registrationId);
            mobRegisterIdListener.callback(registrationId);
        });

    }

    public JsonObject getMyMenuConfigData() {
        return myMenuConfigData;
    }

    public void setMyMenuConfigData(JsonObject myMenuConfigData) {
        this.myMenuConfigData = myMenuConfigData;
    }

    /**
     * True only when orgid is one of reportIds.
     */
    public static boolean isCanReport() {
        if (reportIds.contains(orgid)) {
            return true;
        }
        return false;
    }

    public JSONObject getTvConfig() {
        return tvConfig;
    }

    public void setTvConfig(JSONObject tvConfig) {
        this.tvConfig = tvConfig;
    }

    /**
     * Never returns null; an unset id reads as an empty string.
     */
    public String getPushRid() {
        return pushRid == null ? "" : pushRid;
    }

    public void setPushRid(String pushRid) {
        this.pushRid = pushRid;
    }
}
