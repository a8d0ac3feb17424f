// Stand-in for the MobTech SDK (com.mob: MobSDK, MobPush), written from this app's calls; not the library's code.
package com.mob.pushsdk;

import android.content.Intent;

import org.json.JSONArray;

/** Helpers for push intents. */
public final class MobPushUtils {

    private MobPushUtils() {
    }

    /**
     * MobPush messages never reach this build, so no intent carries one: the result is always an
     * empty array (never null).
     */
    public static JSONArray parseMainPluginPushIntent(Intent intent) {
        return new JSONArray();
    }
}
