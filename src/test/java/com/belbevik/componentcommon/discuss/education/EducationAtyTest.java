/*
 * Robolectric test that opens the education screen through ARouter, builds the started activity
 * from its intent, and checks the left category list and the item list against the stub server's
 * data. A shared await helper drives the main looper while polling, so work posted to it from
 * other threads can run. The steps run in order: reset the server, navigate, build, then tap a
 * category.
 */
package com.belbevik.componentcommon.discuss.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.componentcommon.R;
import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.core.common.adapter.widgets.news.NewsBean;
import com.belbevik.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** The education channel lists the items of the category picked on the left. */
@RunWith(RobolectricTestRunner.class)
public class EducationAtyTest {

    /**
     * Polls up to 500 times, each time running the pending main-looper tasks and sleeping 10 ms,
     * which is about five seconds of real sleep in all. It checks once more at the end so that a
     * stalled condition fails with "timed out".
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void aCategoryListsItsItems() throws Exception {
        // Clears the stub server's state before navigation so that records from earlier tests do
        // not reach the lists.
        StubServer.start().reset();
        ARouter.getInstance().build("/common/EducationAty").navigation(RuntimeEnvironment.getApplication());
        // ARouter only records the start on the shadow application, so the test waits for it,
        // takes the intent and builds the activity with the extras that routing produced.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        EducationAty education = Robolectric.buildActivity(EducationAty.class, next).setup().get();
        RecyclerView titles = education.findViewById(R.id.rv_left);
        RecyclerView items = education.findViewById(R.id.recyclerView);
        await(() -> items.getAdapter().getItemCount() == 2);
        assertEquals(2, titles.getAdapter().getItemCount());
        CommonNewsAdapter adapter = (CommonNewsAdapter) items.getAdapter();
        assertEquals("幼儿园秋季招生报名开始", ((NewsBean) adapter.getItem(0)).getTitle());

        // The left list gets no real layout pass here, so measure and a 300 by 400 layout create
        // its rows; without them findViewHolderForAdapterPosition(1) can return null.
        titles.measure(0, 0);
        titles.layout(0, 0, 300, 400);
        titles.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The same adapter instance is refilled, so adapter.getItem(0) below reads the second
        // category's only item.
        await(() -> items.getAdapter().getItemCount() == 1);
        assertEquals("中小学暑期安全提醒", ((NewsBean) adapter.getItem(0)).getTitle());
    }
}
