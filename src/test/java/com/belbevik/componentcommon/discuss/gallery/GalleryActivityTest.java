package com.belbevik.componentcommon.discuss.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.belbevik.componentcommon.R;
import com.belbevik.core.entity.ShareEntity;
import com.belbevik.core.share.ShareDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbevik.core.bean.GalleryImage;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** J38: the picture gallery, opened as AtyIntent.to(index, images, isBase64) opens it. */
@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void showsSwipesAndReadsAQrCode() throws Exception {
        StubServer.start().reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ArrayList<GalleryImage> images = new ArrayList<>();
        images.add(new GalleryImage(StubServer.baseUrl() + "/static/news/1001.jpg"));
        images.add(new GalleryImage(StubServer.baseUrl() + "/card/v1/app/store/coupon/qrcode?id=7"));
        // as AtyIntent.to(index, images, false) opens it, from this test's application
        ARouter.getInstance().build("/common/gallery").withInt("index", 0).withParcelableArrayList("images", images)
                .navigation(RuntimeEnvironment.getApplication());
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, next).setup().get();
        ViewPager2 pager = gallery.findViewById(R.id.gallery_viewpager);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        await(() -> pages.getChildCount() > 0);
        assertEquals("1/2", ((TextView) pages.getChildAt(0).findViewById(R.id.gallery_tv)).getText().toString());

        pager.setCurrentItem(1, false);
        await(() -> pages.findViewHolderForAdapterPosition(1) != null);
        View page = pages.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("2/2", ((TextView) page.findViewById(R.id.gallery_tv)).getText().toString());

        // a long press on the QR picture offers "二维码", which reads it
        await(() -> ((android.widget.ImageView) page.findViewById(R.id.gallery_pv)).getDrawable() != null);
        page.findViewById(R.id.gallery_pv).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShareDialog share = (ShareDialog) gallery.getSupportFragmentManager().findFragmentByTag("share");
        RecyclerView operations = share.getView().findViewById(com.belbevik.core.R.id.operate_recyclerView);
        await(() -> operations.getAdapter() != null && operations.getAdapter().getItemCount() > 0);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) operations.getAdapter();
        int qr = -1;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (((ShareEntity) adapter.getItem(i)).getId() == 20) {
                qr = i;
            }
        }
        assertTrue("no QR item", qr >= 0);
        final int position = qr;
        await(() -> operations.findViewHolderForAdapterPosition(position) != null);
        operations.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) gallery.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("coupon:7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
