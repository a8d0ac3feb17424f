/*
 * Drives the password screens end to end against the stub server. Each test resets through
 * Screens.freshServer and logs in through the real login screen. It then fills SetPasswdAty or
 * SetPasswdNewAty by typing into views and clicking, and waits on toasts. Results are checked both
 * by whether activities finish and by asking the server's Store whether the phone now matches the
 * new password. The SMS path also solves the slider captcha and reads the code the server last
 * sent.
 */
package com.belbevik.component.login;

import static com.belbevik.component.login.Screens.await;
import static com.belbevik.component.login.Screens.awaitToast;
import static com.belbevik.component.login.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.stubserver.Store;
import com.belbevik.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A password after the first login, and changing it by the old one or by SMS. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    private static final String PHONE = "13800000001";
    private StubServer server;

    @Before
    public void setUp() {
        server = Screens.freshServer();
    }

    /**
     * Each password row is an included layout holding its own R.id.tv_passwd field, so the row is
     * found by its layout id first and the field inside it second; searching the root for
     * tv_passwd alone would reach only the first row.
     */
    private static void typePassword(View screen, int layoutId, String text) {
        ((EditText) screen.findViewById(layoutId).findViewById(R.id.tv_passwd)).setText(text);
    }

    /**
     * Looks the user up by phone and lets the Store check the password, so the answer reflects
     * what the server saved, not what the screen showed.
     */
    private boolean passwordIs(String phone, String password) {
        Store store = server.getStore();
        return store.checkPassword(store.userByPhone(phone), password);
    }

    @Test
    public void aNewAccountSetsItsPasswordAfterTheFirstLogin() throws Exception {
        Screens.logIn(server, "13900000002");
        // Logging in with this number makes the app start SetPasswdAty by itself, which started()
        // picks up and builds.
        SetPasswdAty set = Screens.started();
        Screens.type(set, R.id.txt_passwd, "abc123");
        ((CheckBox) set.findViewById(R.id.check_agree)).setChecked(true);
        click(set, R.id.bt_ensure);
        awaitToast("密码设置成功");
        assertTrue(set.isFinishing());
        assertTrue(passwordIs("13900000002", "abc123"));
    }

    @Test
    public void changesThePasswordByTheOldOne() throws Exception {
        Screens.logIn(server, PHONE);
        ChangePasswordActivity change = Screens.open(ARouter.getInstance().build("/login/change_passwd"));
        click(change, R.id.tv_passwd_verify);
        SetPasswdNewAty set = Screens.started();
        View root = set.getWindow().getDecorView();
        typePassword(root, R.id.layout_origin_passwd, "test1234");
        typePassword(root, R.id.layout_first_passwd, "newpw123");
        typePassword(root, R.id.layout_second_passwd, "newpw124");
        click(set, R.id.bt_ensure);
        // Mismatched new passwords are refused on the screen, which stays open; the same root is
        // reused below to correct only the second field.
        awaitToast("两次输入的密码不一致");
        assertFalse(set.isFinishing());

        typePassword(root, R.id.layout_second_passwd, "newpw123");
        click(set, R.id.bt_ensure);
        awaitToast("密码设置成功");
        assertTrue(set.isFinishing());
        // Success finishes both the new-password screen and the ChangePasswordActivity that opened
        // it.
        assertTrue(change.isFinishing());
        assertTrue(passwordIs(PHONE, "newpw123"));
    }

    @Test
    public void changesThePasswordBySms() throws Exception {
        Screens.logIn(server, PHONE);
        // Kept so the wait below can tell a fresh code from the login one, since getLastSmsCode
        // reports only the latest code for the phone.
        String loginCode = server.getLastSmsCode(PHONE);
        ChangePasswordActivity change = Screens.open(ARouter.getInstance().build("/login/change_passwd"));
        server.advanceClock(61_000); // a minute after the login code, as the server allows
        click(change, R.id.tv_sms_verify);
        InputVerifyCodeActivity input = Screens.started();
        Screens.solveSlider(server, input);
        await(() -> !loginCode.equals(server.getLastSmsCode(PHONE)));
        // The hint masks the phone as its first three digits, four stars and its last four:
        // 13800000001 becomes 138****0001.
        await(() -> "验证码已发送至138****0001".equals(
                ((android.widget.TextView) input.findViewById(R.id.tv_phone_hint)).getText().toString()));
        EditText code = findEditText((ViewGroup) input.findViewById(R.id.code_layout));
        code.setText(server.getLastSmsCode(PHONE));
        click(input, R.id.bt_ensure);

        SetPasswdNewAty set = Screens.started();
        View root = set.getWindow().getDecorView();
        // Reached through the SMS check, the screen hides the old-password row, so only the two
        // new fields are filled.
        assertEquals(View.GONE, root.findViewById(R.id.layout_origin_passwd).getVisibility());
        typePassword(root, R.id.layout_first_passwd, "smspw123");
        typePassword(root, R.id.layout_second_passwd, "smspw123");
        click(set, R.id.bt_ensure);
        awaitToast("密码设置成功");
        assertTrue(input.isFinishing());
        assertTrue(passwordIs(PHONE, "smspw123"));
    }

    /**
     * Depth-first search in child order: descends into each nested group before moving on to the
     * next sibling, returns the first EditText met, or null when there is none.
     */
    private static EditText findEditText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
            if (child instanceof ViewGroup) {
                EditText found = findEditText((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
