// Stand-in for the MobTech SDK (com.mob: MobSDK, MobPush), written from this app's calls; not the library's code.
package com.mob.pushsdk;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/** Helpers for push intents. */
public final class MobPushUtils {

    private MobPushUtils() {
    }

    /**
     * Reads the message that a tapped notification hands on under "msg" (as MyMobReceiver does)
     * into an array of one object; an intent without one gives an empty array (never null).
     */
    public static JSONArray parseMainPluginPushIntent(Intent intent) {
        JSONArray messages = new JSONArray();
        Serializable msg = intent == null ? null : intent.getSerializableExtra("msg");
        if (msg != null) {
            try {
                messages.put(new JSONObject().put("msg", msg));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return messages;
    }
}
