package com.belbevik.core.net;

/**
 * 下载进度回调，在读取响应体的线程上调用
 */
public interface ProgressListener {

    /**
     * @param bytesRead     到目前为止已读取的字节数
     * @param contentLength 响应体总长度，未知时为 -1
     */
    void onProgress(long bytesRead, long contentLength);
}
