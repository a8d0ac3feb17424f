/*
 * Opens the family accounts page through its resolved route and switches the active account to a
 * family member. waitFor polls the adapter data and then lays out familyRv, so state() can read
 * each row's state label. The test checks the labels, the toast, the adapter's active flags, and
 * the children user entity held by BaseApp.
 */
package com.belbevik.component_volunteer.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.belbevik.AppTestSupport;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.component_volunteer.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The family accounts page ("亲情志愿注册" on the volunteer "my" page): switching to a family member. */
@RunWith(RobolectricTestRunner.class)
public class FamilyRegisterAtyTest {

    /**
     * Assigned in the test before waitFor or state() use it, since both read its list.
     */
    private FamilyRegisterAty activity;

    @Before
    public void setUp() {
        StubServer.start().reset();
        // the stored user, as after the app's login
        AppTestSupport.logIn(1001);
    }

    /**
     * Up to 300 rounds of 20 ms with no failure on timeout; the manual layout afterwards lets
     * findViewHolderForAdapterPosition return holders.
     */
    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        activity.familyRv.measure(0, 0);
        activity.familyRv.layout(0, 0, 1080, 1920);
    }

    /**
     * Returns the state label of a row; it throws if that row was not laid out by waitFor.
     */
    private TextView state(int row) {
        return activity.familyRv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.family_state_tv);
    }

    @Test
    public void switchesToAFamilyMember() throws Exception {
        // AtyIntent.to("family") → /volunteer/family
        Postcard postcard = ARouter.getInstance().build("/volunteer/family");
        // completion resolves the route to its destination class, and Robolectric then builds the
        // activity directly so the test holds the instance.
        LogisticsCenter.completion(postcard);
        activity = Robolectric.buildActivity(FamilyRegisterAty.class,
                new Intent(BaseApp.getInstance(), postcard.getDestination())).setup().get();
        // Two rows are expected: the logged-in user, marked current, and one family member who can
        // be switched to.
        waitFor(() -> activity.familyAdapter.getData().size() == 2);
        assertEquals("当前", state(0).getText().toString());
        assertEquals("张小明", activity.familyAdapter.getData().get(1).getName());
        assertEquals("切换", state(1).getText().toString());

        state(1).performClick();
        // The click completes only after the server replies, so the wait is on row 1 becoming
        // active rather than on the list size alone.
        waitFor(() -> activity.familyAdapter.getData().size() == 2 && activity.familyAdapter.getData().get(1).isActive());

        Toast toast = ShadowToast.getLatestToast();
        assertEquals("切换成功", ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString());
        assertTrue(activity.familyAdapter.getData().get(1).isActive());
        assertFalse(activity.familyAdapter.getData().get(0).isActive());
        assertEquals("当前", state(1).getText().toString());
        // The switched-to member is kept as BaseApp's children user entity.
        assertEquals("张小明", BaseApp.getInstance().getUserEntityChildren().getNickname());
    }
}
