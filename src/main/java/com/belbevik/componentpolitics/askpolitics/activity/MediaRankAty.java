/*
 * Screen that shows a titled media ranking by hosting a MediaRankFragment in
 * R.id.mediarank_layout. onCreate injects router extras before building the view, because initView
 * reads the injected title for the title bar.
 */
package com.belbevik.componentpolitics.askpolitics.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.componentpolitics.R;
import com.belbevik.componentpolitics.askpolitics.fragment.MediaRankFragment;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.view.TitleBar;

public class MediaRankAty extends BaseAty {

    private TitleBar titleBar;
    /**
     * Filled from the TITLE extra by ARouter.inject in onCreate.
     */
    String title ;//标题

    private  String mCateId ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_rank_layout);
        // Must run before initView, which puts title into the title bar.
        ARouter.getInstance().inject(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(com.belbevik.core.R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        initView();
        initData();
    }
    private void initView() {
        titleBar = findViewById(R.id.mediarank_titlebar);
        titleBar.setMiddleTitle(title);
        // The fragment is obtained by router path, with mCateId passed under the mediarankId key.
        MediaRankFragment mediaRankFragment = (MediaRankFragment) ARouter.getInstance()
                .build("/politics/fragment/MediaRankFragment")
                .withString("/politics/fragment/mediarankId",mCateId)
                .navigation();
        // A restored activity already holds its restored fragment.
        if (getSupportFragmentManager().findFragmentById(R.id.mediarank_layout) != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The isAdded check stops the same instance from being added twice.
        // commitAllowingStateLoss lets the commit go ahead even after the activity's state has
        // been saved.
        if (!mediaRankFragment.isAdded()) {
            fragmentTransaction.add(R.id.mediarank_layout, mediaRankFragment);
        }
        fragmentTransaction.show(mediaRankFragment).commitAllowingStateLoss();

    }

    private void initData() {
    }
}
