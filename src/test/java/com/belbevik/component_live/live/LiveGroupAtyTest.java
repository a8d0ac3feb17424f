/*
 * Opens live collection 5007 and checks its first page: 10 rooms, the collection title and a
 * seeded room. It then asks the refresh layout for the next page. The list grows to 11, and the
 * new room's text shows once it is scrolled into view.
 */
package com.belbevik.component_live.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.component_live.R;
import com.belbevik.stubserver.StubServer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A live collection (a "live_collection" row) lists its rooms page by page. */
@RunWith(RobolectricTestRunner.class)
public class LiveGroupAtyTest {

    @Test
    public void collectionPages() throws Exception {
        StubServer.start().reset();
        Activity group = LiveScreens.open("live_collection", "5007");
        RecyclerView list = group.findViewById(R.id.recyclerView);
        TextView title = group.findViewById(R.id.tv_title);

        // The first page holds 10 rooms, so the adapter count reaching 10 means the page has
        // loaded.
        assertTrue(LiveScreens.waitFor(() -> list.getAdapter().getItemCount() == 10));
        assertEquals("两会特别报道（合集）", title.getText().toString());
        assertTrue(LiveScreens.texts(group), LiveScreens.texts(group).contains("两会开幕会直播"));

        SmartRefreshLayout refresh = group.findViewById(R.id.refreshLayout);
        // autoLoadMore requests the next page; the count 11 means one more room came back after
        // the first 10.
        refresh.autoLoadMore();
        assertTrue(LiveScreens.waitFor(() -> list.getAdapter().getItemCount() == 11));
        // Position 10 is the eleventh row; scrolling binds it so its truncated title appears in
        // the view tree.
        list.scrollToPosition(10);
        assertTrue(LiveScreens.waitFor(() -> LiveScreens.texts(group).contains("两会分组讨论（九")));
    }
}
