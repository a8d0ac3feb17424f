/*
 * Checks that /main/special hosts both tabs, chosen by its "param" string. For each param it opens
 * the screen through ARouter from a running MainAty, builds SpecialAty from the started intent,
 * and waits until layout_container shows texts from the stub server's data.
 */
package com.belbevik.sd;

import static com.belbevik.sd.component.main.news.NewsScreens.settleUntil;
import static com.belbevik.sd.component.main.news.NewsScreens.texts;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.sd.component.main.MainAty;
import com.belbevik.sd.component.main.news.NewsScreens;
import com.belbevik.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * /main/special hosts the news tab ("home": channels and the feed) and the politics
 * tab ("osps": the configured politics tabs).
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialAtyTest {

    /**
     * Navigating with main as the context records the intent on main's shadow, which is where it
     * is read back.
     */
    private static SpecialAty open(MainAty main, String param) throws InterruptedException {
        ARouter.getInstance().build("/main/special").withString("param", param).navigation(main);
        Intent[] started = new Intent[1];
        assertTrue(settleUntil(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null));
        return Robolectric.buildActivity(SpecialAty.class, started[0]).setup().get();
    }

    @Test
    public void hostsTheNewsAndPoliticsTabs() throws Exception {
        StubServer.start().reset();
        NewsScreens.routeFromThisApp();
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        // A condition that never holds runs all 100 settle rounds, so MainAty's startup work
        // finishes before the next screen opens.
        settleUntil(() -> false);

        SpecialAty home = open(main, "home");
        View root = home.findViewById(R.id.layout_container);
        // Both a channel title and a feed headline must appear, so this checks the channels and
        // also their loaded list.
        assertTrue(settleUntil(() -> {
            List<String> t = texts(root);
            return t.contains("推荐") && t.contains("全市重点项目集中开工 总投资超百亿元");
        }));

        SpecialAty osps = open(main, "osps");
        View politics = osps.findViewById(R.id.layout_container);
        assertTrue(settleUntil(() -> texts(politics).contains("网上问政") && texts(politics).contains("部门")));
    }
}
