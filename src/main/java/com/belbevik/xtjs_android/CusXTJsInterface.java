/*
 * Carries page calls from a WebView into overridable cus hooks and sends replies back into the
 * page. Each bridge method hands the raw message to dispatch, which parses it on the calling
 * thread and then, on the main thread, refreshes loadUrl and runs the task. Tasks reply in one of
 * three ways: a fixed success after the hook runs, a success carrying what the hook returns, or no
 * reply because the hook sends its own. Every reply goes through sendToHandler, which builds the
 * JSON and evaluates a call to the page handler on the main thread. The WebView is held as Object,
 * and each helper checks which of the two WebView classes it is.
 */
package com.belbevik.xtjs_android;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS-SDK 的原生一侧：以 "_xt_js_bridge_" 注入 WebView（腾讯 X5 或系统 WebView）。
 * <p>
 * 页面调用 {@code window._xt_js_bridge_.<接口名>(msg)}，msg 是 JSON 字符串：
 * {@code {"name": "<接口名>", "params": {...}, "callbackId": <页面的回调 id>}}。
 * 原生处理完后调用页面的 {@code window._xt_js_handler_(reply)}：
 * {@code {"callbackId": <原样带回>, "name": "<接口名>", "code": 1 成功 / 0 失败, "data": {...}}}，
 * 失败时 data 里是 code（9000 发生错误、9004 暂无权限）和 message。
 * <p>
 * 每个接口对应一个 cusXxx 方法，App 覆盖它们接入自己的登录、授权、定位、分享和页面跳转。
 * 接口在主线程上调用 cusXxx，调用前先把页面当前地址记到 loadUrl。
 * 参数为 String 的 cusXxx 收到的是整条 msg；分享类的 cusXxx 收到 params 和一个待返回的 data。
 */
public class CusXTJsInterface {

    private static final String TAG = "XTJs";

    /**
     * Written to the reply's top-level "code"; the error details go in data.
     */
    public static final int SUCCESS_CODE = 1;
    public static final int FAIL_CODE = 0;

    /**
     * 页面接收结果的全局函数名
     */
    public static final String JS_HANDLER = "_xt_js_handler_";

    /**
     * These codes and texts fill the data object of a failure reply, built by error().
     */
    private static final int ERROR_CODE = 9000;
    private static final int ERROR_CODE_PERMISSION = 9004;
    private static final String ERROR_MESSAGE = "发生错误";
    private static final String ERROR_MESSAGE_PERMISSION = "暂无权限";

    protected Context mContext;
    /**
     * 页面当前地址，每次调用接口时在主线程上刷新
     */
    protected String loadUrl;

    /**
     * Any object that is neither WebView class makes currentUrl return null and makes
     * evaluateJavascript, loadUrlInPage and goBack do nothing.
     */
    private final Object mObject;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * @param mObject  注入的 WebView：com.tencent.smtt.sdk.WebView 或 android.webkit.WebView
     * @param mContext 页面所在的 Activity
     */
    public CusXTJsInterface(Object mObject, Context mContext) {
        this.mObject = mObject;
        this.mContext = mContext;
        // The WebView's url is read only on the main thread; when constructed elsewhere, loadUrl
        // stays null until the first dispatch fills it.
        if (isMainThread()) {
            loadUrl = currentUrl();
        }
    }

    /* ------------------------------- 页面外观 ------------------------------- */

    @JavascriptInterface
    public void setNavigationBarTitle(String msg) {
        // The hook gets the raw string, and success is sent whether or not the hook did anything.
        dispatch(msg, message -> {
            cusSetNavigationBarTitle(msg);
            sendToHandler(message, new JSONObject(), SUCCESS_CODE);
        });
    }

    @JavascriptInterface
    public void setNavigationBarColor(String msg) {
        dispatch(msg, message -> {
            cusSetNavigationBarColor(msg);
            sendToHandler(message, new JSONObject(), SUCCESS_CODE);
        });
    }

