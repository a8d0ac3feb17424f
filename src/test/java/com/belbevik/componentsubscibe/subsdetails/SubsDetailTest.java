/*
 * Tests an account's detail screen against the server. A private helper builds the screen for an
 * account id and waits until the subscribe button has text, the sign that the account has loaded.
 * The tests follow account 602 logged out and logged in, copy its share link, and open account
 * 604's politics tab and its ask form. The login screen and the form are observed as intents
 * started from the application, which started() polls for.
 */
package com.belbevik.componentsubscibe.subsdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.AppTestSupport;
import com.belbevik.component.login.LoginAty;
import com.belbevik.componentpolitics.askpolitics.activity.PoliticsImWillAty;
import com.belbevik.componentsubscibe.R;
import com.belbevik.componentothers.OthersTestSupport;
import com.belbevik.componentsubscibe.SubsTestSupport;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.sd.component.main.politics.PoliticsViewModel;
import com.blankj.utilcode.util.GsonUtils;
import com.tencent.mmkv.MMKV;
import com.belbevik.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Following, sharing and asking from an account's page (AtyIntent "osps" rows open /subscibe/SubsDetailAty). */
@RunWith(RobolectricTestRunner.class)
public class SubsDetailTest {

    @Before
    public void setUp() {
        AppTestSupport.rebindARouter();
    }

    /**
     * Builds a new screen on each call, so repeated opens reread the account from the server;
     * empty button text means the account has not loaded.
     */
    private static SubsDetailsNewAty open(String id) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubsDetailsNewAty.class).putExtra("param", id);
        SubsDetailsNewAty aty = Robolectric.buildActivity(SubsDetailsNewAty.class, intent).setup().get();
        TextView button = aty.findViewById(R.id.subs_subscribe);
        assertTrue(OthersTestSupport.waitFor(() -> button.getText().length() > 0));
        return aty;
    }

    /**
     * Returns the fans text, which the tests compare by prefix only.
     */
    private static String fans(SubsDetailsNewAty aty) {
        return ((TextView) aty.findViewById(R.id.subs_fance)).getText().toString();
    }

    @Test
    public void followingNeedsLoginThenChangesButtonAndFans() throws Exception {
        StubServer server = SubsTestSupport.server();
        SubsDetailsNewAty aty = open("602");
        String shown = OthersTestSupport.texts(aty.getWindow().getDecorView());
        assertTrue(shown, shown.contains("城市交通"));
        assertTrue(fans(aty), fans(aty).startsWith("860"));
        TextView button = aty.findViewById(R.id.subs_subscribe);
        assertEquals("订阅", button.getText().toString());
        // without a login the login flow opens and nothing is stored
        int follows = server.getStore().countRecords("follows", "");
        button.performClick();
        // A fixed two seconds of looper time instead of polling, since the expected outcome is
        // that nothing changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("订阅", button.getText().toString());
        assertEquals(follows, server.getStore().countRecords("follows", ""));

        AppTestSupport.logIn(1002);
        // Reopened after logging in, so the screen is built with the user present.
        aty = open("602");
        TextView followButton = aty.findViewById(R.id.subs_subscribe);
        followButton.performClick();
        assertTrue(OthersTestSupport.waitFor(() -> "已订阅".contentEquals(followButton.getText())));
        // Follow keys start with the user id, as in "1002|602", so this prefix counts user 1002's
        // follows: exactly one.
        assertEquals(1, server.getStore().countRecords("follows", "1002|"));
        // A fresh screen shows 861 after the follow, one more than the 860 seen before; open runs
        // twice here, once for the message and once for the check.
        assertTrue(fans(open("602")), fans(open("602")).startsWith("861"));
    }

    /**
     * Polls with peek, which leaves the intent queued, then takes it with get.
     */
    private static Intent started() throws InterruptedException {
        // ARouter starts activities after its interceptors, off the caller's thread
        assertTrue(OthersTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void shareSheetCarriesTheAccount() throws Exception {
        SubsTestSupport.server();
        SubsDetailsNewAty aty = open("602");
        // On this screen img_left opens the share sheet, found below by its "share" tag.
        aty.findViewById(R.id.img_left).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShareDialog sheet = (ShareDialog) aty.getSupportFragmentManager().findFragmentByTag("share");
        View copy = SubsTestSupport.withText(sheet.getView(), "复制链接");
        // Climbs from the label to the row whose parent is the sheet's RecyclerView, the view a
        // tap must reach.
        while (!(copy.getParent() instanceof RecyclerView)) {
            copy = (View) copy.getParent();
        }
        copy.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ClipboardManager clipboard = (ClipboardManager) aty.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link ends with the account share path carrying id 602.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/core/share/account?id=602"));
    }

    @Test
    public void politicsTabListsTheAccountsQuestionsAndAskOpensTheFormAfterLogin() throws Exception {
        StubServer server = SubsTestSupport.server();
        SubsDetailsNewAty aty = open("604"); // an account with a "问政" (govask_sub) tab
        View root = aty.getWindow().getDecorView();
        // The tab lists account 604's questions; a question from the general list must not appear.
        assertTrue(OthersTestSupport.texts(root), OthersTestSupport.waitFor(() -> OthersTestSupport.texts(root).contains("课后托管服务时间")));
        assertFalse(OthersTestSupport.texts(root).contains("小区门口路灯损坏多日"));
        View ask = aty.findViewById(R.id.politics_release);
        assertEquals(View.VISIBLE, ask.getVisibility());
        ask.performClick();
        // Logged out, the ask button leads to the login screen.
        assertEquals(LoginAty.class.getName(), started().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        AppTestSupport.logIn(1002);
        // the form reads the ask settings that the main screen stores at start
        PoliticsViewModel settings = new PoliticsViewModel();
        // Each settings value is stored as JSON under "politicsSet"; the wait ends once one is
        // stored.
        settings.mCommentData.observeForever(s -> MMKV.defaultMMKV().encode("politicsSet", GsonUtils.toJson(s)));
        settings.requestPoliticsSetting();
        assertTrue(OthersTestSupport.waitFor(() -> MMKV.defaultMMKV().decodeString("politicsSet") != null));
        aty = open("604");
        aty.findViewById(R.id.politics_release).performClick();
        // The form is started through ARouter, so it is read from the application's started
        // intents.
        Intent form = started();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(PoliticsImWillAty.class.getName(), form.getComponent().getClassName());
        // The form is asked to start with TYPE set to govAsk.
        assertEquals("govAsk", form.getStringExtra("TYPE"));
        Activity page = Robolectric.buildActivity(PoliticsImWillAty.class, form).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String shown = OthersTestSupport.texts(page.getWindow().getDecorView());
        // Built from the recorded intent, the form must show "市教育局" among its texts.
        assertTrue(shown, shown.contains("市教育局"));
    }
}
