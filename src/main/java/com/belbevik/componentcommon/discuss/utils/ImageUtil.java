/*
 * Saves an image to the device photo album as a JPEG and reports the outcome with a short toast.
 * One overload first loads a URL into a bitmap through Glide and saves it when the load finishes,
 * while the other saves a bitmap it is given straight away. Both return without doing anything
 * when the context is null.
 */
package com.belbevik.componentcommon.discuss.utils;

import java.io.File;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImageUtil {
    public static void saveImg2Local(String imgUrl, Context mContext) {
        if (mContext == null)
            return;
        Glide.with(mContext).asBitmap().load(imgUrl).into(new CustomTarget<Bitmap>() {

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                File fPath =ImageUtils.save2Album(resource, Bitmap.CompressFormat.JPEG);
                // Success is judged by whether the returned file is readable as an image, so a
                // failed save shows the failure toast rather than throwing.
                boolean isImgs = ImageUtils.isImage(fPath);
                Toast.makeText(mContext, isImgs ? "保存成功" : "保存失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    public static void saveImg2Local(Bitmap bitmap, Context mContext) {
        if (mContext == null)
            return;
        File fPath =ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG);
        boolean isImgs = ImageUtils.isImage(fPath);
        Toast.makeText(mContext, isImgs ? "保存成功" : "保存失败", Toast.LENGTH_SHORT).show();

    }
}
