/*
 * Covers the login screen's one-key and WeChat entries. One-key login is expected to fail with a
 * toast. Third-party sign-in is driven by posting a platform result straight into MobViewModel,
 * after which the app opens a phone-binding LoginAty that logs in by SMS. The bound user takes its
 * nickname from the platform data.
 */
package com.belbevik.component.login;

import static com.belbevik.component.login.Screens.await;
import static com.belbevik.component.login.Screens.awaitToast;
import static com.belbevik.component.login.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.entity.MobPlatform;
import com.belbevik.core.vm.MobViewModel;
import com.belbevik.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One-key and third-party login (their SDKs are stand-ins that fail), binding a phone. */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest {

    private StubServer server;
    private LoginAty login;

    @Before
    public void setUp() {
        server = Screens.freshServer();
        login = Screens.open(ARouter.getInstance().build("/login/login"));
        ((CheckBox) login.findViewById(R.id.check_agree)).setChecked(true);
    }

    @Test
    public void oneKeyLoginFailsWithItsMessage() throws Exception {
        assertEquals(View.VISIBLE, login.findViewById(R.id.img_onekey_login).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.img_wx).getVisibility());
        click(login, R.id.img_onekey_login);
        awaitToast("一键登录不可用");
        // The failed one-key attempt leaves no app user.
        assertNull(BaseApp.getInstance().getUserEntity());
    }

    @Test
    public void aThirdPartyAccountBindsAPhone() throws Exception {
        // the WeChat authorization as the sign-in SDK hands it over (its stand-in never does)
        MobPlatform platform = new MobPlatform();
        platform.setName("Wechat");
        // The data is the platform's JSON with user id, nickname and icon; its nickname reappears
        // as the user's nickname after binding.
        platform.setData("{\"userID\":\"wx-openid-1\",\"nickname\":\"微信用户\",\"icon\":\"\"}");
        // A ViewModelProvider scoped to login returns that screen's own MobViewModel, and
        // postValue delivers on the main looper, which started() idles before it looks for the
        // bind screen.
        new ViewModelProvider(login).get(MobViewModel.class).mobLiveData.postValue(platform);
        LoginAty bind = Screens.started();
        assertEquals("绑定手机号", ((TextView) bind.findViewById(R.id.txt_login_title)).getText().toString());
        ((CheckBox) bind.findViewById(R.id.check_agree)).setChecked(true);
        Screens.type(bind, R.id.txt_username, "13900000003");
        click(bind, R.id.txt_get_code);
        // The binding number gets its own SMS code, read back from the server.
        await(() -> server.getLastSmsCode("13900000003") != null);
        Screens.type(bind, R.id.txt_code, server.getLastSmsCode("13900000003"));
        click(bind, R.id.bt_login);
        await(() -> BaseApp.getInstance().getUserEntity() != null);
        assertEquals("微信用户", BaseApp.getInstance().getUserEntity().getNickname());
    }
}
