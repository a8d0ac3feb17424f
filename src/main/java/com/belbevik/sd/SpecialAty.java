/*
 * Activity that shows one routed fragment, picked by its param extra, plus a back button that
 * finishes it. init injects the extras and maps param to a route path. It then builds that
 * fragment through ARouter, with cateId and data as string arguments, and puts it into
 * layout_container.
 */
package com.belbevik.sd;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.base.BaseAty;

public class SpecialAty  extends BaseAty {
    @Autowired
    String param="home";
    @Autowired(name = "CATEID")
    String cateId;
    @Autowired
    String data;

    private String path = "/sd/component/main/news";

    @BindView(R2.id.img_back)
    ImageView imgBack;

    @Override
    protected int getContentViewId() {
        return R.layout.aty_special;
    }

    @Override
    protected void init() {
        super.init();

        initStatusBar();
        // Must come before the switch, since param only holds the caller's value after injection.
        ARouter.getInstance().inject(this);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A value not listed here keeps path at its initial news route, so param "foo" opens the
        // same fragment as "home".
        switch (param) {
            case "home" :
                path = "/sd/component/main/news";break;
            case "live" :
                path = "/live/LiveFragment";break;
            case "service" :
                path = "/county/server/CountyServerFgt";break;
            case "mine" :
                path = "/my/mine";break;
            case "osps" :
                path = "/sd/component/main/gov";break;
            case "radiotv" :
                path = "/sd/component/main/tv";break;
        }
        Fragment fragment = (Fragment) ARouter.getInstance()
                .build(path)
                .withString("/politics/frag/PoliticsNetFragment/CATEID",cateId)
                .withString("data",data)
                .navigation();

        // Without a fragment nothing is committed and the container stays empty.
        if (fragment!=null){
            transaction.replace(R.id.layout_container,fragment);
            // Lets the commit go through even after the activity state has been saved, instead of
            // throwing.
            transaction.commitAllowingStateLoss();
        }
    }

    @OnClick(R2.id.img_back)
    void imgBack(){
        finish();
    }

}
