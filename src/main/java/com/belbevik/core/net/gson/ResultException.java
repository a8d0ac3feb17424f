/*
 * Carries a server status code and message out of the Gson converter. Being an IOException, it can
 * leave Converter.convert, reach Retrofit's onFailure, and be unpacked there by SDLiveData.
 */
package com.belbevik.core.net.gson;

import java.io.IOException;

/**
 * 服务端返回了 ResponseCode 以外的状态码（如 50005 登录失效）。
 * 是 IOException，所以 Retrofit 会交给 onFailure。
 */
public class ResultException extends IOException {

    private final int errorCode;
    private final String errmsg;

    public ResultException(int errorCode, String errmsg) {
        // errmsg also becomes getMessage, so a null errmsg leaves getMessage null too.
        super(errmsg);
        this.errorCode = errorCode;
        this.errmsg = errmsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    @Override
    public String toString() {
        return "ResultException{" +
                "errorCode=" + errorCode +
                ", errmsg='" + errmsg + '\'' +
                '}';
    }
}
