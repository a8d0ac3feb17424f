// Stand-in for the Alipay/Aliyun face verification SDK (com.alipay.face.api), written from this app's calls; not the library's code.
package com.alipay.face.api;

/** Receives the verification result. */
public interface ZIMCallback {

    boolean response(ZIMResponse response);
}
