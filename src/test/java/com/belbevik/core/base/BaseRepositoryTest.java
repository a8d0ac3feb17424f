/*
 * Checks the rules CommonRepository's requestData applies to server answers, using real Retrofit
 * calls from ApiCore against StubServer. Before each test, setUp resets the server, empties the
 * user table and clears BaseApp's current user. request() turns the asynchronous callback into a
 * string by pumping the main looper until a callback writes it, so every assertion after it sees
 * settled state. The assertions cover the callback outcome, the latest toast and the stored login.
 * The last test uses reflection to check each public static String of ApiConstance against the
 * same-named key of the application meta-data JSON.
 */
package com.belbevik.core.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.belbevik.core.common.CommonRepository;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.util.AppUtils;
import com.belbevik.stubserver.StubServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import retrofit2.Call;

/** The rules BaseRepository applies to every server answer, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BaseRepositoryTest {

    /**
     * The token used by the score test's login; the expiry test logs in with a different token to
     * get the expired answer.
     */
    private static final String SEED_TOKEN = "seed-token-1001";

    @Before
    public void setUp() {
        // Runs before every test, so the 553 test counts its six refreshes from a freshly reset
        // server.
        StubServer.start().reset();
        UserDatabase.getInstance().getUserDao().deleteAll();
        BaseApp.getInstance().setUserEntity(null);
    }

    /**
     * Stores the user both in the database and in BaseApp, so requests carry the token and the
     * expiry test can check that both are cleared.
     */
    private static void logIn(String token) {
        UserEntity user = new UserEntity();
        user.setId(1001);
        user.setToken(token);
        UserDatabase.getInstance().getUserDao().insertUsers(user);
        BaseApp.getInstance().setUserEntity(user);
    }

    /** Runs the call through BaseRepository; returns "ok" or "error:<message>". */
    private static <T> String request(Call<T> call) throws InterruptedException {
        // A one-element array, because the anonymous callback can only capture effectively final
        // locals.
        final String[] outcome = new String[1];
        CommonRepository.instance().requestData(call, new BaseCallBack<T>() {
            @Override
            public void onSdSuccess(T data) {
                outcome[0] = "ok";
            }

            @Override
            public void onError(String msg) {
                outcome[0] = "error:" + msg;
            }
        });
        // Polls up to 500 times, about 5 s of 10 ms sleeps, idling the main looper each time so
        // callbacks posted there run; it stops as soon as either callback writes.
        for (int i = 0; i < 500 && outcome[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Gives work posted after the callback, such as a toast, one more chance to run before the
        // caller asserts.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("no answer", outcome[0]);
        return outcome[0];
    }

    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast was shown; otherwise it reads the text of the toast view's
        // standard message child.
        return toast == null ? null
                : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void awardedScoreIsToastedAfterSuccess() throws Exception {
        // The favourites request needs a logged-in user for the score to be awarded.
        logIn(SEED_TOKEN);
        assertEquals("ok", request(ApiCore.initCq().requestFavorites("标题", "article", "1", "article")));
        assertEquals("获得2积分", lastToast());
    }

    @Test
    public void refreshingTooOftenGets553() throws Exception {
        String outcome = null;
        // Only the sixth outcome is kept and checked; the first five may succeed or fail.
        for (int i = 0; i < 6; i++) {
            outcome = request(ApiCore.initCq().requestNews(1, "article", "1"));
        }
        assertTrue(outcome, outcome.startsWith("error:"));
        assertEquals("刷新的太频繁啦", lastToast());
    }

    @Test
    public void expiredLoginClearsTheStoredUser() throws Exception {
        logIn("expired-token");
        // One failed call has to report the expiry message and clear the user from both the
        // database and BaseApp.
        assertEquals("error:登录已过期", request(ApiCore.initCq().requestFavorites("标题", "article", "1", "article")));
        assertNull(UserDatabase.getInstance().getUserDao().queryUser());
        assertNull(BaseApp.getInstance().getUserEntity());
    }

    @Test
    public void apiConstanceFollowsTheConfig() throws Exception {
        JsonObject config = JsonParser.parseString(AppUtils.readMetaDataFromApplication()).getAsJsonObject();
        for (Field field : ApiConstance.class.getFields()) {
            // Only static String fields are compared, and field.get(null) works because they are
            // static; a field with no matching config key makes config.get return null and the
            // test fail.
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class) {
                assertEquals(field.getName(), config.get(field.getName()).getAsString(), field.get(null));
            }
        }
    }
}
