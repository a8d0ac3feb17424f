/*
 * Hosts the volunteer home fragment in a plain activity with the volunteer org statics set, then
 * polls until the counters, the banner and the downloaded web package have all appeared. The
 * asserts check the counter texts, the banner count, and that the home URL points at an index.html
 * file unpacked under /zip/1.0.3 whose version is stored in preferences. The statics are restored
 * afterwards.
 */
package com.belbevik.component_volunteer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belbevik.core.base.BaseApp;
import com.belbevik.core.util.SPUtils;
import com.belbevik.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The volunteer home tab (ORG_ID 271), as MainAty's "wmsj_home" tab shows it. */
@RunWith(RobolectricTestRunner.class)
public class VolunteerHomeFragmentTest {

    private String orgid;

    @Before
    public void setUp() {
        StubServer.start().reset();
        // the volunteer org's config: what BaseApp.onCreate derives from ORG_ID 271
        orgid = BaseApp.orgid;
        BaseApp.orgid = "271";
        BaseApp.isVolun = true;
        // MainAty asks for storage before the home may fetch its web package
        shadowOf(BaseApp.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        BaseApp.orgid = orgid;
        // isVolun follows the restored orgid: true only when it is "271".
        BaseApp.isVolun = "271".equals(orgid);
    }

    @Test
    public void homeShowsCountersAndBannersAndInstallsWebPackage() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VolunteerHomeFragment home = new VolunteerHomeFragment();
        // commitNow creates the fragment's views synchronously, so the fields polled below exist
        // before the loop starts.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // At most 300 rounds of 20 ms; the loop exits only when all three parts loaded, and it
        // does not fail on timeout, which leaves that to the asserts.
        for (int i = 0; i < 300 && (home.volunteerNum.getChildCount() == 0 || home.banner.getRealCount() < 2
                || !BaseApp.getInstance().getHomeUrl().contains("/zip/")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The counter row is a set of TextViews whose joined texts must read "56,321".
        assertEquals("56,321", texts(home.volunteerNum));
        assertEquals("1,286", texts(home.volunteerService));
        assertEquals(2, home.banner.getRealCount());

        String homeUrl = BaseApp.getInstance().getHomeUrl();
        assertTrue(homeUrl, homeUrl.startsWith("file://") && homeUrl.endsWith("/zip/1.0.3/index.html#"));
        assertTrue(new File(homeUrl.substring("file://".length(), homeUrl.length() - 1)).isFile());
        assertEquals("1.0.3", SPUtils.getValue(BaseApp.getAppContext(), "zip_version", "").toString());
    }

    /**
     * Joins the texts of the children in order; a child that is not a TextView raises
     * ClassCastException.
     */
    private static String texts(LinearLayout layout) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < layout.getChildCount(); i++) {
            sb.append(((TextView) layout.getChildAt(i)).getText());
        }
        return sb.toString();
    }
}
