// Stand-in for TalkingData (com.tendcloud.tenddata), written from this app's calls; not the library's code.
package com.tendcloud.tenddata;

/** Collection switches; the values are kept as set. */
public class TalkingDataSDKConfig {

    private boolean imeiAndMeidEnabled = true;
    private boolean macEnabled = true;
    private boolean appListEnabled = true;
    private boolean locationEnabled = true;

    public TalkingDataSDKConfig setIMEIAndMEIDEnabled(boolean enabled) {
        imeiAndMeidEnabled = enabled;
        return this;
    }

    public TalkingDataSDKConfig setMACEnabled(boolean enabled) {
        macEnabled = enabled;
        return this;
    }

    public TalkingDataSDKConfig setAppListEnabled(boolean enabled) {
        appListEnabled = enabled;
        return this;
    }

    public TalkingDataSDKConfig setLocationEnabled(boolean enabled) {
        locationEnabled = enabled;
        return this;
    }
}
