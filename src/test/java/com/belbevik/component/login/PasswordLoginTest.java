/*
 * Tests the password variant of LoginAty, which setUp reaches through AtyIntent with the
 * "origin_passwd" key instead of an ARouter path, and checks by its title. passwordLogin fills in
 * the phone and password, ticks the agreement and clicks login. Tests then wait for the app user
 * to appear or for the refusal toast. The reset test goes through the find-password screen, then
 * logs in again with the new password.
 */
package com.belbevik.component.login;

import static com.belbevik.component.login.Screens.await;
import static com.belbevik.component.login.Screens.awaitToast;
import static com.belbevik.component.login.Screens.click;
import static com.belbevik.component.login.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import com.belbevik.core.base.BaseApp;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Password login (AtyIntent "origin_passwd") and the forgotten-password reset. */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {

    private static final String PHONE = "13800000001";
    private StubServer server;
    private LoginAty login;

    @Before
    public void setUp() {
        server = Screens.freshServer();
        // Starts the activity without returning it, so the next line builds whatever was started.
        AtyIntent.to("origin_passwd", "");
        login = Screens.started();
        assertEquals("密码登录", ((TextView) login.findViewById(R.id.txt_login_title)).getText().toString());
    }

    private void passwordLogin(LoginAty screen, String password) {
        type(screen, R.id.txt_username, PHONE);
        type(screen, R.id.txt_passwd, password);
        ((CheckBox) screen.findViewById(R.id.check_agree)).setChecked(true);
        click(screen, R.id.bt_login);
    }

    @Test
    public void logsInWithThePassword() throws Exception {
        passwordLogin(login, "test1234");
        await(() -> BaseApp.getInstance().getUserEntity() != null);
        assertEquals(1001, BaseApp.getInstance().getUserEntity().getId());
        assertTrue(login.isFinishing());
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        passwordLogin(login, "wrong99");
        awaitToast("账号或密码错误");
        // A refused password sets no app user.
        assertNull(BaseApp.getInstance().getUserEntity());
    }

    @Test
    public void resetsAForgottenPassword() throws Exception {
        click(login, R.id.txt_forget_passwd);
        LoginAty find = Screens.started();
        assertEquals("找回密码", ((TextView) find.findViewById(R.id.txt_login_title)).getText().toString());
        type(find, R.id.txt_username, PHONE);
        click(find, R.id.txt_get_code);
        await(() -> server.getLastSmsCode(PHONE) != null);
        type(find, R.id.txt_code, server.getLastSmsCode(PHONE));
        type(find, R.id.txt_passwd, "newpw123");
        click(find, R.id.bt_login);
        // The reset screen finishes once the server accepts the new password.
        awaitToast("密码已重置，请重新登录");
        assertTrue(find.isFinishing());
        login.finish();

        // After the reset the app starts a new LoginAty with the phone already filled in, as the
        // next assertion checks.
        LoginAty again = Screens.started();
        assertEquals(PHONE, ((TextView) again.findViewById(R.id.txt_username)).getText().toString());
        passwordLogin(again, "newpw123");
        await(() -> BaseApp.getInstance().getUserEntity() != null);
    }
}
