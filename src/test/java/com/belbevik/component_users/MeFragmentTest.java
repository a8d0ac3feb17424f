/*
 * Checks the me tab's rows, which come from the server's menu and follow each row's display rules,
 * and the invite code. Each test starts from a reset server with nobody signed in. openMeTab adds
 * a new MeFragment to a plain AppCompatActivity and waits for the "设置" row. rows reads the
 * adapter's data as "type:title" strings. The display test opens a fresh tab after each login,
 * signed out, as a user and as a reporter.
 */
package com.belbevik.component_users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.component_users.adapter.MyConfigAdapter;
import com.belbevik.component_users.entity.UserConfigEntity;
import com.belbevik.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The me tab's rows from the server's menu, by their display rules, and the invite code. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class MeFragmentTest {

    /**
     * Set in setUp and read by the invite test to inspect the stored invites.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.reset();
        // Each test starts signed out, so the first tab shows the login header.
        TestLogin.logOut();
    }

    /** Opens the tab as MainAty does (a new MeFragment in the main screen) and waits for the menu. */
    private AppCompatActivity openMeTab() throws Exception {
        ActivityController<AppCompatActivity> c =
                Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup, so the activity's views are inflated with the app theme.
        c.get().setTheme(R.style.AppTheme);
        c.setup();
        // commitNow adds the fragment at once, so its views exist when the wait below begins.
        c.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new MeFragment()).commitNow();
        TestLogin.settle(() -> rows(c.get()).contains("设置"));
        return c.get();
    }

    /**
     * Reads the adapter's data rather than the views, so every row counts, including rows not
     * bound on screen.
     */
    private static List<String> rows(AppCompatActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        List<String> titles = new ArrayList<>();
        for (UserConfigEntity e : ((MyConfigAdapter) list.getAdapter()).getData()) {
            titles.add(e.getType() + ":" + e.getTitle());
        }
        return titles;
    }

    @Test
    public void menuRowsFollowDisplayRules() throws Exception {
        AppCompatActivity out = openMeTab();
        List<String> rows = rows(out);
        assertEquals("login_header:未登录", rows.get(0));
        assertTrue(TestLogin.texts(out.getWindow().getDecorView()).contains("点击登录"));
        assertTrue(rows.contains("config:我的收藏"));   // show_and_login
        assertTrue(rows.contains("config:浏览记录"));   // show
        assertFalse(rows.contains("config:我的问政"));  // login
        assertFalse(rows.contains("config:我的报料"));  // priv
        assertFalse(rows.contains("invite:填写邀请码"));

        // The rows are read once when the tab opens, so a new tab is opened after each login.
        TestLogin.logIn("13800000001", "test1234");
        rows = rows(openMeTab());
        assertTrue(rows.contains("config:我的问政"));
        assertTrue(rows.contains("invite:填写邀请码"));
        // An ordinary user signed in still lacks the reporter row, as the menu it gets has no
        // "reporter".
        assertFalse(rows.contains("config:我的报料"));  // menu without "reporter"

        TestLogin.logIn("13800000002", "test5678");
        AppCompatActivity reporter = openMeTab();
        rows = rows(reporter);
        // The header takes the signed-in user's name, so for the reporter it shows that name
        // instead of the sign-in prompt.
        assertEquals("login_header:记者小王", rows.get(0));
        assertTrue(rows.contains("config:我的报料"));
        assertTrue(TestLogin.texts(reporter.getWindow().getDecorView()).contains("记者小王"));
    }

    @Test
    public void inviteCodeIsSent() throws Exception {
        TestLogin.logIn("13800000001", "test1234");
        AppCompatActivity activity = openMeTab();
        EditText code = activity.findViewById(R.id.txt_code);
        // "U1002" is entered by user 1001; the store keeps the invite under the "1002|" prefix,
        // and exactly one record is expected.
        code.setText("U1002");
        activity.findViewById(R.id.txt_submit).performClick();
        TestLogin.settle(() -> TestLogin.toast() != null);
        assertEquals(1, server.getStore().records("invites", "1002|").size());
    }
}
