package com.belbevik.component_users;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.component.login.ApiLogin;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.db.UserDao;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.util.EncryptUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** Test helper: logs in through the app's login call and stores the user as LoginViewModel does. */
final class TestLogin {

    private TestLogin() {
    }

    static UserEntity logIn(String phone, String password) throws Exception {
        freshRouter();
        Map<String, String> para = new HashMap<>();
        para.put("phone", phone);
        para.put("code", "");
        para.put("key", "");
        para.put("codeKey", "");
        para.put("password", EncryptUtil.aesPassword(password));
        ApiResponse<UserEntity> response = ApiLogin.getInstance().login(para).execute().body();
        UserEntity user = response.getData();
        UserDao userDao = UserDatabase.getInstance().getUserDao();
        userDao.deleteAll();
        userDao.insertUsers(user);
        BaseApp.getInstance().setUserEntity(user);
        return user;
    }

    static void logOut() throws Exception {
        freshRouter();
        UserDatabase.getInstance().getUserDao().deleteAll();
        BaseApp.getInstance().setUserEntity(null);
    }

    /**
     * ARouter keeps its context and main-thread handler in statics set by the first test's App in
     * this JVM; this points them at the current test's application and main looper. The
     * double-click guard's last click time (a static on a clock that restarts with each test) is
     * cleared too.
     */
    private static void freshRouter() throws Exception {
        Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
        java.lang.reflect.Field context = router.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        java.lang.reflect.Field handler = router.getDeclaredField("mHandler");
        handler.setAccessible(true);
        handler.set(null, new android.os.Handler(Looper.getMainLooper()));
        java.lang.reflect.Field lastClick = com.belbevik.core.util.NoDoubleClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(null, -1L);
    }

    /** Idles the main looper while network threads answer, until the check holds. */
    static void settle(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Lets the main looper and network threads run for a moment. */
    static void pause() throws InterruptedException {
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(40);
        }
    }

    /** Starts the activity that the last navigation (from the app's context) asked for. */
    static Activity next() throws Exception {
        Intent[] intent = new Intent[1];
        settle(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Activity activity = Robolectric.buildActivity(Class.forName(intent[0].getComponent().getClassName())
                .asSubclass(Activity.class), intent[0]).setup().get();
        pause();
        return activity;
    }

    /** Taps the positive button of the dialog showing last. */
    static void confirmDialog() throws InterruptedException {
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        pause();
    }

    /** Waits until the list shows rows, then returns the row view of the id at the position. */
    static View row(RecyclerView list, int position, int id) throws InterruptedException {
        settle(() -> list.findViewHolderForAdapterPosition(position) != null
                && list.findViewHolderForAdapterPosition(position).itemView.findViewById(id) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** The text of the last toast (ToastUtils shows its own view), or null. */
    static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null
                : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Every visible text under the view, joined by " | ". */
    static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
