/*
 * Static helpers for the componentothers tests. They start each test with a reset stub server and
 * no stored login, wait while driving the main looper, search view trees for text, run the
 * share-sheet delete flow, and save screenshots on request. texts and find walk ViewGroups
 * recursively. deleteFromShareSheet combines waitFor, find and texts, and shot writes files only
 * when the shots system property is true.
 */
package com.belbevik.componentothers;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.belbevik.core.base.BaseApp;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.stubserver.StubServer;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared by this package's tests: the stored login, waiting for replies, and the texts shown. */
public final class OthersTestSupport {

    private OthersTestSupport() {
    }

    /**
     * Resets the stub server and clears both the stored user rows and the in-memory user, so every
     * test starts logged out. Callers that need a user log in after this call, because it would
     * undo an earlier login.
     */
    public static StubServer server() {
        StubServer server = StubServer.start();
        server.reset();
        UserDatabase.getInstance().getUserDao().deleteAll();
        BaseApp.getInstance().setUserEntity(null);
        return server;
    }

    /** Idles the main looper until the condition holds (network replies come on real threads). */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Checks the condition only after each 100 ms of looper time plus a real 20 ms sleep, for
        // up to 300 rounds, which is 30 s of looper time. It returns false rather than failing, so
        // callers decide whether to assert. waitFor(() -> true) therefore runs exactly one 100 ms
        // idle.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** The visible texts under the view, separated by "|". */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // An INVISIBLE or GONE view is skipped together with all its children, so only text that
        // would show is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts add nothing, and every collected text is followed by '|', for example
        // "A|B|", which lets callers match a whole text such as "随手拍|".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }

    /** The view showing exactly this text, or null. */
    public static TextView find(View view, String text) {
        // Depth-first search in child order where the first exact match wins; unlike texts, it
        // also searches hidden views.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps "删除" in the share sheet of one's own detail page (the share button answers once the
     * detail has loaded) and returns the confirm dialog it shows.
     */
    public static Dialog deleteFromShareSheet(FragmentActivity aty, int shareButton) throws InterruptedException {
        // The click is repeated inside the wait because the button does nothing until the detail
        // has loaded. The wait ends once the share fragment exists.
        assertTrue(waitFor(() -> {
            aty.findViewById(shareButton).performClick();
            return aty.getSupportFragmentManager().findFragmentByTag("share") != null;
        }));
        // One more 100 ms idle lets the sheet's dialog and its rows finish building before they
        // are searched.
        waitFor(() -> true);
        Dialog sheet = ((DialogFragment) aty.getSupportFragmentManager().findFragmentByTag("share")).getDialog();
        View delete = find(sheet.getWindow().getDecorView(), "删除");
        // If nothing matches, the failure message lists every text on the sheet.
        assertNotNull(texts(sheet.getWindow().getDecorView()), delete);
        ((View) delete.getParent()).performClick();
        waitFor(() -> true);
        return ShadowDialog.getLatestDialog();
    }

    /** With -Dshots=true, saves the screen as target/screens/name.png to look at. */
    public static void shot(Activity activity, String name) throws Exception {
        // Boolean.getBoolean reads a system property, so screenshots stay off unless the run
        // passes -Dshots=true.
        if (!Boolean.getBoolean("shots")) {
            return;
        }
        View root = activity.getWindow().getDecorView();
        // The size is kept at 1 pixel or more because createBitmap rejects a zero width or height
        // from a view that has not been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
