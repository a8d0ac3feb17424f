/*
 * Activity that hosts VolunteerUrlFragment. It receives "param" through ARouter, builds the
 * fragment routed at "/volunteer/url" with the same value, and adds it to the container. Back
 * presses are offered to the fragment first when it implements FragmentOnKeyListener.
 */
package com.belbevik.component_volunteer.web;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.component_volunteer.R;
import com.belbevik.core.base.BaseAty;

public class WebFrgAty extends BaseAty {
    @Autowired
    String param;
    Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_web_frg);
        initView();
    }

    private void initView() {

        ARouter.getInstance().inject(this);
        bind = ButterKnife.bind(this);
        // For a fragment route, navigation returns the fragment instance, and "param" is forwarded
        // so the fragment's autowired field receives it.
        fragment = (Fragment) ARouter.getInstance().build("/volunteer/url").withString("param", param).navigation();
        getSupportFragmentManager().beginTransaction().add(R.id.fragment, fragment).commit();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fragment != null) {
                if (fragment instanceof FragmentOnKeyListener) {
                    // A true result means the fragment handled back; otherwise the default
                    // activity handling runs.
                    if (((FragmentOnKeyListener) fragment).onKeyDown(keyCode, event)) {
                        return true;
                    }
                }
            }

        }
        return super.onKeyDown(keyCode, event);
    }
}
