/*
 * Crops images into a circle through Glide's circleCrop. Equality, hash and the disk cache key all
 * come from the fixed ID alone, so every instance counts as the same transformation and they share
 * cached results.
 */
package com.belbevik.core.util;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Glide 圆形裁剪：取图片中心，裁成内切圆。
 */
public class GlideCircleTransform extends BitmapTransformation {

    private static final String ID = "com.belbevik.core.util.GlideCircleTransform";
    /**
     * These bytes feed the disk cache key. They are encoded once with CHARSET, so each key update
     * reuses the same array.
     */
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCircleTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
