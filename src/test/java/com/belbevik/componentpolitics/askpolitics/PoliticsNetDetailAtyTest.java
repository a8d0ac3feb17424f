package com.belbevik.componentpolitics.askpolitics;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.componentpolitics.R;
import com.belbevik.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J83: a question's detail, opened as a list row opens it, likes and collects. */
@RunWith(RobolectricTestRunner.class)
public class PoliticsNetDetailAtyTest {

    @Test
    public void likesAndCollects() throws Exception {
        StubServer server = PoliticsScreens.reset();
        PoliticsScreens.logIn();
        Activity detail = PoliticsScreens.open(ARouter.getInstance().build("/askpoliticsnet/PoliticsNetDetailAty")
                .withString("ID", "7001").withString("safeID", "7001").withString("TITLE", "小区门口路灯损坏多日").withString("TYPE", ""));
        assertTrue(PoliticsScreens.waitFor(() -> detail.findViewById(com.belbevik.core.R.id.iv_praise) != null
                && detail.findViewById(com.belbevik.core.R.id.iv_praise).isShown()));

        detail.findViewById(com.belbevik.core.R.id.iv_praise).performClick();
        assertTrue(PoliticsScreens.waitFor(() -> server.getStore().collection("likes").keySet().stream()
                .anyMatch(k -> k.endsWith("|7001|1001"))));
        detail.findViewById(com.belbevik.core.R.id.iv_collection).performClick();
        assertTrue(PoliticsScreens.waitFor(() -> server.getStore().collection("favorites").keySet().stream()
                .anyMatch(k -> k.startsWith("1001|") && k.endsWith("|7001"))));
    }
}
