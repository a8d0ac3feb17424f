/*
 * Base activity that the app's screens extend. onCreate reads the stored font level from MMKV,
 * inflates and binds the subclass layout, and adds the activity to BaseApp.activities; onDestroy
 * removes it and releases the binding. Calls to this activity's getResources reapply landscape
 * AutoSize density, a font scale derived from fontModel and the device's stable density. onResume
 * and onPause bracket analytics page timing and record the foreground activity in a static field.
 * Helpers build ViewModel providers at activity and application scope, link a MagicIndicator tab
 * strip to a ViewPager2, pin launcher shortcuts, and turn push payloads from a Bundle or JSONArray
 * into navigation through AtyIntent.
 */
package com.belbevik.core.base;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.core.R;
import com.belbevik.core.indicator.ScalePagerTitleView;
import com.belbevik.core.service.ShotCutReceiver;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.SDTypeFaces;
import com.belbevik.core.util.ShotCutUtil;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.tools.utils.HashonHelper;
import com.tencent.mmkv.MMKV;
import com.tendcloud.tenddata.TalkingDataSDK;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.jessyan.autosize.AutoSizeCompat;
import me.jessyan.autosize.AutoSizeConfig;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseAty extends AppCompatActivity {
    public Gson gson;
    /**
     * ButterKnife binding created by init; stays null when getContentViewId returns 0, which is
     * why onDestroy checks it before unbinding.
     */
    public Unbinder bind;
    /**
     * Created lazily by buttonClickAnim and reused for every later click; onDestroy cancels it and
     * drops the reference.
     */
    private ScaleAnimation mScaleAnimation;
    /**
     * Holds the activity that last reached onResume. onDestroy clears it if it still holds this one.
     */
    private static Activity context;
    public MMKV mmkv;
    private ViewModelProvider mActivityProvider; //Activity级别ViewModel
    private ViewModelProvider mApplicationProvider; // Application级别ViewModel
    /**
     * Font level on a scale where 16 means normal size: getResources divides it by 16, so 16 gives
     * fontScale 1.0, 18 gives 1.125 and 21 gives 1.3125. It is 0 until onCreate reads it.
     */
    private int fontModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate because getResources, which may run during
        // super.onCreate, only applies the stored font settings once mmkv is non-null.
        mmkv = MMKV.defaultMMKV();
        super.onCreate(savedInstanceState);
        int uiMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        gson = new Gson();
        // Only a layout id above zero is inflated and followed by init; with the default 0 neither
        // happens and bind stays null.
        if (getContentViewId() > 0) {
            setContentView(getContentViewId());
            init();
        }
        // Added to the app-wide activity list here; onDestroy removes it again.
        BaseApp.activities.add(this);
        // With nothing stored the level defaults to 16, which is scale 1.0. A stored value above
        // 21 counts as out of range: the key is deleted and the level reset, so a stored 24
        // becomes 16.
        fontModel = mmkv.decodeInt("fontModel", 16);
        if (fontModel > 21) {
            mmkv.remove("fontModel");
            fontModel = 16;
        }
        Log.i("wwwww", "onCreate,fontModel: " + fontModel);
    }

    protected void init() {
        bind = ButterKnife.bind(this);
    }

    public static Activity getContext() {
        return context;
    }

    /**
     * 初始化状态栏颜色为白底黑字
     */
    protected void initStatusBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarEnable(false)
                .init();
    }

    @Override
    public Resources getResources() {
        // Called on every resource lookup, including from inside super.onCreate while fontModel is
        // still 0. In that case neither the 16 nor the 18 branch matches and the scale falls back
        // to 1.0.
        Resources res = super.getResources();
        // In landscape, AutoSize density is recomputed only on the main thread, with 667 as the
        // design size and a flag for whether the configured screen width exceeds its height.
        if (res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                AutoSizeCompat.autoConvertDensity(res,
                        667,
                        AutoSizeConfig.getInstance().getScreenWidth() >
                                AutoSizeConfig.getInstance().getScreenHeight());
            }
        }
        /* 字体缩放需要设置于AutoSize特性代码之后 */
        Configuration configuration = res.getConfiguration();
        if (mmkv != null) {
            // For this one org id the level is reread with 21 as the default, so with nothing
            // stored that org gets 21/16 = 1.3125.
            if ("287".equals(AppUtils.getOrgId())) {
                fontModel = mmkv.decodeInt("fontModel", 21);
            }
            // Keeps fontModel in step with the separate fontSize setting. fontSize 2 lifts level
            // 16 to 18, and fontSize 1 drops 18 back to 16. The new level is written back so the
            // next onCreate reads it. Any other level is left unchanged.
            if (fontModel == 16) {
                if (mmkv.decodeInt("fontSize") == 2) {
                    fontModel = 18;
                    mmkv.encode("fontModel", 18);
                }
            } else if (fontModel == 18) {
                if (mmkv.decodeInt("fontSize") == 1) {
                    fontModel = 16;
                    mmkv.encode("fontModel", 16);
                }
            }
        }
        // For example, fontModel 18 gives 18 / 16 = 1.125. Zero or a negative value falls back to
        // 1.0.
        if (fontModel > 0) {
            configuration.fontScale = (1.0f * fontModel) / 16;
        } else {
            configuration.fontScale = 1.0f;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24, a current density that differs from the device's stable density is
            // replaced by it, so the layout ignores the user's display-size setting.
            if (res.getDisplayMetrics().densityDpi != DisplayMetrics.DENSITY_DEVICE_STABLE) {
                Log.i("wwww", "getResources: =========" + res.getDisplayMetrics().densityDpi);
                Log.i("wwww", "getResources: =========" + DisplayMetrics.DENSITY_DEVICE_STABLE);
                //高版本上可以直接通过Configuration的densityDpi来设置系统的densityDpi
                configuration.densityDpi = DisplayMetrics.DENSITY_DEVICE_STABLE;
            }
        }

        // Every call writes the adjusted configuration back into the same Resources object and
        // then returns that object.
        res.updateConfiguration(configuration, res.getDisplayMetrics());
        return res;
    }

    /**
     * 获取ViewModel，生命周期是Activity
     * 比如Fragment获取Activity作用域的ViewModel可以进行跨Fragment之间的数据传递
     *
     * @param modelClass
     * @param <T>
     * @return
     */
    protected <T extends ViewModel> T getAtyScopeVm(@NonNull Class<T> modelClass) {
        // Provider is created once and cached. The ViewModels it returns live as long as this
        // activity's ViewModelStore.
        if (mActivityProvider == null) {
            mActivityProvider = new ViewModelProvider(this);
        }
        return mActivityProvider.get(modelClass);
    }

    /**
     * 获取ViewModel，生命周期是Application
     * 可以进行MainActivity与任一Activity间进行数据事件通信
     *
     * @param modelClass
     * @param <T>
     * @return
     */
    protected <T extends ViewModel> T getAppScopeVm(@NonNull Class<T> modelClass) {
        if (mApplicationProvider == null) {
            // The application, cast to BaseApp, is the store owner. Every activity or fragment
            // asking for the same class through this path therefore gets the same instance.
            mApplicationProvider = new ViewModelProvider((BaseApp) this.getApplicationContext(), getAppFactory(this));
        }
        return mApplicationProvider.get(modelClass);
    }

    //Application ViewModelFacotry
    private ViewModelProvider.Factory getAppFactory(Activity activity) {
        // AndroidViewModelFactory can build AndroidViewModel subclasses, passing the Application
        // to their constructor.
        return ViewModelProvider.AndroidViewModelFactory.getInstance(checkApplication(activity));
    }

    //获取application
    private Application checkApplication(Activity activity) {
        Application application = activity.getApplication();
        // A null application means the activity is not attached yet. This fails at once with
        // IllegalStateException instead of producing a factory with no application.
        if (application == null) {
            throw new IllegalStateException("Your activity/fragment is not yet attached to "
                    + "Application. You can't request ViewModel before onCreate call.");
        }
        return application;
    }


    /**
     * 按钮点击效果
     *
     * @param view
     */
    public void buttonClickAnim(View view) {
        // One animation is shared by all calls. It scales the view to 110% about its centre over
        // 150 ms.
        if (mScaleAnimation == null) {
            mScaleAnimation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        mScaleAnimation.setDuration(150);
        view.startAnimation(mScaleAnimation);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The last activity to resume wins: getContext returns it until another activity resumes
        // or this one is destroyed.
        context = this;
        // Paired with onPageEnd in onPause, using the concrete subclass's simple name as the page
        // name.
        TalkingDataSDK.onPageBegin(this, getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        TalkingDataSDK.onPageEnd(this, getClass().getSimpleName());
    }

    /**
     * Subclasses return a layout id here so that onCreate inflates it and runs init.
     */
    protected int getContentViewId() {
        return 0;
    }

    protected int getTabNormalColor() {
        // resolveAttribute with resolveRefs true follows references, so data holds the final
        // colour. If the theme lacks the attribute, data stays 0.
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = this.getTheme();
        theme.resolveAttribute(R.attr.common_tab_normal_color, typedValue, true);
        return typedValue.data;
    }

    protected int getTabSelectedColor() {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = this.getTheme();
        theme.resolveAttribute(R.attr.common_tab_selected_color, typedValue, true);
        return typedValue.data;
    }

    /**
     * Builds one tab per entry in titleList and sets fragmentAdapter on viewPager2. The pager's
     * scroll callbacks are forwarded to the indicator so the underline follows swipes. Tapping tab
     * i selects page i, so titles and pages are matched by index.
     */
    protected void initIndicatorAndViewPager2(List<String> titleList, MagicIndicator indicator, ViewPager2 viewPager2, FragmentStateAdapter fragmentAdapter, boolean isScale) {
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode makes the titles share the full width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // A null or empty list gives zero tabs, so getTitleView is never asked for an
                // index.
                return titleList != null && titleList.size() > 0 ? titleList.size() : 0;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView simplePagerTitleView;
                // isScale chooses a title view that also scales on selection. Both options are
                // ColorTransitionPagerTitleView, so the colour and text setup below applies to
                // either.
                if (isScale) {
                    simplePagerTitleView = new ScalePagerTitleView(context);
                } else {
                    simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                }
                // 正常状态字体颜色
                simplePagerTitleView.setNormalColor(getTabNormalColor());
                // 选中时字体颜色
                simplePagerTitleView.setSelectedColor(getTabSelectedColor());
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setTextSize(16);
                setTitleTypeface(simplePagerTitleView);
                simplePagerTitleView.setOnClickListener(v -> {
                    viewPager2.setCurrentItem(index);
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // 指示器宽度跟随标题文字宽度
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                // The line is 4 px tall with corner radius 2, which rounds its ends fully.
                indicator.setLineHeight(4);
                indicator.setRoundRadius(2);
                indicator.setXOffset(10);
                // 设置下划线颜色
                indicator.setColors(getTabSelectedColor());
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        viewPager2.setAdapter(fragmentAdapter);
        //同步导航,viewpager绑定滑动事件
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }

        });
    }

    public boolean isValidActivity() {
        // True only while the activity is neither finishing nor destroyed.
        return !isDestroyed() && !isFinishing();
    }

    @Override
    protected void onDestroy() {
        // Removed from the app-wide list before teardown. The log records whether the removal
        // found this instance.
        Log.e("qwh", "remove:" + BaseApp.activities.remove(this) + ";" + String.valueOf(getClass()));
        super.onDestroy();
        // Cleared only if the field still points here, so a newer activity that resumed in the
        // meantime is kept.
        if (context == this) {
            context = null;
        }
        if (mScaleAnimation != null) {
            mScaleAnimation.cancel();
            mScaleAnimation = null;
        }
        if (bind != null) {
            bind.unbind();
        }
    }

    /**
     * From API 26, and only if the launcher supports pinning, shows a dialog and asks the system
     * to pin a shortcut with bitmap as its icon and title as its label. Tapping the shortcut opens
     * the main activity with a view URI whose entry parameter is the URL-encoded JSON of opentype
     * and param. The shortcut id is opentype+param+title, so the same three values name the same
     * shortcut. Otherwise nothing happens.
     */
    public void addShortCut(Context context, String opentype,String param, String title, Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager mShortcutManager = (ShortcutManager) context.getSystemService(SHORTCUT_SERVICE);
            if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
                ShotCutUtil.showDialog(this);
                Intent shortcutInfoIntent = null;
                try {
                    // The target activity is loaded by name. If the class is absent, the exception
                    // is printed and no pin is requested, although the dialog has already been
                    // shown.
                    shortcutInfoIntent = new Intent(context, Class.forName("com.belbevik.sd.component.main.MainAty"));
                    shortcutInfoIntent.setAction(Intent.ACTION_VIEW);
                    JsonObject obj = new JsonObject();
                    // Prefixing with "" stores a null argument as the text "null" rather than a
                    // JSON null.
                    obj.addProperty("opentype",""+opentype);
                    obj.addProperty("param",""+param);
                    // The URI scheme is the fixed prefix followed by BaseApp.orgid.
                    shortcutInfoIntent.setData(Uri.parse("chuangqi" + BaseApp.orgid + "://platformapi?entry="+ Uri.encode(obj.toString())));
                    ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(context, opentype+param+title)
                            .setIcon(Icon.createWithBitmap(bitmap)).setShortLabel(""+title).setIntent(shortcutInfoIntent)
                            .build();
                    //快捷方式添加成功后回调
                    PendingIntent shortcutCallbackIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, ShotCutReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
                    // The system fires the receiver's broadcast only once the shortcut is actually
                    // pinned. Request code 0 with FLAG_UPDATE_CURRENT means every shortcut shares
                    // one PendingIntent.
                    mShortcutManager.requestPinShortcut(shortcutInfo, shortcutCallbackIntent.getIntentSender());
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setTitleTypeface(TextView textView) {
        SDTypeFaces.setTitleTypeface(textView);
    }

    protected void dealMobPush(Bundle b) {
        // Walks every key of a notification Bundle and handles three of them: "msg", a serialized
        // message whose extras hold pushData JSON; "pluginExtra", a JSON string; and "pushData", a
        // JSON string whose title is itself JSON with an extras object. Each one yields an open
        // type and a parameter for AtyIntent.to, so a bundle holding several of these keys
        // navigates several times.
        if (b == null) {
            return;
        }
        Log.i("mobPush", "bundle=======" + b);
        Set<String> keys = b.keySet();
        if (keys != null && !keys.isEmpty()) {
            for (String key : b.keySet()) {
                Log.i("mob推送通知", "Key=" + key + ", Value=" + b.get(key));
                if ("msg".equals(key)) {
                    MobPushNotifyMessage message = (MobPushNotifyMessage) b.getSerializable("msg");
                    if (message != null) {
                        HashMap<String, String> map = message.getExtrasMap();
                        if (map != null && !TextUtils.isEmpty(map.get("pushData"))) {
                            JsonObject messageJson = GsonUtils.fromJson(map.get("pushData"), JsonObject.class);
                            Log.i("mobpush", "MessageJson: " + messageJson);
                            // The newer field names win: param over articleid, and opentype over
                            // type. When neither name is present, an empty string is passed. For
                            // example, {"articleid":"5","type":"2"} navigates with type "2" and id
                            // "5".
                            String articleid = messageJson.has("param") ? messageJson.get("param").getAsString() : messageJson.has("articleid") ? messageJson.get("articleid").getAsString() : "";
                            String type = messageJson.has("opentype") ? messageJson.get("opentype").getAsString() : messageJson.has("type") ? messageJson.get("type").getAsString() : "";
                            AtyIntent.to(type, articleid);
                        }
                    }
                } else if ("pluginExtra".equals(key)) {
                    // Any parse failure or non-string value in this branch is caught and printed,
                    // and the loop carries on with the next key.
                    try {
                        String pluginExtraJsonString = String.valueOf(b.get("pluginExtra"));
                        if (!TextUtils.isEmpty(pluginExtraJsonString)) {

                            HashMap<String, Object> pluginExtra = HashonHelper.fromJson(pluginExtraJsonString);
                            String opentype = (String) pluginExtra.get("opentype");
                            String param = (String) pluginExtra.get("param");

                            AtyIntent.to(opentype, param);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if ("pushData".equals(key)) {
                    // There is no catch here, so a non-string value fails the casts with
                    // ClassCastException, which propagates out of the method.
                    HashMap<String, Object> pushData = HashonHelper.fromJson((String) b.get("pushData"));
                    Log.i("mob推送通知", "pushData: " + pushData);
                    if (!pushData.isEmpty()) {
                        HashMap<String, Object> title = HashonHelper.fromJson((String) pushData.get("title"));
                        if (title != null && !title.isEmpty()) {
                            HashMap<String, Object> extras = (HashMap<String, Object>) title.get("extras");
                            Log.i("mob推送通知", "title.extras: " + title.get("extras"));
                            AtyIntent.to((String) extras.get("opentype"), (String) extras.get("param"));
                        }
                    }
                }
            }
        }
    }

    /**
     * json转map。
     *
     */
    private void jsonToMap(JSONObject jsonObject, Map<String, Object> map) {
        // Flattens nested objects into one map. Keys of inner objects land at the top level and
        // the container key is dropped, so {"a":{"b":1}} gives b=1. A later duplicate key
        // overwrites an earlier one, and non-object values such as arrays are stored as they are.
        Iterator<String> it = jsonObject.keys();
        while (it.hasNext()) {
            String key = it.next();
            try {
                if (jsonObject.get(key) instanceof JSONObject) {
                    jsonToMap(jsonObject.getJSONObject(key), map);
                } else {
                    map.put(key, jsonObject.get(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    protected void dealMobPushArray(JSONArray b) {
        // Merges every object in the array into one flat map and navigates once with
        // AtyIntent.jumpTo. A null or empty array, or one that yields no keys, only logs.
        if (b != null && b.length() > 0) {
            Map<String, Object> map = new HashMap<String, Object>();
            for (int i = 0; i < b.length(); i++) {
                jsonToMap(b.optJSONObject(i), map);
            }
            Log.i("push----------------", "push: " + map);
            if (map.size() <= 0) {
                return;
            }

            if (map.get("msg") instanceof MobPushNotifyMessage) {
                MobPushNotifyMessage message = (MobPushNotifyMessage) map.get("msg");
                if (message != null) {
                    HashMap<String, String> extra = message.getExtrasMap();
                    if (extra != null && !TextUtils.isEmpty(extra.get("pushData"))) {
                        JsonObject messageJson = GsonUtils.fromJson(extra.get("pushData"), JsonObject.class);
                        Log.i("mobpush", "MessageJson: " + messageJson);
                        // The old names are copied onto the new ones and overwrite them. This is
                        // the reverse of dealMobPush: articleid "7" sets param to "7" even if
                        // param was already present.
                        if (messageJson.has("articleid")) {
                            messageJson.addProperty("param", messageJson.get("articleid").getAsString());
                        }
                        if (messageJson.has("type")) {
                            messageJson.addProperty("opentype", messageJson.get("type").getAsString());
                        }
                        AtyIntent.jumpTo(messageJson.toString());
                    }
                }
            } else {
                // The same renaming on the flat map, with values turned into strings, e.g. type 3
                // becomes opentype "3".
                if (map.containsKey("articleid")) {
                    map.put("param", String.valueOf(map.get("articleid")));
                }
                if (map.containsKey("type")) {
                    map.put("opentype", String.valueOf(map.get("type")));
                }
                AtyIntent.jumpTo(map);
            }
        } else {
            Log.i("mobPush----------------", "空");
        }
    }
}
