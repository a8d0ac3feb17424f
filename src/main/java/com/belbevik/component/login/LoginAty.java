/*
 * Runs one login screen in five modes: code login, password login, registration, password reset
 * and phone binding. The mode comes from the intent's "type" extra and defaults to phone login.
 * onCreate binds views, registers LiveData observers on an app-scoped LoginViewModel and on
 * activity-scoped view models, and asks for the server time. User actions call view-model methods,
 * and the results come back through those observers. Code sending, the slide check and login share
 * key (the token from the code response) and codeKey (the ticket of a passed slide check), and
 * both go into later requests. Switching mode starts a fresh instance with the new type and the
 * same "param" extra.
 */
package com.belbevik.component.login;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.component_volunteer.net.VolunteerViewModel;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.bean.LoginCodeBean;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.EncryptUtil;
import com.belbevik.core.util.JSONUtils;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.util.MobRegisterIdListener;
import com.belbevik.core.util.PhoneUtil;
import com.belbevik.core.util.ReportUtils;
import com.belbevik.core.view.EpProgressDialog;
import com.belbevik.core.view.verificode.CodeViewModle;
import com.belbevik.core.view.verificode.SlideVerifiCode;
import com.belbevik.core.vm.AppUserViewModel;
import com.belbevik.core.vm.MobViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Implements SlideVerifiCode.VerifySlideCode so that the slider built in onCreate reports back
 * through verifySlide. The scene it reports is the one it was opened with: "code" from the code
 * response or "login" from codeLoginData.
 */
public class LoginAty extends BaseAty implements SlideVerifiCode.VerifySlideCode {
    /**
     * These two values are compared only with the showCode of a code response, never with user
     * input.
     */
    private static final String SHOW_CODE_TRUE = "true";
    private static final String SHOW_CODE_WEB = "web";
    /**
     * USERNAME doubles as the MMKV key for the last account typed. It is written after a
     * successful login or a password-reset result and read back in onCreate to pre-fill the
     * account field.
     */
    private static final String USERNAME = "username";
    private static final String NICKNAME = "nickname";
    private static final String AVATAR = "avatar";
    /**
     * onCreate assigns all three injected fields again from the same intent extras, so their
     * values after onCreate come from that read. loginType stays null until setLoginHint defaults
     * it.
     */
    @Autowired
    LoginType loginType;
    @Autowired
    String avatar;
    @Autowired
    String nickname;
    @BindView(R2.id.txt_phone_hint)
    TextView txtPhoneHint;
    @BindView(R2.id.txt_username)
    EditText txtUsername;
    @BindView(R2.id.img_username_clear)
    ImageView imgUsernameClear;
    @BindView(R2.id.txt_get_code)
    TextView txtGetCode;
    @BindView(R2.id.group_code)
    Group groupCode;
    @BindView(R2.id.txt_login_title)
    TextView txtLoginTitle;
    @BindView(R2.id.txt_code)
    EditText txtCode;
    @BindView(R2.id.txt_protocol)
    TextView txtProtocol;
    @BindView(R2.id.txt_passwd_hint)
    TextView txtPasswdHint;
    @BindView(R2.id.txt_passwd)
    EditText txtPasswd;
    @BindView(R2.id.img_code_clear)
    ImageView imgCodeClear;
    @BindView(R2.id.group_passwd)
    Group groupPasswd;
    @BindView(R2.id.check_agree)
    CheckBox checkAgree;
    @BindView(R2.id.bt_login)
    Button btLogin;
    @BindView(R2.id.bt_passwd_login)
    TextView btPasswdLogin;
    @BindView(R2.id.bt_register)
    TextView btRegister;
    @BindView(R2.id.bt_phone_login)
    TextView btPhoneLogin;
    @BindView(R2.id.group_protocol)
    Group groupProtocol;
    @BindView(R2.id.group_third_login)
    Group groupThirdLogin;
    @BindView(R2.id.txt_login_tip)
    TextView txtLoginTip;
    @BindView(R2.id.guideline_code)
    Guideline guidelineCode;
    @BindView(R2.id.guideline_passwd)
    Guideline guidelinePasswd;
    @BindView(R2.id.txt_forget_passwd)
    TextView txtForgetPasswd;
    @BindView(R2.id.txt_login_problem)
    TextView txtLoginProblem;
    /**
     * loginViewModel is app-scoped, so its LiveData values outlive this screen. The codeLiveData
     * and thirdAppLiveData observers therefore set their value back to null once they have used
     * it.
     */
    private LoginViewModel loginViewModel;
    private MobViewModel mobViewModel;
    private AppUserViewModel appUserViewModel;
    /**
     * progressDialog covers code sending and third-party login. loginDialog covers login and
     * password reset. Each is replaced by a new dialog on every request, and the observers dismiss
     * whichever one is set.
     */
    private EpProgressDialog progressDialog;
    private EpProgressDialog loginDialog;
    private CodeViewModle codeViewModle;
    private SlideVerifiCode slideVerifiCode;
    /**
     * key is null until a code response arrives. It is sent unchanged with login, password reset
     * and phone binding.
     */
    private String key;
    /**
     * codeKey is null until a slide check passes. It is then sent with every later code and login
     * request from this screen.
     */
    private String codeKey;
    private ApplyDialog applyDialog;
    /**
     * loginSecret is set only by the "at" branch of showThirdLoginIcon and stays null otherwise,
     * including when OneKeyLoginUtil.login receives it.
     */
    private String loginSecret;
    /**
     * Server seconds minus local seconds. For example, a local start time of 1000 and a server
     * time of 1030 give 30, so a sendCode at local second 1100 stamps 1130. It stays 0 if no
     * positive server time arrives.
     */
    private long timeDifference = 0;//时间差
    /**
     * Holds seconds, not milliseconds. It is first the local start time used for timeDifference,
     * then the corrected time of the latest sendCode.
     */
    private long mTimeMills;
    private String tokenCode;
    /**
     * Analytics label used by the success events in afterLogin. It starts as REGISTER_TYPE and is
     * replaced by the content description of the third-party or one-key icon tapped.
     */
    String type = PointConstant.REGISTER_TYPE;
    /**
     * The "param" extra, passed unchanged to every LoginAty instance and route this screen opens,
     * so it survives mode switches.
     */
    private String webUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView and precede setLoginBackground and setLoginHint,
        // which both touch bound views.
        ButterKnife.bind(this);

