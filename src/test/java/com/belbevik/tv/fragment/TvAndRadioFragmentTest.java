/*
 * Robolectric tests of the TV/radio home, opened by /tv_radio/list. They cover switching TV
 * channels with the current programme marked, starting and pausing the radio through RadioService,
 * and the toast shown for an empty radio list. Each test starts from a reset stub server; the
 * empty-list test changes one seed before opening the screen.
 */
package com.belbevik.tv.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.core.service.RadioService;
import com.belbevik.stubserver.StubServer;
import com.belbevik.tv.R;
import com.belbevik.tv.TvTests;
import com.belbevik.tv.adapter.ChannelAdapter;
import com.belbevik.tv.adapter.ProgramAdapter;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The TV/radio home (/tv_radio/list) as the TV/radio tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class TvAndRadioFragmentTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
        server.reset();
    }

    private static TvAndRadioFragment open(TVColumnType type) {
        return TvTests.openFragment(ARouter.getInstance().build("/tv_radio/list").withSerializable("type", type).withString("title", "电视"));
    }

    /**
     * Counts only the rows currently laid out whose time text reads 播放中; rows without a txt_time
     * view are skipped.
     */
    private static int playingRows(RecyclerView programs) {
        int n = 0;
        for (int i = 0; i < programs.getChildCount(); i++) {
            TextView time = programs.getChildAt(i).findViewById(R.id.txt_time);
            if (time != null && "播放中".contentEquals(time.getText())) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void pickingAChannelShowsItsProgrammesWithTheCurrentOneMarked() {
        TvAndRadioFragment fragment = open(TVColumnType.TV);
        View root = fragment.requireView();
        // Each poll looks the lists up again and guards against a null result, then waits for both
        // channels and at least one programme row.
        TvTests.waitFor("channels and programmes", () -> root.findViewById(R.id.channel_view) != null
                && ((RecyclerView) root.findViewById(R.id.channel_view)).getChildCount() == 2
                && ((RecyclerView) root.findViewById(R.id.program_view)).getChildCount() > 0);
        RecyclerView channels = root.findViewById(R.id.channel_view);
        RecyclerView programs = root.findViewById(R.id.program_view);
        assertTrue(TvTests.texts(channels), TvTests.texts(channels).contains("新闻综合|") && TvTests.texts(channels).contains("都市频道|"));
        // The marking of the current programme is waited for separately from the rows appearing.
        TvTests.waitFor("the current programme marked", () -> playingRows(programs) > 0);
        assertEquals(1, playingRows(programs));

        ChannelAdapter channelAdapter = (ChannelAdapter) channels.getAdapter();
        ProgramAdapter programAdapter = (ProgramAdapter) programs.getAdapter();
        // Captured to detect, by identity, when the adapter receives the second channel's list.
        Object firstChannelsProgrammes = programAdapter.getData();
        channels.getChildAt(1).performClick();
        // Both selection flags are checked, so the wait proves the selection moved to the second
        // channel rather than being added to it.
        TvTests.waitFor("the second channel's programmes", () -> channelAdapter.getItem(1).isSelected()
                && !channelAdapter.getItem(0).isSelected() && programAdapter.getData() != firstChannelsProgrammes);
        assertEquals(1, playingRows(programs));
        // the whole day's guide, whichever rows the list shows at this time of day
        assertTrue(programAdapter.getData().stream().anyMatch(p -> "早安城市".equals(p.getName())));
    }

    @Test
    public void theRadioPlaysAndPauses() {
        // Robolectric's MediaPlayer rejects a data source it has no info for. This registers the
        // stream with a 600000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:18080/static/radio/fm1.m3u8"),
                new ShadowMediaPlayer.MediaInfo(600_000, 0));
        TvAndRadioFragment fragment = open(TVColumnType.RADIO);
        TvTests.waitFor("the radio channels", () -> !fragment.getRadioView().getList().isEmpty());
        // Clears the double-click guard and idles past its interval, so the first click counts.
        TvTests.pause();
        View play = fragment.getRadioView().findViewById(R.id.imgPlay);

        play.performClick();
        // Robolectric records the started service but does not run it. The test therefore builds
        // RadioService from the same intent and delivers the start with flags 0 and start id 1.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RadioService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(RadioService.class, started).create().startCommand(0, 1);
        TvTests.waitFor("playing", () -> fragment.getRadioView().isPlaying());

        // Needed again, because otherwise the second click would fall inside the guard's interval.
        TvTests.pause();
        play.performClick();
        TvTests.waitFor("paused", () -> !fragment.getRadioView().isPlaying());
        assertFalse(fragment.getRadioView().isPlaying());
    }

    @Test
    public void anEmptyRadioListShowsTheToast() {
        server.getStore().putSeed("radioChannels", new JsonArray());
        TvAndRadioFragment fragment = open(TVColumnType.RADIO);
        TvTests.pause();
        fragment.getRadioView().findViewById(R.id.imgPlay).performClick();
        TvTests.waitFor("the toast", () -> "暂无数据".equals(TvTests.lastToast()));
        // An empty list must not start the radio service.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
