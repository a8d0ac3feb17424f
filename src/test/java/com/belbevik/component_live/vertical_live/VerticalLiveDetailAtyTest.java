/*
 * Opens the vertical live room and the vertical live lists against a reset StubServer. The room
 * tests swipe to the next room and open a room whose seeded department was removed. A further room
 * test sends a shop notice once the socket has joined. The list test checks the category tabs and
 * a category's rooms. Seed changes are made through the store's seedArray and putSeed before the
 * screen is opened.
 */
package com.belbevik.component_live.vertical_live;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.belbevik.component_live.R;
import com.belbevik.component_live.live.LiveScreens;
import com.belbevik.stubserver.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The vertical live lists (a "live_vertical_list_detail" row) and the vertical live room (a "live_vertical_detail" row). */
@RunWith(RobolectricTestRunner.class)
public class VerticalLiveDetailAtyTest {

    @Test
    public void swipesToTheNextRoom() throws Exception {
        StubServer.start().reset();
        Activity room = LiveScreens.open("live_vertical_detail", "5005");
        ViewPager2 pager = room.findViewById(R.id.live_vertical_vp_container);

        assertTrue(LiveScreens.texts(room), LiveScreens.waitFor(() -> LiveScreens.texts(room).contains("夜游大明湖（竖屏）")));
        // The pager needs at least two pages before it can move to the next room.
        assertTrue(LiveScreens.waitFor(() -> pager.getAdapter().getItemCount() >= 2));

        // Setting the item without smooth scrolling switches pages at once, so the wait is only
        // for the next room's data.
        pager.setCurrentItem(1, false);
        assertTrue(LiveScreens.texts(room), LiveScreens.waitFor(() -> LiveScreens.texts(room).contains("美食探店：老城区的小吃（竖屏）")));
    }

    @Test
    public void aRoomWithoutADepartmentOpens() throws Exception {
        StubServer server = StubServer.start();
        server.reset();
        // Room 5006 loses its "department" field and the array is stored back, so the room loads
        // data without it.
        JsonArray lives = server.getStore().seedArray("lives");
        for (JsonElement e : lives) {
            if ("5006".equals(e.getAsJsonObject().get("id").getAsString())) {
                e.getAsJsonObject().remove("department");
            }
        }
        server.getStore().putSeed("lives", lives);
        Activity room = LiveScreens.open("live_vertical_detail", "5006");
        assertTrue(LiveScreens.texts(room), LiveScreens.waitFor(() -> LiveScreens.texts(room).contains("美食探店：老城区的小吃（竖屏）")));
    }

    @Test
    public void shopNoticeReadsAsOneLine() throws Exception {
        StubServer.start().reset();
        LiveScreens.logIn();
        Activity room = LiveScreens.open("live_vertical_detail", "5005");
        // the room's socket has joined once its page shows the online count
        assertTrue(LiveScreens.waitFor(() -> {
            TextView viewers = room.findViewById(R.id.live_vertical_viewers_count);
            return viewers != null && "1".equals(viewers.getText().toString());
        }));

        room.findViewById(R.id.live_vertical_shop).performClick();
        // Unlike the horizontal room, this notice shows the user's name unmasked.
        assertTrue(LiveScreens.texts(room), LiveScreens.waitFor(() -> LiveScreens.texts(room).contains("测试用户正在去购买")));
    }

    @Test
    public void listsEachCategoryInItsTab() throws Exception {
        StubServer.start().reset();
        Activity lists = LiveScreens.open("live_vertical_list_detail", "");
        View tabs = lists.findViewById(R.id.mLiveIndicator);
        ViewPager2 pager = lists.findViewById(R.id.mLiveViewpager);

        assertTrue(LiveScreens.texts(lists), LiveScreens.waitFor(() -> LiveScreens.texts(tabs).contains("推荐 | 发布会 | 文旅")));
        // Index 2 is the third tab, the category named in the trailing comment.
        pager.setCurrentItem(2, false);   // 文旅
        assertTrue(LiveScreens.texts(lists), LiveScreens.waitFor(() -> LiveScreens.texts(pager).contains("夜游大明湖（竖屏")));   // short titles
        assertTrue(LiveScreens.texts(pager).contains("美食探店：老城区"));
        // Non-zero heights mean layout gave both the tab strip and the pager space on screen.
        assertTrue(tabs.getHeight() > 0 && pager.getHeight() > 0);
    }
}
