/*
 * Video compression helpers built on MediaMetadataRetriever and SiliCompressor. compressVideo
 * reads a video's width and height, scales them so the longer side is at most 960 while keeping
 * the aspect ratio, and returns them with a fixed bitrate. CompressorCallable and
 * VideoCompressAsyncTask both run SiliCompressor on a source path and write into CacheUtils'
 * compress folder, one for an executor and one as an AsyncTask.
 */
package com.belbevik.core.util;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;

import com.iceteck.silicompressorr.SiliCompressor;

import java.net.URISyntaxException;
import java.util.concurrent.Callable;

public class CompressUtil {


    public static final int BITRATE = 1200000;

    public static final int DEFAULT_VIDEO_COMPRESS_SIZE = 960;


    //得到(宽，高，比特率)
    public static int[] compressVideo(String path) {
        // release runs in finally, so the retriever is freed even when setDataSource throws, in
        // which case that exception propagates. Missing metadata leaves a null string that
        // parseInt rejects with a NumberFormatException.
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        String height, width;
        try {
            retr.setDataSource(path);
            height = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);// 视频高度
            width = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH); // 视频宽度
        } finally {
            try {
                retr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int w = Integer.parseInt(width), h = Integer.parseInt(height);
        // 要保持宽高比，否则视频变形
        if (w >= h) {
            if (w > DEFAULT_VIDEO_COMPRESS_SIZE) {
                h = (int) ((long) h * DEFAULT_VIDEO_COMPRESS_SIZE / w);
                w = DEFAULT_VIDEO_COMPRESS_SIZE;
            }
        } else {
            if (h > DEFAULT_VIDEO_COMPRESS_SIZE) {
                w = (int) ((long) w * DEFAULT_VIDEO_COMPRESS_SIZE / h);
                h = DEFAULT_VIDEO_COMPRESS_SIZE;
            }
        }
        return new int[]{w, h, BITRATE};
    }


    public static class CompressorCallable implements Callable<String> {
        private String videoPath;
        private Context context;
        private String compressorPath;
        private int finalWidth;
        private int finalHeight;

        CompressorCallable(String videoPath, Context context, String compressorPath, int finalWidth, int finalHeight) {
            this.videoPath = videoPath;
            this.context = context;
            this.compressorPath = compressorPath;
            this.finalWidth = finalWidth;
            this.finalHeight = finalHeight;
        }

        @Override
        public String call() throws Exception {
            return SiliCompressor.with(context).compressVideo(videoPath, CacheUtils.getCompressDir(context));
        }
    }



    /**
     * Inner, non-static class, so each instance needs an enclosing CompressUtil object.
     */
    class VideoCompressAsyncTask extends AsyncTask<String, String, String> {

        Context mContext;
        public VideoCompressAsyncTask(Context context) {
            mContext = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... paths) {
            try {
                return SiliCompressor.with(mContext).compressVideo(paths[0], CacheUtils.getCompressDir(mContext));
            } catch (URISyntaxException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String compressedFilePath) {
            super.onPostExecute(compressedFilePath);
        }

    }
}
