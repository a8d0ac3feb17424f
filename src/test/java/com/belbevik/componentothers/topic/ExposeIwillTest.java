/*
 * Robolectric tests drive the tip form ExposeIwillAty against the stub server, logged in as member
 * 1002 with only fine location granted and no location fix given. open looks up the topic's JSON
 * among the store's seeded "newsclueCates", passes it as "param", and fills the title and body
 * fields. release idles past the double-click guard, taps publish and returns the latest toast, so
 * a refusal is checked in one line. The tests check one successful post, which is stored under
 * "newsclues", and three refusals: missing body, missing place and missing media.
 */
package com.belbevik.componentothers.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.belbevik.AppTestSupport;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.belbevik.componentothers.OthersTestSupport;
import com.belbevik.componentothers.R;
import com.belbevik.stubserver.StubServer;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Posting a tip from ExposeIwillAty, opened from a topic page with the topic as JSON. */
@RunWith(RobolectricTestRunner.class)
public class ExposeIwillTest {

    private StubServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        server = OthersTestSupport.server();
        AppTestSupport.logIn(1002);
        // No device fix is given in this class, which is what leaves topic 86 without a place in
        // the second test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens the page as TopicThemeDetailAty's button does: AtyIntent "add_new_konck" with the topic. */
    private ExposeIwillAty open(String cateid, String title, String body) {
        // If no seeded topic has the id, topic stays "" and the page opens with no topic at all.
        String topic = "";
        for (JsonElement cate : server.getStore().seedArray("newsclueCates")) {
            // Ids are compared as strings; should several seeds share an id, the last one wins.
            if (cate.getAsJsonObject().get("id").getAsString().equals(cateid)) {
                topic = cate.toString();
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExposeIwillAty.class).putExtra("param", topic);
        ActivityController<ExposeIwillAty> controller = Robolectric.buildActivity(ExposeIwillAty.class, intent).setup();
        opened.add(controller);
        ExposeIwillAty aty = controller.get();
        ((EditText) aty.findViewById(R.id.baoliao_iwill_title)).setText(title);
        ((EditText) aty.findViewById(R.id.baoliao_iwill_content)).setText(body);
        return aty;
    }

    /**
     * The toast is read right after the click, which only captures a refusal raised synchronously;
     * the success path is checked separately by waiting for the page to finish.
     */
    private static String release(Activity aty) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        aty.findViewById(R.id.baoliao_iwill_release).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void postsATip() throws Exception {
        ExposeIwillAty aty = open("85", "垃圾箱", "小区门口的垃圾箱坏了");
        // Topic 85 is the seeded 民生爆料, so the page shows the name taken from the JSON passed in.
        assertEquals("民生爆料", ((TextView) aty.findViewById(R.id.baoliao_iwill_theme_name)).getText().toString());
        release(aty);
        assertTrue(OthersTestSupport.waitFor(aty::isFinishing));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("发布成功"));
        // The record list is turned into one string, so each check below is a substring match over
        // all of 1002's tips.
        String stored = server.getStore().records("newsclues", "1002|").toString();
        assertTrue(stored, stored.contains("小区门口的垃圾箱坏了") && stored.contains("\"cateid\":\"85\""));
    }

    @Test
    public void enforcesBodyLocationAndGallery() throws Exception {
        // Title and topic are present but the body is empty, so the content prompt comes back.
        assertEquals("请输入内容", release(open("85", "垃圾箱", "")));
        // the device has no location fix, so a topic that needs a place is refused
        ExposeIwillAty aty = open("86", "信号灯", "路口信号灯时间太短");
        TextView location = aty.findViewById(R.id.baoliao_iwill_location_name);
        // Waiting until the label settles on its placeholder means the tap is not racing a
        // location lookup.
        assertTrue(OthersTestSupport.waitFor(() -> "选择位置".contentEquals(location.getText())));
        assertEquals("请选择地点!", release(aty));
        // Topic 87 with title and body filled passes the earlier checks and is refused for having
        // no picture or video.
        assertEquals("请上传图片或视频!", release(open("87", "路面塌陷", "经十路有一处路面塌陷")));
        // Queried with a null prefix, the store has no tip after all three refusals.
        assertTrue(server.getStore().records("newsclues", null).isEmpty());
    }
}
