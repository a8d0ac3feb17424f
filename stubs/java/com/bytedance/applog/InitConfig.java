// Stand-in for the DataFinder / AppLog SDK (com.bytedance.applog), written from this app's calls; not the library's code.
package com.bytedance.applog;

/** Tracker settings; the values are kept as set. */
public class InitConfig {

    private final String appId;
    private final String channel;
    private int uriConfigType;
    private UriConfig uriConfig;
    private boolean autoTrackEnabled;
    private boolean logEnable;
    private int trackCrashType;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setUriConfig(int type) {
        uriConfigType = type;
    }

    public void setUriConfig(UriConfig config) {
        uriConfig = config;
    }

    public void setAutoTrackEnabled(boolean enabled) {
        autoTrackEnabled = enabled;
    }

    public void setLogEnable(boolean enabled) {
        logEnable = enabled;
    }

    public void setTrackCrashType(int type) {
        trackCrashType = type;
    }
}
