/*
 * Hosts the my-subscriptions fragment in a plain AppCompatActivity, twice. Logged out, it offers a
 * login. Then user 1002 logs in and a follow of account 602 is put straight into the server's
 * store; the second host shows the followed account and its news.
 */
package com.belbevik.componentsubscibe.fragment;

import static org.junit.Assert.assertTrue;

import com.belbevik.AppTestSupport;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.belbevik.componentothers.OthersTestSupport;
import com.belbevik.componentsubscibe.SubsTestSupport;
import com.belbevik.stubserver.StubServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The news tab's "my subscriptions" page (/subscibe/MySubscibeFragment) after a follow. */
@RunWith(RobolectricTestRunner.class)
public class MySubscribeFragmentTest {

    /**
     * Returns the decor view so tests can search the whole window's texts.
     */
    private static View host(MySubscribeFragment fragment) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // Set before setup, since the theme must be in place before the activity creates its
        // window.
        controller.get().setTheme(com.belbevik.sd.R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        activity.setContentView(container);
        fragment.setArguments(new Bundle()); // as ARouter builds it
        // commitNow adds the fragment synchronously, so its view exists when the decor view is
        // returned.
        activity.getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
        return activity.getWindow().getDecorView();
    }

    @Test
    public void listsFollowedAccountAndItsNews() throws Exception {
        StubServer server = SubsTestSupport.server();
        View page = host(new MySubscribeFragment());
        // Logged out, the page must offer "去登录".
        assertTrue(OthersTestSupport.texts(page), OthersTestSupport.texts(page).contains("去登录"));

        AppTestSupport.logIn(1002);
        JsonObject follow = new JsonObject();
        follow.addProperty("id", "602");
        server.getStore().putRecord("follows", "1002|602", follow); // as the account page's follow stores it
        // A new fragment is hosted so that it reads the login and the follow added above.
        View mine = host(new MySubscribeFragment());
        assertTrue(OthersTestSupport.waitFor(() -> OthersTestSupport.texts(mine).contains("城市交通")
                && OthersTestSupport.texts(mine).contains("公交线路优化调整")));
        String shown = OthersTestSupport.texts(mine);
        // The login prompt must be gone, and a name from the full account ranking must not appear,
        // so only followed accounts are listed.
        assertTrue(shown, shown.contains("全部") && !shown.contains("去登录") && !shown.contains("融媒体中心"));
    }
}
