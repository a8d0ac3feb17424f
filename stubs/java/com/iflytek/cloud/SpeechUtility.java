// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), written from this app's calls; not the library's code.
package com.iflytek.cloud;

import android.content.Context;

/** SDK set-up. No speech service exists here, so no utility is created. */
public class SpeechUtility {

    private SpeechUtility() {
    }

    /** Always null: the speech service is not available. */
    public static SpeechUtility createUtility(Context context, String params) {
        return null;
    }
}
