/*
 * Opens NewsPicturesDetailAty through AtyIntent.jumpTo for the seeded gallery 2101. The first test
 * checks the counter, a swipe driven by a fake drag, and a first download that only shows the
 * permission explanation. It then installs AlbumStore, grants storage permissions, confirms the
 * save and checks that a non-empty file was written under DCIM, before opening the share fragment.
 * The second test stops the server so the detail never loads, and checks that the share menu then
 * adds no fragment.
 */
package com.belbevik.news.compent.newsdetails;

import static com.belbevik.sd.component.main.news.NewsScreens.settle;
import static com.belbevik.sd.component.main.news.NewsScreens.settleUntil;
import static com.belbevik.sd.component.main.news.NewsScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.belbevik.AlbumStore;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.sd.R;
import com.belbevik.sd.component.main.news.NewsScreens;
import com.belbevik.stubserver.StubServer;
import androidx.viewpager2.widget.ViewPager2;

import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * A photo_detail row opens the picture article; it swipes, saves the shown picture to the
 * album once the storage permission is granted, and shares.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsPicturesDetailAtyTest {

    @Test
    public void swipesSavesAndShares() throws Exception {
        StubServer.start().reset();
        NewsScreens.routeFromThisApp();
        // the seeded row of channel 本地, as a feed tap sends it
        AtyIntent.jumpTo("{\"id\":\"2101\",\"opentype\":\"photo_detail\",\"param\":\"2101\",\"title\":\"图集：泉城夏日荷花盛开\"}");
        Intent[] started = new Intent[1];
        // jumpTo starts the activity from the application, so the intent is read from the
        // application's shadow.
        assertTrue(settleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        NewsPicturesDetailAty aty = Robolectric.buildActivity(NewsPicturesDetailAty.class, started[0]).setup().get();
        TextView number = aty.findViewById(R.id.news_pictures_scroll_number);
        // getText returns a CharSequence, hence contentEquals; "1/3" means the first of three
        // pictures.
        assertTrue(settleUntil(() -> "1/3".contentEquals(number.getText())));
        assertTrue(texts(aty.getWindow().getDecorView()).contains("图集：泉城夏日荷花盛开"));

        Banner<?, ?> banner = aty.findViewById(R.id.news_pictures_banner);
        // a swipe to the left
        ViewPager2 pager = banner.getViewPager2();
        // Ten drags of width / 15 each move two thirds of a page to the left; on a 1080 px pager
        // that is 72 px each and 720 px in all, enough for endFakeDrag to settle on the next page.
        pager.beginFakeDrag();
        for (int i = 0; i < 10; i++) {
            pager.fakeDragBy(-pager.getWidth() / 15f);
            // Called with a condition that is already true, and its result is ignored.
            settleUntil(() -> true);
        }
        pager.endFakeDrag();
        assertTrue(settleUntil(() -> "2/3".contentEquals(number.getText())));

        // a tap on the picture shows the download button
        aty.imageListener(1);
        View download = aty.findViewById(R.id.news_pictures_download);
        assertEquals(View.VISIBLE, download.getVisibility());
        download.performClick();
        settle();
        // No storage permission has been granted yet, so the latest dialog must be the
        // explanation.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // the first save explains the storage permission before asking for it
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("您要下载图片到本地需要存储权限"));
        dialog.dismiss();

        // with the storage permission, the save asks to confirm and puts the shown picture in the album
        AlbumStore store = AlbumStore.install();
        // Both permissions are granted on the application, so the next tap goes straight to the
        // confirm dialog.
        shadowOf(aty.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        download.performClick();
        settle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("保存图片"));
        // The positive button confirms the save.
        confirm.findViewById(R.id.positive).performClick();
        assertTrue(settleUntil(() -> "保存成功".equals(NewsScreens.lastToast())));
        // The first row's "_data" column holds the saved file's path.
        File saved = new File(store.rows.get(0).getAsString("_data"));
        assertTrue(saved.getPath().contains(Environment.DIRECTORY_DCIM));
        // A non-empty file proves the picture bytes were actually written, not just the row.
        assertTrue(saved.length() > 0);

        aty.findViewById(R.id.news_pictures_head_menu).performClick();
        settle();
        // The share menu adds its fragment under the tag "share".
        assertNotNull(aty.getSupportFragmentManager().findFragmentByTag("share"));
    }

    @Test
    public void shareBeforeTheDetailArrivesDoesNothing() throws Exception {
        // no server: the detail never arrives
        StubServer.start().stop();
        NewsScreens.routeFromThisApp();
        // Built by hand with only the "param" extra, the way the screen would receive it without a
        // title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsPicturesDetailAty.class).putExtra("param", "2101");
        NewsPicturesDetailAty aty = Robolectric.buildActivity(NewsPicturesDetailAty.class, intent).setup().get();
        settle();
        aty.findViewById(R.id.news_pictures_head_menu).performClick();
        settle();
        // Without the detail there is nothing to share, so no fragment may be added.
        assertNull(aty.getSupportFragmentManager().findFragmentByTag("share"));
    }
}
