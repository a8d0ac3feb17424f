package com.belbevik.sd.component.main.top;

import static com.belbevik.sd.component.main.news.NewsScreens.settleUntil;
import static com.belbevik.sd.component.main.news.NewsScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.news.compent.newsdetails.NewsPicturesDetailAty;
import com.belbevik.sd.R;
import com.belbevik.sd.component.main.MainAty;
import com.belbevik.sd.component.main.news.NewsScreens;
import com.belbevik.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J13: the 本地 channel shows its text rows (article-5) and one-image rows, and a tap on the
 * album row opens the picture article through AtyIntent.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedWidgetsTest {

    @Test
    public void rowsShowAndATapOpensTheTarget() throws Exception {
        StubServer.start().reset();
        NewsScreens.routeFromThisApp();
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        assertTrue(settleUntil(() -> find(main.findViewById(R.id.news_indicator), "本地") != null));
        find(main.findViewById(R.id.news_indicator), "本地").performClick();
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(settleUntil(() -> {
            list[0] = visibleList(main.findViewById(R.id.news_viewpager));
            return list[0] != null && texts(list[0]).contains("图集：泉城夏日荷花盛开");
        }));
        assertTrue(texts(list[0]).contains("本地新闻：城区道路维修通告"));
        View album = find(list[0], "图集：泉城夏日荷花盛开");
        while (album.getId() != R.id.parent) {
            album = (View) album.getParent();
        }
        album.performClick();
        Intent[] started = new Intent[1];
        assertTrue(settleUntil(() -> (started[0] = shadowOf(main.getApplication()).getNextStartedActivity()) != null));
        assertEquals(NewsPicturesDetailAty.class.getName(), started[0].getComponent().getClassName());
        assertEquals("2101", started[0].getStringExtra("param"));
    }

    /** The feed list of the page on screen: the one whose rows hold a 本地 item. */
    private static RecyclerView visibleList(View view) {
        if (view instanceof RecyclerView && view.getId() == R.id.recyclerView && view.isShown()
                && find(view, "图集：泉城夏日荷花盛开") != null) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView r = visibleList(((ViewGroup) view).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View f = find(((ViewGroup) view).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
