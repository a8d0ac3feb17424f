/*
 * Runs the settings screen through clearing the cache, changing the font size, checking for a new
 * version and logging out, all on one activity and one logged-in user. The font choice is stored
 * in MMKV under fontTheme and takes effect when a settings activity is created again. Logout is
 * checked in three ways: the old token no longer resolves in the stub store, BaseApp holds no
 * user, and the screen finishes.
 */
package com.belbevik.component_users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belbevik.core.base.BaseApp;
import com.belbevik.component_users.ui.SystemSettingAty;
import com.belbevik.stubserver.StubServer;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Settings, opened from the me tab's "设置" row. */
@RunWith(RobolectricTestRunner.class)
public class SystemSettingAtyTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.reset();
        TestLogin.logIn("13800000001", "test1234");
    }

    @Test
    public void clearCacheFontSizeVersionAndLogout() throws Exception {
        // The me tab starts it with a plain intent, no extras.
        Activity activity = Robolectric.buildActivity(SystemSettingAty.class).setup().get();
        TestLogin.pause();
        TextView cache = activity.findViewById(R.id.txt_cache);
        cache.performClick();
        TestLogin.confirmDialog();
        // After confirming, the cache size label reads 0KB.
        assertEquals("0KB", cache.getText().toString());

        TextView font = activity.findViewById(R.id.txt_font_size);
        assertEquals("标准", font.getText().toString());
        font.performClick();
        TestLogin.pause();
        ((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.radio_big)).setChecked(true);
        // Checking the radio button alone updates the label and the stored style; no confirm
        // button is tapped.
        assertEquals("大号", font.getText().toString());
        assertEquals(R.style.Text_Big, MMKV.defaultMMKV().decodeInt("fontTheme"));
        // Reopened (as after the offered restart): the picked label, and the scale 19/16.
        Activity reopened = Robolectric.buildActivity(SystemSettingAty.class).setup().get();
        assertEquals("大号", ((TextView) reopened.findViewById(R.id.txt_font_size)).getText().toString());
        // The big style gives the new activity a font scale of 19/16, that is 1.1875.
        assertEquals(19f / 16, reopened.getResources().getConfiguration().fontScale, 0.001f);

        activity.findViewById(R.id.txt_version).performClick();
        // The version check answers asynchronously, so the wait is on the toast text itself.
        TestLogin.settle(() -> "当前已是最新版本".equals(TestLogin.toast()));
        assertEquals("当前已是最新版本", TestLogin.toast());

        // The token is captured first, because logging out clears the user entity that holds it.
        String token = BaseApp.getInstance().getUserEntity().getToken();
        activity.findViewById(R.id.txt_logout).performClick();
        TestLogin.confirmDialog();
        TestLogin.settle(() -> BaseApp.getInstance().getUserEntity() == null);
        // The stub store no longer finds a user for the old token, so the logout reached the
        // server.
        assertNull(server.getStore().userByToken(token));
        assertNull(BaseApp.getInstance().getUserEntity());
        assertTrue(activity.isFinishing());
    }
}
