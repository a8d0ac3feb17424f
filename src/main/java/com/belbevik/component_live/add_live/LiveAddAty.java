/*
 * Host activity for adding a live session that checks the user's verification status and then
 * picks the start destination of the live_add_auth_nav graph. A logged-out user is sent to login
 * and the activity finishes. Otherwise a LoadSir placeholder covers the container while
 * LiveAddVM.ifAuth runs. The result observed on mIfAuthLiveData opens the add form when status is
 * 2, and otherwise opens the status fragment with a status argument that tells it what to show.
 */
package com.belbevik.component_live.add_live;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import com.belbevik.component_live.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.JSONUtils;
import com.belbevik.core.view.TitleBar;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

public class LiveAddAty extends BaseAty {

    LoadService mLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_aty_live_add);
        initStatusBar();
        final TitleBar mTitleBar = findViewById(R.id.titleBar);
        mTitleBar.setMiddleTitle("认证");
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.live_add_container);
        // Without the NavHostFragment nothing below runs, so neither the status check nor the
        // login redirect happens.
        if (navHostFragment == null) return;
        final NavController navController = navHostFragment.getNavController();
        // The graph is inflated here but not yet set; setGraph is called only inside the observer,
        // after the start destination is chosen.
        final NavGraph navSimple = navController.getNavInflater().inflate(R.navigation.live_add_auth_nav);
        LiveAddVM mLiveAddVM = getAtyScopeVm(LiveAddVM.class);
        mLiveAddVM.mIfAuthLiveData.observe(this, new Observer<ApiResponse>() {
            @Override
            public void onChanged(ApiResponse apiResponse) {
                mLoad.showSuccess();
                // A null response is handled like an unverified user, and the status screen opens
                // in its add-verification mode.
                if (apiResponse == null) {
                    //未认证
                    mTitleBar.setMiddleTitle("认证");
                    navSimple.setStartDestination(R.id.live_add_status_fragment);
                    Bundle bundle = new Bundle();
                    bundle.putInt("status", LiveAddStatusFragment.LiveAddStatus.LIVE_AUTH_ADD);
                    navController.setGraph(navSimple, bundle);
                    return;
                }
                // The data object is turned into JSON and read for "status", with 0 as the
                // default, so a missing field is handled like 0. Example: status 1 shows the
                // in-review screen, 2 the add form, and 0 or 3 the add-verification screen.
                int status = JSONUtils.filterInt(JSONUtils.toJson(apiResponse.getData()), "status", 0);
                if (status == 2) {
                    mTitleBar.setMiddleTitle("添加直播");
                    navSimple.setStartDestination(R.id.live_add_fragment);
                    // No bundle is passed here because the add form takes no status argument.
                    navController.setGraph(navSimple);
                } else {
                    mTitleBar.setMiddleTitle("认证");
                    navSimple.setStartDestination(R.id.live_add_status_fragment);
                    Bundle bundle = new Bundle();
                    if (status == 1) {
                        bundle.putInt("status", LiveAddStatusFragment.LiveAddStatus.LIVE_AUTHING);
                    } else {
                        bundle.putInt("status", LiveAddStatusFragment.LiveAddStatus.LIVE_AUTH_ADD);
                    }
                    navController.setGraph(navSimple, bundle);
                }
            }
        });
        if (BaseApp.getInstance().getUserEntity() == null) {
            finish();
            PointUtil.toLogin(mTitleBar.title);
        } else {
            mLoad = LoadSir.getDefault().register(findViewById(R.id.live_add_container));
            mLiveAddVM.ifAuth();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
