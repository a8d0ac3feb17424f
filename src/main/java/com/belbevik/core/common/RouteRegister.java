package com.belbevik.core.common;

import com.alibaba.android.arouter.core.LogisticsCenter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Registers the ARouter route tables, as the arouter-register Gradle plugin does by injecting
 * register(...) calls into LogisticsCenter.loadRouterMap(). This build has no such plugin, and
 * ARouter's fallback (scanning the dex files for com.alibaba.android.arouter.routes) finds nothing
 * on the JVM, so the tables are registered here.
 * <p>
 * Must run before ARouter.init: init looks up "/arouter/service/interceptor" right away, and the
 * interceptor service reads the interceptor index when it starts.
 */
public class RouteRegister {

    /**
     * ARouter's own tables (in the arouter-api jar) and the app's tables
     * (com.alibaba.android.arouter.routes.ARouter$$...$$app).
     */
    private static final String[] ROUTE_CLASSES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Interceptors$$app",
    };

    /**
     * ARouter keeps the tables in static maps and initializes once per process; its interceptor
     * index also rejects a second interceptor at the same priority. So the tables are registered
     * once.
     */
    private static boolean registered;

    public static synchronized void register() {
        if (registered) {
            return;
        }
        try {
            // private static void register(String className)
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String className : ROUTE_CLASSES) {
                register.invoke(null, className);
            }
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            throw new IllegalStateException("ARouter route tables not registered", e);
        }
        registered = true;
    }
}
