/*
 * Robolectric test of the version 2 TV home, opened by /tv_radio/new with a TV type. It waits for
 * the channels, opens the date strip, and checks that picking another day replaces the programme
 * list and clears the playing flag.
 */
package com.belbevik.tv.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.stubserver.StubServer;
import com.belbevik.tv.R;
import com.belbevik.tv.TvTests;
import com.belbevik.tv.adapter.ProgramAdapterTwo;
import com.belbevik.tv.entity.ProgramEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The TV/radio home, version 2 (/tv_radio/new); the 7-day strip of its programme list. */
@RunWith(RobolectricTestRunner.class)
public class TVAndRadioTwoFragmentTest {

    /**
     * Counts programmes whose isplay flag is 1, taken from the adapter's data rather than from the
     * visible rows.
     */
    private static int playing(List<ProgramEntity.BodyEntity> programmes) {
        int n = 0;
        for (ProgramEntity.BodyEntity p : programmes) {
            n += p.getIsplay() == 1 ? 1 : 0;
        }
        return n;
    }

    @Test
    public void theSevenDayStripChangesTheProgrammeList() {
        StubServer.start().reset();
        TVAndRadioTwoFragment fragment = TvTests.openFragment(ARouter.getInstance().build("/tv_radio/new")
                .withSerializable("type", TVColumnType.TV).withString("title", "电视"));
        View root = fragment.requireView();
        // the channel strip and the channel intro tab
        TvTests.waitFor("channels and intro", () -> TvTests.texts(root).contains("都市频道|") && TvTests.texts(root).contains("新闻综合频道|"));

        // The date strip and the programme list are read only after this click.
        root.findViewById(R.id.tv_menu).performClick();
        RecyclerView dates = root.findViewById(R.id.date_rv);
        ProgramAdapterTwo programmes = (ProgramAdapterTwo) ((RecyclerView) root.findViewById(R.id.rv_program)).getAdapter();
        // Seven date cells, one per day of the strip, plus a non-empty list for today.
        TvTests.waitFor("today's programmes", () -> dates.getChildCount() == 7 && !programmes.getData().isEmpty());
        assertEquals(1, playing(programmes.getData()));

        // yesterday: nothing is playing any more
        Object today = programmes.getData();
        dates.getChildAt(1).performClick();
        TvTests.waitFor("yesterday's programmes", () -> programmes.getData() != today);
        assertEquals(0, playing(programmes.getData()));
        // The clicked cell's texts include the weekday marker 星期.
        assertTrue(TvTests.texts(dates.getChildAt(1)).contains("星期"));
    }
}
