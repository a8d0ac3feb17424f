/*
 * Launches MainAty against a reset StubServer and waits for the floating promos the main screen
 * builds from server data. idle() advances the looper clock in 250 ms steps and also sleeps real
 * time, so both scheduled UI work, such as the promo's countdown, and network answers make
 * progress. The first test clicks the promo, checks that WebAty is started and waits for the promo
 * to hide. The second test edits the "floating" seed, clears FloatWindowBigView's static instance
 * and checks that its content view is detached when the activity is destroyed.
 */
package com.belbevik.core.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.belbevik.AppTestSupport;
import com.belbevik.stubserver.StubServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The floating promo. In a class of its own: FloatWindowView is one static instance that remembers
 * the promos closed before, for as long as the process lives.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowViewTest {

    /**
     * Each second is four looper steps of 250 ms plus 25 ms of real sleep, so idle(10) moves the
     * looper clock 10 s but waits only about 1 s of wall time.
     */
    private static void idle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(25);
        }
    }

    /**
     * Checks the activity's shadow first and then the application's, since the promo may start the
     * page from either context.
     */
    private static Intent nextStarted(AppCompatActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void floatingPromoShowsOnTheNewsTabAndOpensItsPage() throws Exception {
        StubServer.start().reset();
        AppTestSupport.rebindARouter();
        AppCompatActivity main = Robolectric.buildActivity(com.belbevik.sd.component.main.MainAty.class).setup().get();
        View promo = null;
        // Looks the view up again each pass because the promo is added some time after setup; this
        // gives up after ten simulated seconds.
        for (int i = 0; i < 10 && (promo == null || !promo.isShown()); i++) {
            idle(1);
            promo = main.getWindow().getDecorView().findViewById(com.belbevik.sd.R.id.float_image);
        }
        assertNotNull(promo);
        assertTrue(promo.isShown());
        promo.performClick();
        idle(1);
        assertEquals(com.belbevik.news.compent.newsdetails.WebAty.class.getName(), nextStarted(main).getComponent().getClassName());
        // It closes by itself after its countdown.
        idle(10);
        // idle(10) has moved the looper clock past the promo's countdown, so it must now be
        // hidden.
        assertTrue(!promo.isShown());
    }

    /** The big float shown on the news tab leaves the main screen's decor view when the screen is destroyed. */
    @Test
    public void theBigFloatLetsADestroyedScreenGo() throws Exception {
        StubServer server = StubServer.start();
        server.reset();
        // Copies the "home" entry to "root", so a lookup under "root" gets the same float data.
        JsonObject floats = server.getStore().seedObject("floating");
        floats.add("root", floats.get("home"));
        server.getStore().putSeed("floating", floats);
        AppTestSupport.rebindARouter();
        // The field is static, so a value left by an earlier test would pass the wait loop at
        // once.
        FloatWindowBigView.floatWindowView = null; // shown once per process
        ActivityController<com.belbevik.sd.component.main.MainAty> main = Robolectric.buildActivity(com.belbevik.sd.component.main.MainAty.class).setup();
        // Waits until the big float exists and its content view has a parent, that is, until it is
        // shown.
        for (int i = 0; i < 10 && (FloatWindowBigView.floatWindowView == null || FloatWindowBigView.floatWindowView.mContentView.getParent() == null); i++) {
            idle(1);
        }
        assertNotNull(FloatWindowBigView.floatWindowView.mContentView.getParent());
        main.pause().stop().destroy();
        // Checked right after destroy with no idling, so the detach has to happen during the
        // activity's teardown.
        assertNull(FloatWindowBigView.floatWindowView.mContentView.getParent());
    }
}
