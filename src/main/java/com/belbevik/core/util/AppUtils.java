/*
 * Reads app configuration from the manifest's application meta-data and serves it to callers.
 * Plain keys are read straight from the meta-data Bundle. A Base64-encoded JSON document under
 * EnvironmentBase64 is decoded and cached in MMKV the first time getEnvironmentBase64 finds no
 * cached value. The getters for org id, bottom navigation, default tab, icon and font size then
 * parse that JSON again on each call. The static mConfig holds raw JSON text: getOrgId (when
 * BaseApp.orgid is empty) and getMainTopNavs assign it, while getSnapShotType,
 * getPoliticsTypeTitle and getMyCenterControl only parse what is already there, so their results
 * depend on which of those ran first. The rest are standalone helpers for login state, the
 * settings screen, file names, device id, hint styling and context unwrapping.
 */
package com.belbevik.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Base64;
import android.util.Log;
import android.widget.EditText;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.entity.MainNavigationEntity;
import com.belbevik.core.entity.UserEntity;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class AppUtils {

    /**
     * Used both as the meta-data key in the manifest and as the MMKV key for the decoded copy, so
     * the two stores share one name.
     */
    private static final String ENVIRONMENT_BASE64 = "EnvironmentBase64";
    private static final String DEFAULT_TAB_INDEX = "DefaultTabIndex";
    private static final String LOADING_TYPE = "LoadingType";

    /**
     * Raw decoded config JSON shared by the mConfig-based getters below; it stays null until
     * getOrgId or getMainTopNavs assigns it.
     */
    public static String mConfig;
    /**
     * Returns the whole meta-data Bundle of this app's ApplicationInfo, for callers that need key
     * presence checks, as loadingTypeIsJson does.
     */
    public static Bundle getAppInfo() {
        ApplicationInfo appInfo = null;
        try {
            appInfo = Utils.getApp().getPackageManager()
                    .getApplicationInfo(com.blankj.utilcode.util.AppUtils.getAppPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        return appInfo.metaData;
    }

    /**
     * Bundle.getInt yields the default 0 when the key is absent or holds a value that is not an
     * int.
     */
    public static int getMetaData(String key){
        ApplicationInfo appInfo = null;
        try {
            appInfo = Utils.getApp().getPackageManager()
                    .getApplicationInfo(com.blankj.utilcode.util.AppUtils.getAppPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        return appInfo.metaData.getInt(key, 0);
    }

    /**
     * Any value type is turned into text through String.valueOf, so an int 5 comes back as "5"; an
     * absent key gives an empty string.
     */
    public static String getMetaString(String key){
        ApplicationInfo appInfo = null;
        try {
            appInfo = Utils.getApp().getPackageManager()
                    .getApplicationInfo(com.blankj.utilcode.util.AppUtils.getAppPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        return appInfo.metaData.get(key) != null ? String.valueOf(appInfo.metaData.get(key)) : "";
    }

    /**
     * 读取application中base64编码的环境信息，解码后存放在MMKV
     */
    public static void readAndSaveEnvironmentBase64(){
        // Copies the decoded environment JSON from the manifest into MMKV; on any failure, such as
        // a missing key or invalid Base64, the exception is printed and MMKV is left as it was.
        ApplicationInfo appInfo = null;
        try {
            appInfo = Utils.getApp().getPackageManager()
                    .getApplicationInfo(com.blankj.utilcode.util.AppUtils.getAppPackageName(), PackageManager.GET_META_DATA);
            String value = appInfo.metaData.getString(ENVIRONMENT_BASE64);
            // The decoded bytes become a String in the platform default charset.
            value = new String(Base64.decode(value.getBytes(),Base64.DEFAULT));
            MMKV.defaultMMKV().encode(ENVIRONMENT_BASE64, value);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * 获取环境信息
     * @return
     */
    public static String getEnvironmentBase64(){
        // Returns the cached decoded JSON from MMKV, filling the cache from the manifest first
        // when it holds nothing.
        String text = MMKV.defaultMMKV().decodeString(ENVIRONMENT_BASE64);
        Log.e("www----", "EnvironmentBase64="+text);
        // TextUtils.isEmpty treats both a missing entry (null) and an empty stored string as no
        // cache.
        if(TextUtils.isEmpty(text)){
            //MMKV中没有时先读取并保存，再重新获取
            readAndSaveEnvironmentBase64();
            return getEnvironmentBase64();
        }else{
            return text;
        }
    }

    /**
     * Decodes the environment JSON straight from the manifest on every call, without the MMKV
     * cache; getMainTopNavs uses this.
     */
    public static String readMetaDataFromApplication(){
        ApplicationInfo appInfo = null;
        String value = "";
        try {
            appInfo = Utils.getApp().getPackageManager()
                    .getApplicationInfo(com.blankj.utilcode.util.AppUtils.getAppPackageName(), PackageManager.GET_META_DATA);
            value = appInfo.metaData.getString(ENVIRONMENT_BASE64);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new String(Base64.decode(value.getBytes(),Base64.DEFAULT));
    }

    /**
     * A non-empty BaseApp.orgid wins; otherwise ORG_ID is taken from the environment JSON, and
     * mConfig is refreshed as a side effect.
     */
    public static String getOrgId(){
        if(ObjectUtils.isNotEmpty(BaseApp.orgid)){
            return BaseApp.orgid;
        }else {
            String configData =null;
            mConfig = configData = getEnvironmentBase64();
            try {
                JsonObject config = GsonUtils.fromJson(configData, JsonObject.class);
                if (config != null) {
                    // A config without ORG_ID makes get return null, so getAsString throws and the
                    // catch below returns an empty string.
                    return config.get("ORG_ID").getAsString();
                }
            }catch ( Exception e){
                // Parse failures go to analytics only when a non-empty user_agreement value is
                // stored in MMKV; otherwise the error is silent.
                if(!TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("user_agreement", ""))){
                    MobclickAgent. reportError(BaseApp.getAppContext(),"解析orgid异常");
                    MobclickAgent.reportError(BaseApp.getAppContext(), e);
                }
               return "";
            }
            return "";
        }
    }

    /**
     * Parses the nav array of the environment JSON into navigation entries; the result is null
     * when the JSON does not parse to an object, has no nav member, or any exception occurs.
     */
    public static List<MainNavigationEntity> getMainBottomNavs(){
        try {
            String configData = getEnvironmentBase64();
            JsonObject config = GsonUtils.fromJson(configData, JsonObject.class);
            List<MainNavigationEntity> list = null;
            if (config != null) {
                if (config.get("nav") != null) {
                    list = GsonUtils.fromJson(config.get("nav").toString(), new TypeToken<List<MainNavigationEntity>>() {
                    }.getType());
                }
            }
            return list;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Returns DefaultTabIndex from the environment JSON, or 0 when the key is absent; a value
     * getAsInt cannot read throws out of this method, since nothing here catches it.
     */
    public static int getBottomNavDefaultIndex(){
        String configData = getEnvironmentBase64();
        JsonObject config = GsonUtils.fromJson(configData, JsonObject.class);
        if (config != null) {
            if (config.has(DEFAULT_TAB_INDEX)) {
                return config.get(DEFAULT_TAB_INDEX).getAsInt();
            }
        }
        return 0;
    }

    public static String getConfigIcon(){
        String configData = getEnvironmentBase64();
        JsonObject config = GsonUtils.fromJson(configData, JsonObject.class);
        if (config != null) {
            if (config.has("icon")) {
                return config.get("icon").getAsString();
            }
        }
        return "";
    }

    //设置全局字体大小
    public static void setFontSize(){
        // Copies fontSize from the environment JSON into MMKV under "fontSize"; when the key is
        // absent nothing is written, so an earlier stored value stays in effect.
        String configData = getEnvironmentBase64();
        JsonObject config = GsonUtils.fromJson(configData, JsonObject.class);
        if (config != null) {
            if (config.has("fontSize")) {
                 int fontSize=config.get("fontSize").getAsInt();
                MMKV.defaultMMKV().encode("fontSize", fontSize);
            }
        }
    }

    public static String getFontPath(){
        return getMetaString("FONT_PATH");
    }

    public static String getFontBoldPath(){
        return getMetaString("FONT_BOLD_PATH");
    }


    /**
     * ShareSupports is read as &-separated entries of the form name=value,... and the first
     * comma-separated part of the value is returned. Example: "alpha=11,x&beta=22" with platName
     * "beta" gives "22". Matching on platName plus "=" keeps "beta" from matching "betax=..."; no
     * match or no meta-data gives an empty string.
     */
    public static String getPlatformAppId(String platName){
        String shareConfig = getMetaString("ShareSupports");
        String[] configItems = shareConfig.split("&");
        for (String item : configItems) {
            Log.i("===========","getPlatformAppId: "+ item);
            if(item.startsWith(platName + "=")){
                String value = item.substring(item.indexOf("=") + 1);
                String[] list = value.split(",");
                Log.i("===","getPlatformAppId: "+ list[0]);
                return list[0];
            }
        }
        return "";
    }

    public static ThemeType getMainTopNavs(){
        // Reads from the manifest rather than the MMKV cache and stores the result in mConfig, so
        // the mConfig-based getters see the manifest's copy.
        String configData = readMetaDataFromApplication();
        mConfig =configData;
        JsonObject config = GsonUtils.fromJson(configData, JsonObject.class);
        if (config != null) {
            // theme 字段须存在，但始终使用 THEME_ONE
            config.get("theme").getAsString();
            return ThemeType.THEME_ONE;
        }
        return ThemeType.THEME_ONE;
    }

    public static String getmConfig(){
       return  mConfig;
    }

    public static int  getThemeModel(){
        return 0;
    }





    /**
     * Reads snapshot.detailTemplete from mConfig; if mConfig does not parse to an object, or any
     * step of that path is missing or of the wrong type, the result is 1.
     */
    public static int  getSnapShotType(){
        JsonObject config = GsonUtils.fromJson(mConfig, JsonObject.class);
        if (config != null) {
            try {
                return config.get("snapshot").getAsJsonObject().get("detailTemplete").getAsInt();
            }catch (Exception e){
                return 1;
            }
        }else {
            return 1;
        }
    }

    /**
     * Not logged in means either no UserEntity at all or one whose token is empty.
     */
    public static boolean isNotLogin(){
        UserEntity userEntity=BaseApp.getInstance().getUserEntity();
        if(userEntity!=null){
            if(TextUtils.isEmpty(userEntity.getToken())){
                return  true;
            }else {
                return  false;
            }
        }else {
            return true;
        }
    }



    /**
     * Opens the system details screen for this package; any exception from startActivity is
     * printed and swallowed, so the caller gets no signal on failure.
     */
    public static void gotoAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 获得文件后缀名
     *
     * @param filename
     * @return
     */
    public static String getExtensionName(String filename) {
        // Returns the text after the last dot: "a.tar.gz" gives "gz". A name with no dot, or one
        // ending in a dot such as "file.", comes back unchanged, and null or an empty string is
        // returned as is.
        if ((filename != null) && (filename.length() > 0)) {
            int i = filename.lastIndexOf('.');
            if ((i > -1) && (i < (filename.length() - 1))) {
                return filename.substring(i + 1);
            }
        }
        return filename;
    }

    /**
     * On API level N_MR1 and above the ANDROID_ID setting is used; below that the TelephonyManager
     * device id, falling back to ANDROID_ID when empty. Any exception, for example a
     * SecurityException from the telephony call, is swallowed and leaves IMEI at whatever it held
     * before the throw, which may be the initial literal.
     */
    public static String getDeviceId() {
        String IMEI = "862231038542955";
        try {
            TelephonyManager tm = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION_CODES.N_MR1 <= Build.VERSION.SDK_INT) {
                IMEI = Settings.System.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
            } else {
                IMEI = tm.getDeviceId();
                if (TextUtils.isEmpty(IMEI)) {
                    IMEI = Settings.System.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
                }
            }

        } catch (Exception e) {
        }
        return IMEI;
    }

    /**
     * 设置hint文字大小
     * @param size
     * @param view
     */
    public static void setHintTextSize(EditText  view,String hint, int size) {
        // The span covers the whole hint, and the true flag makes size a dp value, so only the
        // hint gets this size while typed text keeps the EditText's own size.
        SpannableString spannableString = new SpannableString(hint);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(size, true);
        spannableString.setSpan(absoluteSizeSpan,0,spannableString.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setHint(new SpannedString(spannableString));
    }

    public static String getSr(){
        return Utils.getApp().getResources().getString(R.string.secret_key);
    }

    public static String getSrNew(){
        return Utils.getApp().getResources().getString(R.string.secret_keynew);
    }

    public static String getSrNewFllow(){
        return Utils.getApp().getResources().getString(R.string.secret_keyfllow);
    }

    public enum ThemeType {
        THEME_ONE, THEME_TWO, THEME_THREE
    }


    /**
     * Reads govask.form.typeTitle from mConfig; unlike getSnapShotType nothing is caught, so a
     * missing member along that path throws out of this method. A null parse result gives an empty
     * string.
     */
    public static String getPoliticsTypeTitle(){
        JsonObject config = GsonUtils.fromJson(mConfig, JsonObject.class);
        if(config!=null){
                return config.get("govask").getAsJsonObject().get("form").getAsJsonObject().get("typeTitle").getAsString();
        }else {
            return "";
        }
    }

     /**
      * Serializes the menu array from mConfig, stores it in MMKV under "mycenter" and returns it;
      * with no config or no menu it returns an empty string and leaves the stored value alone.
      * setMyCenterControl writes the same key.
      */
     public static String  getMyCenterControl(){
         JsonObject config = GsonUtils.fromJson(mConfig, JsonObject.class);
         if(config!=null&&config.get("menu")!=null){
             String  menu=config.get("menu").getAsJsonArray().toString();
             MMKV.defaultMMKV().encode("mycenter", menu);
             return  menu;
         }else {
             return  "";
         }

     }

    public static void  setMyCenterControl(String menu){
        MMKV.defaultMMKV().encode("mycenter", menu);
    }


    /**
     * True when LoadingType is absent or equals "json"; any other value, including a non-string
     * one that getString reads as null, gives false.
     */
    public static boolean loadingTypeIsJson(){
        Bundle appInfo = getAppInfo();
        if(appInfo.containsKey(LOADING_TYPE)){
            String loadingType = appInfo.getString(LOADING_TYPE);
            return "json".equals(loadingType);
        }else {
            return true;
        }
    }

    /**
     * Walks ContextWrapper base contexts recursively until an Activity turns up, so a themed
     * wrapper around an Activity yields that Activity; a null context, or a chain that ends in a
     * non-wrapper that is not an Activity, gives null.
     */
    public static Activity scanForActivity(Context context) {
        if (context == null) return null;
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }


}
