/*
 * Hosts a PoliticsNetFragment configured by a tab description chosen from the `param` extra.
 * initView injects the extra and fills tabBean and the title. initData then hands tabBean to the
 * fragment, so initView must run first or the fragment would get the default tab.
 */
package com.belbevik.componentpolitics.askpolitics.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.componentpolitics.R;
import com.belbevik.componentpolitics.askpolitics.fragment.PoliticsNetFragment;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsSettingBean;
import com.belbevik.core.util.NoDoubleClickListener;

import org.json.JSONObject;

public class PoliticsAty extends BaseAty {

    private ImageView imageLeft, imageRight;
    private TextView textTitle;
    /**
     * Fallback for param. It is also the value always sent as the fragment's MOLD argument, since
     * nothing here reassigns it.
     */
    String parammold="3";//问政栏目Mold，默认为 3
    String param;//传递过来的参数：栏目Mold 或 key值（govAskHistory 等）

    /**
     * Default tab. A param value matching no case below leaves it unchanged.
     */
    PoliticsSettingBean.TabBean tabBean = new PoliticsSettingBean.TabBean("网上问政", true, "govAsk");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_politics_aty);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(com.belbevik.core.R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        initView();
        initData();
    }

    private void initView() {
        // Injects param, which is read a few lines below.
        ARouter.getInstance().inject(this);
        imageLeft = findViewById(R.id.img_left);
        imageRight = findViewById(R.id.img_right);
        textTitle = findViewById(R.id.tv_title);
        setTitleTypeface(textTitle);
        imageRight.setVisibility(View.GONE);
        imageLeft.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        // A missing or empty param falls back to "3", which also keeps the switch from receiving
        // null.
        if (TextUtils.isEmpty(param)) {
            param = parammold;
        }

        // The try is needed because JSONObject.put declares JSONException. Any param other than
        // the two cases leaves tabBean at its default and sets no title here.
        try {
            switch (param) {
                case "3": {
                    JSONObject jsonObject = new JSONObject();
                    // For "3", the tab param becomes the JSON text {"mold":3}.
                    jsonObject.put("mold", 3);
                    tabBean.setType("govAsk");
                    tabBean.setParam(jsonObject.toString());
                    textTitle.setText("问记者");
                    break;
                }
                case "govAskHistory":
                    // The history case sets only the type, and its tab param is left unset.
                    tabBean.setType("govAskHistory");
                    textTitle.setText("往期回顾");
                    break;
            }
        } catch (Exception e) {

        }


    }

    private void initData() {

        // MOLD is always parammold, so it is "3" even when param selects the history view.
        PoliticsNetFragment politicsNetFragment = (PoliticsNetFragment) ARouter.getInstance()
                .build("/politics/frag/PoliticsNetFragment")
                .withParcelable("/politics/frag/PoliticsNetFragment/TAB", tabBean)
                .withString("/politics/frag/PoliticsNetFragment/MOLD",parammold)
                .withString("/politics/frag/PoliticsNetFragment/SEARCH","journaAsk")
                .navigation();
        // A restored activity already holds its restored fragment.
        if (getSupportFragmentManager().findFragmentById(R.id.politics_layout) != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (!politicsNetFragment.isAdded()) {
            fragmentTransaction.add(R.id.politics_layout, politicsNetFragment);
        }
        fragmentTransaction.show(politicsNetFragment).commitAllowingStateLoss();


    }


}
