package com.belbevik.tv;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import com.belbevik.AppTestSupport;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Opens TV/radio screens as the app does (route postcards) and waits for the network. */
public final class TvTests {

    private TvTests() {
    }

    /** Hosts the route's fragment in an activity, as MainAty and TvRadioAty host it. */
    public static <T extends Fragment> T openFragment(Postcard postcard) {
        routeFromThisApp();
        @SuppressWarnings("unchecked")
        T fragment = (T) postcard.navigation();
        org.robolectric.android.controller.ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class);
        c.get().setTheme(com.belbevik.sd.R.style.AppTheme);
        AppCompatActivity activity = c.setup().get();
        FrameLayout root = new FrameLayout(activity);
        root.setId(0x7f7f0001);
        activity.setContentView(root);
        activity.getSupportFragmentManager().beginTransaction().add(0x7f7f0001, fragment).commitNow();
        return fragment;
    }

    /** Navigates the route from a screen and starts the activity it asked for. */
    public static Activity openActivity(Postcard postcard) {
        routeFromThisApp();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        postcard.navigation(from);
        // ARouter runs its interceptors on a pool thread, then starts the activity on the main one
        Intent[] next = new Intent[1];
        waitFor("the activity to start", () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        try {
            return Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * ARouter keeps the application of its first init (a static), which is an earlier test's when
     * tests share a JVM; its navigation() without a screen starts activities from it. It is pointed
     * at this test's application, as on a phone where there is one.
     */
    private static void routeFromThisApp() {
        com.belbevik.AppTestSupport.rebindARouter();
    }

    /** The next activity started from the application (ARouter's navigation() without a screen). */
    public static Intent nextStartedFromApp() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Idles the main looper (network calls run on real threads) until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Lets the click interval (NoDoubleClickUtils) pass. Its last click time is a static that
     * outlives a test while the fake clock starts again, so it is cleared first.
     */
    public static void pause() {
        try {
            java.lang.reflect.Field last = com.belbevik.core.util.NoDoubleClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, -1L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** The seed user, stored as the app stores it after login. */
    public static void logIn() {
        AppTestSupport.logIn(1001);
    }

    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }
}
