/*
 * Hosts the topic list fragment in a single container and sets a white status bar with dark icons.
 * On a fresh start it fetches the fragment through ARouter by path and adds it.
 */
package com.belbevik.componentothers.topic;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.componentothers.R;

/**
 *爆料列表
 * */
public class ExposeListAty extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expose_list_aty);
        ARouter.getInstance().inject(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(com.belbevik.core.R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // After recreation the fragment manager restores the fragment added before, so returning
        // here keeps a second copy from being added.
        if (savedInstanceState != null) {
            return;
        }
        // The object returned by navigation is cast directly, so the path must resolve to a
        // TopicFragment.
        TopicFragment topicFragment= (TopicFragment) ARouter.getInstance().build("/other/topic/TopicFragment").navigation();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (!topicFragment.isAdded()) {
            fragmentTransaction.add(R.id.expost_list_layout, topicFragment);
        }

        fragmentTransaction.show(topicFragment).commit();

    }
}
