/*
 * Walks the search flow across three screens: the news tab's search bar, the search page and the
 * result page's WebView. Between screens, intents are passed on by hand. Two private tree walkers
 * locate views by text or type in the decor views. The JS bridge is driven through reflection to
 * imitate the page's ready call. The test then queries the stub server for what the page would
 * fetch. Finally it checks the kept history after a pause and resume.
 */
package com.belbevik.search;

import static com.belbevik.sd.component.main.news.NewsScreens.lastToast;
import static com.belbevik.sd.component.main.news.NewsScreens.settle;
import static com.belbevik.sd.component.main.news.NewsScreens.settleUntil;
import static com.belbevik.sd.component.main.news.NewsScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.belbevik.sd.R;
import com.belbevik.sd.component.main.MainAty;
import com.belbevik.search.histroydao.HistoryDatabase;
import com.belbevik.sd.component.main.news.NewsScreens;
import com.belbevik.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The news tab's search bar opens the search page with the hot words; an empty keyword gets
 * the code's hint; a keyword is kept in the history and goes to the result page, whose search
 * finds the seeded article.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchAtyTest {

    @Test
    public void searchesFromTheNewsTab() throws Exception {
        StubServer.start().reset();
        NewsScreens.routeFromThisApp();
        // Empties the history table, so the entry read back later can only come from this test's
        // search.
        HistoryDatabase.getInstance().getHistoryDao().deleteAll();
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        assertTrue(settleUntil(() -> main.findViewById(R.id.layout_search).getVisibility() == View.VISIBLE));
        main.findViewById(R.id.layout_search).performClick();
        Intent[] started = new Intent[1];
        // The first activity the news screen starts after the click is taken to be the search
        // page.
        assertTrue(settleUntil(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null));

        ActivityController<SearchAty> controller = Robolectric.buildActivity(SearchAty.class, started[0]).setup();
        SearchAty search = controller.get();
        // The decor view is captured once and reused after the pause and resume, because the
        // activity and its window stay the same.
        View root = search.getWindow().getDecorView();
        assertTrue("hot words", settleUntil(() -> texts(root).contains("1.重点项目")));
        assertEquals("搜索你感兴趣的内容", find(root, EditText.class).getHint().toString());

        // empty keyword: the code's hint, nothing opened
        click(root, "搜索");
        // A click with no text must show the hint toast and start nothing, as the null check on
        // the next line confirms.
        assertEquals("请输入搜索内容", lastToast());
        assertNull(shadowOf(search).getNextStartedActivity());

        find(root, EditText.class).setText("重点项目");
        click(root, "搜索");
        // Read without waiting, because click() has already settled the looper.
        Intent result = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultAty.class.getName(), result.getComponent().getClassName());
        // Reads the first of up to 10 stored entries; after the deleteAll above, it must be the
        // keyword just searched.
        assertEquals("重点项目", HistoryDatabase.getInstance().getHistoryDao().getHistory(10).get(0).getKeyword());

        SearchResultAty page = Robolectric.buildActivity(SearchResultAty.class, result).setup().get();
        // Settling lets the result page finish loading its WebView before the URL is read.
        settle();
        WebView web = find(page.getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/core/service/search/index.html"));
        // the page reports ready over the bridge and gets the keyword back (s2c_search)
        Object bridge = shadowOf(web).getJavascriptInterface("ReactNativeWebView");
        // The bridge's class is not known at compile time, so postMessage is found and called
        // through reflection; setAccessible covers a non-public class.
        Method post = bridge.getClass().getMethod("postMessage", String.class);
        post.setAccessible(true);
        // A JSON array holding one call, with api name, index and empty data, in the shape the
        // page sends over the bridge.
        post.invoke(bridge, "[{\"api\":\"c2s_defineReady\",\"index\":2,\"data\":{}}]");
        settle();
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("s2c_search") && js.contains("重点项目"));
        // what the page then asks the server for
        try (InputStream in = new URL("http://127.0.0.1:18080/core/v1/app/search?keyword="
                + URLEncoder.encode("重点项目", "UTF-8")).openStream()) {
            // Queries the stub server's search endpoint directly with the URL-encoded keyword, and
            // expects the seeded article's title in the response.
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("全市重点项目集中开工"));
        }

        // back on the search page, the keyword shows in the history
        controller.pause().resume();
        settle();
        assertTrue(texts(root).contains("重点项目"));
    }

    /**
     * Throws NullPointerException when no view has the text, which fails the test at the click
     * that went wrong. It settles afterwards so the click's effects are visible.
     */
    private static void click(View root, String text) throws InterruptedException {
        View v = findText(root, text);
        v.performClick();
        settle();
    }

    /**
     * Depth-first and first match wins. EditTexts are skipped so that typed text never matches a
     * button label. contentEquals compares the characters of any CharSequence.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && !(view instanceof EditText) && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View f = findText(((ViewGroup) view).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first, checking the given view itself before its children; returns null when no view
     * of the type is found.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T w = find(((ViewGroup) v).getChildAt(i), type);
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
