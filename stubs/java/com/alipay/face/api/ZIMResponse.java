// Stand-in for the Alipay/Aliyun face verification SDK (com.alipay.face.api), written from this app's calls; not the library's code.
package com.alipay.face.api;

/** Verification result: the code says how it ended, reason explains it. */
public class ZIMResponse {

    public int code;
    public String reason;

    public ZIMResponse(int code, String reason) {
        this.code = code;
        this.reason = reason;
    }
}
