/*
 * Robolectric tests that open the featured screen by its /tv_radio/choose route and drive it
 * against the stub server. One test clicks a column's change link and compares the inner list's
 * texts before and after; the other makes a later page fail by stopping the server once the first
 * page is in.
 */
package com.belbevik.tv.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.stubserver.StubServer;
import com.belbevik.tv.R;
import com.belbevik.tv.TvTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The featured page (/tv_radio/choose); "换一换" pages through a column's items. */
@RunWith(RobolectricTestRunner.class)
public class CarefulChosenFragmentTest {

    @Test
    public void changeShowsTheColumnsNextItems() {
        StubServer.start().reset();
        CarefulChosenFragment fragment = TvTests.openFragment(ARouter.getInstance().build("/tv_radio/choose"));
        RecyclerView columns = fragment.requireView().findViewById(R.id.classify_recyclerView);
        // The inner list of outer child 1 is looked up again on each poll, because the column and
        // its rows are only laid out after the network reply arrives.
        TvTests.waitFor("the first column", () -> columns.getChildCount() > 1
                && columns.getChildAt(1).findViewById(R.id.recyclerView) != null
                && ((RecyclerView) columns.getChildAt(1).findViewById(R.id.recyclerView)).getChildCount() > 0);
        View column = columns.getChildAt(1);
        RecyclerView items = column.findViewById(R.id.recyclerView);
        String firstPage = TvTests.texts(items);
        assertTrue(TvTests.texts(column), TvTests.texts(column).startsWith("电视精选|换一换|"));
        // The adapter count of 6 comes from the server's seed data, reset before the screen
        // opened.
        assertEquals(6, items.getAdapter().getItemCount());

        column.findViewById(R.id.txt_change).performClick();
        TvTests.waitFor("the next items", () -> !TvTests.texts(items).equals(firstPage));
        // A single text followed by one separator means the next page shows exactly one item.
        assertEquals("都市快报：周末好去处|", TvTests.texts(items));
    }

    @Test
    public void aFailedLaterPageKeepsTheLoadedColumns() {
        StubServer server = StubServer.start();
        server.reset();
        CarefulChosenFragment fragment = TvTests.openFragment(ARouter.getInstance().build("/tv_radio/choose"));
        RecyclerView columns = fragment.requireView().findViewById(R.id.classify_recyclerView);
        TvTests.waitFor("the columns", () -> columns.getChildCount() > 1);
        // The server is stopped only after the first page has loaded, so only the page 2 request
        // fails.
        server.stop();
        try {
            fragment.onLoadMore(fragment.refreshLayout);
            // The page counter falling back to 1 is the sign that the failed request was handled.
            TvTests.waitFor("page 2 to fail", () -> fragment.page == 1);
        } finally {
            // The server is restarted even when the wait times out, so later tests in the same JVM
            // find it up.
            StubServer.start();
        }
        assertTrue(columns.isShown());
    }
}
