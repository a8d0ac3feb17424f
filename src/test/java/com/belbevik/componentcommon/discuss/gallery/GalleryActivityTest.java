/*
 * Robolectric tests of the picture gallery opened through ARouter with a list of images: page
 * counters, swiping, double-tap zoom, saving to the album, and reading a QR code from a long
 * press. Before each test, setUp rebinds ARouter, resets the stub server and grants storage
 * permissions. open() routes with two images, and shown() builds whichever activity was started
 * and waits for the ViewPager2's inner RecyclerView to get pages. The built activity stays in the
 * gallery field, so later steps can reach its views, fragments and package name.
 */
package com.belbevik.componentcommon.discuss.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.belbevik.AlbumStore;
import com.belbevik.AppTestSupport;
import com.belbevik.componentcommon.R;
import com.belbevik.core.entity.ShareEntity;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.util.AtyIntent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbevik.core.bean.GalleryImage;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.stubserver.StubServer;
import com.github.chrisbanes.photoview.PhotoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** The picture gallery, opened as AtyIntent.to(index, images, isBase64) opens it. */
@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    /**
     * Each round advances the looper clock by 50 ms rather than only running due tasks, so delayed
     * posts also run. 500 rounds come to about 25 s of looper time.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Before
    public void setUp() {
        AppTestSupport.rebindARouter();
        StubServer.start().reset();
        // Granted up front so that saving the picture is not stopped by a permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Set by shown() and holding the last built gallery for the lookups that follow it.
     */
    private GalleryActivity gallery;

    /** Opens the gallery on a news picture and a QR code, and returns its pages once shown. */
    private RecyclerView open() throws InterruptedException {
        ArrayList<GalleryImage> images = new ArrayList<>();
        images.add(new GalleryImage(StubServer.baseUrl() + "/static/news/1001.jpg"));
        // The stub server serves this URL as a QR code for id 7, which showsSwipesAndReadsAQrCode
        // expects to read as "coupon:7".
        images.add(new GalleryImage(StubServer.baseUrl() + "/card/v1/app/store/coupon/qrcode?id=7"));
        // as AtyIntent.to(index, images, false) opens it, from this test's application
        ARouter.getInstance().build("/common/gallery").withInt("index", 0).withParcelableArrayList("images", images)
                .navigation(RuntimeEnvironment.getApplication());
        return shown();
    }

    /** Builds the gallery that was started, and returns its pages once shown. */
    private RecyclerView shown() throws InterruptedException {
        // peek waits without consuming the start; get then removes it, so a later wait in the same
        // test sees only new starts.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        gallery = Robolectric.buildActivity(GalleryActivity.class, next).setup().get();
        // ViewPager2 keeps its pages in an inner RecyclerView at child 0, and the cast relies on
        // that.
        RecyclerView pages = (RecyclerView) ((ViewPager2) gallery.findViewById(R.id.gallery_viewpager)).getChildAt(0);
        await(() -> pages.getChildCount() > 0);
        return pages;
    }

    @Test
    public void opensFromFullImage() throws Exception {
        // The "full_image" route passes a single picture, so the counter reads 1/1.
        AtyIntent.to("full_image", StubServer.baseUrl() + "/static/news/1001.jpg");   // as a feed row opens it
        RecyclerView pages = shown();
        assertEquals("1/1", ((TextView) pages.getChildAt(0).findViewById(R.id.gallery_tv)).getText().toString());
    }

    /**
     * Takes the horizontal scale from the image matrix; dividing it by the value from before a
     * gesture gives the zoom factor.
     */
    private static float scale(PhotoView photo) {
        float[] values = new float[9];
        photo.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Test
    public void zoomsAndSavesThePicture() throws Exception {
        AlbumStore store = AlbumStore.install();
        View page = open().getChildAt(0);
        PhotoView photo = page.findViewById(R.id.gallery_pv);
        await(() -> photo.getDrawable() != null);

        // a double tap zooms the picture in (to 1.75 times its fitted size)
        float fitted = scale(photo);
        // Down, up, down, up at one point make a double tap. t is advanced inside the call: each
        // event's down time is the previous event's time and its event time is 40 ms later, for
        // example t then t+40, and t+40 then t+80.
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            photo.dispatchTouchEvent(MotionEvent.obtain(t, t += 40, action, 100, 100, 0));
        }
        // The ratio to the fitted scale is compared rather than the raw scale, so the screen size
        // does not matter; 0.01 allows for float rounding.
        await(() -> Math.abs(scale(photo) / fitted - 1.75f) < 0.01f);

        // the download button asks, and "确定" saves the picture to the album
        page.findViewById(R.id.gallery_down).performClick();
        // The confirm dialog appears only after the main looper runs, and only then does
        // ShadowDialog.getLatestDialog() return it.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(com.belbevik.core.R.id.positive).performClick();
        // Waiting for either toast lets a failed save end the wait early, so it fails on the next
        // assertion instead of timing out.
        await(() -> ShadowToast.showedToast("保存成功") || ShadowToast.showedToast("保存失败"));
        assertTrue(ShadowToast.showedToast("保存成功"));
        // store.rows holds the album rows the save wrote. The row must sit under DCIM/<package>,
        // must no longer be pending, and must point to a file that starts with the JPEG marker
        // bytes FF D8.
        assertEquals(1, store.rows.size());
        assertEquals("DCIM/" + gallery.getPackageName(), store.rows.get(0).getAsString("relative_path"));
        assertEquals(Integer.valueOf(0), store.rows.get(0).getAsInteger("is_pending"));
        byte[] saved = Files.readAllBytes(new File(store.rows.get(0).getAsString("_data")).toPath());
        assertTrue("a JPEG", saved.length > 2 && saved[0] == (byte) 0xFF && saved[1] == (byte) 0xD8);
    }

    @Test
    public void showsSwipesAndReadsAQrCode() throws Exception {
        RecyclerView pages = open();
        ViewPager2 pager = gallery.findViewById(R.id.gallery_viewpager);
        assertEquals("1/2", ((TextView) pages.getChildAt(0).findViewById(R.id.gallery_tv)).getText().toString());

        // Without smooth scrolling the pager jumps straight to the second page; the wait covers
        // binding its holder.
        pager.setCurrentItem(1, false);
        await(() -> pages.findViewHolderForAdapterPosition(1) != null);
        View page = pages.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("2/2", ((TextView) page.findViewById(R.id.gallery_tv)).getText().toString());

        // a long press on the QR picture offers "二维码", which reads it
        await(() -> ((android.widget.ImageView) page.findViewById(R.id.gallery_pv)).getDrawable() != null);
        page.findViewById(R.id.gallery_pv).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The long press adds a ShareDialog fragment tagged "share", and its operation list fills
        // later, hence the wait on its adapter.
        ShareDialog share = (ShareDialog) gallery.getSupportFragmentManager().findFragmentByTag("share");
        RecyclerView operations = share.getView().findViewById(com.belbevik.core.R.id.operate_recyclerView);
        await(() -> operations.getAdapter() != null && operations.getAdapter().getItemCount() > 0);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) operations.getAdapter();
        // Looks for the operation whose ShareEntity id is 20, the QR entry. The loop keeps the
        // last match, and -1 means no match.
        int qr = -1;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (((ShareEntity) adapter.getItem(i)).getId() == 20) {
                qr = i;
            }
        }
        assertTrue("no QR item", qr >= 0);
        // Copied to an effectively final local so that the lambdas below can capture it.
        final int position = qr;
        await(() -> operations.findViewHolderForAdapterPosition(position) != null);
        operations.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) gallery.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("coupon:7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
