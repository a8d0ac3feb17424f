/*
 * Robolectric tests drive the question form PoliticsImWillAty, with setUp resetting the screens to
 * get the stub server and loading settings. openForm opens the question list, waits for it to
 * load, taps its ask button and starts the activity that button launched. Pickers are found with
 * pickerStarted, and their results are handed back to the form by hand with receiveResult. The
 * tests ask a question to a picked department and city, follow the reply page's department list to
 * the form, record audio, refuse an empty title or body, and send a logged-out user to login.
 * Stored questions are read from "govask_questions".
 */
package com.belbevik.componentpolitics.askpolitics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.componentpolitics.R;
import com.belbevik.componentpolitics.askpolitics.activity.PoliticsImWillAty;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.stubserver.StubServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * Asking a question from the list's button, with a department and a city picked, and
 * from the latest replies' department page.
 */
@RunWith(RobolectricTestRunner.class)
public class PoliticsImWillAtyTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // reset returns the stub server whose store the tests read.
        server = PoliticsScreens.reset();
        PoliticsScreens.loadSettings();
    }

    private Activity openForm() throws Exception {
        Activity list = PoliticsScreens.open(ARouter.getInstance().build("/politics/PoliticsAty").withString("param", "3"));
        // Waiting for a seeded question makes sure the list has loaded before its ask button is
        // tapped.
        PoliticsScreens.waitFor(() -> PoliticsScreens.texts(list).contains("小区门口路灯损坏多日"));
        list.findViewById(R.id.politics_net_release).performClick();
        return PoliticsScreens.start(PoliticsScreens.started(RuntimeEnvironment.getApplication()));
    }

    /**
     * The next activity started for a result. The log of starts for a result also holds the plain
     * starts (request code -1), such as the one that opened the form.
     */
    private static ShadowActivity.IntentForResult pickerStarted(Activity form) {
        // Each entry read is removed from the log, so plain starts are skipped for good; null is
        // returned once the log is empty, and waitFor then polls again.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(form).getNextStartedActivityForResult()) != null; ) {
            if (next.requestCode >= 0) {
                return next;
            }
        }
        return null;
    }

    private List<JsonElement> asked() {
        // The test expects questions by the logged-in member under keys beginning "1001|".
        return server.getStore().records("govask_questions", "1001|");
    }

    @Test
    public void askAQuestionToAPickedDepartment() throws Exception {
        PoliticsScreens.logIn();
        Activity form = openForm();

        form.findViewById(R.id.politics_iwill_department).performClick();
        // A one-element array lets the lambda store the entry it found for use after the wait.
        ShadowActivity.IntentForResult[] pick = new ShadowActivity.IntentForResult[1];
        assertTrue(PoliticsScreens.waitFor(() -> (pick[0] = pickerStarted(form)) != null));
        Activity depart = PoliticsScreens.start(pick[0].intent);
        RecyclerView rows = depart.findViewById(R.id.politics_depart_recyclerview);
        assertTrue(PoliticsScreens.waitFor(() -> PoliticsScreens.texts(depart).contains("市公安局交警支队")));
        // The second row, whose pick is later stored as departmentId "32".
        rows.getChildAt(1).performClick();
        // Picking a row finishes the department page at once, with its result already set.
        assertTrue(depart.isFinishing());
        Intent result = shadowOf(depart).getResultIntent();
        // Results are not passed between activities automatically here, so the picker's code and
        // intent are delivered to the form against the request it made.
        shadowOf(form).receiveResult(pick[0].intent, shadowOf(depart).getResultCode(), result);
        assertTrue(PoliticsScreens.texts(form).contains("市公安局交警支队"));

        form.findViewById(R.id.politics_iwill_location).performClick();
        assertTrue(PoliticsScreens.waitFor(() -> (pick[0] = pickerStarted(form)) != null));
        Activity city = PoliticsScreens.start(pick[0].intent);
        assertTrue(PoliticsScreens.waitFor(() -> PoliticsScreens.texts(city).contains("市中区")));
        ((RecyclerView) city.findViewById(R.id.politics_location_recyclerview)).getChildAt(1).performClick();
        // The second city row; its pick is stored as cityId "370103".
        shadowOf(form).receiveResult(pick[0].intent, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        assertTrue(PoliticsScreens.texts(form).contains("市中区"));

        ((EditText) form.findViewById(R.id.politics_iwill_title)).setText("路口红绿灯时间太短");
        ((EditText) form.findViewById(R.id.politics_iwill_content)).setText("行人过马路时间不够，老人来不及通过。");
        form.findViewById(R.id.politics_iwill_release).performClick();
        // Both conditions are awaited because the record is stored and the form closes
        // asynchronously after the post.
        assertTrue(PoliticsScreens.waitFor(() -> !asked().isEmpty() && form.isFinishing()));
        JsonObject q = asked().get(0).getAsJsonObject();
        assertEquals("路口红绿灯时间太短", q.get("title").getAsString());
        assertEquals("32", q.get("departmentId").getAsString());
        assertEquals("370103", q.get("cityId").getAsString());
        assertEquals("发布成功", PoliticsScreens.toast());
    }

    @Test
    public void departmentPageFromTheRepliesLeadsToTheForm() throws Exception {
        PoliticsScreens.logIn();
        // The reply page is opened with an empty param and started from the intent the route
        // launched.
        AtyIntent.to("govask_reply", "");
        Activity replies = PoliticsScreens.start(PoliticsScreens.started(RuntimeEnvironment.getApplication()));
        replies.findViewById(R.id.politics_reply_release).performClick();
        Activity depart = PoliticsScreens.start(PoliticsScreens.started(RuntimeEnvironment.getApplication()));
        assertTrue(PoliticsScreens.waitFor(() -> PoliticsScreens.texts(depart).contains("市公安局交警支队")));
        ((RecyclerView) depart.findViewById(R.id.politics_depart_recyclerview)).getChildAt(1).performClick();
        // Here a department pick starts the form with TYPE "govAsk" instead of returning a result,
        // and the department page finishes.
        Intent form = PoliticsScreens.started(RuntimeEnvironment.getApplication());
        assertEquals(PoliticsImWillAty.class.getName(), form.getComponent().getClassName());
        assertEquals("govAsk", form.getStringExtra("TYPE"));
        assertTrue(depart.isFinishing());
    }

    @Test
    public void aTwentySecondRecordingIsLongEnough() throws Exception {
        PoliticsScreens.logIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity form = openForm();
        RecyclerView media = form.findViewById(R.id.politics_iwill_pic_recyclerview);
        // The tile is found by adapter position rather than by child index.
        media.findViewHolderForAdapterPosition(1).itemView.performClick();   // the audio tile
        Dialog recorder = ShadowDialog.getLatestDialog();
        // The first tap asks the recorder to start.
        recorder.findViewById(R.id.live_release_media_time_control).performClick();
        // the stand-in recorder cannot start, so the dialog is not shown recording
        assertFalse(recorder.findViewById(R.id.live_release_media_time_control).isSelected());
        // Twenty seconds of main-looper time pass before the second tap stops the recording.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        recorder.findViewById(R.id.live_release_media_time_control).performClick();
        // After that long a wait, the too-short warning must not be shown.
        assertFalse(ShadowToast.showedToast("不能小于1秒"));
    }

    @Test
    public void emptyTitleOrBodyIsRefused() throws Exception {
        PoliticsScreens.logIn();
        Activity form = openForm();
        // With both fields empty, the title prompt comes first; with the title set, the content
        // prompt follows.
        form.findViewById(R.id.politics_iwill_release).performClick();
        assertEquals("请输入标题", PoliticsScreens.toast());
        ((EditText) form.findViewById(R.id.politics_iwill_title)).setText("路口红绿灯时间太短");
        form.findViewById(R.id.politics_iwill_release).performClick();
        assertEquals("请输入内容", PoliticsScreens.toast());
        assertTrue(asked().isEmpty());
        // A refusal keeps the form open.
        assertTrue(!form.isFinishing());
    }

    @Test
    public void loggedOutUserIsSentToLogin() throws Exception {
        // Opened straight from its route without logIn, so no member is logged in.
        Activity form = PoliticsScreens.open(ARouter.getInstance().build("/askpoliticsiwill/PoliticsIWillAty").withString("TYPE", "govAsk"));
        // Opening the form while logged out starts the login page.
        Intent login = PoliticsScreens.started(RuntimeEnvironment.getApplication());
        assertNotNull(login);
        assertTrue(login.getComponent().getClassName(), login.getComponent().getClassName().endsWith("LoginAty"));
        // Tapping publish anyway must not store a question.
        form.findViewById(R.id.politics_iwill_release).performClick();
        assertTrue(asked().isEmpty());
    }
}
