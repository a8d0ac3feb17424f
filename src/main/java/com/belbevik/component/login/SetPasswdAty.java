/*
 * Screen where the user sets a password after agreeing to the terms, then leaves. onCreate binds
 * the views, builds the clickable agreement text and observes LoginViewModel. bt_ensure requires
 * the agreement box and a password that passes PhoneUtil.checkPass before asking the view model to
 * set it. Back, the skip text and a setPasswdLiveData value of 1 all end in jump, which may first
 * republish the current user and then finishes.
 */
package com.belbevik.component.login;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.util.PhoneUtil;
import com.belbevik.core.vm.AppUserViewModel;

public class SetPasswdAty extends BaseAty {

    @BindView(R2.id.txt_passwd)
    EditText txtPasswd;
    @BindView(R2.id.check_agree)
    CheckBox checkAgree;
    @BindView(R2.id.txt_protocol)
    TextView txtProtocol;
    @BindView(R2.id.txt_jump)
    TextView txtJump;

    private LoginViewModel loginViewModel;
    private AppUserViewModel appUserViewModel;

    @Autowired
    String param;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_passwd);
        // Injection and binding run after setContentView, because ButterKnife looks views up in
        // that layout and param must be filled before jump reads it.
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this);

        SpannableStringBuilder ssb = new SpannableStringBuilder("登录表示同意");
        // Below Lollipop only the plain prefix is shown, with no agreement links.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ssb.append("《用户协议》", new TextSpan(1, "《用户协议》"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append("和");
            ssb.append("《隐私政策》", new TextSpan(2, "《隐私政策》"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        txtProtocol.setText(ssb);
        txtProtocol.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod lets the spans receive taps, and the transparent highlight keeps the
        // tapped span from being shaded.
        txtProtocol.setMovementMethod(LinkMovementMethod.getInstance());

        appUserViewModel = getAppScopeVm(AppUserViewModel.class);
        loginViewModel = getAtyScopeVm(LoginViewModel.class);

        // Any value other than 1 is ignored and leaves the screen open.
        loginViewModel.setPasswdLiveData.observe(this, integer -> {
            if (integer == 1) {
                jump();
            }
        });
    }


    @OnClick(R2.id.img_back)
    public void onClick() {
        jump();
    }


    @OnCheckedChanged(R2.id.chk_passwd_show)
    void chkPasswdShow(boolean isChecked) {
        if (isChecked) {
            txtPasswd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            txtPasswd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    @OnClick(R2.id.txt_jump)
    void txtJump() {
        jump();
    }

    private void jump() {
        // with a param set, publish the current user before closing
        if (!TextUtils.isEmpty(param)) {
            appUserViewModel.userLiveData.postValue(BaseApp.getInstance().getUserEntity());
        }
        finish();
    }

    @OnClick(R2.id.bt_ensure)
    void btEnsure() {
        if (checkAgree.isChecked()) {
            // A password rejected by PhoneUtil.checkPass only hides the keyboard here. An accepted
            // one is sent with an empty string as the second argument.
            if (PhoneUtil.checkPass(txtPasswd.getText().toString())) {
                loginViewModel.setPasswd(txtPasswd.getText().toString(), "");
            } else {
                KeyboardUtils.hideSoftInput(this);
            }
        } else {
            // Without the agreement box ticked, no request is made and a toast asks the user to
            // agree first.
            KeyboardUtils.hideSoftInput(this);
            ToastUtils.showShort("请先勾选同意后再进行登录注册");
        }
    }
}
