/*
 * Robolectric tests of the news tab's channel feeds against the reset stub server: paging,
 * pull-to-refresh, showing the feed again after the special screen is recreated, and a city
 * channel. Each test builds MainAty or SpecialAty and waits with settleUntil for a feed list. The
 * list is found by its id through NewsScreens.visible or by a text it shows through listWith.
 * Counts and ids are then checked on the CommonNewsAdapter's data.
 */
package com.belbevik.sd.component.main.top;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.sd.R;
import com.belbevik.sd.SpecialAty;
import com.belbevik.sd.component.main.MainAty;
import com.belbevik.sd.component.main.news.NewsFragment;
import com.belbevik.sd.component.main.news.NewsScreens;
import com.belbevik.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static com.belbevik.sd.component.main.news.NewsScreens.settleUntil;
import static com.belbevik.sd.component.main.news.NewsScreens.texts;
import static com.belbevik.sd.component.main.news.NewsScreens.visible;

/** The news tab's first channel lists the seeded feed, pages to page 2 and refreshes; the city channel. */
@RunWith(RobolectricTestRunner.class)
public class TopFragmentTest {

    @Test
    public void feedPagesAndRefreshes() throws Exception {
        StubServer.start().reset();
        NewsScreens.routeFromThisApp();
        MainAty aty = Robolectric.buildActivity(MainAty.class).setup().get();
        RecyclerView[] list = new RecyclerView[1];
        assertTrue("feed shows", settleUntil(() -> {
            // The list is searched again on every retry, since the feed's RecyclerView may not
            // exist yet when waiting starts.
            list[0] = visible(aty.getWindow().getDecorView(), R.id.recyclerView);
            return list[0] != null && texts(list[0]).contains("全市重点项目集中开工 总投资超百亿元");
        }));
        // The adapter's data, not the visible children, is what the counts below are taken from.
        CommonNewsAdapter adapter = (CommonNewsAdapter) list[0].getAdapter();
        // channel 推荐 (cateid 1) has 12 seeded items, 10 a page
        assertEquals(10, adapter.getData().size());

        // Scrolling to the last item triggers the next page; with 12 seeded items that adds the
        // last 2, so the size goes from 10 to 12 and the last id is 1012.
        list[0].scrollToPosition(adapter.getItemCount() - 1);
        assertTrue("page 2 loaded", settleUntil(() -> adapter.getData().size() == 12));
        assertEquals("1012", adapter.getData().get(11).getId());

        // Walks the main screen's NewsFragment to its child channel pages and keeps the resumed
        // TopFragment, the page on screen; top stays null if none is resumed.
        TopFragment top = null;
        for (Fragment f : aty.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsFragment) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof TopFragment && c.isResumed()) {
                        top = (TopFragment) c;
                    }
                }
            }
        }
        // onRefresh is called directly with the fragment's own refreshLayout, in place of a swipe
        // gesture.
        top.onRefresh(top.refreshLayout);
        // A refresh goes back to page 1, so the 12 loaded items become 10 again.
        assertTrue("refreshed to page 1", settleUntil(() -> adapter.getData().size() == 10));
        List<String> ids = new ArrayList<>();
        for (CommonNewsBean b : adapter.getData()) {
            ids.add(b.getId());
        }
        // The first id after refresh is that of the first seeded item.
        assertEquals("1001", ids.get(0));
    }

    /** The city channel 济南: the city's weather row on top, then the city's news. */
    @Test
    public void feedShowsAgainWhenItsPageIsRecreated() throws Exception {
        StubServer.start().reset();
        NewsScreens.routeFromThisApp();
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        // Navigates to /main/special with param home from the main screen; Robolectric only
        // records the started intent, so it is captured and used below to build SpecialAty.
        ARouter.getInstance().build("/main/special").withString("param", "home").navigation(main);
        Intent[] started = new Intent[1];
        assertTrue(settleUntil(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null));
        ActivityController<SpecialAty> controller = Robolectric.buildActivity(SpecialAty.class, started[0]).setup();
        // The feed must show before recreation, so a failure after recreate can be told apart from
        // one that was there from the start.
        assertTrue(settleUntil(() -> feedShows(controller.get())));
        // as on rotation: the system rebuilds the channel pages without their constructor argument
        controller.recreate();
        // After recreate, controller.get() returns the new activity instance, whose rebuilt pages
        // must load and show the feed again.
        assertTrue(settleUntil(() -> feedShows(controller.get())));
    }

    /**
     * True when a shown list with the feed id holds the headline of the seeded feed as one whole
     * TextView text.
     */
    private static boolean feedShows(Activity aty) {
        RecyclerView list = visible(aty.getWindow().getDecorView(), R.id.recyclerView);
        return list != null && texts(list).contains("全市重点项目集中开工 总投资超百亿元");
    }

    @Test
    public void cityChannelShowsItsWeatherAndNews() throws Exception {
        StubServer.start().reset();
        NewsScreens.routeFromThisApp();
        // Stored channels are cleared before the activity starts, so the tabs it shows come from
        // this start.
        NewsScreens.clearChannels();
        MainAty aty = Robolectric.buildActivity(MainAty.class).setup().get();
        assertTrue(settleUntil(() -> NewsScreens.channels(aty).contains("济南")));
        View tab = aty.findViewById(R.id.news_indicator);
        // click clicks every TextView reading 济南 under the tab strip, not only the first.
        click(tab, "济南");
        RecyclerView[] list = new RecyclerView[1];
        assertTrue("city feed shows", settleUntil(() -> {
            // The city's list is found by one of its news titles, since other pages hold lists
            // with the same id.
            list[0] = listWith(aty.getWindow().getDecorView(), "济南：泉城夜景提升工程完工");
            return list[0] != null;
        }));
        // The weather row must be the first text of the list, which is how its place on top is
        // checked.
        assertTrue(settleUntil(() -> texts(list[0]).get(0).equals("济南 多云 28℃")));
        // The adapter's first bean must be of type city_weather, confirming the top text comes
        // from that row.
        assertEquals("city_weather", ((CommonNewsAdapter) list[0].getAdapter()).getData().get(0).getType());
    }

    /** The feed list (of the pages the news tab holds) that shows the text. */
    private static RecyclerView listWith(View view, String text) {
        // Returns the first view, depth-first, with the feed list id whose texts include the given
        // text; the cast assumes a view with that id is a RecyclerView.
        if (view.getId() == R.id.recyclerView && texts(view).contains(text)) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView r = listWith(((ViewGroup) view).getChildAt(i), text);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /**
     * Unlike a first-match search, this keeps walking after a hit and clicks every TextView whose
     * text equals the given string.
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
