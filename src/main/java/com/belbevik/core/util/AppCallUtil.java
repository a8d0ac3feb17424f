/*
 * Opens an external target either as an app or web intent or as a WeChat mini program. call shows
 * a confirmation dialog unless a stored MMKV flag says the notice was turned off, then hands off
 * to jump. jump launches a mini program when an openId is given. Otherwise it resolves the url as
 * an intent URI and starts the matching activity, or falls back to a browser chooser. The Context
 * is held weakly, so the instance methods return quietly once it is gone, and static jumpToWx
 * checks that WeChat is installed and can fold JSON data into the mini program path.
 */
package com.belbevik.core.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.belbevik.core.R;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AppCallUtil {
    public final static String TYPE_WX_APP = "wx_app";
    /**
     * Read once at class initialization from the platform's wechat entry and used for every IWXAPI
     * created here.
     */
    public static final String WX_APP_ID = AppUtils.getPlatformAppId("wechat");
    /**
     * Held weakly so the helper does not keep an Activity alive; each method re-reads it and stops
     * on null.
     */
    private WeakReference<Context> contextWeakReference;
    /**
     * The most recently shown confirmation dialog. dismissDialog clears it only if it still refers
     * to the dialog being dismissed.
     */
    private Dialog openThirdDialog;
    /**
     * MMKV key controlling the confirmation dialog. A missing value counts as true, and confirming
     * with the box ticked stores false.
     */
    private static final String LIVE_SHOP_JUMP_NOTICE = "live_shop_jump_notice";

    private AppCallUtil(Context context) {
        contextWeakReference = new WeakReference<>(context);
    }

    public static AppCallUtil newInstance(Context context) {
        return new AppCallUtil(context);
    }

    /**
     * Same as call(null, url), so the url is always opened as a link, never as a mini program.
     */
    public void call(String url) {
        call(null, url);
    }

    public void call(String openId, String url) {
        if (url == null) {
            return;
        }
        Context context = contextWeakReference.get();
        if (context == null) return;
        // The default of true keeps the dialog appearing until the user confirms once with the
        // checkbox ticked.
        boolean isShow = MMKV.defaultMMKV().decodeBool(LIVE_SHOP_JUMP_NOTICE, true);
        if (isShow) {
            Dialog dialog = new Dialog(context);
            openThirdDialog = dialog;
            View contentView = View.inflate(context, R.layout.dialog_open_third_party, null);
            openThirdDialog.setContentView(contentView);
            Window window = openThirdDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
            TextView dis = contentView.findViewById(R.id.dialog_dis);
            TextView ok = contentView.findViewById(R.id.dialog_ok);
            CheckBox checkBox = contentView.findViewById(R.id.dialog_cb);
            ok.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // The checkbox is read only on confirm, so ticking it and then cancelling
                    // stores nothing.
                    if (checkBox.isChecked()) {
                        Log.e("qwh", "选中了");
                        MMKV.defaultMMKV().encode(LIVE_SHOP_JUMP_NOTICE, false);
                    } else {
                        Log.e("qwh", "未选中");
                    }
                    // The jump is started before the dialog is dismissed. dismissDialog also
                    // clears the field when it still holds this dialog.
                    jump(openId, url);
                    if (dialog.isShowing()) {
                        dismissDialog(dialog);
                    }
                }
            });
            dis.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (dialog.isShowing()) {
                        dismissDialog(dialog);
                    }
                }
            });
            // On this path only the dialog is shown; the jump runs later from the ok listener.
            openThirdDialog.show();
        } else {
            jump(openId, url);
        }
    }

    /**
     * Clearing the field only when it still matches means an older dialog's listener cannot null
     * out a newer dialog.
     */
    private void dismissDialog(Dialog dialog) {
        dialog.dismiss();
        if (openThirdDialog == dialog) {
            openThirdDialog = null;
        }
    }

    /**
     * With no openId, the url is resolved as an intent URI and opened in a matching app. With an
     * openId, url is the page path inside that mini program, launched as the release build. Unlike
     * jumpToWx, this path does not check that WeChat is installed.
     */
    public void jump(String openId, String url) {
        Context context = contextWeakReference.get();
        if (context == null) {
            return;
        }

        if (TextUtils.isEmpty(openId)) {
            if (TextUtils.isEmpty(url)) {
                return;
            }

            ResolveInfo resolveInfo = lookupResolveInfo(url);
            // A null result means no activity matched, parsing failed or the context was lost, so
            // a browser chooser is tried instead.
            if (resolveInfo == null) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                if (!url.contains("://")) {
                    url = "https://" + url;
                }
                // The scheme is everything before the first "://". A url that starts with "://"
                // gives an empty scheme and returns.
                String scheme = url.substring(0, url.indexOf("://"));
                if (TextUtils.isEmpty(scheme)) {
                    return;
                }
                // only the leading scheme is switched to https
                intent.setData(Uri.parse("https" + url.substring(scheme.length())));
                // The chooser is started only when some activity handles the VIEW intent;
                // otherwise nothing is opened.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
                }
                return;
            }

            ActivityInfo activityInfo = resolveInfo.activityInfo;
            // A resolved entry without a package name is dropped. Otherwise lookup parses the url
            // again and starts the activity, and its boolean result is ignored.
            if (activityInfo == null || TextUtils.isEmpty(activityInfo.packageName)) {
                return;
            }

            lookup(url);
        } else {
            IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = openId;
            req.path = url;
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            api.sendReq(req);
        }
    }

    /**
     * Launches a mini program of the given type, or shows a toast and returns if WeChat is
     * missing. A non-empty extData is sent as extData and also appended as a query. Each top-level
     * key and value is URI-encoded and joined with "&", so pages/a with {"id":"7","k":"x y"} gives
     * pages/a?id=7&k=x%20y. A nested object value makes getAsString throw, and nothing here
     * catches it.
     */
    public static void jumpToWx(Context context, String openId, String url, int miniprogramType, String extData) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID);
        boolean wxInstalled = api.isWXAppInstalled();
        if (!wxInstalled) {
            ToastUtils.showShort(R.string.wechat_client_unavailable);
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = openId; // 填小程序原始id
        req.path = url; // 拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
        req.miniprogramType = miniprogramType; // 可选打开 开发版，体验版和正式版
        if (!TextUtils.isEmpty(extData)) {
            req.extData = extData;
            //extdata解析到path并重新赋值
            JsonObject jsonObject = GsonUtils.fromJson(extData, JsonObject.class);
            List<String> keyParams = new ArrayList<>();
            Set<String> keySet = jsonObject.keySet();
            for (String s : keySet) {
                keyParams.add(Uri.encode(s, "utf-8") + "=" + Uri.encode(jsonObject.get(s).getAsString(), "utf-8"));
            }
            req.path = url + "?" + TextUtils.join("&", keyParams);
        }
        api.sendReq(req);
    }

    /**
     * Returns the default activity for url parsed as an intent URI. It returns null when the
     * context is gone, nothing matches, or parsing throws.
     */
    private ResolveInfo lookupResolveInfo(String url) {
        Context context = contextWeakReference.get();
        if (context == null) {
            return null;
        }

        try {
            Intent open = parseIntentUri(url);
            return context.getPackageManager()
                    .resolveActivity(open, PackageManager.MATCH_DEFAULT_ONLY);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Returns true only if an activity resolved and startActivity did not throw. Any error is
     * swallowed and gives false.
     */
    private boolean lookup(String url) {
        Context context = contextWeakReference.get();
        if (context == null) {
            return false;
        }

        try {
            PackageManager packageManager = context.getPackageManager();
            Intent open = parseIntentUri(url);
            if (packageManager.resolveActivity(open, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                context.startActivity(open);
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Parses intent: or ordinary URIs into an Intent and requires BROWSABLE. It also drops any
     * explicit component and selector, so resolution goes through intent filters, and clears the
     * URI-permission grant flags so the started app gets no read or write grants from this one.
     */
    private static Intent parseIntentUri(String url) throws URISyntaxException {
        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        return intent;
    }
}
