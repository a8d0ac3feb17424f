/*
 * Shows a single topic's details as a web page inside a loading web view. onCreate injects themeId
 * and circleId from the intent before initView sets up the title bar. initData then hands the web
 * view to the base class and loads a URL built from those two ids. The back button finishes the
 * activity; the right button and the title are hidden.
 */
package com.belbevik.componentpolitics.askpolitics.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.componentpolitics.R;
import com.belbevik.core.base.BaseLoadingWebAty;
import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.CommonDiscusBottomView;

/**
 * 问政知库详情
 */
@Route(path = "/politics/PoliticsZhikDetailAty")
public class PoliticsZhikuDetailAty extends BaseLoadingWebAty {
    // 上一步
    private ImageView imageLeft;
    // 下一步
    private ImageView imageRight;
    // 标题
    private TextView textTitle;
    // 主题
    String themeId;
    String circleId;
    // web
    private LoadingX5WebView x5WebView;
    // 评论
    private CommonDiscusBottomView bottomView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_politics_zhiku_detail_aty);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(com.belbevik.core.R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // Must run before initData, which builds the URL from the injected ids.
        ARouter.getInstance().inject(this);
        initView();
        initData();
    }

    private void initView() {
        // 上一步
        imageLeft = findViewById(R.id.img_left);
        // 下一步
        imageRight = findViewById(R.id.img_right);
        imageRight.setVisibility(View.GONE);
        // 标题
        textTitle = findViewById(R.id.tv_title);
        // The text title is hidden, so only the back button shows in the bar.
        textTitle.setVisibility(View.GONE);
        imageLeft.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                finish();
            }
        });
        x5WebView = findViewById(R.id.politics_zhiku_detail_x5webview);
    }

    private void initData() {
        // Hands the web view to the base class before loading, so its setup is in place when the
        // URL loads.
        setWebView(x5WebView);
        // The ids are appended unencoded after a hash route. For example, themeId "7" and circleId
        // "3" give API_QUANZI_URL + "#/?themeId=7&circleId=3". A missing id appears as the text
        // "null".
        String url = ApiConstance.API_QUANZI_URL + "#/?themeId=" + themeId + "&circleId=" + circleId;
        x5WebView.getWebView().loadUrl(url);
    }

}
