/*
 * Rounds all four corners with one radius, given in dp and converted to pixels each time transform
 * runs. Equality, hash and the disk cache key all include radiusDp, so transforms with different
 * radii cache apart while equal radii share results.
 */
package com.belbevik.core.util;

import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide 圆角：四个角按同一半径（dp）切圆角，不裁剪图片；需要裁剪时在它前面加 CenterCrop。
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.belbevik.core.util.GlideRoundTransform";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    private final int radiusDp;

    /**
     * @param dp 圆角半径，单位 dp（按屏幕密度换算成像素）
     */
    public GlideRoundTransform(int dp) {
        this.radiusDp = dp;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Uses the system display density: 8 dp at density 2.75 gives round(22.0) = 22 px, while 1
        // dp at density 0.4 rounds to 0 and takes the early return below.
        int radiusPx = Math.round(Resources.getSystem().getDisplayMetrics().density * radiusDp);
        // roundedCorners requires a positive radius; 0 or less leaves the image as it is.
        if (radiusPx <= 0) {
            return toTransform;
        }
        return TransformationUtils.roundedCorners(pool, toTransform, radiusPx);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radiusDp == radiusDp;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radiusDp;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius follows the ID as four big-endian bytes, so each radius gets its own cache
        // key.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radiusDp).array());
    }
}
