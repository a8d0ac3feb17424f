/*
 * Screen for deleting the current account. The user requests a verification code, types it, ticks
 * a confirmation box and submits. A successful response clears cookies, the stored user and the
 * saved username, then closes the screen. Requests go through an activity-scoped LoginViewModel
 * whose codeLiveData, logoutLiveData and codeFailLiveData observers drive the UI. A Handler counts
 * down before another code can be requested, and the codeKey from the code request must be present
 * before submitting.
 */
package com.belbevik.component.login;

import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.bean.LoginCodeBean;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.BaseApi;
import com.belbevik.core.net.cookie.CookieJarImpl;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.LoginProvider;
import com.belbevik.core.view.EpProgressDialog;
import com.belbevik.core.view.TitleBar;
import com.belbevik.core.vm.AppUserViewModel;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LogoutAty extends BaseAty {

    @BindView(5784)
    TitleBar titleBar;
    @BindView(5896)
    EditText txtCode;
    @BindView(4842)
    ImageView imgCodeClear;
    @BindView(5901)
    TextView txtGetCode;
    @BindView(4426)
    Button btEnsure;
    @BindView(4492)
    CheckBox chkLogout;

    /**
     * Separator that may appear inside the returned token: the text before it becomes the code key
     * and the text after it is toasted.
     */
    private static final String SPLIT = "||";
    private LoginViewModel loginViewModel;
    private EpProgressDialog progressDialog;
    private AppUserViewModel appUserViewModel;
    private UserEntity userEntity;
    private String codeKey;

    final Handler handler = new Handler();

    /**
     * Seconds left before another code request. The Runnable decrements it once per second and
     * resets it to 60 at zero.
     */
    int remainTime = 60;
    /**
     * Each run shows the remaining seconds, disables the button and reschedules itself one second
     * later. At 0 it restores the label, re-enables the button and stops. Starting from 60 it runs
     * 61 times: 60 ticks showing 60 down to 1, then the reset.
     */
    Runnable countTime = new Runnable() {
        @Override
        public void run() {
            if (remainTime > 0) {
                txtGetCode.setText(getString(R.string.send_again, remainTime));
                txtGetCode.setEnabled(false);
                remainTime--;
                handler.postDelayed(this, 1000);
            } else {
                txtGetCode.setText(R.string.send_code);
                txtGetCode.setEnabled(true);
                remainTime = 60;
                handler.removeCallbacks(this);
            }
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.activity_logout;
    }

    @Override
    protected void init() {
        super.init();
        initStatusBar();
        loginViewModel =getAtyScopeVm(LoginViewModel.class);
        appUserViewModel = getAppScopeVm(AppUserViewModel.class);

        titleBar.setMiddleTitle(R.string.delete_account);
        userEntity = BaseApp.getInstance().getUserEntity();
        loginViewModel.codeLiveData.observe(this, new Observer<LoginCodeBean>() {
            @Override
            public void onChanged(LoginCodeBean bean) {
                // The dialog is shown before each request, so each result dismisses it first, even
                // a null bean.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (null != bean) {
                    String token = bean.getToken();
                    // A token like key||message yields key as codeKey and toasts the message.
                    // Without the separator, the whole token is the key. The countdown starts only
                    // when a bean arrives.
                    if (token.contains(SPLIT)) {
                        // split takes a regex, so each pipe is escaped here. SPLIT is used only
                        // for the contains check.
                        String[] array = token.split("\\|\\|");
                        codeKey = array[0];
                        ToastUtils.showShort(array[1]);
                    } else {
                        codeKey = token;
                    }
                    handler.post(countTime);
                    sendCodePoint(PointConstant.CODE_SUCCESS);
                }
            }
        });
        loginViewModel.logoutLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Only a non-empty message counts as a completed deletion. The null from an error
                // leaves the screen open with the dialog dismissed.
                if (!TextUtils.isEmpty(message)) {
                    ((CookieJarImpl) (BaseApi.COOKIE_JAR)).getCookieStore().removeAllCookie();
                    // Cookies are cleared from both the HTTP client's cookie jar and the WebView
                    // CookieManager. Passing null to removeAllCookies means no completion
                    // callback.
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.removeAllCookies(null);
                    ToastUtils.showShort(message);
                    // The provider deletes the stored user. Both app-level LiveData then get null,
                    // and BaseApp's user is cleared so later reads find no login.
                    LoginProvider loginProvider = (LoginProvider) ARouter.getInstance().build("/login/provider").navigation();
                    loginProvider.deleteUser();
                    appUserViewModel.userLiveData.postValue(null);
                    appUserViewModel.finishLiveData.postValue(null);
                    BaseApp.getInstance().setUserEntity(null);
                    mmkv.remove("username");
                    // Finishes the activities above BaseApp.mainAty, and only when isVolun is set
                    // and mainAty exists.
                    if (BaseApp.isVolun && BaseApp.mainAty != null) {
                        //关闭MainAty 注销时使用
                        ActivityUtils.finishToActivity(BaseApp.mainAty, false);
                    }
                    finish();
                }
            }
        });
        loginViewModel.codeFailLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String msg) {
                // A failure message containing 重试 is recorded as CODE_MULTIPLE. Any other message,
                // including null or empty, is recorded as CODE_FAILED.
                if (ObjectUtils.isNotEmpty(msg) && msg.contains("重试")) {
                    sendCodePoint(PointConstant.CODE_MULTIPLE);
                } else {
                    sendCodePoint(PointConstant.CODE_FAILED);
                }
            }
        });
    }

    /**
     * Reports a verification-code event under the account-deletion scene, with the given result
     * code.
     */
    private void sendCodePoint(String code){
        PointBean bean = new PointBean();
        bean.setGet_scene(PointConstant.LOGOFF_NAME);
        bean.setCode(code);
        PointUtil.onEvent(PointConstant.VERIFICATION_GET, bean);

    }
    @OnTextChanged(R.id.txt_code)
    void txtCode(CharSequence s) {
        // With no text the clear icon hides and the confirm button's text turns pale. Otherwise
        // the icon shows and the text is white.
        if (TextUtils.isEmpty(s)) {
            imgCodeClear.setVisibility(View.GONE);
            btEnsure.setTextColor(Color.parseColor("#B1E4FA"));
        } else {
            imgCodeClear.setVisibility(View.VISIBLE);
            btEnsure.setTextColor(ContextCompat.getColor(this, R.color.white));
        }
    }

    @OnClick({R.id.txt_get_code, R.id.bt_ensure, R.id.img_code_clear})
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.txt_get_code) {
            progressDialog = EpProgressDialog.createDialog(LogoutAty.this);
            progressDialog.show();
            loginViewModel.sendLogoutCode();

        } else if (id == R.id.bt_ensure) {
            // Checks run in order: a code typed, a code key received, the box ticked. Only when
            // all three pass is the dialog shown and the request sent.
            if (TextUtils.isEmpty(txtCode.getText())) {
                ToastUtils.showShort(R.string.please_input_code);
            } else {
                if (TextUtils.isEmpty(codeKey)) {
                    ToastUtils.showShort(R.string.please_get_code);
                } else {
                    if (!chkLogout.isChecked()) {
                        ToastUtils.showShort(R.string.please_know_and_delete_account);
                    } else {
                        progressDialog = EpProgressDialog.createDialog(LogoutAty.this);
                        progressDialog.show();
                        logout();
                    }
                }
            }

        } else if (id == R.id.img_code_clear) {
            txtCode.getText().clear();

        }
    }

    private void logout() {
        JsonObject param = new JsonObject();
        param.addProperty("code", txtCode.getText().toString());
        param.addProperty("key", codeKey);
        // Sends a JSON body such as {"code":"123456","key":"<codeKey>"}, with the typed code and
        // the key from the code request.
        RequestBody requestBody = RequestBody.create(param.toString(), MediaType.parse("application/json"));
        loginViewModel.logout(requestBody);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending countdown tick so the Runnable does not touch the views after the
        // activity is destroyed.
        handler.removeCallbacks(countTime);
    }
}
