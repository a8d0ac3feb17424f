package com.belbevik.tv;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.common.TVColumnType;

/**
 * "/common/tvradio"：电视、广播直播页（AtyIntent 的 tv、tvlive、radio、radiolive、tv_2.0、radio_2.0）。
 * 页面里放频道页：version 为 "2.0" 时是 /tv_radio/new，否则是 /tv_radio/list；type 选电视或广播，
 * param 是要选中的频道 id。
 */
public class TvRadioAty extends BaseAty {

    @Override
    protected int getContentViewId() {
        return R.layout.aty_tv_radio;
    }

    @Override
    protected void init() {
        super.init();
        initStatusBar();
        TVColumnType type = (TVColumnType) getIntent().getSerializableExtra("type");
        String param = getIntent().getStringExtra("param");
        String version = getIntent().getStringExtra("version");
        Fragment fragment = (Fragment) ARouter.getInstance()
                .build("2.0".equals(version) ? "/tv_radio/new" : "/tv_radio/list")
                .withSerializable("type", type)
                .withString("id", param)
                .navigation();
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_container, fragment).commitAllowingStateLoss();
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
    }
}
