/*
 * Singleton repository that starts a file download through BaseDownloadApi with a progress
 * listener. It runs the download through BaseRepository.requestData and keeps the latest Call so
 * it can be cancelled.
 */
package com.belbevik.core.base;

import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.net.BaseDownloadApi;
import com.belbevik.core.net.ProgressListener;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class DownloadRepository extends BaseRepository {

    private static final DownloadRepository INSTANCE=new DownloadRepository();
    public static DownloadRepository getInstance(){return INSTANCE;}
    private DownloadRepository(){}

    /**
     * Holds only the most recent download, so starting another one replaces it, and cancelDownload
     * then affects only the newer call.
     */
    private Call<ResponseBody> downloadCall;

    public void downloadFile(String fileUrl, ProgressListener progressListener, BaseCallBack<ResponseBody> callBack){
        downloadCall=BaseDownloadApi.init(progressListener).downloadFile(fileUrl);
        // Uses the two-argument overload, but a ResponseBody is not an ApiResponse, so no reward
        // toast appears.
        requestData(downloadCall,callBack);
    }

    public void cancelDownload() {
        // Does nothing if no download was ever started.
        if(downloadCall != null) downloadCall.cancel();
    }

}
