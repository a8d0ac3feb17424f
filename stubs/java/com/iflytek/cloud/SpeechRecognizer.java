// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), written from this app's calls; not the library's code.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Speech-to-text recognizer. No speech service exists here: start-up reports an error code to
 * the InitListener, and startListening returns that code and reports a SpeechError to the
 * listener. Parameters are kept, so getParameter returns what was set.
 */
public class SpeechRecognizer {

    /** This stand-in's code for "speech recognition not available". */
    private static final int ERROR_NOT_AVAILABLE = 21001;
    private static final String NOT_AVAILABLE = "speech recognition not available";

    private final HashMap<String, String> parameters = new HashMap<>();

    private SpeechRecognizer() {
    }

    /** Returns a recognizer that cannot recognize; initListener gets the failure code. */
    public static SpeechRecognizer createRecognizer(Context context, final InitListener initListener) {
        if (initListener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(ERROR_NOT_AVAILABLE);
                }
            });
        }
        return new SpeechRecognizer();
    }

    /** setParameter("params", null) clears all parameters; a null value removes one. */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            parameters.clear();
        } else if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    /** Returns the failure code and reports the same error to the listener on the main thread. */
    public int startListening(final RecognizerListener listener) {
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new SpeechError(ERROR_NOT_AVAILABLE, NOT_AVAILABLE));
                }
            });
        }
        return ERROR_NOT_AVAILABLE;
    }

    /** Nothing is being recorded, so there is nothing to stop. */
    public void stopListening() {
    }

    public void cancel() {
    }

    public boolean destroy() {
        return true;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
