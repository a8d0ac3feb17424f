/*
 * Opens the account ranking the way a route row does, by handing AtyIntent.jumpTo a JSON string
 * with opentype subs_rank. The activity is then built from the intent the application recorded.
 * The test checks the title, tab labels and list content, and taps the first row. It expects the
 * account detail screen to be requested with that account's id while the ranking stays open.
 */
package com.belbevik.componentsubscibe.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.AppTestSupport;
import com.belbevik.componentsubscibe.R;
import com.belbevik.componentothers.OthersTestSupport;
import com.belbevik.componentsubscibe.SubsTestSupport;
import com.belbevik.componentsubscibe.subsdetails.SubsDetailsNewAty;
import com.belbevik.core.util.AtyIntent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account ranking, opened as a "subs_rank" row opens it (AtyIntent.jumpTo with title and param). */
@RunWith(RobolectricTestRunner.class)
public class RankSubscibeTest {

    @Before
    public void setUp() {
        // Rebinding makes ARouter start activities from this test's application, whose shadow the
        // test reads.
        AppTestSupport.rebindARouter();
    }

    @Test
    public void listsAccountsOfTheTabAndOpensOne() throws Exception {
        SubsTestSupport.server();
        AtyIntent.jumpTo("{\"opentype\":\"subs_rank\",\"param\":\"1\",\"title\":\"订阅号排行\"}");
        // ARouter starts it after its interceptors, off the caller's thread
        assertTrue(OthersTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        // peekNextStartedActivity in the wait leaves the intent queued, so this call still
        // receives it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity aty = Robolectric.buildActivity(RankSubscibeAty.class, intent).setup().get();
        View page = aty.getWindow().getDecorView();
        assertTrue(OthersTestSupport.waitFor(() -> OthersTestSupport.texts(page).contains("融媒体中心")));
        String shown = OthersTestSupport.texts(page);
        // The title and three tab labels must appear in a row, and account 602's name must not be
        // shown on this tab.
        assertTrue(shown, shown.contains("订阅号排行|媒体|政务|生活|") && !shown.contains("城市交通"));

        RecyclerView list = page.findViewById(R.id.recyclerView);
        // The first row is account 601, as the param checked below shows.
        list.getChildAt(0).performClick();
        assertTrue(OthersTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SubsDetailsNewAty.class.getName(), detail.getComponent().getClassName());
        assertEquals("601", detail.getStringExtra("param"));
        // Opening the detail must not finish the ranking.
        assertFalse(aty.isFinishing());
    }
}
