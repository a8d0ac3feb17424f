// Stand-in for the MobTech SDK (com.mob: MobSDK, MobPush), written from this app's calls; not the library's code.
package com.mob.pushsdk;

import java.io.Serializable;
import java.util.HashMap;

/** A notification push message; the app passes it around in bundles, so it is Serializable. */
public class MobPushNotifyMessage implements Serializable {

    private String mobNotifyId;
    private String channelName;
    private String content;
    private HashMap<String, String> extrasMap;

    public String getMobNotifyId() {
        return mobNotifyId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getContent() {
        return content;
    }

    public HashMap<String, String> getExtrasMap() {
        return extrasMap;
    }

    @Override
    public String toString() {
        return "MobPushNotifyMessage{mobNotifyId=" + mobNotifyId + ", channelName=" + channelName
                + ", content=" + content + ", extrasMap=" + extrasMap + "}";
    }
}
