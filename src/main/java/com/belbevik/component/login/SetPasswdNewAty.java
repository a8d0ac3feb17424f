/*
 * Screen for setting a new password, either by giving the current password or, when fromPage is
 * non-empty, with an SMS code and codeKey passed in through ARouter. init injects those extras,
 * hides the current-password field in the code flow and subscribes to the view model's result. The
 * confirm button validates the input, shows a loading dialog and starts one of the two requests. A
 * result of 1 is posted to an app-scoped view model for other screens, and this screen then
 * closes.
 */
package com.belbevik.component.login;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.util.PhoneUtil;
import com.belbevik.core.view.EpProgressDialog;

/**
 * 设置新密码
 */
public class SetPasswdNewAty extends BaseAty {
    @BindView(R2.id.layout_origin_passwd)
    PasswordText layoutOriginPasswd;
    @BindView(R2.id.layout_first_passwd)
    PasswordText layoutFirstPasswd;
    @BindView(R2.id.layout_second_passwd)
    PasswordText layoutSecondPasswd;

    //loading弹框
    private EpProgressDialog loadingDialog;
    //从哪个页面启动的标记，不为空时通过验证码设置密码
    String fromPage;
    //验证码
    String code;
    //codeKey
    String codeKey;
    //vm
    private LoginViewModel loginViewModel;

    private FinishActivityViewModel finishActivityViewModel;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_set_passwd_new;
    }

    @Override
    protected void init() {
        super.init();
        //注入参数
        ARouter.getInstance().inject(this);
        //沉浸式状态栏
        ImmersionBar.with(this).fitsSystemWindows(false).init();
        if (!TextUtils.isEmpty(fromPage)) {
            layoutOriginPasswd.setVisibility(View.GONE);
        }
        layoutOriginPasswd.setTextHint("请输入原密码");
        layoutFirstPasswd.setTextHint("请输入新密码");
        layoutSecondPasswd.setTextHint("请再次输入新密码");
        loginViewModel = getAtyScopeVm(LoginViewModel.class);
        //设置密码
        loginViewModel.setPasswdLiveData.observe(
                this, integer -> {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    // Any value other than 1 only dismisses the dialog and leaves the screen open.
                    if (integer == 1) {
                        // Posts 1 on the app-scoped finish LiveData so that screens observing it
                        // can react before this one closes.
                        finishActivityViewModel.finishData.setValue(1);
                        finish();
                    }
                }
        );
        finishActivityViewModel = getAppScopeVm(FinishActivityViewModel.class);
    }

    @OnClick(R2.id.img_back)
    void imgBack() {
        finish();
    }

    @OnClick(R2.id.bt_ensure)
    void btEnsure() {
        //校验格式
        if (TextUtils.isEmpty(fromPage) && !PhoneUtil.checkPassFormat2(layoutOriginPasswd.getText())) {
            return;
        }
        if (!PhoneUtil.checkPassFormat2(layoutFirstPasswd.getText())) {
            return;
        }
        if (!PhoneUtil.checkPassFormat2(layoutSecondPasswd.getText())) {
            return;
        }
        if (!layoutFirstPasswd.getText().equals(layoutSecondPasswd.getText())) {
            ToastUtils.showShort(R.string.two_password_not_equal);
            return;
        }
        // The dialog is created on the first valid press and reused on later presses.
        if (loadingDialog == null) {
            loadingDialog = EpProgressDialog.createDialog(this);
        }
        loadingDialog.show();
        if (TextUtils.isEmpty(fromPage)) {
            loginViewModel.setPasswd(layoutFirstPasswd.getText(), layoutOriginPasswd.getText());
        } else {
            loginViewModel.setPasswdBySms(code, codeKey, layoutFirstPasswd.getText());
        }
    }
}
