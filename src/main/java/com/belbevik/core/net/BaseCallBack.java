package com.belbevik.core.net;

import android.util.Log;

/**
 * 请求回调，由 BaseRepository.requestData 调用：先 onPreLoad，再 onSuccess 或 onError。
 *
 * @param <T> 返回体的类型
 */
public abstract class BaseCallBack<T> {

    private static final String TAG = "BaseCallBack";

    /**
     * 请求发出前调用
     */
    public void onPreLoad() {
    }

    /**
     * 请求成功（HTTP 2xx），交给 onSdSuccess
     */
    public void onSuccess(T data) {
        onSdSuccess(data);
    }

    public abstract void onSdSuccess(T data);

    /**
     * 请求失败。默认只记日志，提示由子类自己决定
     */
    public void onError(String msg) {
        Log.e(TAG, "onError: " + msg);
    }
}
