/*
 * Screen where the user picks how to verify before changing the password. Choosing the current
 * password routes to the new-password page; choosing SMS routes to the code-input page. Each
 * choice also logs a "psw_verify" event carrying the chosen way.
 */
package com.belbevik.component.login;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.view.TitleBar;

public class ChangePasswordActivity extends BaseAty {
    @BindView(R2.id.titleBar)
    TitleBar titleBar;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_identity_auth;
    }

    @Override
    protected void init() {
        super.init();
        initStatusBar();
        titleBar.setMiddleTitle("修改密码");

        // The screen finishes whenever the app-scoped FinishActivityViewModel posts to finishData,
        // so a later screen in the flow can close this one.
        getAppScopeVm(FinishActivityViewModel.class).finishData.observe(this,integer -> finish());
    }

    @OnClick(R2.id.tv_passwd_verify)
    void tvPasswdVerify() {
        ARouter.getInstance().build("/login/set_passwd_new")
                .navigation();
        PointBean bean = new PointBean();
        bean.setVerify_way(getString(R.string.passwd_verify));
        PointUtil.onEvent("psw_verify",bean);
    }

    @OnClick(R2.id.tv_sms_verify)
    void tvSmsVerify() {
        PointBean bean = new PointBean();
        bean.setVerify_way(getString(R.string.sms_verify));
        PointUtil.onEvent("psw_verify",bean);
        ARouter.getInstance().build("/login/input_code")
                .navigation();
    }
}
