/*
 * Runs the settings screen: it shows cache size, font size, push state and app version, and
 * handles clearing cache, changing text size, checking for updates, opening policy pages and two
 * ways of logging out. init reads the ARouter param and the logged-in user to hide row groups,
 * picks the font label from the stored fontModel, gets app- and activity-scoped view models and
 * subscribes to logout and version results. Click handlers bound by id start work whose results
 * come back through those LiveData observers, so init must run before any click. Font choices are
 * written to MMKV and take effect by reloading the activity.
 */
package com.belbevik.component_users.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.belbevik.component_users.JpushProvider;
import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.bean.UpdateBean;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.CleanDataUtils;
import com.belbevik.core.util.DeviceUtil;
import com.belbevik.core.util.LoginProvider;
import com.belbevik.core.util.MobPushUtil;
import com.belbevik.core.view.CommonDialog;
import com.belbevik.core.view.EpProgressDialog;
import com.belbevik.core.view.TitleBar;
import com.belbevik.core.view.UpdateDialog;
import com.belbevik.core.vm.AppUserViewModel;
import com.belbevik.core.vm.FontSizeViewModel;
import com.tencent.smtt.sdk.QbSdk;

@SuppressLint("SetTextI18n")
public class SystemSettingAty extends BaseAty {

    @BindView(R2.id.titleBar)
    TitleBar titleBar;
    @BindView(R2.id.txt_cache)
    TextView txtCache;
    @BindView(R2.id.txt_font_size)
    TextView txtFontSize;
    @BindView(R2.id.push_switch)
    Switch pushSwitch;
    @BindView(R2.id.txt_version)
    TextView txtVersion;
    @BindView(R2.id.setting_group)
    Group settingGroup;
    @BindView(R2.id.setting_group_black)
    Group settingGroupBlack;

    @Override
    protected int getContentViewId() {
        return R.layout.aty_system_setting;
    }

    /**
     * Filled from the launching intent's extras by ARouter.inject in init; any non-empty value
     * hides settingGroup.
     */
    @Autowired
    String param;
    /**
     * Style resource chosen in the font sheet; stays -1 until a radio button matching one of the
     * four ids is checked.
     */
    private int currentTheme = -1;
    /**
     * Font size code stored in MMKV under fontModel: 15 small, 19 big, 21 extra large, and 16 or
     * 18 for the standard choice, as mapped in init and txtFontSize.
     */
    int fontModel = 16;
    String txtFont;

