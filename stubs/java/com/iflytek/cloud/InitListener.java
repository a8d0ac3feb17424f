// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), written from this app's calls; not the library's code.
package com.iflytek.cloud;

/** Result of engine start-up: 0 on success, otherwise an error code. */
public interface InitListener {

    void onInit(int code);
}
