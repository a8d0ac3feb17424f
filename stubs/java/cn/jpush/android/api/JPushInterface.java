// Stand-in for JPush (cn.jpush.android), written from this app's calls; not the library's code.
package cn.jpush.android.api;

import android.content.Context;

/**
 * JPush entry point. No push channel exists here: the device never registers, so the
 * registration id is always empty. The stopped/resumed switch is only remembered.
 */
public final class JPushInterface {

    private static volatile boolean pushStopped;

    private JPushInterface() {
    }

    /** Always "": this device has no JPush registration id. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void stopPush(Context context) {
        pushStopped = true;
    }

    public static void resumePush(Context context) {
        pushStopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return pushStopped;
    }
}
