/*
 * Opens the programme archive for TV column 61 in setUp and waits for its title. The tests then
 * check the archive's calendar marks, subscription behind login, and the message shown for a
 * programme without media. Results are read from the page's views, its fragments, and the stub
 * server's store. The store is shared through the server field.
 */
package com.belbevik.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.component.login.LoginAty;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.stubserver.StubServer;
import com.google.gson.JsonArray;
import com.haibin.calendarview.CalendarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.Set;
import java.util.TreeSet;

/** The programme archive (/tv_radio/detail) of a column, as AtyIntent "tv_detail" opens it. */
@RunWith(RobolectricTestRunner.class)
public class TvDetailActivityTest {

    /**
     * Set in setUp and shared by the tests, which read and edit the stub server's store through
     * it.
     */
    private StubServer server;
    private FragmentActivity activity;

    @Before
    public void setUp() {
        server = StubServer.start();
        server.reset();
        activity = (FragmentActivity) TvTests.openActivity(ARouter.getInstance().build("/tv_radio/detail")
                .withSerializable("type", TVColumnType.TV).withString("catid", "61"));
        TextView title = activity.findViewById(R.id.txt_title);
        TvTests.waitFor("the programme", () -> title.getText().length() > 0);
    }

    @Test
    public void theCalendarMarksTheDaysThatHaveProgrammes() throws Exception {
        TvTests.pause();
        activity.findViewById(R.id.txt_past_date).performClick();
        TvTests.waitFor("the calendar", () -> activity.getSupportFragmentManager().findFragmentByTag("calendar") != null);
        CalendarDialog dialog = (CalendarDialog) activity.getSupportFragmentManager().findFragmentByTag("calendar");
        CalendarView calendar = dialog.requireView().findViewById(R.id.calendar_view);
        // schemes is a private field of the calendar library, read through reflection. The live
        // set is kept, so waitFor sees it fill in.
        Field schemes = CalendarView.class.getDeclaredField("schemes");
        schemes.setAccessible(true);
        Set<?> marked = (Set<?>) schemes.get(calendar);
        // the column's seeded programmes are today, yesterday and the day before
        Set<Integer> expected = new TreeSet<>();
        LocalDate today = LocalDate.now();
        for (int i = 0; i <= 2; i++) {
            // Only days in the current month are expected. For example, on the 2nd the expected
            // days are 2 and 1, because the day before falls in the previous month. On the 15th
            // they are 13, 14 and 15.
            if (today.minusDays(i).getMonth() == today.getMonth()) {
                expected.add(today.minusDays(i).getDayOfMonth());
            }
        }
        // Waits on the size alone, then compares the actual days, so a wrong day fails the
        // assertion instead of the wait.
        TvTests.waitFor("the marks", () -> marked.size() == expected.size());
        Set<Integer> days = new TreeSet<>();
        for (Object c : marked) {
            days.add(((com.haibin.calendarview.Calendar) c).getDay());
        }
        assertEquals(expected, days);
    }

    @Test
    public void subscribingNeedsLogin() {
        TextView subscribe = activity.findViewById(R.id.txt_subscribe);
        assertEquals("订阅", subscribe.getText().toString());
        TvTests.pause();
        subscribe.performClick();
        Intent[] login = new Intent[1];
        // A logged-out click must start the login page and must not write a follow.
        TvTests.waitFor("the login page", () -> (login[0] = TvTests.nextStartedFromApp()) != null);
        assertEquals(LoginAty.class.getName(), login[0].getComponent().getClassName());
        // The store's follow key joins two ids with "|"; its absence shows the logged-out click
        // wrote nothing.
        assertFalse(server.getStore().collection("follows").containsKey("1001|61"));

        // After logging in, the same click must subscribe; the label and the stored key confirm
        // it.
        TvTests.logIn();
        TvTests.pause();
        subscribe.performClick();
        TvTests.waitFor("subscribed", () -> "已订阅".contentEquals(subscribe.getText()));
        assertTrue(server.getStore().collection("follows").containsKey("1001|61"));
    }

    @Test
    public void playAfterPickingAProgrammeWithoutMediaSaysThereIsNoAddress() {
        // The seed is edited and a second screen is opened, because the screen from setUp already
        // loaded the unedited programmes.
        JsonArray programmes = server.getStore().seedArray("tvPrograms");
        StubServer.find(programmes, "id", "6002").remove("media");
        server.getStore().putSeed("tvPrograms", programmes);
        FragmentActivity screen = (FragmentActivity) TvTests.openActivity(ARouter.getInstance().build("/tv_radio/detail")
                .withSerializable("type", TVColumnType.TV).withString("catid", "61"));
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        View[] row = new View[1];
        // The loop keeps the last visible row whose texts contain the programme title.
        TvTests.waitFor("the programme without media", () -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (TvTests.texts(rows.getChildAt(i)).contains("菜价调查")) {
                    row[0] = rows.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        row[0].performClick();
        // Toasts are cleared just before play, so lastToast can only come from the play click.
        ShadowToast.reset();
        TvTests.pause();
        screen.findViewById(R.id.img_play).performClick();
        TvTests.pause();
        assertEquals("暂无播放地址", TvTests.lastToast());
    }
}
