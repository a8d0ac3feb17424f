// Stand-in for the PictureSelector library (com.luck.picture.lib), written from this app's calls; not the library's code.
package com.luck.picture.lib;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns picked Uris into {@link LocalMedia}, applying the model's limits and compression.
 * Does file I/O: call it off the main thread.
 */
final class MediaLoader {

    private static final String TAG = "PictureSelector";
    /** Longest side of a compressed image. */
    private static final int MAX_COMPRESS_SIDE = 2560;

    private MediaLoader() {
    }

    static ArrayList<LocalMedia> load(Context context, List<Uri> uris, PictureSelectionModel model) {
        ArrayList<LocalMedia> result = new ArrayList<>();
        boolean mixed = model.chooseMode == PictureMimeType.ofAll();
        String firstKind = null;
        int images = 0;
        int videos = 0;
        int others = 0;
        for (Uri uri : uris) {
            LocalMedia media = describe(context, uri, model.chooseMode);
            String mime = media.getMimeType();
            boolean video = PictureMimeType.isHasVideo(mime);
            boolean image = PictureMimeType.isHasImage(mime);
            // The library leaves videos longer than videoMaxSecond out of its gallery list, so
            // they cannot be picked. This stub gets Uris that were already picked, drops such a
            // video here and logs a warning, so the result can hold fewer items than were picked.
            if (video && model.videoMaxSecond > 0 && media.getDuration() > model.videoMaxSecond * 1000L) {
                Log.w(TAG, "Dropped " + uri + ": longer than " + model.videoMaxSecond + " s");
                continue;
            }
            // Images and videos are not picked together: the first item's kind wins.
            String kind = video ? "video" : image ? "image" : "other";
            if (firstKind == null) {
                firstKind = kind;
            } else if (mixed && !firstKind.equals(kind)) {
                continue;
            }
            int count = video ? videos : image ? images : others;
            int limit = mixed && video ? model.maxVideoSelectNum : model.maxSelectNum;
            if (limit > 0 && count >= limit) {
                continue;
            }
            if (!resolveFile(context, uri, media)) {
                Log.w(TAG, "Dropped " + uri + ": cannot be read");
                continue;
            }
            media.setPosition(result.size());
            media.setNum(result.size() + 1);
            if (image) {
                readImageSize(media);
                if (model.compress) {
                    compress(context, media, model);
                }
                images++;
            } else if (video) {
                videos++;
            } else {
                others++;
            }
            result.add(media);
        }
        return result;
    }