    @JavascriptInterface
    public void setBackgroundColor(String msg) {
        dispatch(msg, message -> {
            cusSetBackgroundColor(msg);
            sendToHandler(message, new JSONObject(), SUCCESS_CODE);
        });
    }

    /**
     * 版本信息由 App 提供，结果由 cusCheckVersion 的实现自行回复。
     */
    @JavascriptInterface
    public void checkVersion(String msg) {
        // No reply is sent here, so the page's callback waits until an override calls
        // sendToHandler.
        dispatch(msg, message -> cusCheckVersion(msg));
    }

    /* ------------------------------- 登录与授权 ------------------------------- */

    /**
     * 结果由 cusLogin 回复。
     */
    @JavascriptInterface
    public void login(String msg) {
        dispatch(msg, message -> cusLogin(msg));
    }

    /**
     * cusCheckSession 返回传入的 error（或 null）表示未登录，回复失败；返回别的对象则把它作为成功结果。
     */
    @JavascriptInterface
    public void checkSession(String msg) {
        // The test is by identity: null or this same error instance replies failure, while any
        // other object, even one holding error fields, is sent as success.
        dispatch(msg, message -> {
            JSONObject error = error(ERROR_CODE, "未登录");
            JSONObject result = cusCheckSession(message, error);
            if (result == null || result == error) {
                sendToHandler(message, error, FAIL_CODE);
            } else {
                sendToHandler(message, result, SUCCESS_CODE);
            }
        });
    }

    /**
     * 结果由 cusAuthorize 回复。
     */
    @JavascriptInterface
    public void authorize(String msg) {
        dispatch(msg, message -> cusAuthorize(msg));
    }

    /**
     * 结果由 cusGetUserInfo 回复。
     */
    @JavascriptInterface
    public void getUserInfo(String msg) {
        dispatch(msg, message -> cusGetUserInfo(msg));
    }

    /**
     * cusGetLocation 返回非 null 时作为成功结果回复；返回 null 表示它已自行回复。
     */
    @JavascriptInterface
    public void getLocation(String msg) {
        // The hook gets an empty object to fill; a null return means the hook has already replied,
        // so nothing is sent here and the page does not get two answers.
        dispatch(msg, message -> {
            JSONObject result = cusGetLocation(message, new JSONObject());
            if (result != null) {
                sendToHandler(message, result, SUCCESS_CODE);
            }
        });
    }

    /* ------------------------------- 页面跳转 ------------------------------- */

    @JavascriptInterface
    public void navigateTo(String msg) {
        dispatch(msg, message -> {
            cusNavigateTo(msg);
            sendToHandler(message, new JSONObject(), SUCCESS_CODE);
        });
    }

    @JavascriptInterface
    public void redirectTo(String msg) {
        dispatch(msg, message -> {
            cusRedirectTo(msg);
            sendToHandler(message, new JSONObject(), SUCCESS_CODE);
        });
    }

    @JavascriptInterface
    public void navigateBack(String msg) {
        dispatch(msg, message -> {
            cusNavigateBack(msg);
            sendToHandler(message, new JSONObject(), SUCCESS_CODE);
        });
    }

    /* ------------------------------- 分享 ------------------------------- */

    @JavascriptInterface
    public void toShare(String msg) {
        // params(message) yields the page's params or an empty object; a null result from the hook
        // is sent as an empty success.
        dispatch(msg, message -> replyData(message, cusToShare(params(message), new JSONObject())));
    }

    @JavascriptInterface
    public void updateAppMessageShareData(String msg) {
        dispatch(msg, message -> replyData(message, cusUpdateAppMessageShareData(params(message), new JSONObject())));
    }

    @JavascriptInterface
    public void updateTimelineShareData(String msg) {
        dispatch(msg, message -> replyData(message, cusUpdateTimelineShareData(params(message), new JSONObject())));
    }

    @JavascriptInterface
    public void onMenuShareAppMessage(String msg) {
        dispatch(msg, message -> replyData(message, cusOnMenuShareAppMessage(params(message), new JSONObject())));
    }

