/*
 * Drives the question detail screen against the stub server. It resets the server and stored user,
 * logs in seed user 1001, and navigates through ARouter with the extras a list row passes. It then
 * checks the web page the screen loaded, and checks that tapping the praise and collection icons
 * writes records into the server's store.
 */
package com.belbevik.componentpolitics.askpolitics;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.componentpolitics.R;
import com.belbevik.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A question's detail, opened as a list row opens it, shows its page, likes and collects. */
@RunWith(RobolectricTestRunner.class)
public class PoliticsNetDetailAtyTest {

    @Test
    public void likesAndCollects() throws Exception {
        StubServer server = PoliticsScreens.reset();
        // Logging in before opening matters, because the like and favorite keys checked below
        // carry this user's id, 1001.
        PoliticsScreens.logIn();
        Activity detail = PoliticsScreens.open(ARouter.getInstance().build("/askpoliticsnet/PoliticsNetDetailAty")
                .withString("ID", "7001").withString("safeID", "7001").withString("TITLE", "小区门口路灯损坏多日").withString("TYPE", ""));
        // The praise icon being shown marks the end of the screen's setup; the lookup is repeated
        // inside the lambda because the view may not exist yet.
        assertTrue(PoliticsScreens.waitFor(() -> detail.findViewById(com.belbevik.core.R.id.iv_praise) != null
                && detail.findViewById(com.belbevik.core.R.id.iv_praise).isShown()));

        // the question's page, served from the stored question
        String page = shadowOf(PoliticsScreens.web(detail.getWindow().getDecorView())).getLastLoadedUrl();
        assertTrue(page, page.startsWith("http://127.0.0.1:18080/govask/page/7001?orgid=21"));
        String html = PoliticsScreens.fetch(page);
        assertTrue(html, html.contains("小区门口路灯损坏多日") && html.contains("预计本月底完成"));

        detail.findViewById(com.belbevik.core.R.id.iv_praise).performClick();
        // Like keys end with the question id and then the user id, so "|7001|1001" matches
        // whatever leads the key; favorite keys below put the user first and the question last.
        assertTrue(PoliticsScreens.waitFor(() -> server.getStore().collection("likes").keySet().stream()
                .anyMatch(k -> k.endsWith("|7001|1001"))));
        detail.findViewById(com.belbevik.core.R.id.iv_collection).performClick();
        assertTrue(PoliticsScreens.waitFor(() -> server.getStore().collection("favorites").keySet().stream()
                .anyMatch(k -> k.startsWith("1001|") && k.endsWith("|7001"))));
    }
}
