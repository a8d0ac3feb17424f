/*
 * Checks screens that the app opens through AtyIntent. Each test fires the intent, picks up the
 * activity the application was asked to start, builds it under Robolectric and polls its visible
 * texts until the server's data appears. The think-tank test then calls the theme click handler to
 * reach a web page. It also opens the city list, to confirm that other politics requests still
 * reach the core service.
 */
package com.belbevik.componentpolitics.askpolitics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.belbevik.componentpolitics.askpolitics.activity.PoliticsZhikAty;
import com.belbevik.core.util.AtyIntent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The media ranking and the think-tank list and page, opened through AtyIntent as the app's
 * rows do.
 */
@RunWith(RobolectricTestRunner.class)
public class PoliticsRankingTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts from a fresh server and no stored user, with ARouter rebound so started
        // activities are recorded on this test's application.
        PoliticsScreens.reset();
    }

    @Test
    public void mediaRankListsTheMatrix() throws Exception {
        AtyIntent.to("media_matrix", "1");
        // started polls because navigation may finish on another thread; start then builds the
        // recorded activity and idles the looper.
        Activity rank = PoliticsScreens.start(PoliticsScreens.started(RuntimeEnvironment.getApplication()));
        assertTrue(PoliticsScreens.waitFor(() -> PoliticsScreens.texts(rank).contains("融媒体中心")));
        String shown = PoliticsScreens.texts(rank);
        assertTrue(shown, shown.contains("市级媒体") && shown.contains("区县融媒") && shown.contains("广播电视台"));
    }

    @Test
    public void thinkTankListsItsThemes() throws Exception {
        AtyIntent.to("thinktank_politics");
        Activity zhiku = PoliticsScreens.start(PoliticsScreens.started(RuntimeEnvironment.getApplication()));
        // Waiting on a later theme ensures the list has loaded before the first theme's absence is
        // checked; checked earlier, the absence would hold before any data arrived.
        assertTrue(PoliticsScreens.waitFor(() -> PoliticsScreens.texts(zhiku).contains("智慧交通")));
        // the code drops the first theme of page 1
        assertFalse(PoliticsScreens.texts(zhiku).contains("城市规划"));
        assertTrue(PoliticsScreens.texts(zhiku).contains("乡村振兴"));

        // a theme's page, from the circle service
        ((PoliticsZhikAty) zhiku).adapterOnitemClick("2");
        Activity theme = PoliticsScreens.start(PoliticsScreens.started(RuntimeEnvironment.getApplication()));
        String page = shadowOf(PoliticsScreens.web(theme.getWindow().getDecorView())).getLastLoadedUrl();
        // The page address is built from the theme id passed to the click handler.
        assertTrue(page, page.startsWith("http://127.0.0.1:18080/quanzi/#/?themeId=2"));
        assertTrue(PoliticsScreens.fetch(page).contains("乡村振兴的路径探索"));

        // the other politics calls keep the core service
        AtyIntent.to("/askpoliticscity/PoliticsCitsAty");
        Activity cities = PoliticsScreens.start(PoliticsScreens.started(RuntimeEnvironment.getApplication()));
        // The city list must load its districts, so that request still gets an answer.
        assertTrue(PoliticsScreens.texts(cities), PoliticsScreens.waitFor(() -> PoliticsScreens.texts(cities).contains("历下区")));
    }
}
