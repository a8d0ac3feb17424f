package com.belbevik.component_users;

import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.belbevik.core.base.BaseLoadingWebAty;
import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.core.view.TitleBar;

import java.io.File;
import java.io.FileOutputStream;

/**
 * @Description 我的积分
 */
public class MyIntegralAty extends BaseLoadingWebAty {
    @BindView(R2.id.titleBar)
    TitleBar titleBar;
    @BindView(R2.id.webView)
    LoadingX5WebView webView;
    private UsersViewModel usersViewModel;

    @Override
    protected int getContentViewId() {
        return R.layout.aty_my_integral;
    }

    @Override
    protected void init() {
        // Base initialisation runs first, before the status bar and views are set up.
        super.init();
        initStatusBar();
        titleBar.setMiddleTitle(getString(R.string.my_integral));
        usersViewModel = getAtyScopeVm(UsersViewModel.class);
        // This gives the base web activity its web view before any content loads.
        setWebView(webView);
        usersViewModel.integralLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // The cache directory is private to the app and needs no storage permission.
                String localFileDir = MyIntegralAty.this.getCacheDir().getPath();
                String savePath = localFileDir + File.separator + "score.html";
                saveHtmlToFile(s, savePath);
            }
        });
        // The request is made after the observer is registered, so its HTML is handled.
        usersViewModel.getMyIntegral();
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title-bar back steps back in web history first and closes the screen only
                // when there is no history left.
                if (webView.getWebView().canGoBack()) {
                    webView.getWebView().goBack();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * 保存HTML到本地
     */
    void saveHtmlToFile(String htmlStr, String savePath) {
        try {
            File localFile = new File(savePath);
            if (!localFile.exists()) {
                localFile.createNewFile();
            }
            FileOutputStream dataStream = new FileOutputStream(localFile);
            // getBytes() uses the platform default charset, so the page's declared encoding must
            // match it.
            dataStream.write(htmlStr.getBytes());
            dataStream.close();
        } catch (Exception error) {
            error.printStackTrace();
        }
        //以file://协议加载本地文件
        webView.loadWithUrl("file://" + savePath);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the web view has history; otherwise normal back handling
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.getWebView().canGoBack()) {
            webView.getWebView().goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
