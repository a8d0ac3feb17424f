// Stand-in for the PictureSelector library (com.luck.picture.lib), written from this app's calls; not the library's code.
package com.luck.picture.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Full-screen, swipeable preview of picked images in zoomable PhotoViews; a tap closes it.
 * Images load through the app's ImageEngine when one was given, otherwise they are decoded here.
 */
final class PicturePreviewDialog {

    private static final Executor DECODER = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Activity activity;
    private final List<LocalMedia> list;
    private final ImageEngine engine;
    private Dialog dialog;

    PicturePreviewDialog(Activity activity, List<LocalMedia> list, ImageEngine engine) {
        this.activity = activity;
        this.list = list;
        this.engine = engine;
    }

    void show(int position) {
        ViewPager pager = new ViewPager(activity);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int index) {
                PhotoView view = new PhotoView(activity);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                load(view, sourceOf(list.get(index)));
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int index, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(Math.max(0, Math.min(position, list.size() - 1)), false);
        // The library's external preview is an activity of its own, with a title bar showing the
        // position and a back button. This stub shows a full-screen Dialog that holds only the
        // pager, so a tap on an image is the only way it closes apart from the back key.
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(pager);
        dialog.show();
    }

    private static String sourceOf(LocalMedia media) {
        if (!TextUtils.isEmpty(media.getRealPath())) {
            return media.getRealPath();
        }
        if (!TextUtils.isEmpty(media.getPath())) {
            return media.getPath();
        }
        return media.getCompressPath();
    }

    private void load(final PhotoView view, final String source) {
        if (TextUtils.isEmpty(source)) {
            return;
        }
        if (engine != null) {
            engine.loadImage(activity, source, view);
            return;
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        final int maxSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        final Context context = activity.getApplicationContext();
        DECODER.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(context, source, maxSide);
                if (bitmap != null) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        });
    }

    /** Decodes a file path or Uri string, subsampled so that its long side is near maxSide. */
    private static Bitmap decode(Context context, String source, int maxSide) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = open(context, source)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int side = Math.max(options.outWidth, options.outHeight);
            int sample = 1;
            while (maxSide > 0 && side / (sample * 2) >= maxSide) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            try (InputStream in = open(context, source)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static InputStream open(Context context, String source) throws Exception {
        if (source.contains("://")) {
            return context.getContentResolver().openInputStream(Uri.parse(source));
        }
        return new FileInputStream(source);
    }
}
