package com.belbevik.component.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Opens screens the way the app does (an ARouter path) and waits for the server's answers. */
final class Screens {

    private Screens() {
    }

    /** A fresh server and no logged-in user. */
    static StubServer freshServer() {
        StubServer server = StubServer.start();
        server.reset();
        BaseApp.getInstance().setUserEntity(null);
        // ARouter keeps the Application of the first test in this JVM (init runs once); a later
        // test's navigation(), from the app's code too, must start activities on its own one.
        com.belbevik.AppTestSupport.rebindARouter();
        ((com.belbevik.core.util.LoginProvider) com.alibaba.android.arouter.launcher.ARouter.getInstance()
                .build("/login/provider").navigation()).deleteUser();
        return server;
    }

    /** Navigates the postcard and builds the activity that it started. */
    static <T extends Activity> T open(Postcard postcard) {
        postcard.navigation();
        return started();
    }

    /** Builds the activity last started by the app (from any context). */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T started() {
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            // ARouter starts the activity after its interceptors ran on a pool thread
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        assertTrue("nothing started", next != null);
        try {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return (T) Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Waits until the latest toast reads text. */
    static void awaitToast(String text) throws InterruptedException {
        try {
            await(() -> text.equals(lastToast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast was: " + lastToast());
        }
    }

    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        TextView message = toast.getView().findViewById(android.R.id.message);
        return message == null ? ShadowToast.getTextOfLatestToast() : message.getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the login screen with the SMS code the server sent to phone. */
    static UserEntity logIn(StubServer server, String phone) throws InterruptedException {
        return logIn(server, open(com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/login/login")), phone);
    }

    /** Logs in on an open login screen. */
    static UserEntity logIn(StubServer server, LoginAty login, String phone) throws InterruptedException {
        type(login, R.id.txt_username, phone);
        ((android.widget.CheckBox) login.findViewById(R.id.check_agree)).setChecked(true);
        click(login, R.id.txt_get_code);
        await(() -> server.getLastSmsCode(phone) != null);
        await(() -> !((TextView) login.findViewById(R.id.txt_get_code)).isEnabled());
        type(login, R.id.txt_code, server.getLastSmsCode(phone));
        click(login, R.id.bt_login);
        await(() -> BaseApp.getInstance().getUserEntity() != null);
        return BaseApp.getInstance().getUserEntity();
    }

    /** Solves the slider captcha that host shows, as a person drags the piece into the gap. */
    static void solveSlider(StubServer server, androidx.fragment.app.FragmentActivity host) throws InterruptedException {
        com.belbevik.core.view.verificode.CodeViewModle vm = new androidx.lifecycle.ViewModelProvider(host)
                .get(com.belbevik.core.view.verificode.CodeViewModle.class);
        await(() -> vm.slideCodeData.getValue() != null);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        com.belbevik.core.view.verificode.SlideCodeBean puzzle = vm.slideCodeData.getValue();
        int range = puzzle.getImage().getWidth() - puzzle.getAddon().getWidth();
        android.widget.SeekBar seekBar = dialog.findViewById(R.id.slide_seekbar);
        seekBar.setProgress(Math.round(server.captchaAnswer(puzzle.getEncryptData()) * 100f / range));
        long now = android.os.SystemClock.uptimeMillis();
        seekBar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        await(() -> !dialog.isShowing());
    }
}
