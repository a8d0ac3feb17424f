package com.belbevik.component_live.live;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belbevik.component_live.R;
import com.belbevik.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The live tab (opened from a "live_index" row) shows the seeded channels and their rooms. */
@RunWith(RobolectricTestRunner.class)
public class LiveFragmentTest {

    @Test
    public void channelTabsListTheSeededRooms() throws Exception {
        StubServer.start().reset();
        Activity special = LiveScreens.open("live_index", "");
        androidx.viewpager2.widget.ViewPager2 pager = special.findViewById(R.id.live_viewpager);

        // the rows show the rooms' short titles
        LiveScreens.waitFor(() -> LiveScreens.texts(special).contains("发布会")
                && LiveScreens.texts(special).contains("名家讲堂：城市记"));
        String first = LiveScreens.texts(special);
        assertTrue(first, first.contains("推荐 | 发布会 | 文旅") && first.contains("名家讲堂：城市记"));

        pager.setCurrentItem(1, false);
        LiveScreens.waitFor(() -> LiveScreens.texts(special).contains("两会特别报道（合"));
        String second = LiveScreens.texts(special);
        assertTrue(second, second.contains("全市经济运行情况") && second.contains("防汛工作专题新闻"));
        // rooms of a collection show only through the collection's own row
        assertTrue(second, !second.contains("两会开幕会直播"));
    }
}
