/*
 * Shows one list of short videos under a title bar. onCreate injects param and title from the
 * extras, builds the routed list fragment with param as its argument and sets the bar's middle
 * title. Only on a fresh start does it then add and show that fragment in the layout container.
 */
package com.belbevik.component_short_videos;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.view.TitleBar;

@SuppressLint("NonConstantResourceId")
public class ShortVideoActivity extends BaseAty {

    @Autowired
    String param;

    TitleBar titleBar;

    @Autowired(name = "TITLE")
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_video_aty);
        // Injection has to happen before param and title are read below, or both stay at their
        // defaults.
        ARouter.getInstance().inject(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(com.belbevik.core.R.color.white)
                .statusBarDarkFont(true,0.2f)
                .init();
        // Routing to this path yields a fragment instance with param in its arguments. It is built
        // on every create, even when it is not attached afterwards.
        SingleShortVideoFragment singleShortVideoFragment = (SingleShortVideoFragment) ARouter.getInstance().build("/short/video")
                .withString("param", param).navigation();
        titleBar = findViewById(R.id.short_video_titleBar);
        titleBar.setMiddleTitle(title);

        // After recreation the fragment manager restores the fragment it added before, so adding
        // this new instance would put a second copy in the container.
        if (savedInstanceState != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        //如果之前没有添加过
        if(!singleShortVideoFragment.isAdded()) {
            transaction
                    .add(R.id.short_video_layout,singleShortVideoFragment);
        }
        transaction.show(singleShortVideoFragment).commit();
    }
}
