/*
 * Robolectric tests of the snapshot detail page and the vertical snapshot feed against the stub
 * server. They cover deleting one's own snapshot, paging the feed while each page reports one
 * view, per-page comment counts, and liking a snapshot whose like count is abbreviated. Each test
 * resets the server and login through OthersTestSupport.server(), seeds records in the server's
 * store, and reads the store back to check what the app sent. Store keys begin with an owner or
 * snapshot id followed by "|", and the checks rely on those prefixes.
 */
package com.belbevik.componentothers.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.belbevik.AppTestSupport;
import com.belbevik.componentothers.OthersTestSupport;
import com.belbevik.componentothers.R;
import com.belbevik.componentothers.live.PaikeLiveAty;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.stubserver.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The owner deletes a snapshot from its detail page (list row: AtyIntent "snapshot_detail1"); the vertical feed. */
@RunWith(RobolectricTestRunner.class)
public class PaikeDetailTest {

    @Test
    public void ownerDeletesSnapshot() throws Exception {
        StubServer server = OthersTestSupport.server();
        // Logging in after server() matters, because server() clears the stored user.
        AppTestSupport.logIn(1002);
        JsonObject posted = JsonParser.parseString("{\"id\":\"9901\",\"title\":\"泉城广场的灯光秀\",\"type\":\"image\","
                + "\"body\":\"\",\"cateid\":\"81\",\"catenames\":\"城市风光\",\"pv\":\"0\",\"likenum\":\"0\","
                + "\"create_at\":1717300000,\"memberInfo\":{\"id\":\"1002\",\"nickname\":\"记者小王\",\"avatar\":\"\"}}")
                .getAsJsonObject();
        posted.add("gallery", new JsonArray());
        // Keyed "owner|id" with owner 1002, the logged-in user, so the detail page treats the
        // snapshot as one's own and the share sheet offers delete.
        server.getStore().putRecord("snapshots", "1002|9901", posted);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaikeDetailAty.class).putExtra("param", "9901");
        PaikeDetailAty aty = Robolectric.buildActivity(PaikeDetailAty.class, intent).setup().get();
        Dialog confirm = OthersTestSupport.deleteFromShareSheet(aty, R.id.img_right);
        assertTrue(OthersTestSupport.texts(confirm.getWindow().getDecorView()).contains("确定要删除吗?"));
        confirm.findViewById(com.belbevik.core.R.id.positive).performClick();

        // The page finishes only after the delete request is answered; waitFor drives the looper
        // until then.
        assertTrue(OthersTestSupport.waitFor(aty::isFinishing));
        // the list drops it on its next resume
        assertEquals("[\"9901\"]", MMKV.defaultMMKV().decodeString("snapshot"));
        // The prefix "1002|" covers all of that owner's snapshots, and 9901 was the only one
        // seeded, so an empty result shows it was removed.
        assertTrue(server.getStore().records("snapshots", "1002|").isEmpty());
    }

    /**
     * The view count the stub holds for a snapshot id; an id with no entry counts as 0.
     */
    private static int views(StubServer server, String id) {
        JsonElement pv = server.getStore().collection("snapshot_pv").get(id);
        return pv == null ? 0 : pv.getAsInt();
    }

    @Test
    public void verticalFeedPagesOnAndReportsEachView() throws Exception {
        AppTestSupport.rebindARouter();
        StubServer server = OthersTestSupport.server();
        // Two comments keyed "8002|…" give snapshot 8002 a count of 2, while 8003 gets none and
        // shows 0.
        server.getStore().putRecord("comments", "8002|c1", new JsonObject());
        server.getStore().putRecord("comments", "8002|c2", new JsonObject());
        AtyIntent.to("snapshot_detail", "8002"); // a snapshot row of the news feed
        assertTrue(OthersTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PaikeLiveAty aty = Robolectric.buildActivity(PaikeLiveAty.class, intent).setup().get();
        ViewPager2 pager = aty.findViewById(R.id.paike_liveaty_viewpager);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        // Waits for both the first page and its view report, so that later counts are read only
        // after the page was shown.
        assertTrue(OthersTestSupport.waitFor(() -> pages.findViewHolderForAdapterPosition(0) != null && views(server, "8002") == 1));
        assertTrue(OthersTestSupport.texts(pages.findViewHolderForAdapterPosition(0).itemView).contains("大明湖的荷花开了"));

        // Jumping to position 1 without animation shows 8003, the snapshot after 8002 in the feed.
        pager.setCurrentItem(1, false);
        assertTrue(OthersTestSupport.waitFor(() -> pages.findViewHolderForAdapterPosition(1) != null && views(server, "8003") == 1));
        assertTrue(OthersTestSupport.texts(pages.findViewHolderForAdapterPosition(1).itemView).contains("志愿者在路口引导行人"));
        assertEquals(1, views(server, "8002"));
        assertEquals(0, views(server, "8001")); // the feed starts at the opened snapshot
        // each page shows its own comment count
        assertTrue(OthersTestSupport.waitFor(() -> "0".equals(comments(aty, "志愿者在路口引导行人"))));
        assertEquals("2", comments(aty, "大明湖的荷花开了"));
    }

    /** The comment count on the page that shows the title. */
    private static String comments(PaikeLiveAty aty, String title) {
        // Pages are found through the fragment manager by the title they show. The result is null
        // when no fragment with a view shows that title.
        for (Fragment page : aty.getSupportFragmentManager().getFragments()) {
            if (page.getView() != null && OthersTestSupport.texts(page.getView()).contains(title)) {
                return ((TextView) page.getView().findViewById(R.id.paike_live_liuyantext)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void likesASnapshotWhoseCountIsShownAbbreviated() throws Exception {
        AppTestSupport.rebindARouter();
        StubServer server = OthersTestSupport.server();
        AppTestSupport.logIn(1001);
        // A likenum of 12000 is expected to show as "1.2w", because 12000 / 10000 = 1.2.
        JsonObject popular = JsonParser.parseString("{\"id\":\"9902\",\"title\":\"趵突泉灯会\",\"type\":\"image\","
                + "\"body\":\"\",\"cateid\":\"81\",\"pv\":\"0\",\"likenum\":\"12000\",\"create_at\":1717300000,"
                + "\"memberInfo\":{\"id\":\"1002\",\"nickname\":\"记者小王\",\"avatar\":\"\"}}").getAsJsonObject();
        popular.add("gallery", new JsonArray());
        server.getStore().putRecord("snapshots", "1002|9902", popular);
        AtyIntent.to("snapshot_detail", "9902");
        assertTrue(OthersTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PaikeLiveAty aty = Robolectric.buildActivity(PaikeLiveAty.class, intent).setup().get();
        RecyclerView pages = (RecyclerView) ((ViewPager2) aty.findViewById(R.id.paike_liveaty_viewpager)).getChildAt(0);
        assertTrue(OthersTestSupport.waitFor(() -> pages.findViewHolderForAdapterPosition(0) != null
                && OthersTestSupport.texts(pages.findViewHolderForAdapterPosition(0).itemView).contains("1.2w")));

        // the heart: the shown count "1.2w" is no number to send
        pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.paike_live_xin).performClick();
        // The like's key ends in "|9902|1001", the snapshot followed by the user, so any key with
        // that suffix proves the like reached the server.
        assertTrue(OthersTestSupport.waitFor(() -> server.getStore().collection("likes").keySet().stream()
                .anyMatch(k -> k.endsWith("|9902|1001"))));
    }
}
