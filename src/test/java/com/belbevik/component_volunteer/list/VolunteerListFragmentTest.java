/*
 * Opens the volunteer activity list through its route inside a plain activity and checks how the
 * filter chips narrow it. open() waits for the three unfiltered rows; each test then taps a chip
 * in listSelectRv, picks an option in the SelectDialog or AddressDialog that the chip's bean
 * holds, confirms, and waits for the row count to change. tap() lays a RecyclerView out by hand
 * because the holders it clicks exist only after layout.
 */
package com.belbevik.component_volunteer.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbevik.component_volunteer.R;
import com.belbevik.component_volunteer.list.dialog.AddressDialog;
import com.belbevik.component_volunteer.list.dialog.SelectDialog;
import com.belbevik.core.base.BaseApp;
import com.belbevik.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The volunteer tab's activity list ("wmsj_web" tab ending in "activity"), narrowed by a filter. */
@RunWith(RobolectricTestRunner.class)
public class VolunteerListFragmentTest {

    /**
     * Set by open(), which every test calls first.
     */
    private VolunteerListFragment list;

    @Before
    public void setUp() {
        StubServer.start().reset();
    }

    /**
     * Polls up to 300 times with 20 ms sleeps and does not fail on timeout; the final idle flushes
     * work posted after the count changed.
     */
    private void waitForRows(int rows) throws InterruptedException {
        for (int i = 0; i < 300 && rows() != rows; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows shown (the adapter also counts its load-more footer). */
    private int rows() {
        return ((BaseQuickAdapter<?, ?>) list.listRv.getAdapter()).getData().size();
    }

    /**
     * Without a manual measure and layout at 1080x1920, findViewHolderForAdapterPosition returns
     * null and the click throws; the position must also be among the rows that fit in that size.
     */
    private static void tap(RecyclerView rv, int position) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** As MainAty opens the seed config's volunteer tab. */
    private void open() throws InterruptedException {
        // The route returns a Fragment instance instead of starting an activity; the "param" URL
        // ending in "activity" selects the activity list.
        Fragment fragment = (Fragment) ARouter.getInstance().build("/volunteer/list")
                .withString("param", "http://127.0.0.1:18080/wmsj/#/activity").navigation();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        list = (VolunteerListFragment) fragment;
        // Three rows is the unfiltered seed list that each test narrows or restores.
        waitForRows(3);
        assertEquals(3, rows());
    }

    @Test
    public void stateFilterNarrowsTheList() throws Exception {
        open();
        tap(list.listSelectRv, 3); // 活动状态
        shadowOf(Looper.getMainLooper()).idle();
        // After the chip tap, the bean at index 3 holds the dialog it opened.
        SelectDialog dialog = (SelectDialog) list.selectBeanList.get(3).getDialog();
        RecyclerView options = dialog.getContentView().findViewById(R.id.dialog_select_rv);
        tap(options, 1); // 未开始
        dialog.getContentView().findViewById(R.id.dialog_select_ok_tv).performClick();
        waitForRows(1);

        assertEquals(1, rows());
        RecyclerView rows = list.listRv;
        // Tapping lays the list out, so the first row's holder exists for the title read below.
        tap(rows, 0);
        assertEquals("社区环境清洁行动", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.actadapter_title)).getText().toString());
        // The chip's title takes the name of the chosen option.
        assertEquals("未开始", list.selectBeanList.get(3).getTitle());
    }

    @Test
    public void areaFilterListsTheCitysActivities() throws Exception {
        String orgid = BaseApp.orgid;
        // The finally block restores orgid even when an assert fails.
        BaseApp.orgid = "271"; // the province's build, whose cities the area picker offers
        try {
            open();
            tap(list.listSelectRv, 0); // 所在地
            shadowOf(Looper.getMainLooper()).idle();
            AddressDialog dialog = (AddressDialog) list.selectBeanList.get(0).getDialog();
            RecyclerView cities = dialog.getContentView().findViewById(R.id.dialog_address_rv);
            // The city list loads asynchronously, so the test waits until at least three entries
            // are present before tapping index 2.
            for (int i = 0; i < 300 && (cities.getAdapter() == null || cities.getAdapter().getItemCount() < 3); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            tap(cities, 2); // 全部, 济南市, 青岛市
            dialog.getContentView().findViewById(R.id.dialog_address_ok_tv).performClick();
            waitForRows(1);

            assertEquals(1, rows());
            tap(list.listRv, 0);
            assertEquals("海边沙滩净滩活动", ((TextView) list.listRv.findViewHolderForAdapterPosition(0).itemView
                    .findViewById(R.id.actadapter_title)).getText().toString());
            assertEquals("青岛市", list.selectBeanList.get(0).getTitle());
        } finally {
            BaseApp.orgid = orgid;
        }
    }

    @Test
    public void areaResetWithoutCitiesShowsAll() throws Exception {
        open(); // this build's org offers no cities to the area picker
        tap(list.listSelectRv, 0); // 所在地
        // There is nothing to poll for here, so 25 fixed rounds give the picker time to settle.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        AddressDialog dialog = (AddressDialog) list.selectBeanList.get(0).getDialog();
        // Reset followed by confirm clears the area filter, so the chip shows "全部" and all three
        // rows come back.
        dialog.getContentView().findViewById(R.id.dialog_address_reset_rv).performClick();
        dialog.getContentView().findViewById(R.id.dialog_address_ok_tv).performClick();
        waitForRows(3);

        assertEquals("全部", list.selectBeanList.get(0).getTitle());
        assertEquals(3, rows());
    }
}
