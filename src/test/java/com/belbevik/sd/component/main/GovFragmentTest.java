package com.belbevik.sd.component.main;

import static com.belbevik.sd.component.main.news.NewsScreens.settleUntil;
import static com.belbevik.sd.component.main.news.NewsScreens.texts;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belbevik.core.util.AppUtils;
import com.belbevik.sd.R;
import com.belbevik.sd.component.main.news.NewsScreens;
import com.belbevik.sd.view.BottomView;
import com.belbevik.stubserver.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A config whose bottom nav has a "ga" tab: MainAty hosts GovFragment there, with the
 * server's rank categories as its tabs and the first category's accounts as its page.
 */
@RunWith(RobolectricTestRunner.class)
public class GovFragmentTest {

    @Test
    public void gaTabShowsTheRankCategoriesAndTheirList() throws Exception {
        StubServer.start().reset();
        NewsScreens.routeFromThisApp();
        // the app reads its config (and so its tabs) from MMKV, where it keeps the manifest's copy
        JsonObject config = JsonParser.parseString(AppUtils.getEnvironmentBase64()).getAsJsonObject();
        JsonObject ga = new JsonObject();
        ga.addProperty("title", "政务号");
        ga.addProperty("opentype", "ga");
        ga.addProperty("param", "");
        JsonArray nav = new JsonArray();
        nav.add(config.getAsJsonArray("nav").get(0));
        nav.add(ga);
        config.add("nav", nav);
        MMKV.defaultMMKV().encode("EnvironmentBase64", config.toString());

        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        ((BottomView) main.findViewById(R.id.bottomView)).selectItem("ga");
        View root = main.getWindow().getDecorView();
        boolean shown = settleUntil(() -> texts(root).contains("生活") && texts(root).contains("融媒体中心"));
        assertTrue(texts(root).toString(), shown);
    }
}
