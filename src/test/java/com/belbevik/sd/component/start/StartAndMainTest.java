/*
 * Robolectric tests of the start flow and the main screen, each run after the stub server is reset
 * and ARouter is rebound. The start tests drive StartActivity's agreement dialog, guide pager and
 * splash ad, seeding or reading flags through StorageUtil, MMKV and SharedPreferences, and check
 * the next intent it starts. The main-screen tests switch BottomView tabs and find the visible
 * fragment with shown. They also press back, and check MMKV values and the update fragment left by
 * start-up calls. idle paces them all by advancing the main looper in small steps with short real
 * sleeps, so work on other threads can post back.
 */
package com.belbevik.sd.component.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.belbevik.component_live.live.LiveFragment;
import com.belbevik.component_users.MeFragment;
import com.belbevik.core.util.StorageUtil;
import com.belbevik.news.compent.newsdetails.WebAty;
import com.belbevik.sd.R;
import com.belbevik.sd.component.main.MainAty;
import com.belbevik.sd.component.main.news.NewsFragment;
import com.belbevik.sd.view.BottomView;
import com.belbevik.stubserver.StubServer;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The start (agreement, guide, splash ad) and the main screen (tabs, back, start-up calls). */
@RunWith(RobolectricTestRunner.class)
public class StartAndMainTest {