    @JavascriptInterface
    public void onMenuShareTimeline(String msg) {
        dispatch(msg, message -> replyData(message, cusOnMenuShareTimeline(params(message), new JSONObject())));
    }

    @JavascriptInterface
    public void onMenuShareQQ(String msg) {
        dispatch(msg, message -> replyData(message, cusOnMenuShareQQ(params(message), new JSONObject())));
    }

    @JavascriptInterface
    public void onMenuShareQZone(String msg) {
        dispatch(msg, message -> replyData(message, cusOnMenuShareQZone(params(message), new JSONObject())));
    }

    @JavascriptInterface
    public void onMenuShareWeibo(String msg) {
        dispatch(msg, message -> replyData(message, cusOnMenuShareWeibo(params(message), new JSONObject())));
    }

    /* ------------------------------- 可覆盖的实现 ------------------------------- */

    /**
     * 标题栏由容器绘制，默认不处理
     */
    protected void cusSetNavigationBarTitle(String msg) {
        Log.d(TAG, "setNavigationBarTitle: " + msg);
    }

    /**
     * 标题栏由容器绘制，默认不处理
     */
    protected void cusSetNavigationBarColor(String msg) {
        Log.d(TAG, "setNavigationBarColor: " + msg);
    }

    /**
     * 背景由容器绘制，默认不处理
     */
    protected void cusSetBackgroundColor(String msg) {
        Log.d(TAG, "setBackgroundColor: " + msg);
    }

    /**
     * 默认不回复：版本信息只有 App 知道，由子类取到后用 sendToHandler 回复
     */
    protected void cusCheckVersion(String msg) {
        Log.d(TAG, "checkVersion: " + msg);
    }

    /**
     * 默认没有登录能力，回复失败
     */
    protected void cusLogin(String msg) {
        // Without an override, every login call replies failure with code 9000.
        replyError(msg, ERROR_CODE, "暂不支持登录");
    }

    /**
     * @param msg   整条消息
     * @param error 未登录时回复的错误
     * @return 已登录时返回用户信息；未登录返回 error
     */
    protected JSONObject cusCheckSession(JSONObject msg, JSONObject error) {
        // The default returns the same error instance, which checkSession turns into a failure.
        return error;
    }

    /**
     * 默认不授予任何权限
     */
    protected void cusAuthorize(String msg) {
        replyError(msg, ERROR_CODE_PERMISSION, ERROR_MESSAGE_PERMISSION);
    }

    /**
     * 默认没有用户信息，回复失败
     */
    protected void cusGetUserInfo(String msg) {
        replyError(msg, ERROR_CODE, "暂无用户信息");
    }