        ImmersionBar.with(this).fitsSystemWindows(false).init();
        setLoginBackground();
        loginViewModel = getAppScopeVm(LoginViewModel.class);
        mobViewModel = getAtyScopeVm(MobViewModel.class);
        appUserViewModel = getAppScopeVm(AppUserViewModel.class);
        codeViewModle = getAtyScopeVm(CodeViewModle.class);
        // The third argument is this activity, so a passed check comes back to verifySlide.
        slideVerifiCode = new SlideVerifiCode(this, codeViewModle, this);
        applyDialog = new ApplyDialog(this);
        setUserPrivacy();
        // Pre-fills the account with the value stored under USERNAME by an earlier login or
        // password-reset result.
        if (!TextUtils.isEmpty(mmkv.decodeString(USERNAME))) {
            txtUsername.setText(mmkv.decodeString(USERNAME));
        }
        Intent intent = getIntent();
        // Without a "type" extra, loginType is null here. setLoginHint then sets it to
        // PHONE_LOGIN, which the loginType.equals calls in afterLogin depend on.
        loginType = (LoginType) intent.getSerializableExtra("type");
        nickname = intent.getStringExtra("nickname");
        avatar = intent.getStringExtra("avatar");
        webUrl = intent.getStringExtra("param");
        // Must run after the extras are read, because it defaults loginType. In the default case
        // it also starts one-key login, using the loginSecret that its own call to
        // showThirdLoginIcon has just set.
        setLoginHint();
        loginViewModel.codeLiveData.observe(this, new Observer<LoginCodeBean>() {
            @Override
            public void onChanged(LoginCodeBean loginCodeBean) {
                //获取验证码
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (loginCodeBean != null) {
                    key = loginCodeBean.getToken();
                    // Clearing the app-scoped value keeps this response from being delivered
                    // again, for example to the next LoginAty that observes codeLiveData.
                    loginViewModel.codeLiveData.setValue(null);
                    String show = loginCodeBean.getShowCode();
                    // "true" opens the slider in scene "code". The countdown then starts only
                    // after verifySlide succeeds. "web" opens the apply dialog and starts no
                    // countdown. Any other value starts the countdown at once unless it is already
                    // running.
                    if (SHOW_CODE_TRUE.equals(show)) {
                        slideVerifiCode.showSlide("code");
                    } else if (SHOW_CODE_WEB.equals(show)) {
                        applyDialog.show();
                    } else  {
                        if (txtGetCode.isEnabled()) {
                            handler.post(countTime);
                        }
                    }
                    // Any non-null response counts as a code success for analytics, including ones
                    // that open the slider or the apply dialog.
                    sendCodePoint(PointConstant.CODE_SUCCESS);
                }
            }
        });
        // A failure message containing 重试 is recorded as CODE_MULTIPLE. Any other message,
        // including null or empty, is recorded as CODE_FAILED.
        loginViewModel.codeFailLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (ObjectUtils.isNotEmpty(s) && s.contains("重试")) {
                    sendCodePoint(PointConstant.CODE_MULTIPLE);
                } else {
                    sendCodePoint(PointConstant.CODE_FAILED);
                }
            }
        });

        afterSendCode();
        afterLogin();

        // A non-null emission reopens this screen as BIND_PHONE. It carries the nickname
        // and avatar gathered in thirdAppLogin, and then this instance finishes. The value is
        // reset to null so it does not replay into the next LoginAty.
        loginViewModel.thirdAppLiveData.observe(this, new Observer<JsonObject>() {
            @Override
            public void onChanged(JsonObject jsonObject) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (jsonObject == null) {
                    return;
                }
                loginViewModel.thirdAppLiveData.setValue(null);
                Intent intent1 = new Intent(LoginAty.this, LoginAty.class);
                intent1.putExtra("type", LoginType.BIND_PHONE);
                intent1.putExtra("nickname", nickname);
                intent1.putExtra("avatar", avatar);
                intent1.putExtra("param", webUrl);
                startActivity(intent1);
                finish();

            }
        });
        //获取服务器时间戳
        mTimeMills = System.currentTimeMillis() / 1000;
        // mTimeMills is taken just above, before getServiceTime is called below, so the difference
        // is measured from a local time earlier than the request. Only a positive value updates
        // timeDifference; null or zero leaves it unchanged.
        loginViewModel.timeData.observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long timee) {
                if (timee != null && timee > 0) {
                    timeDifference = timee - mTimeMills;
                }
            }
        });
        accountAppeals();
        // Called after the timeData observer is registered, so the reply has an observer waiting
        // for it.
        loginViewModel.getServiceTime();
        // Each third-party authorisation result, started in clickThirdSdk, continues in
        // thirdAppLogin with the platform's name and its raw data string.
        mobViewModel.mobLiveData.observe(this, platform -> thirdAppLogin(platform.getName(), platform.getData()));
        // An object of its own per screen: the view model is app-scoped, and a lambda that
        // captures nothing is one shared instance, which LiveData refuses for a second LoginAty.
        loginViewModel.pushLiveData.observe(this, new Observer<JsonObject>() {
            @Override
            public void onChanged(JsonObject jsonObject) {
            }
        });
    }


    /**
     * 账号申诉回调
     */
    private void accountAppeals() {
        // Null and empty values are ignored. Any other value first dismisses both progress
        // dialogs, so a running login or code request never leaves a spinner behind the slider or
        // the apply dialog.
        loginViewModel.codeLoginData.observe(this, s -> {
            if (!TextUtils.isEmpty(s)) {
                if (loginDialog != null) {
                    loginDialog.dismiss();
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // "showDialog" opens the slider in scene "login", and a pass there resubmits the
                // login from verifySlide. "showWeb" opens the apply dialog. Any other text closes
                // both.
                switch (s) {
                    case "showDialog":
                        //弹出图形验证码
                        slideVerifiCode.showSlide("login");
                        break;
                    case "showWeb":
                        applyDialog.show();
                        break;
                    default:
                        //其它处理，关闭所有弹出框
                        slideVerifiCode.dismiss();
                        applyDialog.dismiss();
                        break;
                }
            }
        });
    }

    /**
         * 找回密码之后
         */
        private void afterSendCode() {
        // Handles the password-reset result. A non-null value shows its "data" text and stores the
        // typed phone under USERNAME, so the new screen is pre-filled. It then opens password
        // login and finishes.
        loginViewModel.forgotPasswdLiveData.observe(this, new Observer<JsonObject>() {
            @Override
            public void onChanged(JsonObject jsonObject) {
                // In reset mode, forgotPasswd gave loginDialog a dismiss listener that calls
                // finish. This dismiss therefore closes the screen even when the value is null.
                if (loginDialog != null) {
                    loginDialog.dismiss();
                }
                Log.i("======", "forgotPasswdLiveData: ----------------" + jsonObject);
                if (jsonObject != null) {
                    ToastUtils.showShort(JSONUtils.filterString(jsonObject.toString(), "data"));
                    mmkv.encode(USERNAME, txtUsername.getText().toString());
                    ARouter.getInstance().build("/login/login").withSerializable("type", LoginType.PASSWD_LOGIN)
                            .withString("param", webUrl)
                            .navigation();
                    finish();
                }
            }
        });
    }

    /**
     * 登录之后
     */
    private void afterLogin() {
        // A non-null UserEntity means success: it records analytics, registers push ids, publishes
        // the user and closes the screen. Null means failure, and the screen stays open for
        // another try.
        loginViewModel.loginLiveData.observe(this, new Observer<UserEntity>() {
            @Override
            public void onChanged(UserEntity entity) {
                Log.i("loginViewModel","loginLiveData: "+entity);
                mmkv.remove("showAuthDialog");

                if (loginDialog != null) {
                    loginDialog.dismiss();
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                OneKeyLoginUtil.hideLoading();
                if (entity != null) {
                    // Registration and login events are sent only when BaseApp holds no user yet,
                    // so a result arriving while a user is already present records nothing.
                    if (ObjectUtils.isEmpty(BaseApp.getInstance().getUserEntity())) {
                        // loginType is non-null here because setLoginHint defaulted it.
                        // FIND_PASSWD and BIND_PHONE results record no event.
                        if (loginType.equals(LoginType.USER_REGISTER)) {
                            ReportUtils.ReportRegist("" + entity.getId());
                            PointBean pointBean = new PointBean();
                            pointBean.setIs_success(PointConstant.isTrue);
                            pointBean.setRegisterType(type);
                            pointBean.setNickname(entity.getNickname());
                            pointBean.setPhone(entity.getPhone());
                            pointBean.setReal_name(entity.getNickname());
                            PointUtil.onEvent(PointConstant.REGISTER_SUCCESS, pointBean);
                        } else if (loginType.equals(LoginType.PHONE_LOGIN) || loginType.equals(LoginType.PASSWD_LOGIN)) {
                            ReportUtils.ReportLogin("" + entity.getId());
                            PointBean pointBean = new PointBean();
                            pointBean.setIs_success(PointConstant.isTrue);
                            pointBean.setLogin_type(type);
                            PointUtil.onEvent(PointConstant.LOGIN, pointBean);
                        }
                    }

                    // The callback sends the id it receives together with BaseApp's push id as one
                    // JSON body of type application/json.
                    BaseApp.getInstance().getMobRegistrationId(new MobRegisterIdListener() {
                        @Override
                        public void callback(String id) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("pushkey", id);
                            jsonObject.addProperty("jpushkey", BaseApp.getInstance().getPushRid());
                            RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
                            loginViewModel.setPushKey(body);
                        }
                    });
                    OneKeyLoginUtil.quitLogin();
                    // Saves the account exactly as typed, so the next LoginAty opens with it
                    // filled in.
                    mmkv.encode(USERNAME, txtUsername.getText().toString());
                    appUserViewModel.userLiveData.postValue(entity);
                    // The set-password route opens, and finish below still runs, so this screen
                    // does not stay beneath the new one.
                    if (entity.isNeedPassword()) {
                        ARouter.getInstance().build("/login/setpasswd").withString("param", webUrl).navigation();
                    }
                    // The volunteer home refresh needs the volunteer flag on and a
                    // VolunteerViewModel in BaseApp. The instanceof test guards the cast on the
                    // next line.
                    if (BaseApp.isVolun && ObjectUtils.isNotEmpty(BaseApp.getInstance().volunteerViewModel) && BaseApp.getInstance().volunteerViewModel instanceof VolunteerViewModel) {
                        VolunteerViewModel volunteerViewModel = (VolunteerViewModel) BaseApp.getInstance().volunteerViewModel;
                        volunteerViewModel.getMobileHome();
                    }
                    finish();
                } else {
                    if (loginType.equals(LoginType.USER_REGISTER)) {
                        PointBean pointBean = new PointBean();
                        pointBean.setIs_success(PointConstant.isFalse);
                        PointUtil.onEvent(PointConstant.REGISTER_SUCCESS, pointBean);
                    } else if (loginType.equals(LoginType.PHONE_LOGIN) || loginType.equals(LoginType.PASSWD_LOGIN)) {
                        PointBean pointBean = new PointBean();
                        pointBean.setIs_success(PointConstant.isFalse);
                        PointUtil.onEvent(PointConstant.LOGIN, pointBean);
                    }
                }
            }
        });
    }

    /**
     * Defaults a missing mode to PHONE_LOGIN and sets the input type and prefix for it. It then
     * sets per-mode visibility. One-key login starts only when the mode was defaulted, and then
     * without a toast.
     */
    private void setLoginHint() {
        boolean defaultType = loginType == null;
        if (defaultType) {
            loginType = LoginType.PHONE_LOGIN;
        }
        txtLoginTitle.setText(loginType.getTitle());
        // Password login accepts any text account and shows an account icon instead of the phone
        // area prefix. Every other mode uses phone input with that prefix.
        if (loginType == LoginType.PASSWD_LOGIN) {
            txtUsername.setInputType(EditorInfo.TYPE_CLASS_TEXT);
            txtPhoneHint.setBackgroundResource(R.drawable.ic_account);
            txtPhoneHint.setText("");
        } else {
            txtUsername.setInputType(EditorInfo.TYPE_CLASS_PHONE);
            txtPhoneHint.setBackground(null);
            txtPhoneHint.setText(R.string.phone_area);
        }
        // Only PHONE_LOGIN and PASSWD_LOGIN call showThirdLoginIcon. FIND_PASSWD and BIND_PHONE
        // hide the third-party group, and USER_REGISTER leaves it as the layout set it.
        switch (loginType) {
            case PHONE_LOGIN://手机号码登录
                btLogin.setText(R.string.login_str);
                groupPasswd.setVisibility(View.GONE);//隐藏密码设置
                btPasswdLogin.setVisibility(View.VISIBLE);
                btRegister.setVisibility(View.VISIBLE);
                groupProtocol.setVisibility(View.VISIBLE);
                txtLoginProblem.setVisibility(View.VISIBLE);
                showThirdLoginIcon();
                txtLoginTip.setVisibility(View.GONE);
                break;
            case USER_REGISTER:
                btLogin.setText(R.string.register_str);
                groupPasswd.setVisibility(View.VISIBLE);
                txtPasswdHint.setVisibility(View.VISIBLE);
                btPasswdLogin.setVisibility(View.GONE);
                btRegister.setVisibility(View.GONE);
                groupProtocol.setVisibility(View.VISIBLE);
                txtLoginTip.setVisibility(View.GONE);
                break;
            case PASSWD_LOGIN:
                btLogin.setText(R.string.login_str);
                txtUsername.setHint(R.string.please_input_account);
                txtPasswd.setHint(R.string.passwd_need);
                // Moves the guidelines to 36% and 44% of the layout. This is the only mode that
                // also hides the code group.
                guidelineCode.setGuidelinePercent(0.36f);
                guidelinePasswd.setGuidelinePercent(0.44f);
                groupCode.setVisibility(View.GONE);
                groupPasswd.setVisibility(View.VISIBLE);
                txtPasswdHint.setVisibility(View.GONE);
                txtForgetPasswd.setVisibility(View.VISIBLE);
                btPasswdLogin.setVisibility(View.GONE);
                btRegister.setVisibility(View.GONE);
                btPhoneLogin.setVisibility(View.VISIBLE);
                groupProtocol.setVisibility(View.VISIBLE);
                showThirdLoginIcon();
                txtLoginTip.setVisibility(View.GONE);
                break;
            case FIND_PASSWD:
                btLogin.setText(R.string.ensure_login);
                txtPasswd.setHint(R.string.passwd_need);
                groupPasswd.setVisibility(View.VISIBLE);
                txtPasswdHint.setVisibility(View.VISIBLE);
                btPasswdLogin.setVisibility(View.GONE);
                btRegister.setVisibility(View.GONE);
                groupThirdLogin.setVisibility(View.GONE);
                groupProtocol.setVisibility(View.GONE);
                txtLoginTip.setVisibility(View.GONE);
                break;
            case BIND_PHONE:
                btLogin.setText(R.string.ensure_login);
                groupPasswd.setVisibility(View.GONE);//隐藏密码设置
                btPasswdLogin.setVisibility(View.GONE);
                btRegister.setVisibility(View.GONE);
                groupThirdLogin.setVisibility(View.GONE);
                groupProtocol.setVisibility(View.VISIBLE);
                txtLoginTip.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // defaultType was captured before loginType was overwritten, so an explicit PHONE_LOGIN
        // extra does not trigger the automatic one-key attempt.
        if (defaultType) {
            oneKeyLogin(false);
        }
    }

    /**
     * Builds the agreement text with two TextSpan links, tagged 1 and 2, joined by 和. Below API 21
     * only the leading text appears.
     */
    private void setUserPrivacy() {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(getString(R.string.read_and_agree));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            stringBuilder.append(getString(R.string.user_protocol),
                    new TextSpan(1, getString(R.string.user_protocol)),
                    SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append("和");
            stringBuilder.append(getString(R.string.privacy_str),
                    new TextSpan(2, getString(R.string.privacy_str)),
                    SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        txtProtocol.setText(stringBuilder);
        txtProtocol.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod lets clickable spans in the text receive taps. The transparent
        // highlight color set above removes the tap highlight.
        txtProtocol.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shows one icon for each enabled sign-in entry in the "AuthSupports" metadata. An entry
     * counts only when its name is a known key and its value is non-empty; unknown names are
     * ignored.
     */
    private void showThirdLoginIcon() {
        List<Integer> imgIds = new ArrayList<>();
        // The metadata is appended after "?" so that Uri parses it as a query string. For example,
        // "at=1&x=" yields the names at and x. x is skipped for its empty value, and at adds the
        // one-key icon.
        Uri uri = Uri.parse(ApiConstance.API_CORE + "?" + AppUtils.getMetaString("AuthSupports"));
        Iterator<String> ite = uri.getQueryParameterNames().iterator();
        while (ite.hasNext()) {
            String name = ite.next();
            if (!TextUtils.isEmpty(uri.getQueryParameter(name))) {
                switch (name) {
                    case "wechat":
                        imgIds.add(R.id.img_wx);
                        break;
                    case "qq":
                        imgIds.add(R.id.img_qq);
                        break;
                    case "weibo":
                        imgIds.add(R.id.img_weibo);
                        break;
                    case "douyin":
                        imgIds.add(R.id.img_douyin);
                        break;
                    case "dingding":
                        imgIds.add(R.id.img_dingding);
                        break;
                    case "at":
                        // The "at" entry also decrypts the one-key secret from the "ATToken"
                        // metadata. Without this entry, loginSecret stays null.
                        loginSecret = EncryptUtil.aesDecrypt(AppUtils.getMetaString("ATToken"));
                        imgIds.add(R.id.img_onekey_login);
                        break;
                }
            }
        }
        if (!ListUtil.isNullOrEmpty(imgIds)) {
            int[] ids = new int[imgIds.size()];
            for (int i = 0; i < imgIds.size(); i++) {
                ids[i] = imgIds.get(i);
            }
            // The group's members are replaced by exactly the enabled icons, so the group's
            // visibility then applies only to them.
            groupThirdLogin.setReferencedIds(ids);
            groupThirdLogin.setVisibility(View.VISIBLE);
        } else {
            groupThirdLogin.setVisibility(View.GONE);
        }
    }

    /**
     * Dimmed button look: primary color at alpha 102 (255 × 0.4, truncated) with 30dp corners.
     * txtUsername restores it whenever the account field becomes empty.
     */
    private void setLoginBackground() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(getResources().getColor(R.color.primary));
        gradientDrawable.setCornerRadius(SizeUtils.dp2px(30));
        gradientDrawable.setAlpha((int) (255 * 0.4));
        btLogin.setBackground(gradientDrawable);
    }

    /**
     * Only the background changes. The login button stays clickable whether or not the field is
     * empty.
     */
    @OnTextChanged(R2.id.txt_username)
    void txtUsername(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            imgUsernameClear.setVisibility(View.GONE);
            setLoginBackground();
        } else {
            imgUsernameClear.setVisibility(View.VISIBLE);
            btLogin.setBackgroundResource(R.drawable.shape_bt_login_2);
        }
    }

    @OnTextChanged(R2.id.txt_code)
    void txtCode(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            imgCodeClear.setVisibility(View.GONE);
        } else {
            imgCodeClear.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checked masks the password; unchecked shows it in plain text.
     */
    @OnCheckedChanged(R2.id.chk_passwd_show)
    void chkPasswdShow(boolean checked) {
        if (checked) {
            txtPasswd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            txtPasswd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    /**
     * Created with the activity on the main thread, so countTime updates views on that thread.
     * onDestroy removes its pending posts.
     */
    private final Handler handler = new Handler();
    private int remainTime = 60;

    /**
     * Each run shows the seconds left, disables the get-code text and reposts itself after 1000
     * ms. Starting from 60, it shows 60 down to 1. About 60 s later, the 61st run restores the
     * label and the color, re-enables the text and resets remainTime to 60. The enabled state
     * tells callers whether a chain is running.
     */
    Runnable countTime = new Runnable() {
        @Override
        public void run() {
            if (remainTime > 0) {
                txtGetCode.setText(String.format(Locale.CHINA, "重新发送(%ds)", remainTime));
                txtGetCode.setTextColor(getResources().getColor(R.color.black_999));
                txtGetCode.setEnabled(false);
                remainTime--;
                handler.postDelayed(this, 1000);
            } else {
                txtGetCode.setText(R.string.send_code);
                txtGetCode.setEnabled(true);
                txtGetCode.setTextColor(getResources().getColor(R.color.primary));
                remainTime = 60;
                handler.removeCallbacks(this);
            }
        }
    };

    /**
     * Routes every bound click by view id. The back icon, like the back key in onKeyDown, posts a
     * null user before finishing.
     */
    @OnClick({R2.id.img_back, R2.id.txt_get_code, R2.id.bt_login, R2.id.bt_passwd_login, R2.id.bt_register,
            R2.id.img_username_clear, R2.id.img_code_clear, R2.id.bt_phone_login, R2.id.txt_forget_passwd, R2.id.img_wx,
            R2.id.img_qq, R2.id.img_weibo, R2.id.img_douyin, R2.id.img_dingding, R2.id.img_onekey_login, R2.id.txt_login_problem})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_back) {
            appUserViewModel.userLiveData.postValue(null);
            finish();
        } else if (id == R.id.txt_get_code) {
            //获取验证码
            if (checkAgree.getVisibility() == View.VISIBLE) {
                if (!checkAgree.isChecked()) {
                    ToastUtils.showShort("请阅读并同意《用户协议》和《隐私政策》");
                } else {
                    if (PhoneUtil.checkMobile(txtUsername.getText().toString())) {
                        progressDialog = EpProgressDialog.createDialog(this);
                        progressDialog.show();
                        // The codeLiveData observer dismisses this dialog when the response
                        // arrives.
                        sendCode();
                    }
                }
            } else {
                if (PhoneUtil.checkMobile(txtUsername.getText().toString())) {
                    progressDialog = EpProgressDialog.createDialog(this);
                    progressDialog.show();
                    sendCode();
                }
            }
        } else if (id == R.id.bt_login) {
            KeyboardUtils.hideSoftInput(this);
            if (checkAgree.getVisibility() == View.VISIBLE) {
                if (!checkAgree.isChecked()) {
                    ToastUtils.showShort("请先勾选同意后再进行登录注册");
                } else {
                    userLogin();
                }
            } else {
                userLogin();
            }
        } else if (id == R.id.bt_passwd_login) {
            // Mode switches start a new LoginAty without finishing this one, carrying only the new
            // type and "param".
            Intent intent = new Intent(this, LoginAty.class);
            intent.putExtra("type", LoginType.PASSWD_LOGIN);
            intent.putExtra("param", webUrl);
            startActivity(intent);
        } else if (id == R.id.bt_register) {
            Intent intent = new Intent(this, LoginAty.class);
            intent.putExtra("type", LoginType.USER_REGISTER);
            intent.putExtra("param", webUrl);
            startActivity(intent);
        } else if (id == R.id.bt_phone_login) {
            Intent intent = new Intent(this, LoginAty.class);
            intent.putExtra("type", LoginType.PHONE_LOGIN);
            intent.putExtra("param", webUrl);
            startActivity(intent);
        } else if (id == R.id.txt_forget_passwd) {
            Intent intent = new Intent(this, LoginAty.class);
            intent.putExtra("type", LoginType.FIND_PASSWD);
            intent.putExtra("param", webUrl);
            startActivity(intent);
        } else if (id == R.id.img_username_clear) {
            txtUsername.setText("");
        } else if (id == R.id.img_code_clear) {
            txtCode.setText("");
        } else if (id == R.id.img_wx) {
            clickThirdSdk(view, "wechat");
        } else if (id == R.id.img_qq) {
            clickThirdSdk(view, "qq");
        } else if (id == R.id.img_weibo) {
            clickThirdSdk(view, "weibo");
        } else if (id == R.id.img_douyin) {
            clickThirdSdk(view, "douyin");
        } else if (id == R.id.img_dingding) {
            clickThirdSdk(view, "dingding");
        } else if (id == R.id.img_onekey_login) {
            oneKeyLogin(true);
            // type is set after oneKeyLogin starts, to the icon's content description, and is used
            // by the later success events.
            type = view.getContentDescription().toString();
        } else if (id == R.id.txt_login_problem) {
            initDialog();
        }
    }

    /**
     * The key parameter is a provider name and hides the code-token field of the same name.
     * Authorisation starts only when the agreement gate passes, and type is updated only then. The
     * result continues through mobLiveData into thirdAppLogin.
     */
    private void clickThirdSdk(View view, String key) {
        if (checkAgree.getVisibility() == View.VISIBLE) {
            if (!checkAgree.isChecked()) {
                ToastUtils.showShort("请先勾选同意后再进行登录注册");
            } else {
                mobViewModel.getThirdUserInfo(this, key);
                type = view.getContentDescription().toString();
            }
        } else {
            mobViewModel.getThirdUserInfo(this, key);
            type = view.getContentDescription().toString();
        }

    }

    /**
     * 账号、密码、绑定手机号登录
     */
    private void userLogin() {
        // A null loginType does nothing. PHONE_LOGIN and USER_REGISTER share phoneLogin, and the
        // other modes each have their own path.
        if (loginType != null) {
            switch (loginType) {
                case PHONE_LOGIN:
                case USER_REGISTER:
                    phoneLogin();
                    break;
                case PASSWD_LOGIN: //账号、密码登录
                    if (TextUtils.isEmpty(txtUsername.getText().toString())) {
                        ToastUtils.showShort("请输入账号");
                    } else {
                        if (PhoneUtil.checkPass(txtPasswd.getText().toString())) {
                            login();//账号密码登录+验证码登录
                        }
                    }
                    break;
                case FIND_PASSWD:
                    //忘记密码
                    forgotPasswd();
                    break;
                case BIND_PHONE:
                    //绑定手机号
                    bindPhone();
                    break;
            }
        }
    }

    /**
     * 手机号登录
     */
    private void phoneLogin() {
        // Requires a valid number and a non-empty code. An empty password field sends the request
        // without a password. A non-empty one must first pass PhoneUtil.checkPass.
        if (PhoneUtil.checkMobile(txtUsername.getText().toString())) {
            if (TextUtils.isEmpty(txtCode.getText())) {
                ToastUtils.showShort("请输入验证码");
            } else {
                if (TextUtils.isEmpty(txtPasswd.getText())) {
                    login();//手机号+验证码登录
                } else {
                    if (PhoneUtil.checkPass(txtPasswd.getText().toString())) {
                        login();//手机号+验证码+注册
                    }
                }
            }
        }
    }

    /**
     * 普通登录、手机号登录+注册
     */
    private void login() {
        // Both the loginLiveData and the codeLoginData observers dismiss this dialog.
        loginDialog = EpProgressDialog.createDialog(this);
        loginDialog.show();
        // A hidden password field is cleared so that leftover text is not sent. key and codeKey
        // may still be null if no code or slide check has happened.
        if (txtPasswd.getVisibility() == View.GONE) {
            txtPasswd.setText("");
        }
        loginViewModel.login(txtUsername.getText().toString(), txtCode.getText().toString(), key, codeKey, txtPasswd.getText().toString());
        // The registration submit event uses the typed number as nickname, phone and real name,
        // and is sent right after the request, before any result.
        if (loginType == LoginType.USER_REGISTER) {
            PointBean pointBean = new PointBean();
            pointBean.setRegisterType(PointConstant.REGISTER_TYPE);
            pointBean.setNickname(txtUsername.getText().toString());
            pointBean.setPhone(txtUsername.getText().toString());
            pointBean.setReal_name(txtUsername.getText().toString());
            PointUtil.onEvent(PointConstant.SUBMIT_REGISTER, pointBean);
        }
    }

    /**
     * Needs a valid number, a code and a password that passes checkPass. key is sent as the code
     * token, but codeKey is not.
     */
    private void forgotPasswd() {
        if (PhoneUtil.checkMobile(txtUsername.getText().toString())) {
            if (TextUtils.isEmpty(txtCode.getText())) {
                ToastUtils.showShort(R.string.please_input_code);
            } else {
                if (PhoneUtil.checkPass(txtPasswd.getText().toString())) {
                    loginDialog = EpProgressDialog.createDialog(this);
                    loginDialog.show();
                    // From here on, any dismiss of loginDialog finishes this screen, including the
                    // dismiss done by the reset observer.
                    loginDialog.setOnDismissListener(dialog -> finish());
                    loginViewModel.forgotPasswd(txtUsername.getText().toString(), txtCode.getText().toString(), key, txtPasswd.getText().toString());
                }
            }
        }
    }

    /**
     * 绑定手机号
     */
    private void bindPhone() {
        // Sends the phone, code and code token together with the nickname and avatar carried in
        // the extras. Those two may be null when this mode was opened without them. No progress
        // dialog is shown for this request.
        if (PhoneUtil.checkMobile(txtUsername.getText().toString())) {
            if (TextUtils.isEmpty(txtCode.getText())) {
                ToastUtils.showShort(R.string.please_input_code);
            } else {
                Map<String, String> map = new HashMap<>(16);
                map.put("phone", txtUsername.getText().toString());
                map.put("nickname", nickname);
                map.put("avatar", avatar);
                map.put("code", txtCode.getText().toString());
                map.put("key", key);
                loginViewModel.bindPhone(map);
            }
        }
    }

    /**
     * Fills avatar from "icon", or else "avatar", and fills nickname from "nickname". A missing
     * key keeps the earlier value. Keeping them in fields lets the thirdAppLiveData observer pass
     * them to the BIND_PHONE screen. The thirdAppLiveData observer dismisses the progress dialog.
     */
    private void thirdAppLogin(String name, String data) {
        progressDialog = EpProgressDialog.createDialog(this);
        progressDialog.show();

        JsonObject jsonObject = GsonUtils.fromJson(data, JsonObject.class);
        Log.i("thirdAppLogin", "==== " + name);
        if (jsonObject.has("icon")) {
            avatar = jsonObject.get("icon").getAsString();
        } else if (jsonObject.has("avatar")) {
            avatar = jsonObject.get("avatar").getAsString();
        }
        if (jsonObject.has("nickname")) {
            nickname = jsonObject.get("nickname").getAsString();
        }
        Map<String, Object> map = new HashMap<>(16);
        map.put("avatar", avatar);
        map.put("nickname", nickname);
        // openid, sex, token and unionid are added only when present, and as Gson JsonElement
        // values rather than strings.
        if (jsonObject.has("userID")) {
            map.put("openid", jsonObject.get("userID"));
        }
        // The name is lower-cased. A name that contains the literal checked below is replaced by
        // that literal alone, so a name with extra text around it maps to one platform value.
        String lowerName = name.toLowerCase();
        if (lowerName.contains("sinaweibo")) {
            map.put("platform", "sinaweibo");
        } else {
            map.put("platform", lowerName);
        }
        if (jsonObject.has("gender")) {
            map.put("sex", jsonObject.get("gender"));
        }
        if (jsonObject.has("token")) {
            map.put("token", jsonObject.get("token"));
        }
        if (jsonObject.has("unionid")) {
            map.put("unionid", jsonObject.get("unionid"));
        }
        loginViewModel.thirdAppLogin(map);
    }

    /**
     * OneKeyLoginUtil.login gets loginSecret, which may be null. The token from its callback goes
     * to loginViewModel.oneKeyLogin. showToast is false for the automatic start in setLoginHint
     * and true for the icon tap.
     */
    private void oneKeyLogin(boolean showToast) {
        OneKeyLoginUtil.login(this, loginSecret, showToast, token -> loginViewModel.oneKeyLogin(token));
    }

    @Override
    protected void onDestroy() {
        // Removes pending countdown posts so they cannot touch views after destruction. It then
        // calls onCleared on the app-scoped view model, and posts a null user only when BaseApp
        // holds no user.
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        loginViewModel.onCleared();
        if (BaseApp.getInstance().getUserEntity() == null) {
            appUserViewModel.userLiveData.postValue(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key does what the back icon does, posting a null user and finishing, and
        // returns true so the default handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            appUserViewModel.userLiveData.postValue(null);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void verifySlide(boolean valid, String scene, String ticket) {
        if (valid) {
            slideVerifiCode.dismiss();
            codeKey = ticket;
            if ("code".equals(scene)) {
                handler.post(countTime);
                sendCode();
            } else if ("login".equals(scene)) {
                loginViewModel.login(txtUsername.getText().toString(), txtCode.getText().toString(), key, codeKey,
                        txtPasswd.getText().toString());
            }
        }
    }

    private void sendCode() {
        // Uses server-corrected seconds. For example, local 1100 plus a timeDifference of 30 gives
        // 1130.
        mTimeMills = System.currentTimeMillis() / 1000 + timeDifference;
        // The plaintext is "phone,UUID,seconds", for example "P,<uuid>,1130" for phone P. The
        // random UUID makes the token differ even for the same phone in the same second.
        tokenCode = EncryptUtil.aesPassword(txtUsername.getText().toString() + "," + UUID.randomUUID() + "," + mTimeMills);
        loginViewModel.sendCodeNew(txtUsername.getText().toString(), tokenCode, codeKey);
    }

    /**
     * Records a code event whose scene is registration for USER_REGISTER and login for every other
     * mode, along with the given result code.
     */
    private void sendCodePoint(String sendCodetype) {
        PointBean pointBean = new PointBean();
        if (loginType == LoginType.USER_REGISTER) {
            pointBean.setGet_scene(PointConstant.REGIST_NAME);
        } else {
            pointBean.setGet_scene(PointConstant.LOGIN_NAME);
        }
        pointBean.setCode(sendCodetype);
        PointUtil.onEvent(PointConstant.VERIFICATION_GET, pointBean);
    }

    /**
     * Shows the login-problem sheet fully expanded and not draggable. Changing phone opens a web
     * page (a different route in volunteer mode). The no-code option opens
     * CodeNotReceiveReasonDialog. Each option dismisses the sheet first.
     */
    private void initDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_login_problem, null);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        bottomSheetDialog.setContentView(contentView);
        // The behavior is taken from the content's parent, which exists only after setContentView.
        // That is why this line comes after setContentView.
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) contentView.getParent());
        //默认完全展开，且不可拖动
        mDialogBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        mDialogBehavior.setDraggable(false);
        bottomSheetDialog.show();
        Button btExit = contentView.findViewById(R.id.bt_exit);
        TextView changePhone = contentView.findViewById(R.id.txt_change_phone);
        TextView noCode = contentView.findViewById(R.id.txt_no_code);
        String url = "https://app.example/service2/modify-phone/index.html?__SHARE_DISABLE__=1#/";
        btExit.setOnClickListener(view -> bottomSheetDialog.dismiss());
        // The sheet is dismissed both before and after navigation.
        changePhone.setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
            if (BaseApp.isVolun) {
                AtyIntent.to("web_3.0", "/pages/change-phone/way-select");
            } else {
                AtyIntent.to("webapp", url);
            }
            bottomSheetDialog.dismiss();
        });
        noCode.setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
            new CodeNotReceiveReasonDialog(this).show();
        });
    }
}
