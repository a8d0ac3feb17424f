/*
 * Hosts a Tencent X5 WebView with a progress bar inside a RelativeLayout, and wires the page to
 * native code in both directions. The constructor binds the views, applies the WebView settings
 * and registers the clients. It also reads the stored font theme into fontScale, which the
 * injected font-scale script carries to the page. The WebViewClient injects that script when a
 * page starts and the message bridge script when it finishes, serves matching wav requests from a
 * local file, and sends non-http links to a confirmation dialog. The chrome client publishes
 * titles through titleData, hands file choosing to an OnFileChooseListener, and moves video custom
 * views into a fullscreen container on the activity's decor view. toReply and clickCallback push
 * data back into the page, and CallbackClient together with the X5 extension decide when parent
 * layouts may intercept touches.
 */
package com.belbevik.core.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.Utils;
import com.belbevik.core.R;
import com.belbevik.core.R2;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.common.Constant;
import com.belbevik.core.util.AppCallUtil;
import com.belbevik.core.util.DeviceUtil;
import com.belbevik.core.view.CommonDialog;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewClientExtension;
import com.tencent.smtt.export.external.extension.proxy.ProxyWebViewClientExtension;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebHistoryItem;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewCallbackClient;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadingX5WebView extends RelativeLayout {

    /**
     * Updated with load progress below 100 and hidden once a page finishes or fails.
     */
    @BindView(R2.id.pbBar)
    ProgressBar pbBar;
    public LottieAnimationView animationView;
    @BindView(R2.id.web_view)
    WebView webView;
    Context context;

    /**
     * Receives the title of the current history item each time the page reports a title; postValue
     * lets background callbacks publish it.
     */
    public final UnPeekLiveData<String> titleData = new UnPeekLiveData<>();
    /**
     * Set to view.canGoBack() after each history update, and to true whenever the String overload
     * of shouldOverrideUrlLoading runs, including for links it consumes.
     */
    public final UnPeekLiveData<Boolean> goNext = new UnPeekLiveData<>();

    /**
     * Font scale step 0 to 3 written into getTexeSizeJs(); 1 unless the stored or given theme
     * matches one of the four Text_ styles.
     */
    int fontScale = 1;
    protected MMKV mmkv;
    private LoadService loadService;
    /**
     * When true, the String overload of shouldOverrideUrlLoading consumes every link, so clicked
     * links neither load nor open other apps.
     */
    boolean isFromArticle;

    /**
     * Shared by setWebViewCallbackClient and mWebViewClientExtension, so both routes reach the
     * same touch and scroll handling.
     */
    private CallbackClient mCallbackClient = new CallbackClient();

    /**
     * One static params object reused for both the fullscreen container and the custom view added
     * to it.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

    public LoadingX5WebView(Context context) {
        this(context, null);
    }

    /**
     * A defStyleAttr of -1 is passed through to the three-argument constructor.
     */
    public LoadingX5WebView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Construction order matters: inflate and add the child, bind, open MMKV, configure the
     * WebView, then read the font theme, and register with LoadSir last.
     */
    public LoadingX5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating with a null root drops the layout's own layout_ attributes; addView then gives
        // the child this layout's default parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.core_layout_loading_x5_webview, null);
        addView(view);
        // Binding must follow addView, because pbBar and webView are found in the inflated child.
        // It must also precede initWebViewSettings, which uses webView. The search starts at the
        // child: hosting layouts give this view the id web_view too, and would find it first.
        ButterKnife.bind(this, view);

        // Must be assigned before initWebViewSettings, which reads the web_debug flag from it.
        mmkv = MMKV.defaultMMKV();
        initWebViewSettings();
        // Each check compares against a style resource id; a value matching none of them leaves
        // fontScale at its initial 1.
        int fontTheme = mmkv.decodeInt("fontTheme");
        if (fontTheme == R.style.Text_Small) fontScale = 0;
        if (fontTheme == R.style.Text_Normal) fontScale = 1;
        if (fontTheme == R.style.Text_Big) fontScale = 2;
        if (fontTheme == R.style.Text_Large) fontScale = 3;
        // The returned service is what dissmissLoading switches to its success state; loading
        // state otherwise stays as LoadSir's default configuration sets it.
        loadService = LoadSir.getDefault().register(webView);
    }



    /**
     * Sets the clients first, then the debug flag, the WebSettings values and the user agent,
     * exposes this object to JavaScript, and installs the touch routing.
     */
    private void initWebViewSettings() {

        webView.setWebViewClient(client);
        webView.setWebChromeClient(webChromeClient);

        //设置网页调试
        if (mmkv.decodeBool("web_debug")) {
            // The call is static, so it is not tied to this WebView instance.
            WebView.setWebContentsDebuggingEnabled(true);
        } else {
            WebView.setWebContentsDebuggingEnabled(false);
        }

        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setAllowContentAccess(true);
        mWebSettings.setAllowFileAccessFromFileURLs(false);
        mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        // 设置为true表示支持使用js打开新的窗口
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebSettings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The constant comes from android.webkit.WebSettings and is passed to the X5 settings
            // object; the guard keeps the call to Lollipop and later.
            mWebSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // 设置是否允许缩放
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(true);
        // 调整到适合webView的大小
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setGeolocationEnabled(true);
        mWebSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        mWebSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // LOAD_NO_CACHE makes page loads go to the network rather than using cached responses.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Text zoom stays fixed at 100 below; page font size is instead driven by fontScale
        // through the injected script.
        mWebSettings.setLoadWithOverviewMode(true);
        // 设置字体缩放
        mWebSettings.setTextZoom(100);
        // 设置字符编码
        mWebSettings.setDefaultTextEncodingName("UTF-8");
        // 设置ua
        mWebSettings.setUserAgentString(TextUtils.join(" ", new String[]{mWebSettings.getUserAgentString(), "chuangqi.o." + BaseApp.orgid + "/" + DeviceUtil.getVerName(), DeviceUtil.getAppPackageName() + "/" + DeviceUtil.getVerName(), "CQ/3.1.1"}));
        // The user agent is now the default string followed by three space-separated tokens:
        // chuangqi.o. with BaseApp.orgid and the version name, the package name with the version
        // name, and CQ/3.1.1.
        Log.e("qwh","mWebSettings.getUserAgentString()"+mWebSettings.getUserAgentString());

        // 设置静态参数
        webView.addJavascriptInterface(this, "staticConfig");

        // 触摸与滚动事件交给X5扩展处理
        if (webView.getX5WebViewExtension() != null) {
            // The null check skips the extension when the WebView reports none, leaving touch
            // handling to the callback client set below.
            webView.getX5WebViewExtension().setWebViewClientExtension(mWebViewClientExtension);

        }

        // Receives the WebView's touch and scroll overrides; see CallbackClient for how parent
        // interception is toggled.
        webView.setWebViewCallbackClient(mCallbackClient);

    }

    /**
     * Exposed to page script under the interface name staticConfig; returns a JSON string such as
     * {"varHeight":88,"isTabbar":"0"} when 88 is stored and WebFrgAty is in the foreground.
     */
    @JavascriptInterface
    public String staticConfig() {
        JSONObject json = new JSONObject();
        try {
            // Read through MMKV's SharedPreferences interface; 0 when varHeight was never stored.
            json.put("varHeight", mmkv.getInt("varHeight", 0));
            // isTabbar is sent as the strings "0" or "1", not a boolean: "0" while that activity
            // is in the foreground.
            if (DeviceUtil.isForeground(context, "com.belbevik.component_volunteer.web.WebFrgAty"))
                json.put("isTabbar","0");
            else
                json.put("isTabbar","1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("qwh",json.toString());
        return json.toString();
    }

    /**
     * 设置文本大小js
     */
    public String getTexeSizeJs() {
        // Sets window.currentFontScale; if the page already defined fontScaleResponse it is called
        // at once, otherwise an onScaleChange registrar is installed whose callback gets the
        // current scale and is kept as fontScaleResponse, so later injections from setTextSize
        // reach it.
        return "!function(){var a=window;return a.currentFontScale=" + fontScale + ",a.fontScaleResponse?(a.fontScaleResponse(a.currentFontScale),void 0):(console.log(\"Scale[\",a.currentFontScale,\"] handle not defined!\"),a.onScaleChange||(a.onScaleChange=function(b){b(a.currentFontScale),a.fontScaleResponse=b}),void 0)}();";
    }

    /**
     * Returns a response only for requests whose URL contains iat.wav anywhere, including the
     * query; null tells the caller to fall back to normal loading.
     */
    private WebResourceResponse interceptUrl(WebResourceRequest request) {
        String url = request.getUrl().toString();
        // Every such request gets the same local file at Constant.WAV_URL, whatever the rest of
        // its URL is.
        if (url.contains("iat.wav")) {
            Log.e("qwh", "interceptUrl路径：" + Constant.WAV_URL);
            try {
                FileInputStream fis = new FileInputStream(new File(Constant.WAV_URL));
                // The open stream is handed to the WebView inside the response; a missing file is
                // logged and falls through to null.
                return new WebResourceResponse("wav", "UTF-8", fis); //把本地音频转换成流
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Log.e("qwh", "FileNotFoundException" + e.getLocalizedMessage());
            }
        }
        return null;
    }

    /**
     * Public field holding the client installed in initWebViewSettings.
     */
    public WebViewClient client = new WebViewClient() {
        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            Log.e("qwh", "onPageStarted");
            // Runs the font-scale script as navigation begins; the returned value is only logged.
            webView.evaluateJavascript(getTexeSizeJs(), new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    Log.e("qwh", "onPageStarted" + s);
                }
            });
            super.onPageStarted(webView, s, bitmap);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Injects the bridge; its __bridge_ready guard makes a second injection on pages
            // loaded through loadDataWithBaseURLAddJs do nothing.
            view.evaluateJavascript(js, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    Log.e("qwh", "onPageStarted" + s);
                }
            });
            pbBar.setVisibility(GONE);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            // postValue delivers canGoBack to observers on the main thread, so hosts can enable
            // back navigation.
            goNext.postValue(view.canGoBack());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Posted before any check, so it is true even for links consumed below.
            goNext.postValue(true);
            // Returning true consumes the link; the WebView does not load it.
            if (isFromArticle) return true;
            // The prefix check is case-sensitive and also admits https and other schemes beginning
            // with these letters; those go to the default handling.
            if (url.startsWith("http") || url.startsWith("file")) {
                return super.shouldOverrideUrlLoading(view, url);
            } else {
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                String scheme = uri.getScheme();
                if (!TextUtils.isEmpty(scheme) && "tel".equals(scheme)) {
                    Intent wIntent = new Intent(Intent.ACTION_VIEW, uri);
                    getContext().startActivity(wIntent);
                } else {
                    if (TextUtils.isEmpty(host) || TextUtils.isEmpty(scheme)) {
                        showDialog(null, view.getUrl());
                    } else {
                        showDialog(uri, view.getUrl());
                    }
                }
                // Returning true keeps the WebView from trying to load the non-http URL itself,
                // whatever branch ran.
                return true;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            // The request overload adds nothing; link routing is done in the String overload
            // above.
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            super.onReceivedError(webView, i, s, s1);
            // Hides the bar on load errors, since onProgressChanged never sets it at 100.
            pbBar.setVisibility(GONE);
        }


        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
            // The String overload does no interception; only the two request overloads below use
            // interceptUrl.
            return super.shouldInterceptRequest(webView, s);
        }

        // The Bundle overload is an X5 variant; both request overloads share interceptUrl so
        // either path serves the local wav.
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest, Bundle bundle) {
            //拦截wav音频请求
            WebResourceResponse response = interceptUrl(webResourceRequest);
            if (response != null) return response;
            return super.shouldInterceptRequest(webView, webResourceRequest);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
            //拦截wav音频请求
            WebResourceResponse response = interceptUrl(webResourceRequest);
            if (response != null) return response;
            return super.shouldInterceptRequest(webView, webResourceRequest);
        }
    };

    /**
     * On confirm, opens uri in another app when some activity can handle it, otherwise passes the
     * current page url to AppCallUtil; cancel only closes the dialog.
     */
    private void showDialog(Uri uri, String url) {
        CommonDialog dialog = new CommonDialog(BaseAty.getContext());
        dialog.setTitle("即将前往第三方应用").setNegtive("取消").setPositive("确定")
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        // NEW_TASK and CLEAR_TASK start the target in a fresh task, since
                        // getContext() may not be an activity.
                        Intent wIntent = new Intent(Intent.ACTION_VIEW, uri);
                        wIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // A null uri, from a link missing host or scheme, skips the resolution
                        // check and goes straight to AppCallUtil.
                        if (uri != null) {
                            if (isInstall(wIntent)) {
                                getContext().startActivity(wIntent);
                            } else {
                                AppCallUtil.newInstance(getContext()).jump(null, url);
                            }
                        } else {
                            AppCallUtil.newInstance(getContext()).jump(null, url);
                        }
                    }

                    @Override
                    public void onDialogDismiss() {
                    }

                    @Override
                    public void onNegativeClick() {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * True when PackageManager finds at least one activity for the intent under
     * MATCH_DEFAULT_ONLY, i.e. one that accepts the default category.
     */
    private boolean isInstall(Intent intent) {
        List<ResolveInfo> resolves = Utils.getApp().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return resolves.size() > 0;
    }

    /**
     * Routes titles, progress, file choosing and fullscreen video from the page to this layout.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);

            // The title comes from the current back-forward item instead of the s argument;
            // nothing is posted when there is no current item.
            WebHistoryItem webHistoryItem = webView.copyBackForwardList().getCurrentItem();
            if (webHistoryItem != null) titleData.postValue(webHistoryItem.getTitle());

        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
            // Progress 100 is skipped; onPageFinished hides the bar instead.
            if (i != 100) {
                pbBar.setProgress(i);
            }
        }

        // These two overloads carry no @Override and take older chooser signatures; like the
        // three-argument one, they go to the single-file callback.
        public void openFileChooser(ValueCallback<Uri> valueCallback, String s) {
            Log.i("test", "openFileChooser 1");
            openSingleFileChooseProcess(valueCallback);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            Log.i("test", "openFileChooser 2");
            openSingleFileChooseProcess(valueCallback);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback,
                                    String acceptType,
                                    String capture) {
            Log.i("test", "openFileChooser 3");
            openSingleFileChooseProcess(valueCallback);
        }

        // Returning true means the page waits for filePathCallback to be answered; only the
        // listener, when set, receives it.
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            Log.i("test", "openFileChooser 4:" + filePathCallback.toString());
            // Below Android P the chooser gets no accept types or capture flag and goes to
            // onChooseFiles.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                openFileChooseProcess(filePathCallback);
                return true;
            }
            // 将可接受的类型用分号拼接，没有时接受全部类型
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            StringBuilder orAccept = new StringBuilder();
            if (acceptTypes.length > 0) {
                for (String type : acceptTypes) {
                    orAccept.append(type);
                    orAccept.append(';');
                }
            }
            String accept;
            if (orAccept.length() > 0) {
                String joined = orAccept.toString();
                accept = joined.substring(0, joined.length() - 1);
            } else {
                accept = "*/*";
            }
            Log.i("test", "openFileChooser 4:" + accept);
            // isCaptureEnabled reflects the input's capture attribute and is passed to onChoose
            // with the joined types.
            boolean captureEnabled = fileChooserParams.isCaptureEnabled();
            openFileChooseProcess(filePathCallback, captureEnabled, accept);
            return true;
        }

        // Supplies an empty full-width frame as the placeholder shown while a video loads.
        @Override
        public View getVideoLoadingProgressView() {
            FrameLayout layout = new FrameLayout(context);
            layout.setLayoutParams(new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return layout;
        }


        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            showCustomView(view, customViewCallback);
        }

        @Override
        public void onHideCustomView() {
            hideCustomView();
        }

    };

    /**
     * Null until a host sets it; without it every file chooser request is dropped.
     */
    private OnFileChooseListener mOnFileChooseListener;

    public void setOnFileChooseListener(OnFileChooseListener mOnFileChooseListener) {
        this.mOnFileChooseListener = mOnFileChooseListener;
    }

    /**
     * onChooseFile serves the three openFileChooser overloads, onChooseFiles serves
     * onShowFileChooser below Android P, and onChoose serves it from P on with capture flag and
     * accept string.
     */
    public interface OnFileChooseListener {
        void onChooseFile(ValueCallback<Uri> uploadFile);

        void onChooseFiles(ValueCallback<Uri[]> filePathCallback);

        void onChoose(ValueCallback<Uri[]> filePathCallback, boolean captureEnabled, String accept);
    }

    /**
     * Each of the three open methods does nothing when no listener is set.
     */
    private void openFileChooseProcess(ValueCallback<Uri[]> filePathCallback) {
        if (mOnFileChooseListener != null) {
            mOnFileChooseListener.onChooseFiles(filePathCallback);
        }
    }

    private void openFileChooseProcess(ValueCallback<Uri[]> filePathCallback, boolean captureEnabled, String accept) {
        if (mOnFileChooseListener != null) {
            mOnFileChooseListener.onChoose(filePathCallback, captureEnabled, accept);
        }
    }

    private void openSingleFileChooseProcess(ValueCallback<Uri> uploadFile) {
        if (mOnFileChooseListener != null) {
            mOnFileChooseListener.onChooseFile(uploadFile);
        }
    }

    /**
     * Delivers a native reply as a message event the bridge script can read.
     */
    public void toReply(JSONObject eventInitDict) {
        //填充字典
        Log.e("qwh", "回传eventInitDict: " + eventInitDict.toString());
        // Builds {"data":JSON.stringify([dict])}, so event.data is a JSON string of a one-element
        // array. For {"index":2,"result":"ok"} the bridge parses it, finds callback 2 and hands
        // the object to it.
        String json = "{\"data\":JSON.stringify([" + eventInitDict.toString() + "])}";
        if (json.contains("\\\\"))
            json.replaceAll("\\\\", "");
        Log.e("qwh", "传递json: " + json);
        // Tries the MessageEvent constructor and falls back to createEvent with initMessageEvent;
        // window.a1 records the path taken as 1 or 2, and window.aaa keeps the payload.
        String completion = "(function () {" +
                "window.aaa=" + json + ";" +
                "var event;" +
                "var data = " + json + ";" +
                "try {" +
                "event = new MessageEvent('message', data);" +
                "window.a1=1;" +
                "} catch (e) {" +
                "event = document.createEvent('MessageEvent');" +
                "event.initMessageEvent('message', true, true, data.data, data.origin, data.lastEventId, data.source);" +
                "window.a1=2;" +
                "}" +
                "document.dispatchEvent(event);" +
                "})();";
        // The event is dispatched on document, where the bridge also listens, and has no source,
        // so the bridge's source check lets it through; the result is discarded.
        webView.evaluateJavascript(
                completion
                , null);
    }
    public WebView getWebView(){
        return webView;
    }

    /**
     * Switches the LoadSir service registered on webView to its success state.
     */
    public void dissmissLoading(){
        loadService.showSuccess();
    }

    /**
     * Same mapping as the constructor; an id matching none of the four styles keeps the previous
     * scale, and a null argument throws when unboxed for the first comparison.
     */
    public void setTextSize(Integer fontTheme) {
        if (fontTheme == R.style.Text_Small) fontScale = 0;
        if (fontTheme == R.style.Text_Normal) fontScale = 1;
        if (fontTheme == R.style.Text_Big) fontScale = 2;
        if (fontTheme == R.style.Text_Large) fontScale = 3;
        webView.evaluateJavascript(getTexeSizeJs(), null);
    }

    /**
     * Appends one script tag holding the bridge and the font-scale script after the given HTML, so
     * both run inline before onPageFinished injects the bridge again.
     */
    public void loadDataWithBaseURLAddJs(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        Log.e("qwh","loadDataWithBaseURLAddJs");
        webView.loadDataWithBaseURL(baseUrl,data+"<script>\n" + js + getTexeSizeJs() + "\n</script>",mimeType,encoding,historyUrl);
    }
    /**
     * Injected page bridge. The body runs only while window.__bridge_ready is unset and it then
     * sets it, so injecting it a second time (inline via loadDataWithBaseURLAddJs and again from
     * onPageFinished) has no effect. It listens for "message" events on both window and document,
     * ignores those whose source is another window (e.g. a frame's postMessage; toReply's events
     * have no source) and JSON-parses event.data, which is the shape toReply produces.
     */
    public String js = "!function(){var msgOffset,msgCache,msgCallbacks,flushTimer,bridges,Message,_post_message,_bridge_flush,_bridge_request,_bridge_on,_receiveMessageHandle_define,_receiveMessageHandle_request_callback,receiveMessageHandle;if(!window.__bridge_ready)return msgOffset=1,msgCache=[],msgCallbacks={},flushTimer=null,bridges={},Message=function(){this.index=++msgOffset,this.params=null,this.data=null,this.api=null,this.callback=null},_post_message=function(a){window.ReactNativeWebView&&window.ReactNativeWebView.postMessage(JSON.stringify(a))},_bridge_flush=function(){var a,b,c,d,e;if(0!=msgCache.length){for(a=msgCache,msgCache=[],b=[],c=0;c<a.length;c++)d=a[c],d instanceof Message?(e={api:d.api,data:d.data,index:d.index},msgCallbacks[d.index]=d):e=d,b.push(e);_post_message(b)}},_bridge_request=function(a,b,c){var d,e,f;if(a=\"c2s_\"+a,\"function\"==typeof b&&(c=b,b=null),d={},b&&\"object\"==typeof b)for(e in b)\"_\"==e.substr(0,1)&&(d[e.substr(1)]=b[e],delete b[e]);return f=new Message,f.data=b,f.api=a,f.params=d,c&&(f.callback=c),msgCache.push(f),_bridge_flush(),f},_bridge_on=function(a,b){a=\"s2c_\"+a,bridges[a]||(bridges[a]=[]),bridges[a].push(b)},_receiveMessageHandle_define=function(a){if(!a.api||!bridges[a.api])return!1;for(var b in bridges[a.api])bridges[a.api][b](a,function(b,c){a.useApi=a.api,delete a.api,a.result=c,a.error=b,msgCache.push(a),_bridge_flush()})},_receiveMessageHandle_request_callback=function(a){if(!a.index||!msgCallbacks[a.index])return!1;var b=msgCallbacks[a.index];return a.keepAlive||delete msgCallbacks[a.index],b.callback&&b.callback(a),!0},receiveMessageHandle=function(a){var b,d,e;if(a.source&&a.source!==window)return;try{b=JSON.parse(a.data)}catch(c){return}for(d in b)e=b[d],_receiveMessageHandle_request_callback(e)||_receiveMessageHandle_define(e)},window.addEventListener(\"message\",receiveMessageHandle),document.addEventListener(\"message\",receiveMessageHandle),_bridge_request(\"ready\",0,function(){}),_bridge_on(\"exec\",function(json,cb){_res=eval(\"(function(){try{return \"+json.data+\";}catch(e){};return {error:'error',result:null};})()\"),\"object\"==typeof _res&&\"undefined\"!=typeof _res.error?cb(_res.error,_res.result?_res.result:null):cb(null,_res)}),window.__bridge_ready=function(a){a(function(a,b,c){return\"function\"==typeof b&&(c=b,b=null),_bridge_request(a,b,function(a){\"function\"==typeof c&&c(a.error?a.error:null,a.result)})},function(a,b){_bridge_on(a,function(a,c){b(a.data,function(a,b){\"function\"==typeof c&&c(a,b)})})})},!0}();true;";

    /**
     * Switches to the success state as soon as loading starts, not when the page finishes.
     */
    public void loadWithUrl(String url){
        webView.loadUrl(url);
        dissmissLoading();
    }

    /**
     * Fullscreen state: a non-null customView means fullscreen is showing, and the three fields
     * are set together in showCustomView and cleared in hideCustomView.
     */
    private FrameLayout fullscreenContainer;
    private View customView;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Requires that context is an Activity; the casts fail otherwise.
     */
    private void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // A second request while already fullscreen is refused by reporting the new view hidden at
        // once.
        if (customView != null) { //customView存在，说明已经全屏。
            callback.onCustomViewHidden();
        } else {
            ((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
            // The black container is added to the activity's decor view, so it covers the whole
            // window above this layout.
            FrameLayout decor = (FrameLayout) ((Activity)context).getWindow().getDecorView();
            fullscreenContainer = new FrameLayout(context);
            fullscreenContainer.setBackgroundColor(ContextCompat.getColor(context, android.R.color.black));
            fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
            decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
            customView = view;
            // The flag is set on this layout, not on the decor view.
            setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            customViewCallback = callback;
        }
    }

    /**
     * Does nothing unless fullscreen is showing; otherwise restores portrait orientation and the
     * navigation bar flag, then removes the container.
     */
    public void hideCustomView() {
        if (customView == null) {
            return;
        }
        ((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        FrameLayout decor = (FrameLayout) ((Activity)context).getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        // customView is cleared before the callback runs, so a hide request triggered by it
        // returns at the null check.
        customView = null;
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * 是否是全屏
     **/
    public boolean isFullScreen() {
        return this.customView != null;
    }

    private void setStatusBarVisibility(boolean visible) {
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        ((Activity)context).getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * params is pasted into the script as raw text, so it must be a valid JS expression; 7 yields
     * window.ijsbridge_callbacks.invoke(7,[]), while a string needs its own quotes.
     */
    public void clickCallback(Object params){
        webView.evaluateJavascript("window.ijsbridge_callbacks.invoke(" + params + ",[])", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

            }
        });
    }

    /**
     * Receives the WebView's touch and scroll overrides; each forwards to the matching super_
     * method so the WebView keeps its default behavior.
     */
    class CallbackClient implements WebViewCallbackClient {

        @Override
        public boolean onTouchEvent(MotionEvent event, View view) {
            // Down asks ancestors not to intercept, so a drag starting in the page stays with it;
            // up or cancel lifts the request.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                LoadingX5WebView.super.requestDisallowInterceptTouchEvent(true);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                LoadingX5WebView.super.requestDisallowInterceptTouchEvent(false);
            }
            // The inherited requestDisallowInterceptTouchEvent above also forwards the request to
            // this layout's parent.
            return webView.super_onTouchEvent(event);
        }

        @Override
        public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent, View view) {
            return webView.super_overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        }

        @Override
        public void computeScroll(View view) {
            webView.super_computeScroll();
        }

        @Override
        public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view) {
            webView.super_onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt, View view) {
            webView.super_onScrollChanged(l, t, oldl, oldt);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event, View view) {
            return webView.super_dispatchTouchEvent(event);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event, View view) {
            return webView.super_onInterceptTouchEvent(event);
        }

        /**
         * Left empty, so this route takes no action on invalidate.
         */
        @Override
        public void invalidate() {
        }
    }

    /**
     * Installed only when an X5 extension exists; forwards touch and scroll events to
     * mCallbackClient and adds the edge release in onOverScrolled.
     */
    private IX5WebViewClientExtension mWebViewClientExtension = new ProxyWebViewClientExtension() {

        @Override
        public boolean onTouchEvent(MotionEvent motionEvent, View view) {
            return mCallbackClient.onTouchEvent(motionEvent, view);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent motionEvent, View view) {
            return mCallbackClient.onInterceptTouchEvent(motionEvent, view);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent motionEvent, View view) {
            return mCallbackClient.dispatchTouchEvent(motionEvent, view);
        }

        @Override
        public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                    int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent, View view) {
            return mCallbackClient.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
                    scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent, view);
        }

        @Override
        public void computeScroll(View view) {
            mCallbackClient.computeScroll(view);
        }

        @Override
        public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view) {
            // When scrolling hits an edge the no-intercept request is lifted, letting parents take
            // over the gesture, for example a horizontal swipe at the page's side.
            if (clampedX || clampedY) {
                // 滚动到边界时允许父布局拦截触摸事件
                LoadingX5WebView.super.requestDisallowInterceptTouchEvent(false);
            }
            mCallbackClient.onOverScrolled(scrollX, scrollY, clampedX, clampedY, view);
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt, View view) {
            mCallbackClient.onScrollChanged(l, t, oldl, oldt, view);
        }

        @Override
        public void onResponseReceived(WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse, int i) {
            super.onResponseReceived(webResourceRequest, webResourceResponse, i);

        }

        @Override
        public void onReceivedViewSource(String s) {

        }

        // Asks the user before page audio starts by itself; confirm allows playback, while cancel,
        // or dismissing with back or outside touch, refuses it.
        @Override
        public boolean notifyAutoAudioPlay(String url, JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("提示");
            builder.setMessage("音乐自动播放提示!");
            //点击确定允许播放
            builder.setPositiveButton("确定", (dialog, which) -> result.confirm());
            //点击取消
            builder.setNeutralButton("取消", (dialog, which) -> result.cancel());

            //设置取消
            builder.setOnCancelListener(dialog -> result.cancel());

            //显示
            builder.show();

            // Returning true tells X5 this method handles the decision through result.
            return true;
        }

        @Override
        public void invalidate() {

        }
    };
    /**
     * Read by shouldOverrideUrlLoading on each link; set before links are clicked for it to apply.
     */
    public void setFromArticle(boolean fromArticle) {
        isFromArticle = fromArticle;
    }
    public void showLoading() {
    }
}