    /**
     * Kept as a field so a test can change the server's seeded data before building the activity.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
        server.reset();
        // The ARouter rebind comes before any activity is built, since the tests navigate and
        // start screens through it.
        com.belbevik.AppTestSupport.rebindARouter();
    }

    /**
     * Runs seconds*4 steps, each moving the main looper clock 250 ms and sleeping 25 ms of real
     * time: idle(4) is 16 steps, 4 s of clock and about 0.4 s of wall time.
     */
    static void idle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(25);
        }
    }

    /** The guide shows; paging to its last image and tapping enter starts what this returns. */
    private static Intent enterFromTheGuide(StartActivity start) throws InterruptedException {
        // Assumes the guide is visible, then jumps to its last page without animation so the enter
        // button can be tapped; returns null if nothing was started.
        ViewPager2 guide = start.findViewById(R.id.viewPager);
        assertEquals(View.VISIBLE, guide.getVisibility());
        guide.setCurrentItem(guide.getAdapter().getItemCount() - 1, false);
        idle(1);
        start.findViewById(R.id.img_enter).performClick();
        idle(1);
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void firstLaunchAgreesPassesTheGuideAndOpensTheConfiguredTabs() throws Exception {
        // No agreement is saved yet, so after the wait the latest dialog is the agreement.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle(4);
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        agreement.findViewById(R.id.positive).performClick();
        idle(1);
        // Accepting must persist the agreement flag.
        assertTrue(StorageUtil.getUserAgreement());

        Intent next = enterFromTheGuide(start);
        assertEquals(MainAty.class.getName(), next.getComponent().getClassName());

        MainAty main = Robolectric.buildActivity(MainAty.class, next).setup().get();
        idle(3);
        // texts joins all tab titles with '|', so each expected title is checked as a substring.
        String tabs = texts(main.findViewById(R.id.bottomView));
        for (String title : new String[]{"新闻", "视频", "直播", "广电", "问政", "随手拍", "志愿者", "我的"}) {
            assertTrue(tabs, tabs.contains(title));
        }
        // After the first launch, the first visible fragment is the news tab.
        assertTrue(shown(main) instanceof NewsFragment);
    }

    @Test
    public void decliningTwiceExits() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle(4);
        // The first decline does not exit; it shows a second dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.negtive).performClick();
        idle(1);
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second.isShowing());
        // Installs a SecurityManager that turns System.exit into an exception so the JVM keeps
        // running; its empty checkPermission allows every other check, including restoring the
        // previous manager in finally.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            second.findViewById(R.id.negtive).performClick();
            // Reached only if the click returned without calling System.exit.
            throw new AssertionError("the app did not exit");
        } catch (SecurityException expected) {
            // Exit status 0 is expected.
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // Declining must leave the agreement unsaved.
        assertTrue(!StorageUtil.getUserAgreement());
    }

    @Test
    public void grayModeStillShowsTheNewVersionsGuide() throws Exception {
        // The agreement is saved but localVersion is not, so the guide is still expected even with
        // gray mode set to 1.
        StorageUtil.saveUserAgreement();
        MMKV.defaultMMKV().encode("isGrayMode", 1);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle(1);
        assertEquals(MainAty.class.getName(), enterFromTheGuide(start).getComponent().getClassName());
    }

    @Test
    public void laterLaunchShowsTheSplashAdThatCanBeSkipped() throws Exception {
        // Saving the agreement and the current version name as localVersion skips both the dialog
        // and the guide, leading to the splash ad.
        StorageUtil.saveUserAgreement();
        MMKV.defaultMMKV().encode("localVersion", com.blankj.utilcode.util.AppUtils.getAppVersionName());
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle(5);
        // The skip button must be visible with its label before it is tapped.
        TextView skip = start.findViewById(R.id.start_btn);
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals("跳过", skip.getText().toString());
        skip.performClick();
        idle(1);
        assertEquals(MainAty.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingTheSplashAdOpensItsTarget() throws Exception {
        StorageUtil.saveUserAgreement();
        MMKV.defaultMMKV().encode("localVersion", com.blankj.utilcode.util.AppUtils.getAppVersionName());
        // the last start showed ad 501, so this one shows 502
        RuntimeEnvironment.getApplication().getSharedPreferences("lastWeight", 0).edit().putString("lastWeight", "10").commit();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        View image = null;
        // Polls up to 100 times, 100 ms of looper clock and 100 ms of real sleep each, until the
        // ad image view exists.
        for (int i = 0; i < 100 && (image = start.findViewById(R.id.ad_start_image)) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        image.performClick();
        idle(1);
        Intent ad = shadowOf(start).getNextStartedActivity();
        assertEquals(WebAty.class.getName(), ad.getComponent().getClassName());
        // The ad opens its link in WebAty, passed as the param extra.
        assertEquals("http://127.0.0.1:18080/core/v1/app/about", ad.getStringExtra("param"));
    }

    @Test
    public void tabsSwitchAndBackTwiceExits() throws Exception {
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        idle(3);
        ((BottomView) main.findViewById(R.id.bottomView)).selectItem("mine");
        idle(2);
        assertTrue(shown(main) instanceof MeFragment);

        // The first back press only shows the press-to-exit toast and leaves the activity running.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(1);
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains(main.getString(R.string.press_to_exit)));
        assertTrue(!main.isFinishing());
        // A second press right after it finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void secondStartKeepsEachTabsOwnFragment() throws Exception {
        // The first start runs only to cache the server's bottom nav in MMKV.
        Robolectric.buildActivity(MainAty.class).setup();
        idle(3);
        // the second start draws its tabs from the server's nav that the first one cached
        assertTrue(MMKV.defaultMMKV().decodeString("bottom_nav", "").contains("mine"));
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        idle(3);
        BottomView tabs = main.findViewById(R.id.bottomView);
        tabs.selectItem("mine");
        idle(2);
        // Each key must give its own fragment type, even though this start built its tabs from the
        // cached nav.
        assertTrue(shown(main) instanceof MeFragment);
        tabs.selectItem("live");
        idle(2);
        assertTrue(shown(main) instanceof LiveFragment);
    }

    @Test
    public void aTabTappedAgainShowsTheSameFragment() throws Exception {
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        idle(3);
        BottomView tabs = main.findViewById(R.id.bottomView);
        tabs.selectItem("mine");
        idle(2);
        Fragment mine = shown(main);
        tabs.selectItem("home");
        idle(1);
        tabs.selectItem("mine");
        idle(2);
        // assertSame checks that returning to a tab reuses the same fragment instance rather than
        // creating a new one.
        assertSame(mine, shown(main));
    }

    @Test
    public void startUpCallsKeepTheirResultsAndOfferANewerVersion() throws Exception {
        // The seeded appVersion is copied, its android version set to 9.0.0, and stored back, so
        // the version check at start-up sees 9.0.0 as offered.
        JsonObject versions = server.getStore().seedObject("appVersion");
        versions.getAsJsonObject("android").addProperty("version", "9.0.0");
        server.getStore().putSeed("appVersion", versions);
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        idle(4);
        MMKV mmkv = MMKV.defaultMMKV();
        // Each start-up call is checked by the non-empty value it leaves in MMKV under its key.
        assertTrue(mmkv.decodeString("tvKey", "").length() > 0);
        assertTrue(mmkv.decodeString("my_menu_config", "").contains("menu"));
        assertTrue(mmkv.decodeString("politicsSet", "").length() > 0);
        // The offered version leads to a fragment tagged update.
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("update"));
    }

    /**
     * Returns the first visible fragment in the manager's order, or null if none is visible.
     */
    private static Fragment shown(MainAty main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    /**
     * Depth-first concatenation of every TextView's text, each followed by '|', so callers can
     * test for a title as a substring.
     */
    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
