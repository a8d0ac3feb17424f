package com.belbevik.sd.component.main.news;

import static com.belbevik.sd.component.main.news.NewsScreens.settleUntil;
import static com.belbevik.sd.component.main.news.NewsScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belbevik.AppTestSupport;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbevik.core.channeldao.AppDatabase;
import com.belbevik.core.channeldao.ChannelData;
import com.belbevik.core.util.StorageUtil;
import com.belbevik.sd.R;
import com.belbevik.sd.component.main.MainAty;
import com.belbevik.stubserver.StubServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The news tab shows the seeded channels; a channel edit and a drag sort are kept in
 * Room over a restart; the base config sets gray mode, font size and privacy version, and the
 * nav config's message icon shows the unread badge.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    @Test
    public void showsSeededChannelsAndKeepsAnEdit() throws Exception {
        StubServer.start().reset();
        NewsScreens.routeFromThisApp();
        NewsScreens.clearChannels();
        ActivityController<MainAty> first = Robolectric.buildActivity(MainAty.class).setup();
        MainAty aty = first.get();
        assertTrue(settleUntil(() -> NewsScreens.channels(aty).size() == 5));
        assertEquals(Arrays.asList("推荐", "本地", "视频", "济南", "政务"), NewsScreens.channels(aty));

        // Open the editor, tap 编辑, tap 政务 (moves to the recommended group), close
        aty.findViewById(R.id.news_channel_edit).performClick();
        NewsScreens.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        assertTrue(texts(root).containsAll(Arrays.asList("所有栏目", "我的栏目", "推荐栏目", "政务")));
        click(root, "编辑");
        click(root, "政务");
        // drag 济南 onto 本地's place (推荐 is locked in first place)
        drag(root, "济南", "本地");
        dialog.findViewById(R.id.img_back).performClick();
        assertTrue(settleUntil(() -> NewsScreens.channels(aty).size() == 4));
        List<String> stored = new ArrayList<>();
        for (ChannelData channel : AppDatabase.getInstance().channelDao().loadAllIsLike(true)) {
            stored.add(channel.getCatename());
        }
        assertEquals(Arrays.asList("推荐", "济南", "本地", "视频"), stored);

        first.pause().stop().destroy();
        MainAty again = Robolectric.buildActivity(MainAty.class).setup().get();
        assertTrue(settleUntil(() -> NewsScreens.channels(again).size() >= 4));
        NewsScreens.settle();
        assertEquals(Arrays.asList("推荐", "济南", "本地", "视频"), NewsScreens.channels(again));
    }

    /** With no recommended group (top_show_recommend 0), closing the editor keeps the channels not shown. */
    @Test
    public void editorWithoutRecommendedGroupKeepsTheOtherChannels() throws Exception {
        StubServer server = StubServer.start();
        server.reset();
        NewsScreens.routeFromThisApp();
        NewsScreens.clearChannels();
        JsonObject config = server.getStore().seedObject("baseConfig");
        config.getAsJsonObject("config").addProperty("top_show_recommend", 0);
        server.getStore().putSeed("baseConfig", config);
        JsonObject meta = server.getStore().seedObject("topnavMeta");
        meta.addProperty("displaynum", 4);
        server.getStore().putSeed("topnavMeta", meta);
        MainAty aty = Robolectric.buildActivity(MainAty.class).setup().get();
        assertTrue(settleUntil(() -> NewsScreens.channels(aty).size() == 4));
        assertEquals(5, AppDatabase.getInstance().channelDao().getAll().size());
        aty.findViewById(R.id.news_channel_edit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.img_back).performClick();
        assertTrue(settleUntil(() -> !dialog.isShowing()));
        assertEquals(5, AppDatabase.getInstance().channelDao().getAll().size());
    }

    /** The base config's gray mode, font size and privacy version, and the unread badge of its nav config. */
    @Test
    public void baseConfigDrivesGrayModeFontSizePrivacyAndBadge() throws Exception {
        StubServer server = StubServer.start();
        server.reset();
        NewsScreens.routeFromThisApp();
        NewsScreens.clearChannels();
        JsonObject config = server.getStore().seedObject("baseConfig");
        config.addProperty("isGrayMode", 1);
        config.addProperty("privacyVersion", "1.1.0");
        config.getAsJsonObject("config").addProperty("fontSize", 2);
        config.add("navconfig", JsonParser.parseString("{\"right\":{\"type\":\"image\",\"showMessage\":true,"
                + "\"icon\":\"http://127.0.0.1:18080/static/nav/message_icon.png\",\"opentype\":\"message\"}}"));
        server.getStore().putSeed("baseConfig", config);
        // signed in as user 1001 (three unread messages in the seed), who agreed to privacy 1.0.0
        AppTestSupport.logIn(1001);
        StorageUtil.saveUserAgreement();
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("privacyVersion", "1.0.0");
        mmkv.remove("isGrayMode");
        mmkv.remove("fontSize");
        mmkv.remove("fontModel");

        ActivityController<MainAty> first = Robolectric.buildActivity(MainAty.class).setup();
        MainAty aty = first.get();
        View badge = aty.findViewById(R.id.news_icon_red);
        assertTrue("unread badge", settleUntil(() -> badge.getVisibility() == View.VISIBLE));
        // gray mode: the bottom tabs are drawn through a desaturating layer
        ViewGroup tabs = aty.findViewById(R.id.bottomView);
        assertEquals(View.LAYER_TYPE_HARDWARE, tabs.getChildAt(0).getLayerType());
        // a newer privacy version asks for the agreement again
        assertFalse(StorageUtil.getUserAgreement());
        assertEquals("1.1.0", mmkv.decodeString("privacyVersion"));

        // the config's font size is kept when the app is left (back twice), and scales the next start
        aty.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        aty.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(2, mmkv.decodeInt("fontSize"));
        first.pause().stop().destroy();
        MainAty again = Robolectric.buildActivity(MainAty.class).setup().get();
        assertEquals(1.125f, again.getResources().getConfiguration().fontScale, 0.001f);
        assertEquals(View.LAYER_TYPE_HARDWARE, again.findViewById(R.id.news_head).getLayerType());
    }

    /** Drags a channel with the finger, from its cell onto the cell of another, and lets go. */
    private static void drag(View root, String text, String onto) throws InterruptedException {
        View item = clickable(find(root, text));
        int[] from = center(item);
        int[] to = center(clickable(find(root, onto)));
        long t = SystemClock.uptimeMillis();
        item.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
        item.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, (from[0] + to[0]) / 2f, (from[1] + to[1]) / 2f, 0));
        item.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, to[0], to[1], 0));
        item.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, to[0], to[1], 0));
        NewsScreens.settleUntil(() -> true);
    }

    private static int[] center(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return new int[]{at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2};
    }

    private static View clickable(View v) {
        while (v != null && !v.isClickable()) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Taps the visible view whose text is the given one (or its clickable parent). */
    private static void click(View root, String text) {
        clickable(find(root, text)).performClick();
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
