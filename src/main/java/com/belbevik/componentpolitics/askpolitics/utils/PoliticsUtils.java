/*
 * Grabs a single frame from a video URL as a Bitmap with MediaMetadataRetriever, and returns null
 * when the data source is rejected.
 */
package com.belbevik.componentpolitics.askpolitics.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.util.HashMap;

import lombok.SneakyThrows;

public class PoliticsUtils {

    /**
     * SneakyThrows lets any checked exception thrown in the body propagate without a throws
     * clause.
     */
    @SneakyThrows
    public static Bitmap getNetVideoBitmap(String videoUrl) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            //根据url获取缩略图
            retriever.setDataSource(videoUrl, new HashMap());
            //获得第一帧图片
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            // Runs on both the success path and the exception path, so the retriever is released
            // before returning.
            retriever.release();
        }
        return bitmap;
    }
}