    @Override
    protected void init() {
        super.init();
        initStatusBar();
        // Must run before param is read below; until inject fills the @Autowired field it is null
        // and settingGroup would always stay visible.
        ARouter.getInstance().inject(this);
        if (ObjectUtils.isNotEmpty(param)) {
            settingGroup.setVisibility(View.GONE);
            // requestLayout makes the layout run again now that the views in the group are gone.
            settingGroup.requestLayout();
        }
        // With no logged-in user the settingGroupBlack rows are hidden as well.
        if (ObjectUtils.isEmpty(BaseApp.getInstance().getUserEntity())) {
            settingGroupBlack.setVisibility(View.GONE);
            settingGroupBlack.requestLayout();
        }
        fontSizeViewModel = getAppScopeVm(FontSizeViewModel.class);
        // Default when nothing is stored: 21 when the org id is "287", otherwise 16, so a first
        // start there shows 特大号 and elsewhere 标准.
        if ("287".equals(AppUtils.getOrgId())) {
            fontModel = mmkv.decodeInt("fontModel", 21);
        } else {
            fontModel = mmkv.decodeInt("fontModel", 16);
        }

        // Only 15, 19 and 21 get their own label; every other value, including 16 and the 18 that
        // the standard option can write, falls through to 标准. Example: a stored 19 shows 大号.
        if (fontModel == 15) {
            txtFont = "小号";
        } else if (fontModel == 19) {
            txtFont = "大号";
        } else if (fontModel == 21) {
            txtFont = "特大号";
        } else {
            txtFont = "标准";
        }
        txtFontSize.setText(txtFont);
        titleBar.setMiddleTitle("系统设置");
        appUserViewModel = getAppScopeVm(AppUserViewModel.class);
        usersViewModel = getAtyScopeVm(UsersViewModel.class);
        commonBaseViewModel = getAtyScopeVm(CommonBaseViewModel.class);
        // txt_logout's request ends the token on the server; the stored user goes as in UserInfoAty.
        usersViewModel.logoutLiveData.observe(this, message -> {
            // A null or empty message is ignored, so only a non-empty reply to logout clears the
            // user and closes the screen.
            if (message != null && !message.isEmpty()) {
                ToastUtils.showShort(message);
                ((LoginProvider) ARouter.getInstance().build("/login/provider").navigation()).deleteUser();
                appUserViewModel.userLiveData.postValue(null);
                BaseApp.getInstance().setUserEntity(null);
                finish();
            }
        });
        try {
            // The size text comes from CleanDataUtils; if computing it throws, the label keeps its
            // layout text.
            txtCache.setText(CleanDataUtils.getTotalCacheSize(getApplicationContext()));
        } catch (Exception e) {
            e.getLocalizedMessage();
        }

        // Shows the installed version name followed by a fixed suffix in parentheses.
        txtVersion.setText(com.blankj.utilcode.util.AppUtils.getAppVersionName() + "(3.1.1)");
        JpushProvider jPushProvider = (JpushProvider) ARouter.getInstance().build("/main/jpush").navigation();
        // Checked only when neither the JPush provider nor MobPush reports being stopped. The
        // listener is attached after this, so setting the starting state does not fire a restart
        // or stop.
        pushSwitch.setChecked(!jPushProvider.isPushStopped() && !MobPushUtil.isPushStopped());
        pushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.i("TAG", "onCheckedChanged: " + isChecked);
                // Turning the switch on restarts both push services and turning it off stops both,
                // so one switch drives the two services together.
                if (isChecked) {
                    MobPushUtil.restartMobPush();
                    jPushProvider.restartJgPush();
                } else {
                    MobPushUtil.stopMobPush();
                    jPushProvider.stopJgPush();
                }
            }
        });
        // Answer to the checkVersion call made in txtVersion: the progress dialog opened there is
        // dismissed first, then a non-null bean opens UpdateDialog, while null means no newer
        // version and shows a toast.
        commonBaseViewModel.versionLiveData.observe(this, new Observer<UpdateBean>() {
            @Override
            public void onChanged(UpdateBean bean) {
                progressDialog.dismiss();
                if (bean != null) {
                    UpdateDialog dialog = new UpdateDialog(bean);
                    dialog.show(getSupportFragmentManager(), "update");
                } else {
                    ToastUtils.showShort("当前已是最新版本");
                }
            }
        });
    }

    @OnClick(R2.id.txt_cache)
    void txtCache() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle("确定要清除吗?清除缓存后请关闭本应用重新打开");
        dialog.show();

        dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                // When BaseApp.isVolun is set, the app's own system settings page opens instead
                // and nothing is cleared here.
                if (BaseApp.isVolun) {
                    DeviceUtil.toSelfSetting(SystemSettingAty.this);
                    dialog.dismiss();
                } else {
                    // Clears the app caches and then the X5 WebView cache; the label is set to the
                    // empty-cache string without measuring the size again.
                    CleanDataUtils.clearAllCache(getApplicationContext());
                    txtCache.setText(R.string.cache_empty);

                    // 清除X5 WebView缓存
                    QbSdk.clearAllWebViewCache(SystemSettingAty.this, true);

                    dialog.dismiss();
                }
            }

            @Override
            public void onNegativeClick() {

            }

            @Override
            public void onDialogDismiss() {

            }
        });
    }

    @OnClick(R2.id.txt_font_size)
    void txtFontSize() {
        BottomSheetDialog sheetDialog = new BottomSheetDialog(this);
        sheetDialog.setContentView(R.layout.layout_text_size);
        RadioGroup group = sheetDialog.findViewById(R.id.group_size);
        // Fires when the checked radio button changes; each id maps to a text style and a
        // fontModel code. Example: radio_big gives Text_Big and 19, which init later shows as 大号.
        group.setOnCheckedChangeListener((group1, checkedId) -> {
            if (checkedId == R.id.radio_small) {
                currentTheme = R.style.Text_Small;
                fontModel = 15;
            } else if (checkedId == R.id.radio_normal) {
                currentTheme = R.style.Text_Normal;
                // The standard option stores 18 instead of 16 when MMKV fontSize is 2; init labels
                // both as 标准.
                if (mmkv.decodeInt("fontSize") == 2) {
                    fontModel = 18;
                } else {
                    fontModel = 16;
                }
            } else if (checkedId == R.id.radio_big) {
                currentTheme = R.style.Text_Big;
                fontModel = 19;
            } else if (checkedId == R.id.radio_large) {
                currentTheme = R.style.Text_Large;
                fontModel = 21;
            }
            // The chosen style is posted to the app-scoped FontSizeViewModel on every selection,
            // before the change check below and whatever its outcome.
            fontSizeViewModel.sizeLiveData.postValue(currentTheme);
            RadioButton button = group1.findViewById(checkedId);
            // The chosen size counts as changed only when the button text differs from the shown
            // label. Only then are fontTheme and fontModel stored and a restart offered; otherwise the sheet just
            // closes.
            if (!txtFontSize.getText().equals(button.getText())) {
                txtFontSize.setText(button.getText());
                mmkv.encode("fontTheme", currentTheme);
                mmkv.encode("fontModel", fontModel);
                // The positive button reloads this activity; declining leaves the new fontTheme
                // and fontModel stored in MMKV all the same.
                new CommonDialog(this)
                        .setTitle(getString(R.string.change_font_size_restart))
                        .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                reload();
                            }

                            @Override
                            public void onNegativeClick() {
                            }

                            @Override
                            public void onDialogDismiss() {

                            }
                        }).show();
            }
            // The sheet closes after every selection, changed or not.
            sheetDialog.dismiss();
        });
        sheetDialog.show();
    }

    protected void reload() {
        // Restarts the screen with its own intent: finish, then startActivity, with
        // overridePendingTransition(0, 0) around finish and FLAG_ACTIVITY_NO_ANIMATION on the
        // intent, so neither the exit nor the new start animates.
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    void txtPush() {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, this.getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, this.getApplicationInfo().uid);

            intent.putExtra("app_package", this.getPackageName());
            intent.putExtra("app_uid", this.getApplicationInfo().uid);

            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // 出现异常则跳转到应用设置界面
            Intent intent = new Intent();
            //下面这种方案是直接跳转到当前应用的设置界面。
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        }
    }

    @OnClick(R2.id.txt_version)
    void txtVersion() {
        // A new progress dialog is made on each click and stays up until the versionLiveData
        // observer set up in init dismisses it.
        progressDialog = EpProgressDialog.createDialog(SystemSettingAty.this);
        progressDialog.show();
        commonBaseViewModel.checkVersion();
    }

    @OnClick(R2.id.txt_private)
    void txtPrivate() {
        // The privacy page URL carries the org id and the privacyVersion stored in MMKV, or an
        // empty value if none is stored; type 1 is passed only for this page.
        ARouter.getInstance().build("/users/web")
                .withString("url", ApiConstance.API_CORE + "v1/app/about/privacy_policy?orgid=" + AppUtils.getOrgId() +
                        "&__SHARE_DISABLE__=1&privacyVersion=" + mmkv.decodeString("privacyVersion", ""))
                .withInt("type", 1)
                .navigation();
    }

    @OnClick(R2.id.txt_user_protocol)
    void txtUserProtocol() {
        // Agreement page on the same API base, with the org id and the same share-disable flag as
        // the privacy page.
        ARouter.getInstance().build("/users/web")
                .withString("url", ApiConstance.API_CORE + "v1/app/about/agreement?orgid=" + AppUtils.getOrgId() +
                        "&__SHARE_DISABLE__=1")
                .navigation();
    }

    @OnClick(R2.id.tv_third_sdk_directory)
    void txtThirdSdkDirectory() {
        // Fixed pages open through the same /users/web route with a title, and their URL is passed
        // as given.
        ARouter.getInstance().build("/users/web")
                .withString("title", "第三方SDK目录")
                .withString("url", "https://app.portal.example/share/YS0yMjUtMjY2NTM1MDU.html")
                .navigation();
    }

    @OnClick(R2.id.tv_personal_info_list)
    void tvPersonalInfoList() {
        // Same route as the previous handler, with its own title and fixed page address.
        ARouter.getInstance().build("/users/web")
                .withString("title", "个人信息收集清单")
                .withString("url", "https://app.portal.example/share/YS0yMjUtMjg5OTgwODY.html")
                .navigation();
    }

    @OnClick(R2.id.txt_about_us)
    void txtAboutUs() {
        // About page on the API base, with the org id appended as a query value.
        ARouter.getInstance().build("/users/web")
                .withString("title", "关于我们")
                .withString("url", ApiConstance.API_CORE + "v1/app/about?_orgid_=" + AppUtils.getOrgId())
                .navigation();
    }

    @OnClick(R2.id.txt_logout)
    void txtLogout() {
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle("确定要退出吗?");
        dialog.show();

        dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                // Dismisses first, then asks the server to log out; the user is cleared only when
                // logoutLiveData answers with a message, in the observer set up in init.
                dialog.dismiss();
                usersViewModel.logout();
            }

            @Override
            public void onNegativeClick() {

            }

            @Override
            public void onDialogDismiss() {

            }
        });
    }

    @OnClick(R2.id.txt_forever_logout)
    void txtForeverLogout() {
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle("确定要退出吗?");
        dialog.show();

        dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                // No server request is made here, unlike txtLogout: the stored user is deleted,
                // both user LiveData values and BaseApp's user are set to null, and the screen
                // closes at once.
                LoginProvider loginProvider = (LoginProvider) ARouter.getInstance()
                        .build("/login/provider").navigation();
                loginProvider.deleteUser();

                appUserViewModel.userLiveData.postValue(null);
                usersViewModel.userLiveData.postValue(null);
                BaseApp.getInstance().setUserEntity(null);
                finish();
            }

            @Override
            public void onNegativeClick() {

            }

            @Override
            public void onDialogDismiss() {

            }
        });
    }

    @OnClick(R2.id.txt_blacklist)
    void toBlacklist() {
        // Opens the blacklist screen by its route path.
        AtyIntent.toAty("/my/blacklist");
    }

    /**
     * The view models are fetched in init; font size and app user come from app scope, the other
     * two from this activity.
     */
    private FontSizeViewModel fontSizeViewModel;
    private CommonBaseViewModel commonBaseViewModel;
    private UsersViewModel usersViewModel;
    private AppUserViewModel appUserViewModel;
    /**
     * Assigned only in txtVersion and dismissed by the version observer.
     */
    private EpProgressDialog progressDialog;

}
