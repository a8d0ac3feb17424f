/*
 * Drives the web container under Robolectric and checks the page it loads and how it answers
 * bridge calls. A JSON row with opentype "url" goes to AtyIntent.jumpTo, the started intent is
 * taken from the application's shadow, and WebAty is built from that intent. The WebView is found
 * by walking the decor view. Bridge messages are delivered by reflectively calling postMessage on
 * the object registered as "ReactNativeWebView", as the page's script would. Every test first
 * resets the stub server and rebinds ARouter to this test's application.
 */
package com.belbevik.news.compent.newsdetails;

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
import android.widget.TextView;

import com.belbevik.core.util.AtyIntent;
import com.belbevik.sd.R;
import com.belbevik.sd.component.main.news.NewsScreens;
import com.belbevik.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

/** An "url" row opens the web container on its page; the page's bridge calls reach the screen. */
@RunWith(RobolectricTestRunner.class)
public class WebAtyTest {

    @Test
    public void opensPageAndAnswersTheBridge() throws Exception {
        // Resetting the stub server keeps routes and data from an earlier test in the same JVM out
        // of this one.
        StubServer.start().reset();
        NewsScreens.routeFromThisApp();
        String page = "http://127.0.0.1:18080/static/web/page.html";
        AtyIntent.jumpTo("{\"opentype\":\"url\",\"param\":\"" + page + "\",\"title\":\"活动\"}");
        Intent[] started = new Intent[1];
        // A one-slot array lets the lambda keep the intent it pulls. getNextStartedActivity
        // consumes what it returns, so the intent is read only once.
        assertTrue(settleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals(WebAty.class.getName(), started[0].getComponent().getClassName());

        // setup() takes the activity through create, start and resume before the page is checked.
        WebAty aty = Robolectric.buildActivity(WebAty.class, started[0]).setup().get();
        settle();
        WebView web = find(aty.getWindow().getDecorView());
        // startsWith pins only the page itself and lets the loaded URL carry anything after it.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(page));

        // Each message is a JSON array of calls with api, index and data. Here a title from
        // c2s_navigatorConfig has to show in the title bar.
        post(web, "[{\"api\":\"c2s_navigatorConfig\",\"index\":2,\"data\":{\"title\":\"报名活动\"}}]");
        settle();
        TextView title = aty.findViewById(R.id.title);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("报名活动", title.getText().toString());
    }

    @Test
    public void opensPageWithAShortBackgroundColour() throws Exception {
        StubServer.start().reset();
        NewsScreens.routeFromThisApp();
        String page = "http://127.0.0.1:18080/static/web/page.html";
        // The page carries a three-digit __BG_COLOR__ value, and the container still has to load
        // it.
        WebAty aty = open(page + "?__BG_COLOR__=fff");
        assertTrue(shadowOf(find(aty.getWindow().getDecorView())).getLastLoadedUrl().startsWith(page));
    }

    @Test
    public void keepsTheUserFromAPageOffTheWhiteList() throws Exception {
        StubServer.start().reset();
        NewsScreens.routeFromThisApp();
        // Signing in user 1001 gives the reply a token it could carry, so its absence below means
        // something.
        AppTestSupport.logIn(1001);
        String page = "http://example.org/page.html";   // not in the bridge white list
        WebView web = find(open(page).getWindow().getDecorView());
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(page));

        post(web, "[{\"api\":\"c2s_getUserInfo\",\"index\":3,\"data\":{}}]");
        settle();
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // The reply still names the api, so the call was answered, but without the signed-in
        // user's token.
        assertTrue(js, js.contains("c2s_getUserInfo") && !js.contains("seed-token-1001"));
    }

    /** Opens param as an "url" row does and returns the web container once it has loaded. */
    private static WebAty open(String param) throws Exception {
        AtyIntent.jumpTo("{\"opentype\":\"url\",\"param\":\"" + param + "\",\"title\":\"活动\"}");
        Intent[] started = new Intent[1];
        assertTrue(settleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        WebAty aty = Robolectric.buildActivity(WebAty.class, started[0]).setup().get();
        settle();
        return aty;
    }

    /** Hands message to the page's bridge, as the page's bridge script posts it to ReactNativeWebView.postMessage. */
    private static void post(WebView web, String message) throws Exception {
        // getMethod finds only public methods, and setAccessible lets invoke work even if the
        // bridge's class is not public.
        Object bridge = shadowOf(web).getJavascriptInterface("ReactNativeWebView");
        Method post = bridge.getClass().getMethod("postMessage", String.class);
        post.setAccessible(true);
        post.invoke(bridge, message);
    }

    /**
     * Depth-first search in child order that returns the first WebView, or null if the tree has
     * none.
     */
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
