package com.belbevik.componentpolitics.askpolitics;

import static org.robolectric.Shadows.shadowOf;

import com.belbevik.AppTestSupport;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.sd.component.main.politics.PoliticsViewModel;
import com.belbevik.stubserver.StubServer;
import com.blankj.utilcode.util.GsonUtils;
import com.tencent.mmkv.MMKV;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Opens politics screens as the app does, and logs in the way the app stores a login. */
final class PoliticsScreens {

    private PoliticsScreens() {
    }

    /**
     * Fresh server and no stored user. ARouter keeps the context of the first test's App (its init
     * runs once per JVM), so it is pointed at this test's App, where the app's own calls start
     * their activities.
     */
    static StubServer reset() throws Exception {
        StubServer server = StubServer.start();
        server.reset();
        UserDatabase.getInstance().getUserDao().deleteAll();
        BaseApp.getInstance().setUserEntity(null);
        com.belbevik.AppTestSupport.rebindARouter();
        return server;
    }

    /** The stored login after a phone login of seed user 1001 (LoginProviderImpl reads it). */
    static void logIn() {
        AppTestSupport.logIn(1001);
    }

    /** Fetches the politics settings and stores them as MainAty does at start. */
    static void loadSettings() throws InterruptedException {
        PoliticsViewModel vm = new PoliticsViewModel();
        vm.mCommentData.observeForever(s -> MMKV.defaultMMKV().encode("politicsSet", GsonUtils.toJson(s)));
        vm.requestPoliticsSetting();
        waitFor(() -> MMKV.defaultMMKV().decodeString("politicsSet") != null);
    }

    /** Navigates like the app's callers and starts the activity ARouter asked for. */
    static Activity open(Postcard postcard) throws Exception {
        postcard.navigation();
        return start(started(RuntimeEnvironment.getApplication()));
    }

    /** The next activity started from the context; interceptors run on ARouter's threads first. */
    static Intent started(android.content.Context from) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = from instanceof Activity ? shadowOf((Activity) from).getNextStartedActivity()
                : shadowOf((android.app.Application) from).getNextStartedActivity()) != null);
        return next[0];
    }

    static Activity start(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Idles the main looper while the network threads answer, until the condition holds. */
    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // Real time: ARouter's interceptors and the network calls run on other threads.
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** The last toast's text: Toast.makeText's, or the message view of ToastUtils' toast. */
    static String toast() {
        idle();
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** The first web view under view, and what the server answers at the address it loaded. */
    static android.webkit.WebView web(View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.webkit.WebView web = web(((ViewGroup) view).getChildAt(i));
            if (web != null) {
                return web;
            }
        }
        return null;
    }

    static String fetch(String url) throws Exception {
        // encoded as a browser sends it (the question's address carries Chinese text)
        try (java.io.InputStream in = new java.net.URL(new java.net.URI(url).toASCIIString()).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** The texts shown on the screen, joined with " | ". */
    static String texts(Activity activity) {
        StringBuilder sb = new StringBuilder();
        texts(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void texts(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
