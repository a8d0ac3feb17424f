package com.belbevik.news.compent.newsdetails;

import static com.belbevik.sd.component.main.news.NewsScreens.settleUntil;
import static com.belbevik.sd.component.main.news.NewsScreens.texts;
import static com.belbevik.sd.component.main.news.NewsScreens.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.core.base.BaseApp;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.sd.R;
import com.belbevik.sd.component.main.MainAty;
import com.belbevik.sd.component.main.news.NewsScreens;
import com.belbevik.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J17: a feed row opens the article detail, which shows the body; the bar's favourite is stored. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailsAtyTest {

    @Test
    public void opensFromTheFeedShowsBodyAndFavourites() throws Exception {
        StubServer server = StubServer.start();
        server.reset();
        NewsScreens.routeFromThisApp();
        UserEntity user = new UserEntity();
        user.setId(1001);
        user.setToken("seed-token-1001");
        UserDatabase.getInstance().getUserDao().insertUsers(user);
        BaseApp.getInstance().setUserEntity(user);

        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(settleUntil(() -> {
            list[0] = visible(main.getWindow().getDecorView(), R.id.recyclerView);
            return list[0] != null && list[0].getChildCount() > 0;
        }));
        list[0].getChildAt(0).findViewById(R.id.parent).performClick();
        // AtyIntent navigates with the application context, after ARouter's interceptors
        Intent[] started = new Intent[1];
        assertTrue(settleUntil(() -> (started[0] = shadowOf(main.getApplication()).getNextStartedActivity()) != null));
        Intent next = started[0];
        assertEquals(NewsDetailsAty.class.getName(), next.getComponent().getClassName());

        NewsDetailsAty aty = Robolectric.buildActivity(NewsDetailsAty.class, next).setup().get();
        WebView[] web = new WebView[1];
        assertTrue("body loaded", settleUntil(() -> {
            web[0] = find(aty.getWindow().getDecorView());
            return web[0] != null && shadowOf(web[0]).getLastLoadDataWithBaseURL() != null;
        }));
        assertTrue(shadowOf(web[0]).getLastLoadDataWithBaseURL().data.contains("全市重点项目集中开工"));

        View favourite = aty.findViewById(R.id.iv_collection);
        assertNotNull(favourite);
        favourite.performClick();
        assertTrue("favourite stored", settleUntil(() ->
                server.getStore().records("favorites", "1001|").size() == 1));
        assertTrue(texts(aty.getWindow().getDecorView()).size() > 0);
    }

    private static WebView find(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = find(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
