/*
 * Tests which screen /live/aty/add shows, depending on the signed-in member's verification status.
 * Each test resets the server, logs a seed member in by id, opens the screen through LiveScreens
 * and polls its visible texts. Member 1001 gets the verification prompt and the real-name form,
 * and member 1002 gets the add-live form.
 */
package com.belbevik.component_live.add_live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.component_live.R;
import com.belbevik.component_live.live.LiveConstance;
import com.belbevik.component_live.live.LiveScreens;
import com.belbevik.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Going live (/live/aty/add): the verification status decides the screen. */
@RunWith(RobolectricTestRunner.class)
public class LiveAddAtyTest {

    @Before
    public void setUp() {
        StubServer.start().reset();
    }

    private static Activity openAdd() throws Exception {
        return LiveScreens.open(() -> ARouter.getInstance().build(LiveConstance.AROUTER_LIVE_ADD_ATY).navigation());
    }

    @Test
    public void unverifiedUserGetsTheRealNameFormWhichRefusesAnEmptyName() throws Exception {
        LiveScreens.logIn(1001);
        Activity add = openAdd();
        // The screen's texts serve as the assertion message, so a failure shows what was actually
        // displayed.
        assertTrue(LiveScreens.texts(add), LiveScreens.waitFor(() -> LiveScreens.texts(add).contains("抱歉，认证后才能参与直播")));

        add.findViewById(R.id.live_status_auth).performClick();
        assertTrue(LiveScreens.waitFor(() -> add.findViewById(R.id.live_add_auth_release) != null));
        ((EditText) add.findViewById(R.id.live_add_auth_card_name)).setText("370102199001011234");
        add.findViewById(R.id.live_add_auth_release).performClick();
        // utilcode's ToastUtils shows its text in a view of its own
        assertTrue(LiveScreens.waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals("姓名不能为空 | ", LiveScreens.texts(ShadowToast.getLatestToast().getView()));
        // Nothing may reach the server: its live_auth collection stays empty.
        assertTrue(StubServer.start().getStore().collection("live_auth").isEmpty());
    }

    @Test
    public void verifiedReporterGetsTheAddLiveForm() throws Exception {
        LiveScreens.logIn(1002);
        Activity add = openAdd();
        assertTrue(LiveScreens.texts(add), LiveScreens.waitFor(() -> add.findViewById(R.id.live_add_edit) != null
                && LiveScreens.texts(add).contains("添加直播")));
        // a title without a cover starts no upload, so no progress dialog may cover the form
        ((EditText) add.findViewById(R.id.live_add_edit)).setText("晚间直播");
        add.findViewById(R.id.live_add).performClick();
        // Runs whatever the click posted before the dialog check.
        shadowOf(Looper.getMainLooper()).idle();
        // Passes when no dialog was ever shown or when the latest one is already closed.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }
}
