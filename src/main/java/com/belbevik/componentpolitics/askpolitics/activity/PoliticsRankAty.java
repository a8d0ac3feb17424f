/*
 * Shows a ranking page in a web view under a fixed title, with a close icon as the only exit in
 * the title bar. All setup happens in initView, which is called once from onCreate after the
 * layout and status bar are set.
 */
package com.belbevik.componentpolitics.askpolitics.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.componentpolitics.R;
import com.belbevik.componentpolitics.askpolitics.net.PoliticsRankViewModel;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseLoadingWebAty;
import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.SDTypeFaces;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PoliticsRankAty extends BaseLoadingWebAty {

    private TextView title;
    private ImageView imageLeft;
    private ImageView imageRight;

    private PoliticsRankViewModel viewModel;



    private LoadingX5WebView webView;
    private List<String> titles = new ArrayList<>();
    private ViewPager2 viewPager;
    MagicIndicator magicIndicator;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_politics_rank_aty);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(com.belbevik.core.R.color.white).statusBarDarkFont(true, 0.2f).init();

        initView();
    }

    private void initView() {
        title = findViewById(R.id.title);
        imageLeft = findViewById(R.id.img_left);
        imageRight = findViewById(R.id.img_right);

        // The back arrow is hidden and the right icon becomes a close button that finishes the
        // screen.
        imageLeft.setVisibility(View.GONE);
        imageRight.setImageResource(R.drawable.sub_right_close);

        imageRight.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });


        webView = findViewById(R.id.politics_rank_webview);
        setWebView(webView);
        title.setText("担当作为排行榜");
        // Applies the shared title typeface after the text is set.
        SDTypeFaces.setTitleTypeface(title);
        // Builds the page URL from the API base and the rank path, and passes the current org id
        // as the _orgid_ query parameter.
        webView.loadWithUrl(ApiConstance.API_CORE + "v1/osps/app/govask/rank/page"+"?_orgid_="+ BaseApp.orgid);
    }
}
