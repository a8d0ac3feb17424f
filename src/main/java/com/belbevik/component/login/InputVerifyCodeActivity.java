/*
 * Screen for the SMS path of a password change. On open it shows a slide captcha; when that
 * passes, verifyPhone(ticket) is sent. smsVerifyData then returns a code key and a phone hint and
 * starts a 60-second resend countdown. The user types the code into CodeLayout and confirms;
 * verifyPhone(code, codeKey) is answered through verifyCodeData, which routes to the new-password
 * page. Closing the captcha, the back button, or a post to the shared finishData each finish the
 * screen.
 */
package com.belbevik.component.login;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.view.EpProgressDialog;
import com.belbevik.core.view.verificode.CodeViewModle;
import com.belbevik.core.view.verificode.SlideVerifiCode;

import java.util.Locale;

public class InputVerifyCodeActivity extends BaseAty implements SlideVerifiCode.VerifySlideCode {

    /**
     * Runs the countdown on the thread that built the activity; onDestroy removes its pending
     * ticks.
     */
    final Handler handler = new Handler();
    @BindView(R2.id.code_layout)
    CodeLayout codeLayout;
    @BindView(R2.id.tv_get_again)
    TextView tvGetAgain;
    @BindView(R2.id.tv_count_time)
    TextView tvCountTime;
    @BindView(R2.id.tv_phone_hint)
    TextView tvPhoneHint;

    private LoginViewModel loginViewModel;
    private CodeViewModle codeViewModle;
    private EpProgressDialog progressDialog;
    /**
     * Key taken from the SMS response. It is sent with the typed code and passed on to the
     * new-password page.
     */
    private String codeKey;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_input_verify_code;
    }

    @Override
    protected void init() {
        super.init();
        ImmersionBar.with(this).fitsSystemWindows(false).init();

        getAppScopeVm(FinishActivityViewModel.class).finishData.observe(this,integer -> finish());

        // 状态初始化
        loginViewModel = getAtyScopeVm(LoginViewModel.class);
        codeViewModle = getAtyScopeVm(CodeViewModle.class);
        showSlideCode();

        // 短信发送成功回调，返回值格式为 key||手机号提示
        loginViewModel.smsVerifyData.observe(this,key->{
            // Closes the spinner shown in verifySlide, whether or not a key came back.
            if(progressDialog!=null){
                progressDialog.dismiss();
            }
            if(!TextUtils.isEmpty(key)) {
                codeLayout.setEditTextFocus();
                handler.post(countTime);
                // For example, "k1||hint text" gives codeKey "k1" and the hint "hint text"; a
                // value without "||" only sets codeKey.
                String[] split = key.split("\\|\\|");
                if (split.length > 0) {
                    codeKey = split[0];
                    if (split.length > 1) {
                        tvPhoneHint.setText(split[1]);
                    }
                }
            }
        });

        loginViewModel.verifyCodeData.observe(this, code->{

            if(progressDialog!=null){
                progressDialog.dismiss();
            }
            // Navigation happens only for a non-empty code; otherwise only the spinner closes.
            if (!TextUtils.isEmpty(code)) {
                ARouter.getInstance().build("/login/set_passwd_new")
                        .withString("from", "verifyCode")
                        .withString("code", code)
                        .withString("codeKey", codeKey)
                        .navigation();
            }
        });
    }

    private SlideVerifiCode slideDialog;
    private void showSlideCode() {
        // A new captcha dialog is built on each call, and its result comes back to this activity
        // through verifySlide.
        slideDialog = new SlideVerifiCode(this, codeViewModle,this);
        slideDialog.showSlide("code");
        // Closing the captcha finishes the activity.
        slideDialog.setOnCloseListener(()->finish());
    }

    @OnClick(R2.id.img_back)
    void imgBack() {
        finish();
    }

    @OnClick(R2.id.tv_get_again)
    void tvGetAgain() {
        // Resending goes through the captcha again instead of calling verifyPhone directly.
        showSlideCode();
    }

    @OnClick(R2.id.bt_ensure)
    void btEnsure() {
        // Empty input is read as no code requested yet; a partial code shorter than MAX_LENGTH is
        // rejected next.
        if(TextUtils.isEmpty(codeLayout.getCodeText())){
            ToastUtils.showShort("请先获取验证码");
            return;
        }

        if(codeLayout.getCodeText().length()<codeLayout.MAX_LENGTH){
            ToastUtils.showShort("请输入完整验证码");
            return;
        }
        // Any earlier spinner is dismissed before the reference is replaced.
        if(progressDialog != null){
            progressDialog.dismiss();
        }
        progressDialog = EpProgressDialog.createDialog(this);
        progressDialog.show();
        loginViewModel.verifyPhone(codeLayout.getCodeText(),codeKey);
    }

    @OnClick(R2.id.tv_not_receive_code)
    void tvNotReceiveCode() {
        CodeNotReceiveReasonDialog dialog = new CodeNotReceiveReasonDialog(this);
        dialog.show();
    }

    /**
     * Seconds left before resend is allowed; the countdown resets it to 60 when it ends.
     */
    int remainTime = 60;

    Runnable countTime = new Runnable() {
        @Override
        public void run() {
            // Each tick shows the seconds, greys out and disables resend, decrements the count and
            // reschedules itself after 1000 ms. Starting from 60, it shows 60s down to 1s; the
            // 61st run hides the counter and re-enables resend.
            if(remainTime > 0){
                tvCountTime.setVisibility(View.VISIBLE);
                tvCountTime.setText(String.format(Locale.CHINA,"%ds",remainTime));
                tvGetAgain.setTextColor(ContextCompat.getColor(InputVerifyCodeActivity.this,R.color.black_999));
                tvGetAgain.setEnabled(false);
                remainTime--;
                handler.postDelayed(this,1000);
            }else{
                tvCountTime.setVisibility(View.GONE);
                tvGetAgain.setEnabled(true);
                tvGetAgain.setTextColor(ContextCompat.getColor(InputVerifyCodeActivity.this,R.color.primary));
                remainTime = 60;
                handler.removeCallbacks(this);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending ticks so the runnable no longer touches views after destruction.
        handler.removeCallbacks(countTime);
    }

    @Override
    public void verifySlide(boolean success, String randStr, String ticket) {
        // A failed slide leaves the captcha open, and nothing happens here.
        if(success){
            slideDialog.dismiss();

            if(progressDialog != null){
                progressDialog.dismiss();
            }
            progressDialog = EpProgressDialog.createDialog(this);
            progressDialog.show();
            loginViewModel.verifyPhone(ticket);
        }
    }
}
