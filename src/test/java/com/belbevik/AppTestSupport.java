package com.belbevik;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.stubserver.StubServer;
import com.google.gson.Gson;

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

    /**
     * Seed member id signed in with its seed token ("seed-token-" + id), stored as the login page
     * stores a login: the user row in Room and the app's current user.
     */
    public static UserEntity logIn(int id) {
        UserEntity user = new Gson().fromJson(
                StubServer.start().getStore().userById(id).toJson("seed-token-" + id).toString(), UserEntity.class);
        UserDatabase.getInstance().getUserDao().deleteAll();
        UserDatabase.getInstance().getUserDao().insertUsers(user);
        BaseApp.getInstance().setUserEntity(user);
        return user;
    }
}
