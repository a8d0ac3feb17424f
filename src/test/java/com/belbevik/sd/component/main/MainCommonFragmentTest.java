/*
 * Builds a bottom-tab fragment the way MainAty would and checks that it lists its channel. A tab
 * entry with opentype article_list and param "3" is turned into MainNavigationEntity and
 * serialised again as the route's "param". The fragment from /sd/component/main/video is then
 * attached to a running MainAty, and the test waits for its title and a video headline.
 */
package com.belbevik.sd.component.main;

import static com.belbevik.sd.component.main.news.NewsScreens.settleUntil;
import static com.belbevik.sd.component.main.news.NewsScreens.texts;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.entity.MainNavigationEntity;
import com.belbevik.sd.component.main.news.NewsScreens;
import com.belbevik.stubserver.StubServer;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A bottom tab of type article_list (MainAty's /sd/component/main/video) lists its channel. */
@RunWith(RobolectricTestRunner.class)
public class MainCommonFragmentTest {

    @Test
    public void articleListTabShowsItsChannel() throws Exception {
        StubServer.start().reset();
        NewsScreens.routeFromThisApp();
        // The fragment needs a running host activity before it can be attached.
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        JsonObject tab = new JsonObject();
        tab.addProperty("title", "视频");
        tab.addProperty("opentype", "article_list");
        tab.addProperty("param", "3");
        // sent as MainAty sends its tab entry
        MainNavigationEntity entity = GsonUtils.fromJson(tab.toString(), MainNavigationEntity.class);
        // For a fragment route, navigation() without a context returns the fragment instance
        // rather than starting anything.
        Fragment fragment = (Fragment) ARouter.getInstance().build("/sd/component/main/video")
                .withString("param", GsonUtils.toJson(entity)).navigation();
        // commitNow attaches the fragment synchronously, so getView can be read in the wait below.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertTrue(settleUntil(() -> texts(fragment.getView()).contains("视频")
                && texts(fragment.getView()).contains(VIDEO_TITLE)));
    }

    /**
     * A headline that the stub server's data must serve for channel 3.
     */
    private static final String VIDEO_TITLE = "视频：航拍城市新貌";
}
