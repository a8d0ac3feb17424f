/*
 * Checks account deletion on LogoutAty and the LoginProvider that ARouter returns for
 * /login/provider. The deletion test logs in by SMS and requests a second code once the clock has
 * moved on. It then clicks confirm through each refusal in order until the account goes.
 * Afterwards the app user, the Room row, the server's record and the provider's answers must all
 * be empty.
 */
package com.belbevik.component.login;

import static com.belbevik.component.login.Screens.await;
import static com.belbevik.component.login.Screens.awaitToast;
import static com.belbevik.component.login.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.util.LoginProvider;
import com.belbevik.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Deleting the account, and the logged-in user provider around it. */
@RunWith(RobolectricTestRunner.class)
public class LogoutAtyTest {

    private static final String PHONE = "13800000001";

    @Test
    public void deletesTheAccountAndClearsTheUser() throws Exception {
        StubServer server = Screens.freshServer();
        Screens.logIn(server, PHONE);
        // Looked up by path; its nickname and token must match the user who just logged in.
        LoginProvider provider = (LoginProvider) ARouter.getInstance().build("/login/provider").navigation();
        assertEquals("测试用户", provider.getNickname());
        assertEquals(BaseApp.getInstance().getUserEntity().getToken(), provider.getToken());

        String loginCode = server.getLastSmsCode(PHONE);
        LogoutAty logout = Screens.open(ARouter.getInstance().build("/login/logout"));
        click(logout, R.id.bt_ensure);
        // Confirming before any code is typed only gives the code prompt.
        awaitToast("请输入验证码");
        server.advanceClock(61_000); // a minute after the login code, as the server allows
        click(logout, R.id.txt_get_code);
        awaitToast("验证码已发送至138****0001");
        assertTrue(!loginCode.equals(server.getLastSmsCode(PHONE)));
        Screens.type(logout, R.id.txt_code, server.getLastSmsCode(PHONE));
        click(logout, R.id.bt_ensure);
        // The right code with the agreement unticked is refused again, so the box is ticked and
        // confirm is clicked a third time.
        awaitToast("请阅读并同意注销须知");
        ((CheckBox) logout.findViewById(R.id.chk_logout)).setChecked(true);
        click(logout, R.id.bt_ensure);
        awaitToast("账号已注销");
        assertTrue(logout.isFinishing());
        assertNull(BaseApp.getInstance().getUserEntity());
        assertNull(UserDatabase.getInstance().getUserDao().queryUser());
        assertNull(server.getStore().userByPhone(PHONE));
        // With no user the provider gives an empty token rather than null, while its user JSON is
        // null.
        assertEquals("", provider.getToken());
        assertNull(provider.getUserJson());
    }

    @Test
    public void theProviderReportsNoUserBeforeLogin() throws Exception {
        // Called only for its effects: the reset and the provider's deleteUser leave no user
        // behind.
        Screens.freshServer();
        LoginProvider provider = (LoginProvider) ARouter.getInstance().build("/login/provider").navigation();
        assertNotNull(provider);
        assertEquals("", provider.getToken());
        assertNull(provider.getNickname());
    }
}
