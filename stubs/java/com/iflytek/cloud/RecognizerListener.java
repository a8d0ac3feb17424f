// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), written from this app's calls; not the library's code.
package com.iflytek.cloud;

import android.os.Bundle;

/** Events of one recognition session. */
public interface RecognizerListener {

    void onVolumeChanged(int volume, byte[] data);

    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onResult(RecognizerResult result, boolean isLast);

    void onError(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
