package com.belbevik.sd.component.main.news;

import static com.belbevik.sd.component.main.news.NewsScreens.settleUntil;
import static com.belbevik.sd.component.main.news.NewsScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbevik.sd.R;
import com.belbevik.sd.component.main.MainAty;
import com.belbevik.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** J10 and J11: the news tab shows the seeded channels; a channel edit is kept in Room over a restart. */
@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    private static List<String> channels(MainAty aty) {
        return texts(aty.findViewById(R.id.news_indicator));
    }

    @Test
    public void showsSeededChannelsAndKeepsAnEdit() throws Exception {
        StubServer.start().reset();
        NewsScreens.routeFromThisApp();
        NewsScreens.clearChannels();
        ActivityController<MainAty> first = Robolectric.buildActivity(MainAty.class).setup();
        MainAty aty = first.get();
        assertTrue(settleUntil(() -> channels(aty).size() == 5));
        assertEquals(Arrays.asList("推荐", "本地", "视频", "济南", "政务"), channels(aty));

        // J11: open the editor, tap 编辑, tap 政务 (moves to the recommended group), close
        aty.findViewById(R.id.news_channel_edit).performClick();
        NewsScreens.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        assertTrue(texts(root).containsAll(Arrays.asList("所有栏目", "我的栏目", "推荐栏目", "政务")));
        click(root, "编辑");
        click(root, "政务");
        dialog.findViewById(R.id.img_back).performClick();
        assertTrue(settleUntil(() -> channels(aty).size() == 4));

        first.pause().stop().destroy();
        MainAty again = Robolectric.buildActivity(MainAty.class).setup().get();
        assertTrue(settleUntil(() -> channels(again).size() >= 4));
        NewsScreens.settle();
        assertEquals(Arrays.asList("推荐", "本地", "视频", "济南"), channels(again));
    }

    /** Taps the visible view whose text is the given one (or its clickable parent). */
    private static void click(View root, String text) {
        View v = find(root, text);
        while (v != null && !v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        try {
            NewsScreens.settleUntil(() -> true);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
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
