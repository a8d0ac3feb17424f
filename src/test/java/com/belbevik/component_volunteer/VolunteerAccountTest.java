/*
 * Runs the volunteer build's main screen with a patched environment config, covering the pending
 * account-deletion prompt and sign-in by QR code. setUp rewrites the cached environment JSON to
 * ORG_ID 271 with a single home tab and overrides the BaseApp statics, which tearDown puts back.
 * waitFor advances the main looper in simulated time while also sleeping in real time, so replies
 * from OkHttp threads can land. Dialogs are found by their exact title text among all shown
 * dialogs.
 */
package com.belbevik.component_volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.belbevik.AppTestSupport;
import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.belbevik.component_volunteer.net.VolunteerViewModel;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.util.AppUtils;
import com.belbevik.sd.component.main.MainAty;
import com.belbevik.stubserver.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** The volunteer org's main screen: the pending account-deletion prompt, and QR sign-in. */
@RunWith(RobolectricTestRunner.class)
public class VolunteerAccountTest {

    /**
     * Holds BaseApp.orgid as it was before setUp changed it, so tearDown can restore it.
     */
    private String orgid;

    @Before
    public void setUp() {
        StubServer.start().reset();
        // the volunteer org's config (ORG_ID 271), its home as the tab MainAty opens first
        JsonObject config = JsonParser.parseString(AppUtils.getEnvironmentBase64()).getAsJsonObject();
        config.addProperty("ORG_ID", "271");
        JsonObject home = new JsonObject();
        home.addProperty("title", "志愿");
        home.addProperty("opentype", "wmsj_home");
        home.addProperty("param", "");
        JsonArray nav = new JsonArray();
        nav.add(home);
        config.add("nav", nav);
        MMKV.defaultMMKV().encode("EnvironmentBase64", config.toString());
        MMKV.defaultMMKV().remove("bottom_nav"); // the server's tabs a run before this one cached
        // These statics are process-wide, so they are saved and restored around each test instead
        // of being left at "271".
        orgid = BaseApp.orgid;
        BaseApp.orgid = "271";
        BaseApp.isVolun = true;
        // Camera permission is granted up front so ScanAty can start without a permission prompt.
        shadowOf(BaseApp.getInstance()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        BaseApp.orgid = orgid;
        // isVolun is recomputed from the restored orgid rather than saved, so it is true only when
        // the original orgid was "271".
        BaseApp.isVolun = "271".equals(orgid);
    }

    /**
     * Up to 600 rounds of 100 ms looper time plus 30 ms of real sleep, which is about 60 s of
     * simulated time; it returns quietly on timeout, so callers assert afterwards.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    /** The showing dialog titled with the deletion notice. */
    private static Dialog prompt() {
        // All shown dialogs are scanned rather than only the latest, because another dialog may
        // open after the prompt; a dialog counts only while it is showing and its title matches
        // exactly.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView title = d.findViewById(com.belbevik.core.R.id.title);
            if (d.isShowing() && title != null && "您的账号正在注销中，注销后7日将完成注销".equals(title.getText().toString())) {
                return d;
            }
        }
        return null;
    }

    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast was shown; otherwise it reads the toast view's standard
        // message TextView.
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void pendingDeletionIsUndone() throws Exception {
        AppTestSupport.logIn(1002); // seed "volunteerLogoffs"
        // On the phone Retrofit answers on the main thread, where MainAty's member callback makes
        // its Handler; on the JVM it answers on OkHttp's thread. Hand the member state the server
        // sent (also posted to mMemberData) to that callback on the main thread, as the phone does.
        BaseVMProvider.getAppVM(VolunteerViewModel.class).mMemberData.observeForever(
                m -> ((MainAty) BaseApp.mainAty).LoginCallBackLisener(m));
        Robolectric.buildActivity(MainAty.class).setup();
        waitFor(() -> prompt() != null);
        Dialog prompt = prompt();
        assertNotNull(prompt);

        // Confirming the prompt is what sends the undo request; the wait then ends when the dialog
        // closes.
        prompt.findViewById(com.belbevik.core.R.id.positive).performClick();
        waitFor(() -> !prompt.isShowing());
        assertEquals("撤销注销成功，请重新登录", lastToast());
        // The server records the cancellation under the user id "1002".
        assertTrue(StubServer.start().getStore().collection("volunteer_logoff_cancelled").containsKey("1002"));
    }

    @Test
    public void scannedSignInCodeSignsIn() throws Exception {
        AppTestSupport.logIn(1001);
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        // The home tab inflates asynchronously, so the test waits until the scan icon exists
        // before tapping it.
        waitFor(() -> main.findViewById(R.id.location_scan) != null);
        main.findViewById(R.id.location_scan).performClick(); // the home's scan icon
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanAty.class.getName(), next.getComponent().getClassName());
        // ScanAty is built from the recorded intent, since Robolectric only records started
        // activities and does not launch them.
        ScanAty scan = Robolectric.buildActivity(ScanAty.class, next).setup().get();

        // Calling the decode callback directly skips the camera entirely.
        scan.onScanQRCodeSuccess("sign:8801"); // what the camera read
        waitFor(() -> signPrompt() != null);
        Dialog confirm = signPrompt();
        assertNotNull(confirm);
        confirm.findViewById(com.belbevik.core.R.id.positive).performClick();
        // The activity finishing is the signal that the sign-in flow completed.
        waitFor(scan::isFinishing);

        assertEquals("签到成功", lastToast());
        assertTrue(scan.isFinishing());
        // The sign record key joins the user id and the number after "sign:", giving "1001|8801".
        assertTrue(StubServer.start().getStore().collection("volunteer_signs").containsKey("1001|8801"));
    }

    /** The showing confirmation the server's check answered with. */
    private static Dialog signPrompt() {
        // Same matching rule as prompt(), applied to the sign-in confirmation title.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView title = d.findViewById(com.belbevik.core.R.id.title);
            if (d.isShowing() && title != null && title.getText().toString().equals("确认签到活动「社区环境清洁行动」？")) {
                return d;
            }
        }
        return null;
    }
}
