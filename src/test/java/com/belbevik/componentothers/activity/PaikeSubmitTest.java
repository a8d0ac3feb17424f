/*
 * Robolectric tests drive the snapshot form PaiKeImWillAty against the stub server, logged in as
 * member 1002 with location and storage permissions granted and a device location fix given. Each
 * test opens the form through open, which records its controller so tearDown can close it. It
 * fills the fields and answers the content picker with a small JPEG through pickImage. It then
 * taps publish through release, which first idles past the double-click guard. Assertions check
 * the latest toast, whether the page is finishing, and the "snapshots" records the server stored.
 * The refusal test also pins the order of the checks: title, then topic, then media.
 */
package com.belbevik.componentothers.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.belbevik.AppTestSupport;
import com.belbevik.DeviceLocation;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.componentothers.OthersTestSupport;
import com.blankj.utilcode.util.Utils;
import com.belbevik.componentothers.R;
import com.belbevik.stubserver.StubServer;
import com.belbevik.componentothers.bean.PaikeTheme;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Publishing a snapshot from PaiKeImWillAty, opened as the list's "I will" button opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceLocation.DeviceGeocoder.class)
public class PaikeSubmitTest {

    /**
     * Obtained fresh in setUp; its store is read after publishing to see exactly what the page
     * sent.
     */
    private StubServer server;
    /**
     * Only pages built by open land here, so the PaiKeAty list built inside the first test is not
     * closed by tearDown.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        server = OthersTestSupport.server();
        // Member 1002 is why stored snapshots are looked up under the key prefix "1002|".
        AppTestSupport.logIn(1002);
        String[] granted = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        shadowOf(Utils.getApp()).grantPermissions(granted); // the app PermissionUtils asks (kept from the first test)
        // The fourth value, 济南市, is the city the first test waits to see in the location label.
        DeviceLocation.give(36.6512, 117.1201, "山东省", "济南市", "历下区"); // the app keeps its first fix
    }

    /** Opens the page as PaikeFragment's button does (AtyIntent "snapshot_submit"): "id,catename" or "". */
    private PaiKeImWillAty open(String theme) {
        // The theme goes in "param" as "id,catename": "81,城市风光" gives topic id 81, shown as 城市风光
        // and stored as cateid "81", while "" leaves the form without a topic.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaiKeImWillAty.class).putExtra("param", theme);
        // setup() runs the lifecycle through resume and makes the window visible, so the views can
        // be found and clicked at once.
        ActivityController<PaiKeImWillAty> controller = Robolectric.buildActivity(PaiKeImWillAty.class, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The pages stop observing the shared upload result, as they would once closed. */
    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            // Each controller is paused, stopped and destroyed in the order it was opened; the
            // refusal test opens two pages, and both are closed here.
            controller.pause().stop().destroy();
        }
    }

    private static void release(Activity aty) throws InterruptedException {
        // Without this idle, back-to-back release calls such as those in the refusal test would
        // fall inside the guard, and the second tap would be ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the double-click interval
        aty.findViewById(R.id.paike_iwill_release).performClick();
    }

