/*
 * Downloads a file asynchronously through one shared OkHttp client. download checks the address
 * and builds the target path, then enqueues the request. On a successful response, save streams
 * the body into a ".tmp" file beside the target, reports progress, and then moves the file onto
 * the target. onFinish is called only after the response has been closed. Failures found along the
 * way are reported through onFail.
 */
package com.belbevik.xtjs_android.sync;

import android.content.Context;

import com.belbevik.xtjs_android.utils.JsMD5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载 H5 离线包。文件存到应用缓存目录 sync/ 下，文件名是地址的 MD5 加 ".zip"，
 * 同一地址重复下载会覆盖旧文件。先写临时文件，完整写完后才改名并回调 onFinish。
 */
public class SyncUtil {

    private static final String DIR = "sync";

    private static OkHttpClient client;

    /**
     * The client is built lazily, and synchronized makes concurrent first calls share one instance
     * and its connection pool.
     */
    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /**
     * 异步下载 url，进度、完成和失败都回调给 listener（在下载线程上）。
     */
    public static void download(Context context, String url, ProgressJSListener listener) {
        // This check and the bad-URL check below call onFail on the caller's thread, before any
        // download thread exists.
        if (url == null || url.isEmpty()) {
            listener.onFail("下载地址为空");
            return;
        }
        File dir = new File(context.getApplicationContext().getCacheDir(), DIR);
        File target = new File(dir, JsMD5Util.encrypt(url) + ".zip");
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException when the string is not an http
            // or https address OkHttp can parse.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            listener.onFail("下载地址无效：" + url);
            return;
        }
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFail(e.getMessage() == null ? e.toString() : e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // 先关闭响应再回调完成，解压等后续工作不占着连接
                try (Response r = response) {
                    // A non-2xx status such as 404 becomes "HTTP 404", and an existing target file
                    // is left untouched.
                    if (!r.isSuccessful()) {
                        listener.onFail("HTTP " + r.code());
                        return;
                    }
                    save(r.body(), dir, target, listener);
                } catch (IOException e) {
                    listener.onFail(e.getMessage() == null ? e.toString() : e.getMessage());
                    return;
                }
                listener.onFinish(target.getAbsolutePath());
            }
        });
    }

    private static void save(ResponseBody body, File dir, File target, ProgressJSListener listener) throws IOException {
        if (body == null) {
            throw new IOException("响应为空");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("无法创建目录 " + dir);
        }
        // The temp file sits in the same directory so the rename stays within one directory. An
        // interrupted download leaves only the temp file and does not touch the old target.
        File temp = new File(dir, target.getName() + ".tmp");
        // contentLength is -1 when the server sends no length, and the total > 0 test then skips
        // all progress callbacks.
        long total = body.contentLength();
        long done = 0;
        long lastProgress = -1;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                done += len;
                if (total > 0) {
                    // The long arithmetic avoids overflow on large files. For example, with total
                    // 1,000,000, the first 8192 bytes give 819200 / 1000000 = 0. That value is
                    // still reported, because lastProgress starts at -1.
                    long progress = done * 100 / total;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        listener.onProgress(progress);
                    }
                }
            }
        }
        // The old target is removed first, so if the rename then fails, no file remains at the
        // target path.
        if (target.exists() && !target.delete()) {
            throw new IOException("无法覆盖 " + target);
        }
        if (!temp.renameTo(target)) {
            throw new IOException("无法保存 " + target);
        }
    }
}
