package com.belbevik.componentsubscibe.subsdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belbevik.componentsubscibe.R;
import com.belbevik.componentsubscibe.SubsTestSupport;
import com.belbevik.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** J96: following an account from its page (AtyIntent "osps" rows open /subscibe/SubsDetailAty). */
@RunWith(RobolectricTestRunner.class)
public class SubsDetailTest {

    private static SubsDetailsNewAty open(String id) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubsDetailsNewAty.class).putExtra("param", id);
        SubsDetailsNewAty aty = Robolectric.buildActivity(SubsDetailsNewAty.class, intent).setup().get();
        TextView button = aty.findViewById(R.id.subs_subscribe);
        assertTrue(SubsTestSupport.waitFor(() -> button.getText().length() > 0));
        return aty;
    }

    private static String fans(SubsDetailsNewAty aty) {
        return ((TextView) aty.findViewById(R.id.subs_fance)).getText().toString();
    }

    @Test
    public void followingNeedsLoginThenChangesButtonAndFans() throws Exception {
        StubServer server = SubsTestSupport.server();
        SubsDetailsNewAty aty = open("602");
        String shown = SubsTestSupport.texts(aty.getWindow().getDecorView());
        assertTrue(shown, shown.contains("城市交通"));
        assertTrue(fans(aty), fans(aty).startsWith("860"));
        TextView button = aty.findViewById(R.id.subs_subscribe);
        assertEquals("订阅", button.getText().toString());
        // without a login the login flow opens and nothing is stored
        int follows = server.getStore().countRecords("follows", "");
        button.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("订阅", button.getText().toString());
        assertEquals(follows, server.getStore().countRecords("follows", ""));

        SubsTestSupport.logIn(server, 1002, "seed-token-1002");
        aty = open("602");
        TextView followButton = aty.findViewById(R.id.subs_subscribe);
        followButton.performClick();
        assertTrue(SubsTestSupport.waitFor(() -> "已订阅".contentEquals(followButton.getText())));
        assertEquals(1, server.getStore().countRecords("follows", "1002|"));
        assertTrue(fans(open("602")), fans(open("602")).startsWith("861"));
    }
}