    /** Reads MIME type, name, size and (for video / audio) duration and size from the Uri. */
    private static LocalMedia describe(Context context, Uri uri, int chooseMode) {
        ContentResolver resolver = context.getContentResolver();
        LocalMedia media = new LocalMedia();
        media.setPath(uri.toString());
        media.setChooseModel(chooseMode);
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            media.setFileName(file.getName());
            media.setSize(file.length());
            media.setDateAddedTime(file.lastModified());
        } else {
            try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    media.setFileName(getString(cursor, OpenableColumns.DISPLAY_NAME));
                    String size = getString(cursor, OpenableColumns.SIZE);
                    if (size != null) {
                        media.setSize(parseLong(size));
                    }
                    String added = getString(cursor, MediaStore.MediaColumns.DATE_ADDED);
                    if (added != null) {
                        media.setDateAddedTime(parseLong(added) * 1000L);
                    }
                    String bucket = getString(cursor, "bucket_id");
                    if (bucket != null) {
                        media.setBucketId(parseLong(bucket));
                    }
                    // A readable file path, when the provider still exposes one.
                    String data = getString(cursor, MediaStore.MediaColumns.DATA);
                    if (!TextUtils.isEmpty(data) && new File(data).canRead()) {
                        media.setRealPath(data);
                        File parent = new File(data).getParentFile();
                        media.setParentFolderName(parent != null ? parent.getName() : null);
                    }
                }
            } catch (Exception e) {
                Log.w(TAG, "Cannot query " + uri, e);
            }
            try {
                media.setId(ContentUris.parseId(uri));
            } catch (Exception ignored) {
                // Not a MediaStore item Uri.
            }
        }
        media.setMimeType(mimeTypeOf(resolver, uri, media.getFileName(), chooseMode));
        String mime = media.getMimeType();
        if (PictureMimeType.isHasVideo(mime) || PictureMimeType.isHasAudio(mime)) {
            readTimedMedia(context, uri, media);
        }
        return media;
    }

    private static String mimeTypeOf(ContentResolver resolver, Uri uri, String fileName, int chooseMode) {
        String mime = null;
        try {
            mime = resolver.getType(uri);
        } catch (Exception ignored) {
            // Unknown provider.
        }
        if (TextUtils.isEmpty(mime) || "application/octet-stream".equals(mime)) {
            String name = fileName != null ? fileName : uri.getLastPathSegment();
            String ext = name != null && name.lastIndexOf('.') >= 0
                    ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : null;
            mime = ext != null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) : null;
        }
        if (TextUtils.isEmpty(mime)) {
            if (chooseMode == PictureMimeType.ofVideo()) {
                mime = "video/mp4";
            } else if (chooseMode == PictureMimeType.ofAudio()) {
                mime = "audio/mpeg";
            } else {
                mime = "image/jpeg";
            }
        }
        return mime;
    }

    private static void readTimedMedia(Context context, Uri uri, LocalMedia media) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null) {
                media.setDuration(parseLong(duration));
            }
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            if (width != null && height != null) {
                int w = (int) parseLong(width);
                int h = (int) parseLong(height);
                int degrees = rotation != null ? (int) parseLong(rotation) : 0;
                media.setOrientation(degrees);
                boolean swap = degrees == 90 || degrees == 270;
                media.setWidth(swap ? h : w);
                media.setHeight(swap ? w : h);
            }
        } catch (Exception e) {
            Log.w(TAG, "Cannot read metadata of " + uri, e);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // Nothing to free.
            }
        }
    }

    /** Makes {@code realPath} a readable file: the file itself or a copy in the cache. */
    private static boolean resolveFile(Context context, Uri uri, LocalMedia media) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            media.setRealPath(uri.getPath());
            return new File(uri.getPath()).canRead();
        }
        if (!TextUtils.isEmpty(media.getRealPath())) {
            return true;
        }
        File dir = new File(cacheBase(context), "picture_selector");
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        String name = media.getFileName();
        if (TextUtils.isEmpty(name)) {
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(media.getMimeType());
            name = "media" + (ext != null ? "." + ext : "");
        }
        name = name.replaceAll("[\\\\/:*?\"<>|]", "_");
        File out = new File(dir, System.currentTimeMillis() + "_" + name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return false;
            }
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
        } catch (Exception e) {
            Log.w(TAG, "Cannot copy " + uri, e);
            out.delete();
            return false;
        }
        media.setRealPath(out.getAbsolutePath());
        media.setAndroidQToPath(out.getAbsolutePath());
        if (media.getSize() <= 0) {
            media.setSize(out.length());
        }
        return true;
    }

    /** Pixel size as displayed (EXIF rotation applied) and the rotation in degrees. */
    private static void readImageSize(LocalMedia media) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(media.getRealPath(), options);
        int degrees = exifDegrees(media.getRealPath());
        media.setOrientation(degrees);
        boolean swap = degrees == 90 || degrees == 270;
        media.setWidth(Math.max(0, swap ? options.outHeight : options.outWidth));
        media.setHeight(Math.max(0, swap ? options.outWidth : options.outHeight));
    }

    private static int exifDegrees(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Re-encodes an image of at least minimumCompressSize KB as JPEG at compressQuality, scaled
     * down by powers of two to at most MAX_COMPRESS_SIDE and turned upright. GIFs are left alone.
     */
    private static void compress(Context context, LocalMedia media, PictureSelectionModel model) {
        String mime = media.getMimeType();
        File source = new File(media.getRealPath());
        if ("image/gif".equals(mime) || source.length() < model.minimumCompressSizeKb * 1024L) {
            return;
        }
        // The library compresses through its bundled Luban code. This stub instead halves the
        // decode size until the long side is at most MAX_COMPRESS_SIDE and writes a JPEG at
        // compressQuality. For example, a 6000-pixel side takes sample 4, since 6000 / 2 = 3000 is
        // still over 2560 and 6000 / 4 = 1500 is not.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        int side = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (side / sample > MAX_COMPRESS_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            return;
        }
        int degrees = media.getOrientation();
        if (degrees > 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
                bitmap = rotated;
            }
        }
        File dir = new File(cacheBase(context), "picture_selector/compress");
        if (!dir.exists() && !dir.mkdirs()) {
            bitmap.recycle();
            return;
        }
        File out = new File(dir, "CMP_" + System.currentTimeMillis() + "_" + media.getNum() + ".jpg");
        int quality = Math.max(0, Math.min(100, model.compressQuality));
        try (OutputStream os = new FileOutputStream(out)) {
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os)) {
                media.setCompressPath(out.getAbsolutePath());
                media.setCompressed(true);
            }
        } catch (Exception e) {
            Log.w(TAG, "Cannot compress " + source, e);
            out.delete();
        } finally {
            bitmap.recycle();
        }
    }

    static File cacheBase(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    private static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        if (index < 0 || cursor.isNull(index)) {
            return null;
        }
        try {
            return cursor.getString(index);
        } catch (Exception e) {
            return null;
        }
    }

    private static long parseLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
