package com.belbevik.componentsubscibe;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbevik.componentothers.OthersTestSupport;
import com.belbevik.core.util.NoDoubleClickUtils;
import com.belbevik.stubserver.StubServer;

import java.lang.reflect.Field;

/**
 * Shared by the subscription tests, beside OthersTestSupport (waiting, texts): a fresh server with
 * the click guard reset, and a shown text's view.
 */
public final class SubsTestSupport {

    private SubsTestSupport() {
    }

    public static StubServer server() {
        StubServer server = OthersTestSupport.server();
        // the click interval's last click time is static and outlives a test while the fake clock restarts
        try {
            Field last = NoDoubleClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, -1L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return server;
    }

    /** The first shown view whose text is the given one, or null. */
    public static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
