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
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

/** /main/openurl loads its page, and the page's c2s_* bridge calls reach the app. */
@RunWith(RobolectricTestRunner.class)
public class UrlFragmentTest {

    @Test
    public void loadsPageAndAnswersTheBridge() throws Exception {
        StubServer.start().reset();
        WebView web = open("http://127.0.0.1:18080/core/v1/app/about");
        // c2s_getUserInfo: answered with the signed-in user
        post(web, "[{\"api\":\"c2s_getUserInfo\",\"index\":3,\"data\":{}}]");
        settle();
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("c2s_getUserInfo") && js.contains("seed-token-1001"));
        // c2s_router to an article: opens the article page
        post(web, "[{\"api\":\"c2s_router\",\"index\":4,\"data\":{\"route\":\"article\",\"params\":{\"param\":\"1001\"}}}]");
        Intent[] started = new Intent[1];
        assertTrue(settleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals(NewsDetailsAty.class.getName(), started[0].getComponent().getClassName());
        assertEquals("1001", started[0].getStringExtra("param"));
    }

    @Test
    public void keepsTheUserFromAPageOffTheWhiteList() throws Exception {
        StubServer.start().reset();
        WebView web = open("http://example.org/page.html");   // not in the bridgePriv white list
        // c2s_getUserInfo: answered with the fail reply, not the user
        post(web, "[{\"api\":\"c2s_getUserInfo\",\"index\":3,\"data\":{}}]");
        settle();
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("c2s_getUserInfo") && !js.contains("seed-token-1001"));
    }

    @Test
    public void fetchesAHostOffTheWhiteListWithoutTheToken() throws Exception {
        StubServer.start().reset();
        StubServer.start().route("GET", "/echo-token", req -> StubServer.ok(req.getToken()));
        WebView web = open("http://127.0.0.1:18080/core/v1/app/about");
        // c2s_fetch to localhost: the same stub server, but a host not in the white list
        post(web, "[{\"api\":\"c2s_fetch\",\"index\":5,\"data\":{\"url\":\"http://localhost:18080/echo-token\"}}]");
        String[] js = new String[1];
        assertTrue(settleUntil(() -> (js[0] = shadowOf(web).getLastEvaluatedJavascript()) != null && js[0].contains("c2s_fetch")));
        assertTrue(js[0], !js[0].contains("seed-token-1001"));
    }

    @Test
    public void aFailedFetchAndAnEmptyPostAreAnswered() throws Exception {
        StubServer.start().reset();
        StubServer.start().route("POST", "/echo-token", req -> StubServer.ok("posted"));
        WebView web = open("http://127.0.0.1:18080/core/v1/app/about");
        // a path without a route (HTTP 404): the fail reply
        post(web, "[{\"api\":\"c2s_fetch\",\"index\":6,\"data\":{\"url\":\"http://127.0.0.1:18080/no-route\"}}]");
        String[] js = new String[1];
        assertTrue(settleUntil(() -> (js[0] = shadowOf(web).getLastEvaluatedJavascript()) != null && js[0].contains("cancel")));
        // a POST with neither body nor post data goes out empty
        post(web, "[{\"api\":\"c2s_fetch\",\"index\":7,\"data\":{\"url\":\"http://127.0.0.1:18080/echo-token\",\"option\":{\"method\":\"post\"}}}]");
        assertTrue(settleUntil(() -> (js[0] = shadowOf(web).getLastEvaluatedJavascript()) != null && js[0].contains("posted")));
    }

    /** Signs in seed user 1001 and opens page in /main/openurl on the main screen, as a url channel or tab builds it. */
    private static WebView open(String page) throws Exception {
        NewsScreens.routeFromThisApp();
        AppTestSupport.logIn(1001);
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        Fragment fragment = (Fragment) ARouter.getInstance().build("/main/openurl").withString("param", page).navigation();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        WebView[] web = new WebView[1];
        assertTrue(settleUntil(() -> (web[0] = find(fragment.getView())) != null
                && page.equals(shadowOf(web[0]).getLastLoadedUrl())));
        return web[0];
    }

    /** Hands message to the page's bridge, as the page's script posts it. */
    private static void post(WebView web, String message) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("ReactNativeWebView");
        Method post = bridge.getClass().getMethod("postMessage", String.class);
        post.setAccessible(true);
        post.invoke(bridge, message);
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
