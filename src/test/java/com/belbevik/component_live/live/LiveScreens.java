package com.belbevik.component_live.live;

import static org.robolectric.Shadows.shadowOf;

import com.belbevik.AppTestSupport;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.util.AtyIntent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Opens live screens as the app does (AtyIntent rows) and waits for what they show. */
public final class LiveScreens {

    private LiveScreens() {
    }

    /** Follows AtyIntent.to(opentype, param) to the activity it starts, and sets that up. */
    public static Activity open(String opentype, String param) throws Exception {
        return open(() -> AtyIntent.to(opentype, param));
    }

    /** Runs the navigation (an ARouter call) and sets up the activity it starts. */
    public static Activity open(Runnable navigation) throws Exception {
        // ARouter keeps the application of the first test that started it; each test has its own
        com.belbevik.AppTestSupport.rebindARouter();
        navigation.run();
        // ARouter runs its interceptors on its own threads before it starts the activity
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return start(next[0]);
    }

    public static Activity start(Intent next) throws Exception {
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
    }

    /** Runs the main looper and the network threads until the condition holds (at most ~15 s). */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** The visible texts under the view, separated by " | ". */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                sb.append(texts(group.getChildAt(i)));
            }
        }
        return sb.toString();
    }

    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The seed user 1001 signed in, as LoginProviderImpl stores it after login. */
    public static UserEntity logIn() {
        return logIn(1001);
    }

    /** A seed user (1001, or the reporter 1002) signed in with the seed token. */
    public static UserEntity logIn(int id) {
        return AppTestSupport.logIn(id);
    }
}
