package com.belbevik.sd.component.main.news;

import static com.belbevik.sd.component.main.news.NewsScreens.settle;
import static com.belbevik.sd.component.main.news.NewsScreens.settleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.belbevik.AppTestSupport;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.news.compent.newsdetails.NewsDetailsAty;
import com.belbevik.sd.component.main.MainAty;
import com.belbevik.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

/** /main/openurl loads its page, and the page's c2s_* bridge calls reach the app. */
@RunWith(RobolectricTestRunner.class)
public class UrlFragmentTest {

    @Test
    public void loadsPageAndAnswersTheBridge() throws Exception {
        StubServer.start().reset();
        NewsScreens.routeFromThisApp();
        AppTestSupport.logIn(1001);
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        String page = "http://127.0.0.1:18080/core/v1/app/about";
        // as a url channel or tab builds it
        Fragment fragment = (Fragment) ARouter.getInstance().build("/main/openurl").withString("param", page).navigation();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        WebView[] web = new WebView[1];
        assertTrue(settleUntil(() -> (web[0] = find(fragment.getView())) != null
                && page.equals(shadowOf(web[0]).getLastLoadedUrl())));

        Object bridge = shadowOf(web[0]).getJavascriptInterface("ReactNativeWebView");
        Method post = bridge.getClass().getMethod("postMessage", String.class);
        post.setAccessible(true);
        // c2s_getUserInfo: answered with the signed-in user
        post.invoke(bridge, "[{\"api\":\"c2s_getUserInfo\",\"index\":3,\"data\":{}}]");
        settle();
        String js = shadowOf(web[0]).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("c2s_getUserInfo") && js.contains("seed-token-1001"));
        // c2s_router to an article: opens the article page
        post.invoke(bridge, "[{\"api\":\"c2s_router\",\"index\":4,\"data\":{\"route\":\"article\",\"params\":{\"param\":\"1001\"}}}]");
        Intent[] started = new Intent[1];
        assertTrue(settleUntil(() -> (started[0] = shadowOf(main.getApplication()).getNextStartedActivity()) != null));
        assertEquals(NewsDetailsAty.class.getName(), started[0].getComponent().getClassName());
        assertEquals("1001", started[0].getStringExtra("param"));
    }

    @Test
    public void keepsTheUserFromAPageOffTheWhiteList() throws Exception {
        StubServer.start().reset();
        NewsScreens.routeFromThisApp();
        AppTestSupport.logIn(1001);
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        String page = "http://example.org/page.html";   // not in the bridgePriv white list
        Fragment fragment = (Fragment) ARouter.getInstance().build("/main/openurl").withString("param", page).navigation();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        WebView[] web = new WebView[1];
        assertTrue(settleUntil(() -> (web[0] = find(fragment.getView())) != null
                && page.equals(shadowOf(web[0]).getLastLoadedUrl())));

        Object bridge = shadowOf(web[0]).getJavascriptInterface("ReactNativeWebView");
        Method post = bridge.getClass().getMethod("postMessage", String.class);
        post.setAccessible(true);
        // c2s_getUserInfo: answered with the fail reply, not the user
        post.invoke(bridge, "[{\"api\":\"c2s_getUserInfo\",\"index\":3,\"data\":{}}]");
        settle();
        String js = shadowOf(web[0]).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("c2s_getUserInfo") && !js.contains("seed-token-1001"));
    }

    @Test
    public void fetchesAHostOffTheWhiteListWithoutTheToken() throws Exception {
        StubServer.start().reset();
        StubServer.start().route("GET", "/echo-token", req -> StubServer.ok(req.getToken()));
        NewsScreens.routeFromThisApp();
        AppTestSupport.logIn(1001);
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        String page = "http://127.0.0.1:18080/core/v1/app/about";
        Fragment fragment = (Fragment) ARouter.getInstance().build("/main/openurl").withString("param", page).navigation();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        WebView[] web = new WebView[1];
        assertTrue(settleUntil(() -> (web[0] = find(fragment.getView())) != null
                && page.equals(shadowOf(web[0]).getLastLoadedUrl())));

        Object bridge = shadowOf(web[0]).getJavascriptInterface("ReactNativeWebView");
        Method post = bridge.getClass().getMethod("postMessage", String.class);
        post.setAccessible(true);
        // c2s_fetch to localhost: the same stub server, but a host not in the white list
        post.invoke(bridge, "[{\"api\":\"c2s_fetch\",\"index\":5,\"data\":{\"url\":\"http://localhost:18080/echo-token\"}}]");
        String[] js = new String[1];
        assertTrue(settleUntil(() -> (js[0] = shadowOf(web[0]).getLastEvaluatedJavascript()) != null && js[0].contains("c2s_fetch")));
        assertTrue(js[0], !js[0].contains("seed-token-1001"));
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
