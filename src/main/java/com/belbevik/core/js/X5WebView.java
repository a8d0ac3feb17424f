/*
 * Every constructor calls the superclass and then initWebViewSettings, which installs a plain
 * WebViewClient and sets script, storage, layout, zoom, location and cache options the same way
 * for each instance.
 */
package com.belbevik.core.js;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 应用内的简单网页（问政报名页、投票弹窗）。基于腾讯 X5 的 WebView：X5 内核不可用时
 * 它自己退回系统 WebView。只做基础设置，链接在本控件内打开；带 JS 桥的页面用 LoadingX5WebView。
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
        initWebViewSettings();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebViewSettings();
    }

    public X5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebViewSettings();
    }

    private void initWebViewSettings() {
        // 设置了 WebViewClient，页面内的跳转就留在本控件里，不交给外部浏览器
        setWebViewClient(new WebViewClient());

        WebSettings webSetting = getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(false);
        // With a wide viewport and overview mode, pages lay out at their viewport width and are
        // scaled to fit the screen, and because zoom is off, the user cannot change that scale.
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSupportMultipleWindows(false);
        // DOM storage is off by default in WebView, so pages that use localStorage need this
        // setting.
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setDefaultTextEncodingName("UTF-8");
        // LOAD_DEFAULT follows HTTP cache headers, so cached copies are used while they are fresh.
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
    }
}
