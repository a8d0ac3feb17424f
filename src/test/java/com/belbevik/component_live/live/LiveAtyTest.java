/*
 * Exercises the live room against the StubServer. It covers a barrage line sent by a second
 * WebSocket client, shop and gift notices with a refused gift, batched like taps and a password
 * room. setUp starts and resets the server and signs in user 1001 before each test, so seeded
 * values such as 103 likes hold. The private helpers walk the view tree depth first. find returns
 * the first view of a type. click taps each TextView whose text matches exactly, and clickItem
 * taps the matching text's parent instead.
 */
package com.belbevik.component_live.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belbevik.component_live.R;
import com.belbevik.stubserver.StubServer;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.time.Duration;

/** The live room (opened from a "live" row) with its socket, likes and password. */
@RunWith(RobolectricTestRunner.class)
public class LiveAtyTest {

    /**
     * Set in setUp for every test and read by tests that inspect the server's store.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
        server.reset();
        LiveScreens.logIn();
    }

    @Test
    public void barrageFromTheSocketShowsInTheRoom() throws Exception {
        Activity room = LiveScreens.open("live", "5003");
        assertTrue(LiveScreens.texts(room), LiveScreens.waitFor(() -> LiveScreens.texts(room).contains("融媒体中心")));

        // another viewer in the room sends a barrage line through the room's socket
        WebSocketClient viewer = new WebSocketClient(new URI("ws://127.0.0.1:" + (server.getPort() + 1) + "/ws")) {
            // The callbacks do nothing because this client only sends; what it causes is read from
            // the room's views.
            @Override
            public void onOpen(ServerHandshake handshake) {
            }

            @Override
            public void onMessage(String message) {
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onError(Exception ex) {
            }
        };
        // frames follow the clock, so the line's 8 s run across the player can be seen
        ShadowChoreographer.setPaused(true);
        // The socket listens one port above the HTTP port given by server.getPort();
        // connectBlocking returns false if the handshake fails.
        assertTrue(viewer.connectBlocking());
        // The viewer subscribes to channel "live" and symbol 5003 first, then sends on the same
        // channel and symbol, the pair the room also uses.
        viewer.send("{\"action\":\"subs\",\"channel\":\"live\",\"symbol\":\"5003\"}");
        viewer.send("{\"action\":\"send\",\"channel\":\"live\",\"symbol\":\"5003\",\"data\":{\"type\":\"barrage\","
                + "\"data\":{\"type\":\"barrage\",\"name\":\"观众甲\",\"message\":\"非遗好看\"}}}");
        // The result is kept and the socket closed before asserting, so a failed check does not
        // leave the client connected.
        boolean shown = LiveScreens.waitFor(() -> LiveScreens.texts(room).contains("观众甲：非遗好看"));
        viewer.closeBlocking();
        assertTrue(LiveScreens.texts(room), shown);
    }

    @Test
    public void shopAndGiftNoticesReadAsOneLineAndARefusedGiftSaysWhy() throws Exception {
        // The choreographer is paused here too, so frame callbacks follow the looper clock like
        // the barrage test.
        ShadowChoreographer.setPaused(true);
        Activity room = LiveScreens.open("live", "5003");
        // the room's socket has joined once it shows the online count
        assertTrue(LiveScreens.texts(room), LiveScreens.waitFor(() -> LiveScreens.texts(room).contains("1人在线")));

        // the buyer's "car" notice reaches the room as name and message
        click(room.getWindow().getDecorView(), "购物");
        // Tapping the shop text makes the room show its own notice; the expected line carries the
        // name in masked form, as name and message joined.
        assertTrue(LiveScreens.texts(room), LiveScreens.waitFor(() -> LiveScreens.texts(room).contains("测***户正在去购买")));

        room.findViewById(R.id.live_present_button).performClick();
        // The gift dialog is ready once its list shows the rocket item, so the test waits for that
        // before selecting anything.
        assertTrue(LiveScreens.waitFor(() -> LiveScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("火箭")));
        // The dialog's decor view is captured once and used for both gifts, since the same dialog
        // stays open.
        View gifts = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        clickItem(gifts, "鲜花");
        click(gifts, "赠送");
        // The gift notice must read as a single line; the next check makes sure it did not also
        // appear as the user's name followed by a message.
        assertTrue(LiveScreens.texts(room), LiveScreens.waitFor(() -> LiveScreens.texts(room).contains("测试用户送出了鲜花x1")));
        assertTrue(LiveScreens.texts(room), !LiveScreens.texts(room).contains("测试用户：测试用户"));

        // 50 coins for a rocket, 9 left: the server's reason shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The second send follows a one-second idle, the same spacing the password test uses to
        // clear the click interval.
        clickItem(gifts, "火箭");
        click(gifts, "赠送");
        // The toast may not exist yet, so it is null-checked before its view's text is searched
        // for the server's reason.
        assertTrue(LiveScreens.waitFor(() -> ShadowToast.getLatestToast() != null
                && LiveScreens.texts(ShadowToast.getLatestToast().getView()).contains("金币不足")));
    }

    @Test
    public void likeTapsWithinTwoSecondsReachTheServerAsOneBatch() throws Exception {
        Activity room = LiveScreens.open("live", "5003");
        TextView count = room.findViewById(R.id.live_like_count);
        // 103 is the room's seeded like count, and the later total is built on it.
        assertTrue(LiveScreens.waitFor(() -> "103".equals(count.getText().toString())));

        View like = room.findViewById(R.id.live_like_button);
        // Three quick taps are made without idling between them, so they fall inside one
        // two-second window.
        like.performClick();
        like.performClick();
        like.performClick();
        // the batch goes after 2 s without a tap; the room hears the new total on its socket
        assertTrue(count.getText().toString(), LiveScreens.waitFor(() -> "106".equals(count.getText().toString())));
        // The store keeps a per-room total under the room id; 3 equals the taps, and 103 + 3 gives
        // the 106 shown above.
        assertEquals(3, server.getStore().collection("live_likes").get("5003").getAsInt());
    }

    @Test
    public void passwordRoomRefusesAWrongPassword() throws Exception {
        // Room 5010 asks for a password before it shows anything, so the test waits for a showing
        // dialog rather than room text.
        Activity room = LiveScreens.open("live", "5010");
        assertTrue(LiveScreens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog.getWindow().getDecorView();
        EditText key = find(content, EditText.class);
        key.setText("1234");
        click(content, "确定");
        // A wrong key keeps the dialog open with an error line, and the room activity is not
        // finishing.
        assertTrue(LiveScreens.waitFor(() -> LiveScreens.texts(content).contains("密码错误，请重新输入")));
        assertTrue(dialog.isShowing());
        assertTrue(!room.isFinishing());

        // a second tap within the click interval is ignored, as a person waits a moment
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        key.setText("8888");
        click(content, "确定");
        // The correct key closes the dialog; "简介" appearing in the room means its details then
        // loaded.
        assertTrue(LiveScreens.waitFor(() -> !dialog.isShowing()));
        assertTrue(LiveScreens.waitFor(() -> LiveScreens.texts(room).contains("简介")));
    }

    /**
     * Searches the tree depth first and returns the first view of the type, or null when none is
     * found.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the list item that shows the text. */
    private static void clickItem(View view, String text) {
        // Does not stop after a match, so every row showing the text is tapped; finding none taps
        // nothing.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            ((View) view.getParent()).performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickItem(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /**
     * Like clickItem but taps the matching TextView itself; with no match nothing happens, and the
     * following wait then times out.
     */
    private static void click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                click(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
