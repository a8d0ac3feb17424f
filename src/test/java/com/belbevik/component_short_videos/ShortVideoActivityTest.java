/*
 * Checks the short-video grid of a video channel and the page a feed row opens. The grid test
 * loads 10 videos, pages to 12 and taps the third to start HomeVideoListAty. The row test sends
 * seeded news row 3001 through AtyIntent.jumpTo and checks the ShortVideoActivity it opens. The
 * last test recreates that page and counts its grid fragments.
 */
package com.belbevik.component_short_videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.component_live.live.LiveScreens;
import com.belbevik.component_live.live.home_video.HomeVideoListAty;
import com.belbevik.component_short_videos.R;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.stubserver.StubServer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The short-video grid of a video channel ("articlecate_video" row) pages, and a video opens. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoActivityTest {

    @Test
    public void gridPagesAndAVideoOpens() throws Exception {
        StubServer.start().reset();
        Activity grid = LiveScreens.open("articlecate_video", "3");
        RecyclerView list = grid.findViewById(R.id.recyclerView);
        // The adapter is null until the page sets it, so it is checked before its count.
        assertTrue(LiveScreens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10));
        assertTrue(LiveScreens.texts(grid), LiveScreens.texts(grid).contains("视频：航拍城市新貌"));

        ((SmartRefreshLayout) grid.findViewById(R.id.refreshLayout)).autoLoadMore();
        // Twelve after load-more means the next page added 2 videos to the first 10.
        assertTrue(LiveScreens.waitFor(() -> list.getAdapter().getItemCount() == 12));

        // Scrolling first makes sure position 2 is bound, so it has a view holder to tap.
        list.scrollToPosition(2);
        assertTrue(LiveScreens.waitFor(() -> list.findViewHolderForAdapterPosition(2) != null));
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent[] next = new Intent[1];
        assertTrue(LiveScreens.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        // The tapped video is opened in the home video feed rather than in a screen of this
        // module.
        assertEquals(HomeVideoListAty.class.getName(), next[0].getComponent().getClassName());
        Activity video = LiveScreens.start(next[0]);
        assertTrue(LiveScreens.texts(video), LiveScreens.waitFor(() -> LiveScreens.texts(video).contains("一分钟看懂城市更新")));
    }

    @Test
    public void videoRowOpensItsColumnsVideos() throws Exception {
        StubServer server = StubServer.start();
        server.reset();
        // a feed row of opentype "video" (3001) opens the short-video page of its column
        String row = StubServer.find(server.getStore().seedArray("news"), "id", "3001").toString();
        // The Runnable overload of LiveScreens.open runs the jump and then sets up the activity it
        // starts.
        Activity page = LiveScreens.open(() -> AtyIntent.jumpTo(row));
        assertEquals(ShortVideoActivity.class, page.getClass());
        RecyclerView list = page.findViewById(R.id.recyclerView);
        assertTrue(LiveScreens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10));
        assertTrue(LiveScreens.texts(page), LiveScreens.texts(page).contains("视频：非遗手艺人的一天"));
    }

    @Test
    public void recreatedPageShowsOneGrid() throws Exception {
        StubServer server = StubServer.start();
        server.reset();
        String row = StubServer.find(server.getStore().seedArray("news"), "id", "3001").toString();
        Activity first = LiveScreens.open(() -> AtyIntent.jumpTo(row));
        ActivityController<ShortVideoActivity> controller =
                Robolectric.buildActivity(ShortVideoActivity.class, first.getIntent()).setup();
        controller.recreate();   // as after a rotation
        // Recreation restores the fragments; exactly one SingleShortVideoFragment means the page
        // did not add another on top of the restored one.
        long grids = controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SingleShortVideoFragment).count();
        assertEquals(1, grids);
    }
}
