/*
 * Runs a one-tap phone-number login through PhoneNumberAuthHelper and hands the resulting token to
 * a caller-supplied listener. login creates the helper with a token callback and styles the auth
 * page, including its privacy links and a custom close button. It then sets the SDK info, checks
 * the environment and requests the token, which arrives later through the callback. The helper
 * lives in one static field shared by every method, so hideLoading and quitLogin act on the helper
 * from the latest login call. Both do nothing if login has never run.
 */
package com.belbevik.component.login;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.util.AppUtils;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

public class OneKeyLoginUtil {

    private static final String TAG = "OneKeyLogin";
    /**
     * Replaced on each login call. The close button and the failure callback read this field when
     * they fire, so they act on the newest helper.
     */
    private static PhoneNumberAuthHelper mPhoneNumberAuthHelper;

    /**
     * sdkInfo goes to setAuthSDKInfo, and isShowToast only decides whether failure messages are
     * toasted. onTokenResultListener may be null, in which case a token that arrives is dropped.
     */
    public static void login(Context context, String sdkInfo, boolean isShowToast, OnTokenResultListener onTokenResultListener) {
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(context, new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                Log.i(TAG, "onTokenSuccess");
                // A token reaches the listener only when the callback string is non-empty, parses
                // as TokenRet and holds a non-empty token. Any other success callback is ignored,
                // and parse errors are only printed.
                if (!TextUtils.isEmpty(s)) {
                    try {
                        TokenRet tokenRet = GsonUtils.fromJson(s, TokenRet.class);
                        if (tokenRet != null) {
                            String token = tokenRet.getToken();
                            if (!TextUtils.isEmpty(token)) {
                                if (onTokenResultListener != null) {
                                    onTokenResultListener.getToken(token);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onTokenFailed(String s) {
                // The loading state is hidden on every failure, whether or not a toast follows.
                if (mPhoneNumberAuthHelper != null) {
                    mPhoneNumberAuthHelper.hideLoginLoading();
                }
                Log.i(TAG, "onTokenFailed: " + s);
                // With isShowToast false, a failure is only logged. With it true, the parsed msg
                // is toasted.
                if (isShowToast) {
                    if (!TextUtils.isEmpty(s)) {
                        try {
                            TokenRet tokenRet = GsonUtils.fromJson(s, TokenRet.class);
                            if (tokenRet != null) {
                                // codes 700000 and 700001 show no toast
                                if ("700000".equals(tokenRet.getCode())) {

                                } else if ("700001".equals(tokenRet.getCode())) {
                                } else {
                                    String msg = tokenRet.getMsg();
                                    ToastUtils.showShort(msg);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        // Both privacy links are built from ApiConstance.API_CORE, with the orgid query taken from
        // AppUtils.getOrgId().
        AuthUIConfig uiConfig = new AuthUIConfig.Builder()
                .setLogoHidden(false)
                .setLogBtnText("⼀键登录")
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.selector_bt_onekey_login))
                //号码栏配置：
                .setNumberSize(28) //设置手机号码字体大小
                .setNumberColor(Color.BLACK) //设置手机号码字体颜色
                .setDialogWidth(300)
                .setDialogHeight(350)
                .setNumFieldOffsetY(60) //设置号码栏相对于屏幕坐上角 Y 偏移
                //登录按钮配置
                .setLogBtnOffsetY(120)  //设置按钮相对于屏幕上方Y偏移

                //slogan配置
                .setSloganText("本机号码⼀键登录")
                .setSloganOffsetY(10)

                //切换其他登录方式配置
                .setSwitchOffsetY(200)

                //隐私栏配置
                .setUncheckedImgDrawable(ResourceUtils.getDrawable(R.drawable.ic_check_a))
                .setCheckedImgDrawable(ResourceUtils.getDrawable(R.drawable.ic_check_b))
                .setPrivacyOffsetY(240)
                .setAppPrivacyTwo("《用户协议》", ApiConstance.API_CORE + "v1/app/about/agreement?orgid=" + AppUtils.getOrgId() + "&__SHARE_DISABLE__=1")
                .setAppPrivacyThree("《隐私政策》", ApiConstance.API_CORE + "v1/app/about/privacy_policy?orgid=" + AppUtils.getOrgId() + "&__SHARE_DISABLE__=1")
                .setProtocolGravity(Gravity.LEFT) //协议文案对⻬⽅式
                .create();
        mPhoneNumberAuthHelper.setAuthUIConfig(uiConfig);

        // Both registered configs are cleared before the layout is added, so a repeated login call
        // starts with no custom views on the page.
        mPhoneNumberAuthHelper.removeAuthRegisterXmlConfig();
        mPhoneNumberAuthHelper.removeAuthRegisterViewConfig();
        mPhoneNumberAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.layout_key_login, new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        // Tapping the view with id img_close closes the page.
                        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This reads the static field when clicked, so it closes the page
                                // of whichever helper the latest login created.
                                mPhoneNumberAuthHelper.closeAuthPageReturnBack(true);
                            }
                        });
                    }
                })
                .build());
        // SDK info is set first, then the environment is checked, and only then is the token
        // requested.
        mPhoneNumberAuthHelper.setAuthSDKInfo(sdkInfo);
        mPhoneNumberAuthHelper.checkEnvAvailable(2);
        mPhoneNumberAuthHelper.getLoginToken(context,5000);
    }

    /**
     * Does nothing until login has set the helper.
     */
    public static void hideLoading() {
        if (mPhoneNumberAuthHelper != null) {
            mPhoneNumberAuthHelper.hideLoginLoading();
        }
    }

    public static void quitLogin() {
        if (mPhoneNumberAuthHelper != null) {
            mPhoneNumberAuthHelper.quitLoginPage();
        }
    }

    /**
     * Package-private, so only code in this package can supply a listener. getToken only ever
     * receives non-empty tokens.
     */
    interface OnTokenResultListener {
        void getToken(String token);
    }

}
