/*
 * Downloads a remote file through the DownloadRepository singleton and streams the response body
 * to a caller-given path. It then broadcasts a media-scan request for the file and posts the saved
 * File to responseLiveData. Progress arrives through a separate listener as a raw byte count.
 * downloadFile posts it to progressLiveData and downloadApk posts it to updateProgressData, so the
 * two kinds of download keep separate progress streams. cancelDownloadApk simply delegates to the
 * repository's cancel call.
 */
package com.belbevik.core.vm;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.base.DownloadRepository;
import com.belbevik.core.net.BaseCallBack;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.ResponseBody;

public class DownloadViewModel extends BaseViewModel{

    /**
     * Both download methods post the written file here; nothing is posted when file creation fails
     * or any exception is thrown, so observers see no value on failure.
     */
    public final UnPeekLiveData<File> responseLiveData = new UnPeekLiveData<>();
    /**
     * Carries only the bytesRead value from downloadFile's progress listener; contentLength is not
     * forwarded, so a percentage cannot be computed from this stream alone.
     */
    public final UnPeekLiveData<Long> progressLiveData = new UnPeekLiveData<>();
    public final UnPeekLiveData<Long> updateProgressData = new UnPeekLiveData<>();
    public void downloadFile(String path, String savePath) {
        // A null or empty URL ends the call with no LiveData post; downloadApk has no such check.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        DownloadRepository.getInstance().downloadFile(path, (bytesRead, contentLength) -> {
            progressLiveData.postValue(bytesRead);
        }, new BaseCallBack<ResponseBody>() {

            @Override
            public void onSdSuccess(ResponseBody responseBody) {

                try {
                    File file = new File(savePath);
                    // Any existing file at savePath is removed and recreated, so an earlier
                    // download there is replaced rather than appended to.
                    if (file.exists()) {
                        file.delete();
                    }
                    // If the file cannot be created, the method returns without posting anything.
                    if (!FileUtils.createOrExistsFile(file)) {
                        return;
                    }
                    // try-with-resources closes both streams even when a read or write throws; the
                    // exception then reaches the outer catch, leaving a partial file on disk and
                    // no post.
                    try (InputStream is = responseBody.byteStream();
                         FileOutputStream fos = new FileOutputStream(file)) {
                        byte[] buffer = new byte[2048];
                        int length;
                        // Copies in 2048-byte chunks until read returns -1, flushing after each
                        // write; e.g. a 5000-byte body read in full chunks takes writes of 2048,
                        // 2048 and 904 bytes.
                        while ((length = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, length);
                            fos.flush();
                        }
                    }

                    Uri uri = Uri.fromFile(file);
                    // The scan broadcast is sent before observers are notified, so the system
                    // media index is asked to pick up the new file first.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(uri);
                    Utils.getApp().sendBroadcast(intent);
                    responseLiveData.postValue(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same save-and-scan flow as downloadFile, but progress goes to updateProgressData while the
     * finished file still goes to the shared responseLiveData.
     */
    public void downloadApk(String path, String savePath) {
        DownloadRepository.getInstance().downloadFile(path, (bytesRead, contentLength) -> {
            updateProgressData.postValue(bytesRead);
        }, new BaseCallBack<ResponseBody>() {

            @Override
            public void onSdSuccess(ResponseBody responseBody) {

                try {
                    File file = new File(savePath);
                    if (file.exists()) {
                        file.delete();
                    }
                    if (!FileUtils.createOrExistsFile(file)) {
                        return;
                    }
                    try (InputStream is = responseBody.byteStream();
                         FileOutputStream fos = new FileOutputStream(file)) {
                        byte[] buffer = new byte[2048];
                        int length;
                        while ((length = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, length);
                            fos.flush();
                        }
                    }

                    Uri uri = Uri.fromFile(file);
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(uri);
                    Utils.getApp().sendBroadcast(intent);
                    responseLiveData.postValue(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The repository cancel call takes no identifier, so this method cannot single out one
     * download started here over another.
     */
    public void cancelDownloadApk() {
        DownloadRepository.getInstance().cancelDownload();
    }
}
