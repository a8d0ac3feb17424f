/*
 * Hands WXEntryActivity a ShowMessageFromWX request through onReq, as the WeChat SDK delivers it,
 * and follows the activities it leads to. In the first test the main screen is already running,
 * and the article opens directly. In the second test no main screen exists, so the start screen
 * runs and passes the card on to the main screen, which opens the article.
 */
package com.belbevik.sd.wxapi;

import static com.belbevik.sd.component.main.news.NewsScreens.settleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.belbevik.core.util.StorageUtil;
import com.belbevik.news.compent.newsdetails.NewsDetailsAty;
import com.belbevik.sd.R;
import com.belbevik.sd.component.main.MainAty;
import com.belbevik.sd.component.main.news.NewsScreens;
import com.belbevik.sd.component.start.StartActivity;
import com.belbevik.stubserver.StubServer;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * WeChat's "open the app from a shared card" request (ShowMessageFromWX, messageExt = the
 * card's JSON) opens its target while the main screen runs, and closes the callback screen; when
 * the app is not running, it starts it with the card as its link, and the main screen opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void sharedCardOpensItsArticle() throws Exception {
        StubServer.start().reset();
        NewsScreens.routeFromThisApp();
        // The main screen is built before the callback screen, so the request arrives while the
        // app is running.
        ActivityController<MainAty> running = Robolectric.buildActivity(MainAty.class).setup();
        MainAty main = running.get();
        // The intent is empty because the request is passed straight to onReq rather than decoded
        // from the intent.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();

        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        req.message.messageExt = "{\"opentype\":\"article\",\"param\":\"1001\",\"title\":\"全市重点项目集中开工\"}";
        entry.onReq(req);

        // The callback screen must finish right after handling the request, before any settling.
        assertTrue(entry.isFinishing());
        Intent[] started = new Intent[1];
        // Reads the application's shadow, because the article may be started from the main
        // screen's context rather than from the callback screen.
        assertTrue(settleUntil(() -> (started[0] = shadowOf(main.getApplication()).getNextStartedActivity()) != null));
        assertEquals(NewsDetailsAty.class.getName(), started[0].getComponent().getClassName());
        assertEquals("1001", started[0].getStringExtra("param"));
        // Tears down the running main screen so the not-running case below starts without one.
        running.pause().stop().destroy();
    }

    @Test
    public void sharedCardStartsTheAppWhenItIsNotRunning() throws Exception {
        StubServer.start().reset();
        NewsScreens.routeFromThisApp();
        // Stored before the start screen is built, so any read of the agreement or the version
        // name at startup already sees these values.
        StorageUtil.saveUserAgreement();
        MMKV.defaultMMKV().encode("localVersion", com.blankj.utilcode.util.AppUtils.getAppVersionName());
        // No main screen is built in this test, which is what sends the request down the
        // start-the-app path.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        req.message.messageExt = "{\"opentype\":\"article\",\"param\":\"1002\"}";
        entry.onReq(req);

        // The start screen, then the main screen, carry the card as the link's "entry" parameter.
        Intent start = shadowOf(entry).getNextStartedActivity();
        // The start screen is read from the callback screen's own shadow, since that screen
        // launched it.
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        StartActivity splash = Robolectric.buildActivity(StartActivity.class, start).setup().get();
        // The button is clicked only once it is visible; clicking earlier could miss its handler.
        assertTrue(settleUntil(() -> splash.findViewById(R.id.start_btn).getVisibility() == View.VISIBLE));
        splash.findViewById(R.id.start_btn).performClick();
        Intent[] next = new Intent[1];
        assertTrue(settleUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null));
        MainAty main = Robolectric.buildActivity(MainAty.class, next[0]).setup().get();
        Intent[] article = new Intent[1];
        // Keeps popping started intents until one is NewsDetailsAty, so other activities the main
        // screen starts first are skipped.
        assertTrue(settleUntil(() -> (article[0] = shadowOf(main.getApplication()).getNextStartedActivity()) != null
                && NewsDetailsAty.class.getName().equals(article[0].getComponent().getClassName())));
        assertEquals("1002", article[0].getStringExtra("param"));
    }
}
