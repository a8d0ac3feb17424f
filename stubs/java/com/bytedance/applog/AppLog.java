// Stand-in for the DataFinder / AppLog SDK (com.bytedance.applog), written from this app's calls; not the library's code.
package com.bytedance.applog;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;

/** The default tracker; nothing is collected or sent. */
public final class AppLog {

    private AppLog() {
    }

    /** A separate tracker instance, which does nothing either. */
    public static IAppLogInstance newInstance() {
        return new IAppLogInstance() {
            @Override
            public void setEncryptAndCompress(boolean enabled) {
            }

            @Override
            public void init(Context context, InitConfig config) {
            }
        };
    }

    public static void setEncryptAndCompress(boolean enabled) {
    }

    public static void init(Context context, InitConfig config) {
    }

    public static void onEventV3(String event) {
    }

    public static void onEventV3(String event, JSONObject params) {
    }

    public static void setUserUniqueID(String id) {
    }

    public static void setHeaderInfo(HashMap<String, Object> headerInfo) {
    }
}