    /**
     * 默认没有定位能力，回复失败
     *
     * @param msg    整条消息
     * @param params 可填入错误信息的空对象
     * @return 定位结果；已自行回复时返回 null
     */
    protected JSONObject cusGetLocation(JSONObject msg, JSONObject params) {
        // The default replies failure itself using the supplied object, then returns null so
        // getLocation sends nothing more.
        try {
            params.put("code", ERROR_CODE);
            params.put("message", "暂不支持定位");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendToHandler(msg, params, FAIL_CODE);
        return null;
    }

    /**
     * 默认在当前 WebView 里打开 params.url
     */
    protected void cusNavigateTo(String msg) {
        openInPage(msg);
    }

    /**
     * 默认在当前 WebView 里打开 params.url，替代当前页面
     */
    protected void cusRedirectTo(String msg) {
        openInPage(msg);
    }

    /**
     * 默认在 WebView 的历史里后退 params.delta 步（缺省 1 步），不够时不动
     */
    protected void cusNavigateBack(String msg) {
        int delta = 1;
        try {
            // Example: delta 0, a negative delta or a missing delta all become 1, and a message
            // that is not JSON also leaves 1; delta 3 with only two history entries does nothing,
            // because goBack checks first.
            delta = Math.max(1, params(new JSONObject(msg)).optInt("delta", 1));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        goBack(delta);
    }

    /**
     * 分享类接口：msg 是页面传来的 params，返回值作为成功结果回复（默认原样返回 data）
     */
    protected JSONObject cusToShare(JSONObject msg, JSONObject data) {
        // Each share hook returns the empty data object it was given, so the page gets success
        // with empty data unless the hook is overridden.
        return data;
    }

    protected JSONObject cusUpdateAppMessageShareData(JSONObject msg, JSONObject data) {
        return data;
    }

    protected JSONObject cusUpdateTimelineShareData(JSONObject msg, JSONObject data) {
        return data;
    }

    protected JSONObject cusOnMenuShareAppMessage(JSONObject msg, JSONObject data) {
        return data;
    }

    protected JSONObject cusOnMenuShareTimeline(JSONObject msg, JSONObject data) {
        return data;
    }

    protected JSONObject cusOnMenuShareQQ(JSONObject msg, JSONObject data) {
        return data;
    }

    protected JSONObject cusOnMenuShareQZone(JSONObject msg, JSONObject data) {
        return data;
    }

    protected JSONObject cusOnMenuShareWeibo(JSONObject msg, JSONObject data) {
        return data;
    }

    /* ------------------------------- 回复页面 ------------------------------- */

    /**
     * 把结果交给页面的 _xt_js_handler_，可在任意线程调用。
     *
     * @param msg    页面发来的整条消息，用于带回 callbackId 和 name
     * @param params 结果数据；失败时是 code 和 message
     * @param code   SUCCESS_CODE 或 FAIL_CODE
     */
    protected void sendToHandler(JSONObject msg, JSONObject params, int code) {
        JSONObject reply = new JSONObject();
        try {
            // With no callbackId in the message, opt gives null and put with null leaves the key
            // out of the reply; a missing name becomes "".
            reply.put("callbackId", msg.opt("callbackId"));
            reply.put("name", msg.optString("name"));
            reply.put("code", code);
            reply.put("data", params == null ? new JSONObject() : params);
        } catch (JSONException e) {
            e.printStackTrace();
            // A reply that cannot be built is dropped, so the page's callback never fires.
            return;
        }
        // JSON 是合法的 JS 表达式，只有 U+2028、U+2029 两个行分隔符需要转义
        String json = reply.toString().replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
        // The guard makes the call do nothing when the page has not defined the handler; for
        // example, a reply with callbackId 3 becomes "window._xt_js_handler_ &&
        // window._xt_js_handler_({\"callbackId\":3,...})".
        String js = "window." + JS_HANDLER + " && window." + JS_HANDLER + "(" + json + ")";
        // evaluateJavascript is posted to the main thread, so overrides may reply from a worker
        // thread.
        runOnMain(() -> evaluateJavascript(js));
    }

    private void replyData(JSONObject message, JSONObject data) {
        sendToHandler(message, data == null ? new JSONObject() : data, SUCCESS_CODE);
    }

    private void replyError(String msg, int code, String text) {
        try {
            // The message string is parsed again, and when it is not JSON nothing is sent.
            sendToHandler(new JSONObject(msg), error(code, text), FAIL_CODE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static JSONObject error(int code, String text) {
        JSONObject error = new JSONObject();
        try {
            error.put("code", code);
            error.put("message", text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return error;
    }

    private static JSONObject params(JSONObject message) {
        // A missing params, or one that is not an object, becomes an empty object, so hooks never
        // receive null.
        JSONObject params = message.optJSONObject("params");
        return params != null ? params : new JSONObject();
    }

    /* ------------------------------- 线程与 WebView ------------------------------- */

    private interface JsTask {
        /**
         * Lets a task throw JSONException, which dispatch turns into a 9000 reply.
         */
        void run(JSONObject message) throws JSONException;
    }

    /**
     * 解析消息后切到主线程执行；消息不是 JSON 时无法回复，只记日志。
     * 处理中出现 JSONException 时回复"发生错误"。
     */
    private void dispatch(String msg, JsTask task) {
        JSONObject message;
        try {
            // Without a parsed message there is no callbackId to answer, so an unparsable message
            // is only logged.
            message = new JSONObject(msg);
        } catch (Exception e) {
            Log.e(TAG, "无法解析的消息: " + msg);
            return;
        }
        runOnMain(() -> {
            // A null url keeps the previous loadUrl, so openInPage can still resolve relative
            // paths.
            String url = currentUrl();
            if (url != null) {
                loadUrl = url;
            }
            try {
                task.run(message);
            } catch (JSONException e) {
                e.printStackTrace();
                // The reply still carries the callbackId of the parsed message, so the page's
                // callback gets the 9000 error.
                sendToHandler(message, error(ERROR_CODE, ERROR_MESSAGE), FAIL_CODE);
            }
        });
    }

    private static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    private void runOnMain(Runnable runnable) {
        // On the main thread the task runs inline, so a reply sent from it is evaluated before the
        // bridge method returns; from other threads it is queued.
        if (isMainThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private String currentUrl() {
        if (mObject instanceof com.tencent.smtt.sdk.WebView) {
            return ((com.tencent.smtt.sdk.WebView) mObject).getUrl();
        } else if (mObject instanceof android.webkit.WebView) {
            return ((android.webkit.WebView) mObject).getUrl();
        }
        return null;
    }

    private void evaluateJavascript(String js) {
        if (mObject instanceof com.tencent.smtt.sdk.WebView) {
            ((com.tencent.smtt.sdk.WebView) mObject).evaluateJavascript(js, null);
        } else if (mObject instanceof android.webkit.WebView) {
            ((android.webkit.WebView) mObject).evaluateJavascript(js, null);
        }
    }

    private void loadUrlInPage(String url) {
        if (mObject instanceof com.tencent.smtt.sdk.WebView) {
            ((com.tencent.smtt.sdk.WebView) mObject).loadUrl(url);
        } else if (mObject instanceof android.webkit.WebView) {
            ((android.webkit.WebView) mObject).loadUrl(url);
        }
    }

    private void goBack(int delta) {
        if (mObject instanceof com.tencent.smtt.sdk.WebView) {
            com.tencent.smtt.sdk.WebView webView = (com.tencent.smtt.sdk.WebView) mObject;
            // The move is made only when the whole delta fits in the history, so a delta that is
            // too large never makes a partial jump back.
            if (webView.canGoBackOrForward(-delta)) {
                webView.goBackOrForward(-delta);
            }
        } else if (mObject instanceof android.webkit.WebView) {
            android.webkit.WebView webView = (android.webkit.WebView) mObject;
            if (webView.canGoBackOrForward(-delta)) {
                webView.goBackOrForward(-delta);
            }
        }
    }

    /**
     * 打开 msg 的 params.url。带协议的地址原样打开；页面内路径（如 "/pages/..."）
     * 在哈希路由页面里接到当前地址的 "#" 之后，否则按当前地址解析成绝对地址。
     */
    private void openInPage(String msg) {
        String url;
        try {
            // A missing url gives "", which returns below without loading anything.
            url = params(new JSONObject(msg)).optString("url");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String target = url;
        // Example: loadUrl ending in "/app/#/home" with url "/pages/a" gives ".../app/#/pages/a",
        // while loadUrl ending in "/app/index.html" with url "detail.html" resolves to
        // ".../app/detail.html"; an empty loadUrl opens url as given.
        if (Uri.parse(url).getScheme() == null && !TextUtils.isEmpty(loadUrl)) {
            int hash = loadUrl.indexOf('#');
            if (hash >= 0) {
                target = loadUrl.substring(0, hash + 1) + url;
            } else {
                try {
                    target = java.net.URI.create(loadUrl).resolve(url).toString();
                } catch (IllegalArgumentException e) {
                    // URI.create rejects a malformed loadUrl with IllegalArgumentException, and
                    // the unresolved url is then opened.
                    target = url;
                }
            }
        }
        loadUrlInPage(target);
    }
}
