/*
 * Opens the new programme detail page through the router for TV column 61 and checks three
 * behaviours. The auto-play checkbox is kept across two page instances. The cast dialog finishes
 * its device search and shows an empty list. A programme still plays when its advert has no link.
 * Each test resets the stub server first, and the last one edits the advert seed before opening
 * the page.
 */
package com.belbevik.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.stubserver.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The programme detail, version 2 (/tv_radio/detailnew), as AtyIntent "tv_detail_2.0" opens it. */
@RunWith(RobolectricTestRunner.class)
public class TVAndRadioDetailAtyTest {

    /**
     * Each call opens a new page instance and waits until the 点播 list has loaded and the first
     * programme's name has been handed to tv_name.
     */
    private static Activity open() {
        Activity activity = TvTests.openActivity(ARouter.getInstance().build("/tv_radio/detailnew")
                .withSerializable("type", TVColumnType.TV).withString("catid", "61"));
        TextView name = activity.findViewById(R.id.tv_name);
        // the 点播 tab lists the column's programmes and hands the first to the page
        TvTests.waitFor("the column's programmes", () -> TvTests.texts(activity.getWindow().getDecorView()).contains("民生直通车：菜价调查|")
                && name.getText().length() > 0);
        return activity;
    }

    @Test
    public void theAutoPlaySettingIsKept() {
        StubServer.start().reset();
        // The checkbox starts unchecked, which is the precondition for testing that a checked
        // state is kept.
        CheckBox autoPlay = open().findViewById(R.id.tv_rb);
        assertFalse(autoPlay.isChecked());
        autoPlay.performClick();
        assertTrue(autoPlay.isChecked());

        // A second page instance; seeing it checked shows the setting outlived the first page.
        CheckBox again = open().findViewById(R.id.tv_rb);
        assertTrue(again.isChecked());
    }

    @Test
    public void theCastButtonOpensTheDeviceDialogWhichFindsNoDevice() {
        StubServer.start().reset();
        AppCompatActivity activity = (AppCompatActivity) open();
        String programme = ((TextView) activity.findViewById(R.id.tv_name)).getText().toString();
        SDTVPlayer player = activity.findViewById(R.id.video_player);
        TvTests.pause();
        activity.findViewById(R.id.img_play).performClick();
        // Clicking play is only known to have worked once the player shows the programme's name.
        TvTests.waitFor("the programme in the player", () -> TvTests.texts(player).contains(programme + "|"));
        player.findViewById(R.id.iv_player_cast).performClick();
        DialogFragment[] dialog = new DialogFragment[1];
        // The dialog is found by its tag, and the test waits for its view to exist, because the
        // fragment transaction completes asynchronously.
        TvTests.waitFor("the cast dialog", () -> (dialog[0] = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("cast_screen_dialog")) != null && dialog[0].getView() != null);
        // the search runs its 14 s; the DLNA stand-in finds no device
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        View view = dialog[0].requireView();
        assertTrue(dialog[0].requireDialog().isShowing());
        // After the search ends, the search indicator is hidden and the device list is empty,
        // while the dialog stays open.
        assertEquals(View.GONE, view.findViewById(R.id.rl_search).getVisibility());
        assertEquals(0, ((RecyclerView) view.findViewById(R.id.recyler_view)).getAdapter().getItemCount());
        assertTrue(TvTests.texts(view).startsWith("投屏|"));
    }

    @Test
    public void anAdvertWithoutALinkStillLetsTheProgrammePlay() {
        StubServer server = StubServer.start();
        server.reset();
        JsonArray adverts = server.getStore().seedArray("adverts");
        for (JsonElement ad : adverts) {
            // Removes linkAddressObj from the first advert in each entry; the seed is stored back
            // before the page opens, so the page loads the edited data.
            ad.getAsJsonObject().getAsJsonArray("advertVoList").get(0).getAsJsonObject().remove("linkAddressObj");
        }
        server.getStore().putSeed("adverts", adverts);
        Activity activity = open();
        String programme = ((TextView) activity.findViewById(R.id.tv_name)).getText().toString();
        SDTVPlayer player = activity.findViewById(R.id.video_player);
        TvTests.pause();
        activity.findViewById(R.id.img_play).performClick();
        // Reaching the player with the programme's name shows the link-less advert did not block
        // playback.
        TvTests.waitFor("the programme in the player", () -> TvTests.texts(player).contains(programme + "|"));
    }
}
