package com.belbevik.sd.wxapi;

import static com.belbevik.sd.component.main.news.NewsScreens.settleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belbevik.news.compent.newsdetails.NewsDetailsAty;
import com.belbevik.sd.component.main.MainAty;
import com.belbevik.sd.component.main.news.NewsScreens;
import com.belbevik.stubserver.StubServer;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J21: WeChat's "open the app from a shared card" request (ShowMessageFromWX, messageExt = the
 * card's JSON) opens its target while the main screen runs, and closes the callback screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void sharedCardOpensItsArticle() throws Exception {
        StubServer.start().reset();
        NewsScreens.routeFromThisApp();
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();

        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        req.message.messageExt = "{\"opentype\":\"article\",\"param\":\"1001\",\"title\":\"全市重点项目集中开工\"}";
        entry.onReq(req);

        assertTrue(entry.isFinishing());
        Intent[] started = new Intent[1];
        assertTrue(settleUntil(() -> (started[0] = shadowOf(main.getApplication()).getNextStartedActivity()) != null));
        assertEquals(NewsDetailsAty.class.getName(), started[0].getComponent().getClassName());
        assertEquals("1001", started[0].getStringExtra("param"));
    }
}
