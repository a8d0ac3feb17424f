package com.belbevik.sd.component.main.news;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belbevik.core.channeldao.AppDatabase;
import com.belbevik.sd.R;
import com.belbevik.sd.component.main.MainAty;
import com.belbevik.core.channeldao.ChannelDao;
import com.belbevik.core.channeldao.ChannelData;

import com.tencent.mmkv.MMKV;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared by the news tests: lets the main looper and the network threads run, and reads screens. */
public final class NewsScreens {

    private NewsScreens() {
    }

    /**
     * Points ARouter at this test's application. ARouter keeps the application of its first init
     * for the whole JVM, so without this, activities it starts without an activity context (as
     * AtyIntent does) would go to an earlier test's application.
     */
    public static void routeFromThisApp() {
        com.belbevik.AppTestSupport.rebindARouter();
    }

    /**
     * Empties the stored channel table and its version, so the news tab takes the server's
     * channels again (Room's database outlives a test in the same JVM).
     */
    public static void clearChannels() {
        MMKV.defaultMMKV().remove(NewsFragment.NAV_VER);
        MMKV.defaultMMKV().remove(NewsFragment.NAV_NUM);
        ChannelDao dao = AppDatabase.getInstance().channelDao();
        for (ChannelData channel : dao.getAll()) {
            dao.delete(channel);
        }
    }

    /** Idles the main looper (advancing the clock) until the condition holds, at most ~10 s. */
    public static boolean settleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    public static void settle() throws InterruptedException {
        settleUntil(() -> false);
    }

    /** The text of the latest toast (ToastUtils shows its text in a custom view). */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        TextView message = toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return message != null ? message.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The news tab's channel titles, in their order. */
    public static List<String> channels(MainAty aty) {
        return texts(aty.findViewById(R.id.news_indicator));
    }

    /** The texts of the visible text views under a view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The first visible view with the id under a view, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T visible(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = visible(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
