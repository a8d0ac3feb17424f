/*
 * Activity that hosts the discussion fragment. onCreate sets the layout and status bar, then
 * initView injects the intent extras into the fields. It builds DiscussFragment through ARouter
 * with the id, title, class key and column key, and places it in R.id.discuss_layout. The home
 * button closes the activity.
 */
package com.belbevik.componentcommon.discuss.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.componentcommon.R;
import com.belbevik.core.base.BaseAty;

public class DiscussAty extends BaseAty {
    String title;
    /**
     * These empty-string defaults remain when the intent has no matching extra. title has no
     * default and stays null.
     */
    String id_2 ="";
    String classifyKey ="";
    String columnKey ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discuss_aty);
        initStatusBar();
        initView();
        initData();
    }

    private void initView() {
        // Injection must come before the build below, or the fragment would receive the defaults
        // instead of the intent's values.
        ARouter.getInstance().inject(this);
        // The cast assumes the "/comm/ac/DiscussFragment" route resolves to a DiscussFragment; any
        // other result throws ClassCastException.
        DiscussFragment discussFragment = (DiscussFragment) ARouter.getInstance().build("/comm/ac/DiscussFragment")
                .withString("/comm/ac/DiscussFragment/ID",id_2)
                .withString("/comm/ac/DiscussFragment/TITLE",title)
                .withString("/comm/ac/DiscussFragment/CLASSKEY",classifyKey)
                .withString("/comm/ac/DiscussFragment/COLUMNKEY",columnKey)
                .navigation();
        // A restored activity already holds its restored fragment.
        if (getSupportFragmentManager().findFragmentById(R.id.discuss_layout) != null) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The fragment is added only if it is not already attached, so it is never added twice.
        if (!discussFragment.isAdded()) ft.add(R.id.discuss_layout, discussFragment);
        ft.show(discussFragment).commit();
    }

    private void initData() {
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // android.R.id.home is the toolbar's up/home button.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);

    }

}
