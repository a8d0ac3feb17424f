/*
 * Drives the home video feed against a freshly reset StubServer, so seeded counts such as 32 likes
 * are known at the start. The first test likes video 5502 and checks the server's like record. It
 * then reopens the feed to see the like kept and undoes it. It ends by favouriting through the
 * cover view. The second test builds the activity itself so it can recreate it, then idles the
 * looper to check the video still shows.
 */
package com.belbevik.component_live.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belbevik.component_live.R;
import com.belbevik.component_live.live.home_video.HomeVideoListAty;
import com.belbevik.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The home video feed (a "video_slider" row) likes and favourites a video. */
@RunWith(RobolectricTestRunner.class)
public class HomeVideoListAtyTest {

    @Test
    public void likesAndFavouritesAVideo() throws Exception {
        // The server is started and then reset so the store holds only seed data; the starting
        // count of 32 checked below depends on that.
        StubServer server = StubServer.start();
        server.reset();
        // The signed-in user 1001 is part of the like and favourite keys checked below,
        // "article|5502|1001" and "1001|article|5502".
        LiveScreens.logIn();
        Activity feed = LiveScreens.open("video_slider", "5502");
        // The title appearing means the feed has loaded; passing the screen texts as the message
        // shows what was visible if the wait times out.
        assertTrue(LiveScreens.texts(feed), LiveScreens.waitFor(() -> LiveScreens.texts(feed).contains("航拍：千佛山的清晨")));
        TextView likes = feed.findViewById(R.id.home_list_like_count);
        assertEquals("32", likes.getText().toString());

        feed.findViewById(R.id.home_video_like).performClick();
        // One like on 32 gives 33; the count changes only after the request returns, so it is
        // polled rather than read at once.
        assertTrue(likes.getText().toString(), LiveScreens.waitFor(() -> "33".equals(likes.getText().toString())));
        assertTrue(server.getStore().collection("likes").containsKey("article|5502|1001"));

        // reopened, the video is still liked: it counts the like, and a tap takes it back
        Activity again = LiveScreens.open("video_slider", "5502");
        // A second instance of the feed reads 33 from the server, which shows the like was stored
        // and is not just local view state.
        TextView againLikes = again.findViewById(R.id.home_list_like_count);
        assertTrue(LiveScreens.waitFor(() -> "33".equals(againLikes.getText().toString())));
        again.findViewById(R.id.home_video_like).performClick();
        // Tapping an already-liked video removes the record first; the count then drops back from
        // 33 to 32.
        assertTrue(LiveScreens.waitFor(() -> !server.getStore().collection("likes").containsKey("article|5502|1001")));
        assertTrue(LiveScreens.waitFor(() -> "32".equals(againLikes.getText().toString())));

        // The favourite is sent through the cover view of the first feed instance, and it is
        // stored with user first, a different key order from likes.
        View favourite = feed.findViewById(R.id.home_video_cover);
        favourite.performClick();
        assertTrue(LiveScreens.waitFor(() -> server.getStore().collection("favorites").containsKey("1001|article|5502")));
    }

    /** Recreated by the system, the feed keeps showing its video after the pager's clean-up. */
    @Test
    public void aRecreatedFeedKeepsItsPage() throws Exception {
        StubServer.start().reset();
        // The activity is built directly with the "param" extra instead of through
        // LiveScreens.open, so its controller is kept and can be recreated.
        ActivityController<HomeVideoListAty> feed = Robolectric.buildActivity(HomeVideoListAty.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeVideoListAty.class).putExtra("param", "5502")).setup();
        // Each check calls feed.get() inside the lambda because recreate swaps in a new activity
        // instance.
        assertTrue(LiveScreens.waitFor(() -> LiveScreens.texts(feed.get()).contains("航拍：千佛山的清晨")));
        feed.recreate();
        assertTrue(LiveScreens.waitFor(() -> LiveScreens.texts(feed.get()).contains("航拍：千佛山的清晨")));
        // Advancing the main looper's clock by 15 s runs anything posted with a delay up to then;
        // the check after it reads the screen once, without waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15)); // the restored pages' grace period ends
        assertTrue(LiveScreens.texts(feed.get()), LiveScreens.texts(feed.get()).contains("航拍：千佛山的清晨"));
    }
}
