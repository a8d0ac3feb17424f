/*
 * Shows a fixed web page in an X5WebView, under a white status bar with dark icons. The header
 * keeps only its left icon, which closes the screen.
 */
package com.belbevik.componentpolitics.askpolitics.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.componentpolitics.R;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.js.X5WebView;
import com.belbevik.core.util.NoDoubleClickListener;

public class PoliticsApplyAty extends BaseAty {
    private X5WebView x5WebView;
    private ImageView imageLeft, imageRight;
    private TextView textTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_politics_apply_aty);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(com.belbevik.core.R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        imageLeft = findViewById(R.id.img_left);
        imageRight = findViewById(R.id.img_right);
        textTitle = findViewById(R.id.tv_title);
        // The right icon and the title are hidden, so only the back arrow remains in the shared
        // header.
        imageRight.setVisibility(View.GONE);
        textTitle.setVisibility(View.GONE);
        imageLeft.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        x5WebView = findViewById(R.id.politics_apply_webview);
        // The address is fixed, and nothing from the intent changes which page loads.
        x5WebView.loadUrl("http://vote1.portal.example/html/phonenewsignup155.html");

    }

}
