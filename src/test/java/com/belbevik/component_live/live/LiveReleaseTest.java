/*
 * Covers a reporter's posts in live room 5001 and a post that has no author. The first test signs
 * in reporter 1002. It goes from the release menu to the editor activity and back to the room,
 * then edits and deletes through dialogs. After each step it checks the store's live_posts records
 * under the "5001|" prefix. The second test puts an authorless post in front of the seeded posts
 * before the room opens.
 */
package com.belbevik.component_live.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.component_live.R;
import com.belbevik.component_live.live.components.LiveReleaseAty;
import com.belbevik.stubserver.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/** A reporter in the live room publishes, edits and deletes a post. */
@RunWith(RobolectricTestRunner.class)
public class LiveReleaseTest {

    @Test
    public void reporterPublishesEditsAndDeletesAPost() throws Exception {
        StubServer server = StubServer.start();
        server.reset();
        // User 1002 is the seeded reporter; the release button and the post's edit and delete
        // controls are the ones that user gets.
        LiveScreens.logIn(1002);
        Activity room = LiveScreens.open("live", "5001");
        assertTrue(LiveScreens.waitFor(() -> LiveScreens.texts(room).contains("发布会现场，各部门负责人已陆续到场。")));

        // the release button opens the menu; its text entry opens the editor
        room.findViewById(R.id.bt_release).performClick();
        // A one-element array lets the lambda keep the fragment it found, since a lambda can only
        // capture effectively final locals.
        Fragment[] menu = new Fragment[1];
        // The menu's view is created after the fragment is added, so both the fragment and its
        // view must exist before the list is read.
        assertTrue(LiveScreens.waitFor(() -> (menu[0] = firstDialog((FragmentActivity) room)) != null
                && menu[0].getView() != null));
        RecyclerView items = menu[0].getView().findViewById(R.id.live_release_menu_list);
        assertTrue(LiveScreens.waitFor(() -> items.findViewHolderForAdapterPosition(4) != null));
        // Position 4 of the menu list is the text entry that opens the editor.
        items.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent[] next = new Intent[1];
        // Under Robolectric the started activity is only recorded, so its intent is taken and
        // started by hand with LiveScreens.start.
        assertTrue(LiveScreens.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals(LiveReleaseAty.class.getName(), next[0].getComponent().getClassName());
        Activity editor = LiveScreens.start(next[0]);
        ((EditText) editor.findViewById(R.id.live_release_body)).setText("记者现场：发布会正式开始");
        editor.findViewById(R.id.live_release_send).performClick();
        // Sending finishes the editor, after which the room shows the new post.
        assertTrue(LiveScreens.waitFor(editor::isFinishing));
        assertTrue(LiveScreens.waitFor(() -> LiveScreens.texts(room).contains("记者现场：发布会正式开始")));
        // post reads the first live_posts record of room 5001, which holds the body just sent.
        assertEquals("记者现场：发布会正式开始", post(server).getAsJsonObject().get("body").getAsString());

        // the newest post comes first, with the reporter's own edit and delete
        room.findViewById(R.id.live_release_edit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.comment_dialog_et)).setText("记者现场：发布会进入提问环节");
        edit.findViewById(R.id.comment_dialog_send).performClick();
        // The edit dialog sends the new body; the wait checks the same record is updated, not that
        // a second one is added.
        assertTrue(LiveScreens.waitFor(() -> "记者现场：发布会进入提问环节".equals(post(server).getAsJsonObject().get("body").getAsString())));

        room.findViewById(R.id.live_release_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        LiveScreens.waitFor(confirm::isShowing);
        // The confirm dialog's positive button has its id in the core module's resources.
        confirm.findViewById(com.belbevik.core.R.id.positive).performClick();
        // An empty record list under the room prefix means the delete reached the server; the room
        // view is checked after it.
        assertTrue(LiveScreens.waitFor(() -> server.getStore().records("live_posts", "5001|").isEmpty()));
        assertTrue(LiveScreens.waitFor(() -> !LiveScreens.texts(room).contains("记者现场")));
    }

    @Test
    public void aPostWithoutItsAuthorIsListed() throws Exception {
        StubServer server = StubServer.start();
        server.reset();
        JsonArray posts = new JsonArray();
        JsonObject post = new JsonObject();
        post.addProperty("id", "5199");
        post.addProperty("type", "release");
        post.addProperty("live_id", "5001");
        post.addProperty("body", "现场连线：会场外已有市民排队");
        post.addProperty("date", "2024-06-01 10:10:00");
        posts.add(post);   // listed first, before the seed's posts
        // seedArray gives the seeded posts, which are appended after the new one; putSeed then
        // replaces the livePosts seed before the room opens.
        posts.addAll(server.getStore().seedArray("livePosts"));
        server.getStore().putSeed("livePosts", posts);
        Activity room = LiveScreens.open("live", "5001");
        assertTrue(LiveScreens.texts(room), LiveScreens.waitFor(() -> LiveScreens.texts(room).contains("现场连线：会场外已有市民排队")));
    }

    /**
     * Returns the first record of room 5001, or null when there is none.
     */
    private static JsonElement post(StubServer server) {
        for (JsonElement e : server.getStore().records("live_posts", "5001|")) {
            return e;
        }
        return null;
    }

    /**
     * Returns the first DialogFragment among the activity's fragments, or null when none is
     * attached yet.
     */
    private static Fragment firstDialog(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                return f;
            }
        }
        return null;
    }
}
