/*
 * Checks that a city chosen in the city picker replaces the news tab's city channel, and that this
 * works again on a second pick. The stored channels are cleared first, so the tab starts from the
 * server's channels with 济南 as the city. Each pick opens CityAty through AtyIntent and builds it
 * from the intent the application recorded. It then clicks the nearest clickable view holding the
 * city's name and waits for the picker to finish.
 */
package com.belbevik.sd.component.main.news;

import static com.belbevik.sd.component.main.news.NewsScreens.settleUntil;
import static com.belbevik.sd.component.main.news.NewsScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbevik.core.util.AtyIntent;
import com.belbevik.sd.component.city.CityAty;
import com.belbevik.sd.component.main.MainAty;
import com.belbevik.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** A city picked in the city picker becomes the news tab's city channel, pick after pick. */
@RunWith(RobolectricTestRunner.class)
public class CityPickTest {

    @Test
    public void pickedCityBecomesTheCityChannel() throws Exception {
        StubServer.start().reset();
        NewsScreens.routeFromThisApp();
        // Room's channel table outlives a test in the same JVM, so it is emptied to make the
        // seeded channels load again.
        NewsScreens.clearChannels();
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        // The starting city channel has to be in place before a pick can be seen to replace it.
        assertTrue(settleUntil(() -> NewsScreens.channels(main).contains("济南")));

        pick(main, "青岛");
        assertTrue(settleUntil(() -> NewsScreens.channels(main).contains("青岛")));
        // The picked city takes 济南's fourth place among the five channels instead of being added
        // to the end.
        assertEquals(Arrays.asList("推荐", "本地", "视频", "青岛", "政务"), NewsScreens.channels(main));
        // the picker opens again, stays open until a new pick and then closes
        pick(main, "烟台");
        assertTrue(settleUntil(() -> NewsScreens.channels(main).contains("烟台")));
    }

    /** Opens the picker (a header button whose opentype is its path), where 山东 starts expanded, and picks a city. */
    private static void pick(MainAty main, String name) throws Exception {
        // AtyIntent starts the picker without an activity context, so the intent is recorded on
        // the application's shadow rather than main's.
        AtyIntent.to("/sd/component/main/CityAty", "");
        Intent[] started = new Intent[1];
        assertTrue(settleUntil(() -> (started[0] = shadowOf(main.getApplication()).getNextStartedActivity()) != null));
        CityAty city = Robolectric.buildActivity(CityAty.class, started[0]).setup().get();
        View root = city.getWindow().getDecorView();
        assertTrue(settleUntil(() -> texts(root).contains(name)));
        assertTrue(texts(root).contains("山东"));
        // The picker has to be open before the click, so the isFinishing check afterwards can only
        // pass because of the pick.
        assertFalse(city.isFinishing());
        find(root, name).performClick();
        assertTrue(settleUntil(city::isFinishing));
    }

    /**
     * contentEquals compares the CharSequence text directly. The first matching TextView in child
     * order wins, and null means no match.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View v = view;
            // Climbs to the nearest clickable ancestor. If none is clickable, it stops at the
            // topmost View and returns that.
            while (!v.isClickable() && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            return v;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View f = find(((ViewGroup) view).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
