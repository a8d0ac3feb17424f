// Stand-in for TalkingData (com.tendcloud.tenddata), written from this app's calls; not the library's code.
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.Map;

/** Analytics calls; nothing is collected or sent. */
public final class TalkingDataSDK {

    private TalkingDataSDK() {
    }

    public static void setConfig(TalkingDataSDKConfig config) {
    }

    public static void initSDK(Context context, String appId, String channelId, String custom) {
    }

    public static void startA(Context context) {
    }

    public static void setConfigurationDisable(int flags) {
    }

    public static void setReportUncaughtExceptions(boolean enabled) {
    }

    public static void onPageBegin(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }

    public static void onError(Context context, Throwable throwable) {
    }

    public static void onEvent(Context context, String eventId, Map<String, Object> params) {
    }
}
