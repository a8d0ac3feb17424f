// Stand-in for the MobTech SDK (com.mob: MobSDK, MobPush), written from this app's calls; not the library's code.
package com.mob.pushsdk;

import android.os.Handler;
import android.os.Looper;

/** Push entry point. No push channel exists here: nothing is registered and no id is issued. */
public final class MobPush {

    private MobPush() {
    }

    /** Receivers are never called, since no message ever arrives. */
    public static void addPushReceiver(MobPushReceiver receiver) {
    }

    /** Answers on the main thread with an empty string: this device has no registration id. */
    public static void getRegistrationId(final MobPushCallback<String> callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCallback("");
            }
        });
    }
}
