/*
 * Robolectric tests of the snapshot list screen in its general, by-topic and own-snapshots modes,
 * each a fresh PaiKeAty built from the intent its caller would use. open() builds the screen,
 * waits for a known author name, saves a screenshot if asked, and returns all visible texts joined
 * by "|" for the assertions. Native graphics mode lets those screenshots draw real pixels. Each
 * test begins from a reset server with nobody logged in.
 */
package com.belbevik.componentothers.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import com.belbevik.AppTestSupport;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.belbevik.componentothers.OthersTestSupport;
import com.belbevik.componentothers.R;
import com.belbevik.stubserver.StubServer;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Locale;

/** The snapshot list in its three modes, hosted by PaiKeAty as its callers open it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaikeListTest {

    /**
     * Reset in setUp; shareWithoutShareInfoDoesNothing also replaces one of its seeds partway
     * through.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = OthersTestSupport.server();
    }

    private String open(Intent intent, String shot) throws Exception {
        PaiKeAty aty = Robolectric.buildActivity(PaiKeAty.class, intent).setup().get();
        RecyclerView list = aty.findViewById(R.id.paike_recyclerview);
        // The result of the wait is ignored. A list that never loads fails later on the text
        // assertions, which print the whole screen.
        OthersTestSupport.waitFor(() -> OthersTestSupport.texts(list).contains("测试用户")
                || OthersTestSupport.texts(list).contains("记者小王"));
        OthersTestSupport.shot(aty, shot);
        return OthersTestSupport.texts(aty.getWindow().getDecorView());
    }

    @Test
    public void listsAllByTopicAndMine() throws Exception {
        Intent all = new Intent(RuntimeEnvironment.getApplication(), PaiKeAty.class);
        String shown = open(all, "paike-all");
        // the general list: its topics as a header row, then the snapshots
        assertTrue(shown, shown.contains("随手拍|") && shown.contains("#城市风光#") && shown.contains("更多"));
        assertTrue(shown, shown.contains("雨后的千佛山"));

        // a topic of the header row opens the list of that topic
        PaiKeAty first = Robolectric.buildActivity(PaiKeAty.class, all).setup().get();
        OthersTestSupport.waitFor(() -> OthersTestSupport.find(first.getWindow().getDecorView(), "#随手拍文明#") != null);
        ((View) OthersTestSupport.find(first.getWindow().getDecorView(), "#随手拍文明#").getParent()).performClick();
        Intent byTopic = shadowOf(first).getNextStartedActivity();
        shown = open(byTopic, "paike-topic");
        assertTrue(shown, shown.contains("#随手拍文明#") && shown.contains("志愿者在路口引导行人"));
        // The topic list has no header row, so "更多" is gone, and it shows only that topic's
        // snapshots.
        assertFalse(shown, shown.contains("雨后的千佛山") || shown.contains("更多"));

        // The login happens only here because the own-snapshots mode needs a user and the earlier
        // lists ran logged out.
        AppTestSupport.logIn(1002);
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), PaiKeAty.class)
                .putExtra("isMine", true);
        shown = open(mine, "paike-mine");
        assertTrue(shown, shown.contains("我的拍客") && shown.contains("大明湖的荷花开了"));
        assertFalse(shown, shown.contains("雨后的千佛山"));
    }

    @Test
    public void shareWithoutShareInfoDoesNothing() throws Exception {
        PaiKeAty first = Robolectric.buildActivity(PaiKeAty.class,
                new Intent(RuntimeEnvironment.getApplication(), PaiKeAty.class)).setup().get();
        OthersTestSupport.waitFor(() -> OthersTestSupport.find(first.getWindow().getDecorView(), "#随手拍文明#") != null);
        ((View) OthersTestSupport.find(first.getWindow().getDecorView(), "#随手拍文明#").getParent()).performClick();
        Intent byTopic = shadowOf(first).getNextStartedActivity();
        // the topic's list then comes back without share info
        server.getStore().putSeed("snapshotCates", new JsonArray());
        PaiKeAty topic = Robolectric.buildActivity(PaiKeAty.class, byTopic).setup().get();
        OthersTestSupport.waitFor(() -> OthersTestSupport.texts(topic.getWindow().getDecorView()).contains("志愿者在路口引导行人"));
        topic.findViewById(R.id.img_right).performClick();
        assertNull(topic.getSupportFragmentManager().findFragmentByTag("share"));
    }

    @Test
    public void listsUnderALocaleWithADecimalComma() throws Exception {
        // German formatting writes decimals with a comma. The test checks that the list still
        // loads under it, and finally restores the JVM default for later tests.
        Locale device = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            String shown = open(new Intent(RuntimeEnvironment.getApplication(), PaiKeAty.class), "paike-de");
            assertTrue(shown, shown.contains("雨后的千佛山"));
        } finally {
            Locale.setDefault(device);
        }
    }
}
