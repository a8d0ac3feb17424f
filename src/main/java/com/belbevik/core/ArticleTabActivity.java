/*
 * An activity that hosts the "/core/indicator" fragment. It injects its own param and title from
 * the route, builds the fragment through ARouter with those two strings and puts it into
 * R.id.container. The back button finishes the activity.
 */
package com.belbevik.core;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.base.BaseAty;

@Route(path = "/core/ArticleTabActivity")
public class ArticleTabActivity extends BaseAty {
    @Override
    protected int getContentViewId() {
        return R.layout.aty_article_tabs;
    }

    @Override
    protected void init() {
        super.init();
        initStatusBar();
        // param and title must be injected before they are read in the fragment build below.
        ARouter.getInstance().inject(this);
        // showTitle is not passed, so the fragment keeps its default true and shows its title bar.
        Fragment fragment = (Fragment) ARouter.getInstance().build("/core/indicator")
                .withString("param", param)
                .withString("title", title)
                .navigation();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in the container before adding this one.
        fragmentTransaction.replace(R.id.container, fragment);
        // commit only schedules the transaction, so the fragment is attached later rather than
        // during this call.
        fragmentTransaction.commit();
    }

    @OnClick(R2.id.img_back)
    void imgBack() {
        // Closing the activity also removes the hosted fragment.
        finish();
    }

    @Autowired
    String param;

    @Autowired
    String title;
}
