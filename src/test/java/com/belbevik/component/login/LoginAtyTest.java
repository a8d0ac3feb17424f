/*
 * Exercises the SMS login screen opened by its ARouter path. setUp resets the server, clears the
 * user and types a valid phone before each test. Tests tick the agreement box and click buttons as
 * a person would, wait for toasts or for the server to record a sent code, and check the app user,
 * the Room row and whether the screen finishes. Two tests make the server demand the slider
 * captcha through its config and check the send button and the resend countdown around it.
 */
package com.belbevik.component.login;

import static com.belbevik.component.login.Screens.await;
import static com.belbevik.component.login.Screens.awaitToast;
import static com.belbevik.component.login.Screens.click;
import static com.belbevik.component.login.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Login or register with a phone number and the SMS code the server sent. */
@RunWith(RobolectricTestRunner.class)
public class LoginAtyTest {

    private static final String PHONE = "13800000001";
    private StubServer server;
    private LoginAty login;

    @Before
    public void setUp() {
        server = Screens.freshServer();
        login = Screens.open(ARouter.getInstance().build("/login/login"));
        // Every test starts with this number typed; tests that need another value overwrite it.
        type(login, R.id.txt_username, PHONE);
    }

    @Test
    public void logsInWithTheSmsCode() throws Exception {
        assertEquals("用户登录", ((TextView) login.findViewById(R.id.txt_login_title)).getText().toString());
        UserEntity user = Screens.logIn(server, login, PHONE);
        assertEquals(1001, user.getId());
        assertFalse(user.getToken().isEmpty());
        // The token must also be stored in the Room user row, not only held in the in-memory user.
        assertEquals(user.getToken(), UserDatabase.getInstance().getUserDao().queryUser().getToken());
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        ((CheckBox) login.findViewById(R.id.check_agree)).setChecked(true);
        click(login, R.id.txt_get_code);
        await(() -> server.getLastSmsCode(PHONE) != null);
        // Picks a code certain to differ from the one sent: 000000, unless the server sent exactly
        // that, in which case 111111.
        String wrong = "000000".equals(server.getLastSmsCode(PHONE)) ? "111111" : "000000";
        type(login, R.id.txt_code, wrong);
        click(login, R.id.bt_login);
        awaitToast("验证码错误或已过期");
        assertNull(BaseApp.getInstance().getUserEntity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void checksTheAgreementPhoneAndCode() throws Exception {
        click(login, R.id.txt_get_code);
        awaitToast("请阅读并同意《用户协议》和《隐私政策》");
        ((CheckBox) login.findViewById(R.id.check_agree)).setChecked(true);
        type(login, R.id.txt_username, "1380000");
        click(login, R.id.txt_get_code);
        awaitToast("手机号格式错误");
        type(login, R.id.txt_username, PHONE);
        click(login, R.id.bt_login);
        awaitToast("请输入验证码");
        // Both refusals came before any request, and the last click was login, so the server never
        // recorded a code for the phone.
        assertNull(server.getLastSmsCode(PHONE));
    }

    @Test
    public void theSliderIsShownWhenTheServerAsksForIt() throws Exception {
        // Makes the server's slide config require a captcha ticket before it sends an SMS.
        server.getStore().config().getAsJsonObject("slide").addProperty("smsNeedsTicket", true);
        ((CheckBox) login.findViewById(R.id.check_agree)).setChecked(true);
        click(login, R.id.txt_get_code);
        await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.belbevik.core.view.verificode.SlideVerifiCode
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertNull(server.getLastSmsCode(PHONE));
        // While the slider is up no code has gone out, so the button is still enabled; it is
        // disabled once the code is sent.
        assertTrue(((TextView) login.findViewById(R.id.txt_get_code)).isEnabled());
        Screens.solveSlider(server, login);
        await(() -> server.getLastSmsCode(PHONE) != null);
        assertFalse(((TextView) login.findViewById(R.id.txt_get_code)).isEnabled());
    }

    @Test
    public void theCountdownAfterTheSliderTicksOncePerSecond() throws Exception {
        server.getStore().config().getAsJsonObject("slide").addProperty("smsNeedsTicket", true);
        int[] replies = new int[1];
        // Counts every value posted to codeLiveData; observeForever needs no lifecycle owner.
        BaseVMProvider.getAppVM(LoginViewModel.class).codeLiveData.observeForever(bean -> replies[0]++);
        ((CheckBox) login.findViewById(R.id.check_agree)).setChecked(true);
        click(login, R.id.txt_get_code);
        Screens.solveSlider(server, login);
        // the code request after the slider has been answered, too
        await(() -> replies[0] >= 2);
        TextView getCode = login.findViewById(R.id.txt_get_code);
        // Reads the seconds left by stripping the non-digits, so a label of 重新发送(58s) gives 58.
        int before = Integer.parseInt(getCode.getText().toString().replaceAll("\\D", ""));
        // Moving the main looper's clock on by 5.5 seconds runs five one-second ticks, so 58
        // becomes 53; the extra half second keeps the fifth tick off the exact boundary.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        assertEquals("重新发送(" + (before - 5) + "s)", getCode.getText().toString());
    }

    @Test
    public void aPageThatNeedsLoginOpensTheLoginScreen() throws Exception {
        // No user is logged in after setUp, and navigating to this page ends with a LoginAty being
        // started instead.
        ARouter.getInstance().build("/my/collect").navigation();
        android.app.Activity held = Screens.started();
        assertTrue(held instanceof LoginAty);
        assertEquals("用户登录", ((TextView) held.findViewById(R.id.txt_login_title)).getText().toString());
    }
}
