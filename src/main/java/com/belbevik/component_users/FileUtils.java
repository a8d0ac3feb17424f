/*
 * Scales a picked LocalMedia image down to fit caller-given bounds and writes it to the app's
 * external "counties" files directory. getMediaSuffix turns a MIME type into a file extension, and
 * compressImage uses it to pick both the output file name and the Bitmap compress format.
 * compressImage returns a path in every case: the original path, the compressed path, or the new
 * file's path.
 */
package com.belbevik.component_users;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.blankj.utilcode.util.ObjectUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @Description 文件工具类
 */
public class FileUtils {
    private static final String JPG = ".jpg";
    private static final String PNG = ".png";
    private static final String JPEG = ".jpeg";

    /**
     * 计算文件后缀名
     */
    public static String getMediaSuffix(String pictureType) {
        // A null or empty MIME type falls back to ".jpg".
        if (TextUtils.isEmpty(pictureType)) {
            return JPG;
        }
        try {
            // The MIME prefix is swapped for a dot, so "video/mp4" gives ".mp4" and "image/png"
            // gives ".png". A type with neither prefix comes back unchanged.
            return pictureType.startsWith("video") ? pictureType.replace("video/", ".") : pictureType.replace("image/", ".");
        } catch (Exception e) {
            return JPG;
        }
    }

    /**
     * 压缩图片
     */
    public static String compressImage(Context context, LocalMedia media, int minWidth, int minHeight) {
        int width = media.getWidth();
        int height = media.getHeight();
        // The original is kept only when both sides are already under their bounds. If one side
        // equals its bound, the image still goes through scaling.
        if (width < minWidth && height < minHeight) {
            return media.getRealPath();
        }
        // If the real path can't be decoded, the compressed copy is tried next. If that also
        // fails, its path is returned without scaling.
        Bitmap originalBitmap = BitmapFactory.decodeFile(media.getRealPath());
        if (ObjectUtils.isEmpty(originalBitmap)) {
            originalBitmap = BitmapFactory.decodeFile(media.getCompressPath());
            if (ObjectUtils.isEmpty(originalBitmap)) {
                return media.getCompressPath();
            }
        }
        // The longer side over its bound is set to that bound and the other side keeps the aspect
        // ratio. For example, 1600x1200 with bounds 800x800 gives toWidth 800 and toHeight
        // 1200*800/1600 = 600. When neither side exceeds its bound, the target is exactly minWidth
        // x minHeight.
        int toWidth;
        int toHeight;
        if (width > minWidth) {
            if (height > minHeight) {
                if (width > height) {
                    toWidth = minWidth;
                    toHeight = height * minWidth / width;

                } else {
                    toHeight = minHeight;
                    toWidth = width * minHeight / height;

                }
            } else {
                toWidth = minWidth;
                toHeight = height * minWidth / width;
            }
        } else {
            if (height > minHeight) {
                toHeight = minHeight;
                toWidth = width * minHeight / height;
            } else {
                toWidth = minWidth;
                toHeight = minHeight;
            }
        }
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, toWidth, toHeight, false);
        // createScaledBitmap may hand back the source itself when the size is unchanged
        if (scaledBitmap != originalBitmap && !originalBitmap.isRecycled()) {
            originalBitmap.recycle();
        }
        String mediaSuffix = FileUtils.getMediaSuffix(media.getMimeType());
        // The name is built only from the target size and suffix, so images of the same size and
        // type write to the same path. If the directory is null, the path is "" and opening the
        // stream throws an IOException that is caught here, so "" is returned.
        String fileLocalPath = context.getExternalFilesDir("counties") == null ? "" : context.getExternalFilesDir("counties") + File.separator + "image_" + toWidth + "x" + toHeight + mediaSuffix;
        try {
            FileOutputStream fos = new FileOutputStream(fileLocalPath);
            // Suffixes other than jpg, jpeg and png, such as ".webp" or ".gif", are written as
            // WEBP. Every format is written at quality 100.
            Bitmap.CompressFormat format = Bitmap.CompressFormat.WEBP;
            if (JPG.equals(mediaSuffix) || JPEG.equals(mediaSuffix)) {
                format = Bitmap.CompressFormat.JPEG;
            } else if (PNG.equals(mediaSuffix)) {
                format = Bitmap.CompressFormat.PNG;
            }
            scaledBitmap.compress(format, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileLocalPath;
    }
}
