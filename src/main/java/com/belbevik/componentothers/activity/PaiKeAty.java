/*
 * Hosts a PaikeFragment. On creation it fills isMine and param from the intent through ARouter
 * injection and reads a PaikeTheme from the "BEAN" extra. On a fresh start it builds the fragment
 * through ARouter with these three values and adds it to the layout container.
 */
package com.belbevik.componentothers.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.componentothers.R;
import com.belbevik.componentothers.bean.PaikeTheme;
import com.belbevik.core.base.BaseAty;

public class PaiKeAty extends BaseAty {

    boolean isMine;
    String param;


    private PaikeTheme paikeTheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paike_atty);
        // Injection must come before initView, which passes isMine and param on to the fragment.
        ARouter.getInstance().inject(this);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(com.belbevik.core.R.color.white).statusBarDarkFont(true,0.2f).init();
        paikeTheme = getIntent().getParcelableExtra("BEAN");
        // After recreation the fragment manager restores the fragment itself, so a new one is
        // created only when there is no saved state.
        if (savedInstanceState == null) {
            initView();
        }
        initData();

    }

    private void initData() {

    }

    private void initView() {

        PaikeFragment fragment = (PaikeFragment)ARouter.getInstance()
                .build("/other/ac/PaikeFragment")
                .withBoolean("/other/ac/isMine",isMine)
                .withParcelable("/other/ac/theme",paikeTheme)
                .withString("/other/ac/param",param)
                .navigation();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            fragmentTransaction.add(R.id.paike_ac_layout,fragment);
        }
        fragmentTransaction.show(fragment).commit();
    }
}
