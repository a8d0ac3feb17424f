// Stand-in for the Alipay/Aliyun face verification SDK (com.alipay.face.api), written from this app's calls; not the library's code.
package com.alipay.face.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * Face verification. No face service exists here: getMetaInfos gives "" (no device info) and
 * verify answers with ZIMResponse code 1001 (system error / not available).
 */
public class ZIMFacade {

    /** Response code this stand-in answers with: the service is not available. */
    private static final int CODE_NOT_AVAILABLE = 1001;

    ZIMFacade() {
    }

    /** Nothing to install. */
    public static void install(Context context) {
    }

    /** Always "": no device information is available for verification. */
    public static String getMetaInfos(Context context) {
        return "";
    }

    /** Calls back on the main thread with a failure response; no verification takes place. */
    public void verify(String certifyId, boolean useMsgBox, Map<String, String> extParams,
                       final ZIMCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.response(new ZIMResponse(CODE_NOT_AVAILABLE,
                        "face verification not available"));
            }
        });
    }
}
