/*
 * Saves an image to the device album as JPEG and shows a toast saying whether it worked. The image
 * comes either from a URL, loaded into a Bitmap with Glide first, or from a Bitmap the caller
 * already has.
 */
package com.belbevik.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImageUtil {
    public static void saveImg2Local(String url, final Context mContext) {
        if (mContext == null) return;
        Glide.with(mContext).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // Runs once Glide has decoded the bitmap. Success means save2Album returned a path
                // that exists.
                boolean success = FileUtils.isFileExists(ImageUtils.save2Album(resource, Bitmap.CompressFormat.JPEG));
                Toast.makeText(mContext, success ? "保存成功" : "保存失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {

            }
        });
    }

    public static void saveImg2Local(Bitmap bitmap, final Context mContext) {
        if (mContext == null) return;
        // Here success means the saved file is recognized as an image.
        boolean success = ImageUtils.isImage(ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG));
        Toast.makeText(mContext, success ? "保存成功" : "保存失败", Toast.LENGTH_SHORT).show();
    }
}
