package com.belbevik.componentsubscibe;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbevik.core.base.BaseApp;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.stubserver.StubServer;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared by the subscription tests: the stored login, waiting for replies, the texts shown. */
public final class SubsTestSupport {

    private SubsTestSupport() {
    }

    public static StubServer server() {
        StubServer server = StubServer.start();
        server.reset();
        UserDatabase.getInstance().getUserDao().deleteAll();
        BaseApp.getInstance().setUserEntity(null);
        return server;
    }

    /** Stores a seed member with its token, as the login page does after a login. */
    public static void logIn(StubServer server, int id, String token) {
        UserEntity user = new Gson().fromJson(
                server.getStore().userById(id).toJson(token).toString(), UserEntity.class);
        UserDatabase.getInstance().getUserDao().insertUsers(user);
        BaseApp.getInstance().setUserEntity(user);
    }

    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
