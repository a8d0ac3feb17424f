/*
 * Hosts the subscription fragment under a title bar whose back button finishes the activity, and
 * passes its own "param" extra to the fragment it builds through ARouter.
 */
package com.belbevik.componentsubscibe.mysubscribe;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.componentsubscibe.R;
import com.belbevik.core.base.BaseAty;

/**
 * 我的订阅（AtyIntent "ga_myfollows"，已登录才会打开）：标题栏下放新闻页签里的同一个
 * MySubscribeFragment（/subscibe/MySubscibeFragment）。
 */
public class MySubscibeAty extends BaseAty {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_subscibe_host_aty);
        findViewById(R.id.img_left).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText("我的订阅");
        // Adds the fragment only on a fresh start. After recreation the FragmentManager restores
        // the fragment already in R.id.container, and adding another would stack two copies.
        if (savedInstanceState == null) {
            Fragment fragment = (Fragment) ARouter.getInstance()
                    .build("/subscibe/MySubscibeFragment")
                    .withString("param", getIntent().getStringExtra("param"))
                    .navigation();
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