    /** Taps the add tile and answers the system picker with a picture. */
    private static void pickImage(PaiKeImWillAty aty) throws Exception {
        // A 40 by 30 JPEG at quality 80 is written to the page's cache directory so the Uri handed
        // back points at a decodable image.
        File file = new File(aty.getCacheDir(), "snap.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        RecyclerView grid = aty.findViewById(R.id.paike_iwill_pic_recyclerview);
        // Child 0 is the add tile; tapping it leads to a GET_CONTENT request rather than an
        // immediate image.
        grid.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker request may be issued after asynchronous work, so the test waits until a
        // start-for-result is logged before taking it.
        OthersTestSupport.waitFor(() -> shadowOf(aty).peekNextStartedActivityForResult() != null);
        Intent request = shadowOf(aty).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        // Answers the request with RESULT_OK and the file's Uri as data, in the shape the system
        // picker returns.
        shadowOf(aty).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Two items means the picked picture joined the add tile; the wait fails the test if the
        // image never loads.
        assertTrue(OthersTestSupport.waitFor(() -> grid.getAdapter().getItemCount() == 2));
    }

    @Test
    public void publishesWithTitleTopicAndImage() throws Exception {
        PaiKeImWillAty aty = open("81,城市风光");
        // the city of the device's fix
        TextView location = aty.findViewById(R.id.paike_iwill_location_name);
        // The label fills in asynchronously from the fix given in setUp, so it is polled rather
        // than read once.
        assertTrue(OthersTestSupport.waitFor(() -> "济南市".contentEquals(location.getText())));
        assertEquals("城市风光", ((TextView) aty.findViewById(R.id.paike_iwill_theme_name)).getText().toString());
        ((EditText) aty.findViewById(R.id.paike_iwill_title)).setText("趵突泉水涨了");
        ((EditText) aty.findViewById(R.id.paike_iwill_content)).setText("三股水都冒出来了");
        pickImage(aty);
        OthersTestSupport.shot(aty, "paike-iwill");
        release(aty);
        // Upload and post run asynchronously, and the page finishes only after they succeed.
        assertTrue(OthersTestSupport.waitFor(aty::isFinishing));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("发布成功"));

        List<JsonElement> mine = server.getStore().records("snapshots", "1002|");
        assertEquals(1, mine.size());
        String stored = mine.get(0).toString();
        // "/uploads/" in the stored record shows that the picture went through the upload and its
        // server path was posted with the snapshot.
        assertTrue(stored, stored.contains("趵突泉水涨了") && stored.contains("\"cateid\":\"81\"")
                && stored.contains("/uploads/"));

        // and it is listed first in the snapshots, below the topic row when the topics came first
        PaiKeAty list = Robolectric.buildActivity(PaiKeAty.class,
                new Intent(RuntimeEnvironment.getApplication(), PaiKeAty.class)).setup().get();
        // The decor view's texts are joined with "|", and the pattern requires the page title
        // first, then an optional topic row ending in 更多, then the new snapshot's title as the
        // first entry.
        assertTrue(OthersTestSupport.waitFor(() -> OthersTestSupport.texts(list.getWindow().getDecorView())
                .matches("随手拍\\|(.*更多\\|)?趵突泉水涨了\\|.*")));
    }

    @Test
    public void refusesWithoutTitleTopicOrMedia() throws Exception {
        PaiKeImWillAty aty = open("");
        // With nothing filled in, the title check is the one that fires.
        release(aty);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) aty.findViewById(R.id.paike_iwill_title)).setText("趵突泉水涨了");
        release(aty);
        // The title is now set but there is no topic, so the topic check fires next.
        assertEquals("请选择相关话题!", ShadowToast.getTextOfLatestToast());

        // This second page has a topic, leaving only the missing media to be refused; its
        // controller also goes into opened.
        aty = open("81,城市风光");
        ((EditText) aty.findViewById(R.id.paike_iwill_title)).setText("趵突泉水涨了");
        release(aty);
        assertEquals("请上传图片或视频!", ShadowToast.getTextOfLatestToast());
        // Queried with a null prefix, the store returns no snapshot at all after the three
        // refusals.
        assertTrue(server.getStore().records("snapshots", null).isEmpty());
    }

    @Test
    public void aTopicChosenOnTheTopicPageReplacesTheGivenOne() throws Exception {
        // The topic button navigates through ARouter, so the router is bound again for this test.
        AppTestSupport.rebindARouter();
        PaiKeImWillAty aty = open("81,城市风光");
        ((EditText) aty.findViewById(R.id.paike_iwill_title)).setText("斑马线前礼让行人");
        pickImage(aty);
        // the topic page (AtyIntent "PaikeThemeAty") returns the topics ticked there
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The earlier idle clears the double-click guard after pickImage, so this tap on the topic
        // row is not swallowed.
        aty.findViewById(R.id.paike_iwill_theme).performClick();
        assertTrue(OthersTestSupport.waitFor(() -> shadowOf(aty).peekNextStartedActivityForResult() != null));
        Intent request = shadowOf(aty).getNextStartedActivityForResult().intent;
        // A topic with id 82, built with Gson the same way the server's JSON would be read.
        PaikeTheme chosen = new Gson().fromJson("{\"id\":\"82\",\"catename\":\"随手拍文明\"}", PaikeTheme.class);
        // The ticked topics come back as a parcelable list under "THEMES"; its one entry replaces
        // topic 81 from the opening param.
        shadowOf(aty).receiveResult(request, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("THEMES", new ArrayList<>(Collections.singletonList(chosen))));
        assertEquals("随手拍文明", ((TextView) aty.findViewById(R.id.paike_iwill_theme_name)).getText().toString());

        release(aty);
        assertTrue(OthersTestSupport.waitFor(aty::isFinishing));
        String stored = server.getStore().records("snapshots", "1002|").toString();
        // Only cateid 82 passes this check, so publishing used the returned topic and not the one
        // passed in "param".
        assertTrue(stored, stored.contains("\"cateid\":\"82\""));
    }
}
