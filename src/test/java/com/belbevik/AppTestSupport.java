package com.belbevik;

import com.alibaba.android.arouter.core.LogisticsCenter;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Robolectric creates a new Application for each test but keeps static state: ARouter initializes
 * once per process and keeps the first test's Application, through which it starts activities
 * when no context is given. Each test points it at its own Application.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    public static void rebindARouter() {
        try {
            for (Class<?> type : new Class<?>[]{Class.forName("com.alibaba.android.arouter.launcher._ARouter"), LogisticsCenter.class}) {
                Field context = type.getDeclaredField("mContext");
                context.setAccessible(true);
                context.set(null, RuntimeEnvironment.getApplication());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
