package com.belbevik.xtjs_android.sync;

/**
 * 下载进度回调，均在下载线程上调用，更新界面需自行切到主线程。
 */
public interface ProgressJSListener {

    /**
     * @param progress 已下载的百分比，0 到 100；只在数值变化时回调，服务端未给出长度时不回调
     */
    void onProgress(long progress);

    /**
     * @param fileName 下载完成的文件的绝对路径
     */
    void onFinish(String fileName);

    /**
     * @param msg 失败原因
     */
    void onFail(String msg);
}
