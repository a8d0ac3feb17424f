/*
 * Shows a page given by route arguments in a loading web view with a title bar. onCreate injects
 * url, title and type, then sets the title and loads the url. A non-empty title makes the title
 * tappable to switch on a stored web_debug flag, and type 1 adds a right-hand action that asks to
 * revoke privacy consent. The back key walks the page history before leaving the screen.
 */
package com.belbevik.component_users;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.core.base.BaseLoadingWebAty;
import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.core.util.ClickUtil;
import com.belbevik.core.util.StorageUtil;
import com.belbevik.core.view.CommonDialog;
import com.belbevik.core.view.TitleBar;

/**
 * 通用web界面
 */
public class WebViewAty extends BaseLoadingWebAty {

    /**
     * These fields are package-private so the generated injector in the same package can write
     * them directly; nothing else here assigns them.
     */
    @Autowired
    String url;
    @Autowired
    String title;
    @Autowired
    int type;
    private TitleBar titleBar;
    private LoadingX5WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_web);

        // Must run before url and title are read below; otherwise loadUrl receives null and the
        // title is not set from the route.
        ARouter.getInstance().inject(this);
        titleBar = findViewById(R.id.titleBar);
        webView = findViewById(R.id.webView);
        titleBar.setMiddleTitle(title);
        webView.getWebView().loadUrl(url);
        setWebView(webView);
        if (!TextUtils.isEmpty(title)) {
            titleBar.setMiddleClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Once the flag is stored, later taps only repeat the toast; otherwise
                    // ClickUtil.openWebDebug decides when to run the callback that stores it.
                    if (mmkv.decodeBool("web_debug")) {
                        ToastUtils.showShort(R.string.open_web_debug);
                    } else {
                        ClickUtil.openWebDebug(() -> {
                            ToastUtils.showShort(R.string.open_web_debug);
                            mmkv.encode("web_debug", true);
                        });
                    }
                }
            });
        }

        // Only type 1 gets the revoke action; any other value, including the default 0, leaves the
        // right side as it is.
        if (type == 1) {
            titleBar.setRightText("撤回");
            titleBar.setRightClickListener(v -> undoAgreePrivacy());
        }
    }

    private void undoAgreePrivacy() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle(AppUtils.getAppName() + getString(R.string.undo_privacy))
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        // Clears the agreement flag first, then finishes every activity in the
                        // list, so all open screens close.
                        StorageUtil.setUserAgreementFalse();
                        if (ObjectUtils.isNotEmpty(ActivityUtils.getActivityList())) {
                            for (Activity activity : ActivityUtils.getActivityList()) {
                                activity.finish();
                            }
                        }
                    }

                    @Override
                    public void onNegativeClick() {

                    }

                    @Override
                    public void onDialogDismiss() {

                    }
                });
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key while the page has history, so leaving takes one more press once
        // the first page is reached.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.getWebView().canGoBack()) {
            webView.getWebView().goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
