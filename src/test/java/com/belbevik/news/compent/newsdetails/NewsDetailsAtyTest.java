/*
 * Drives the article detail screen with StubServer serving the data and NewsScreens' helpers
 * advancing the looper. The first test taps the first feed row in MainAty, captures the
 * NewsDetailsAty intent started on the application and builds the activity from it. It then waits
 * for the WebView body and checks that the favourite button stores one record for user 1002. The
 * second test registers durations for the speech and video URLs with ShadowMediaPlayer, opens the
 * article through AtyIntent.jumpTo and starts the reading through RadioService. It then posts the
 * page's video message on the JavaScript bridge, checks that the video plays while the reading
 * stops, and checks that closing the player hides and pauses it.
 */
package com.belbevik.news.compent.newsdetails;

import static com.belbevik.sd.component.main.news.NewsScreens.settle;
import static com.belbevik.sd.component.main.news.NewsScreens.settleUntil;
import static com.belbevik.sd.component.main.news.NewsScreens.texts;
import static com.belbevik.sd.component.main.news.NewsScreens.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.belbevik.AppTestSupport;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.core.entity.RadioState;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.service.RadioService;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.vm.RadioViewModel;
import com.belbevik.sd.R;
import com.belbevik.sd.component.main.MainAty;
import com.belbevik.sd.component.main.news.NewsScreens;
import com.belbevik.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Method;

/**
 * A feed row opens the article detail, which shows the body; the bar's favourite is stored;
 * the listen button reads the article aloud through "/play/audio"; the page's video plays over it.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailsAtyTest {

    @Test
    public void opensFromTheFeedShowsBodyAndFavourites() throws Exception {
        StubServer server = StubServer.start();
        server.reset();
        NewsScreens.routeFromThisApp();
        // user 1002: the seed's user 1001 has this article among the favourites already
        AppTestSupport.logIn(1002);

        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        RecyclerView[] list = new RecyclerView[1];
        // The lambda stores the list in a holder array so the code after the wait can click its
        // first row.
        assertTrue(settleUntil(() -> {
            list[0] = visible(main.getWindow().getDecorView(), R.id.recyclerView);
            return list[0] != null && list[0].getChildCount() > 0;
        }));
        list[0].getChildAt(0).findViewById(R.id.parent).performClick();
        // AtyIntent navigates with the application context, after ARouter's interceptors
        Intent[] started = new Intent[1];
        // Takes the next started intent from the application shadow, assigning it inside the
        // condition so the wait and the capture happen together.
        assertTrue(settleUntil(() -> (started[0] = shadowOf(main.getApplication()).getNextStartedActivity()) != null));
        Intent next = started[0];
        assertEquals(NewsDetailsAty.class.getName(), next.getComponent().getClassName());

        // The detail activity is built from the captured intent so that its extras reach it.
        NewsDetailsAty aty = Robolectric.buildActivity(NewsDetailsAty.class, next).setup().get();
        WebView[] web = new WebView[1];
        // The body is given to the WebView through loadDataWithBaseURL, so the wait is for that
        // call.
        assertTrue("body loaded", settleUntil(() -> {
            web[0] = find(aty.getWindow().getDecorView());
            return web[0] != null && shadowOf(web[0]).getLastLoadDataWithBaseURL() != null;
        }));
        assertTrue(shadowOf(web[0]).getLastLoadDataWithBaseURL().data.contains("全市重点项目集中开工"));

        View favourite = aty.findViewById(R.id.iv_collection);
        assertNotNull(favourite);
        favourite.performClick();
        // Exactly one record must come back for "1002|"; a repeated store would fail this as well.
        assertTrue("favourite stored", settleUntil(() ->
                server.getStore().records("favorites", "1002|").size() == 1));
        assertTrue(texts(aty.getWindow().getDecorView()).size() > 0);
    }

    @Test
    public void readsAloudThenPlaysThePageVideoOverIt() throws Exception {
        String speech = "http://127.0.0.1:18080/static/audio/article_1001.mp3";
        String video = "http://127.0.0.1:18080/static/video/article_1001.mp4";
        // Without these entries ShadowMediaPlayer cannot prepare these sources; they give 60 s and
        // 120 s durations with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(speech), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(120_000, 0));
        StubServer.start().reset();
        NewsScreens.routeFromThisApp();
        // the seeded row, as a feed tap sends it
        AtyIntent.jumpTo("{\"id\":\"1001\",\"opentype\":\"article\",\"param\":\"1001\"}");
        Intent[] started = new Intent[1];
        assertTrue(settleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        NewsDetailsAty aty = Robolectric.buildActivity(NewsDetailsAty.class, started[0]).setup().get();
        View listen = aty.findViewById(R.id.img_listen);
        // The listen button becomes visible only after the article reports it has speech.
        assertTrue("the article has speech", settleUntil(() -> listen.getVisibility() == View.VISIBLE));

        listen.performClick();
        settle();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RadioService.class.getName(), service.getComponent().getClassName());
        RadioViewModel radio = aty.radioViewModel;
        // The click has to hand the article's speech URL to the shared RadioViewModel as the
        // chosen broadcast.
        assertEquals(speech, radio.clickBroadcastListLiveData.getValue().getFileurl());
        // Robolectric records the service start without running the service, so the test creates
        // it and delivers the start command itself, with flags 0 and start id 1.
        Robolectric.buildService(RadioService.class, service).create().startCommand(0, 1);
        assertTrue("reading aloud", settleUntil(() -> aty.playingAudio));

        // the page's video spot asks for the native player (ReactNativeWebView.postMessage)
        WebView web = find(aty.getWindow().getDecorView());
        // Fetches the object the page registered with addJavascriptInterface under
        // "ReactNativeWebView", so the test can call it as the page's script would.
        Object bridge = shadowOf(web).getJavascriptInterface("ReactNativeWebView");
        Method post = bridge.getClass().getMethod("postMessage", String.class);
        // setAccessible lets the reflective call succeed even when the bridge's class is not
        // public.
        post.setAccessible(true);
        // A one-element array asking for the full video player; its URL is the one registered
        // above, so the player can prepare it.
        post.invoke(bridge, "[{\"api\":\"c2s_showFullVideoPlayer\",\"index\":3,\"data\":{\"video\":\"" + video
                + "\",\"videoType\":\"normal\",\"style\":\"normal\",\"top\":600}}]");
        assertTrue("video playing", settleUntil(() -> aty.vedioPlayer.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING));
        assertEquals(View.VISIBLE, aty.findViewById(R.id.lay_player).getVisibility());
        // the reading stopped for the video
        assertFalse(aty.playingAudio);
        // Starting the video has to end the reading and publish the FINISH state.
        assertEquals(RadioState.FINISH.getState(), radio.radioLiveData.getValue());

        aty.findViewById(R.id.bt_close).performClick();
        settle();
        assertEquals(View.GONE, aty.findViewById(R.id.lay_player).getVisibility());
        // Closing the player hides the layer and leaves the video paused rather than stopped.
        assertEquals(SuperPlayerDef.PlayerState.PAUSE, aty.vedioPlayer.getPlayerState());
    }

    /**
     * A depth-first, pre-order search that returns the first WebView found under v, or null if
     * there is none.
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
