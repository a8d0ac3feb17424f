// Stand-in for JPush (cn.jpush.android), written from this app's calls; not the library's code.
package cn.jpush.android.service;

import com.huawei.hms.push.RemoteMessage;

/**
 * JPush's relay for Huawei push callbacks. JPush is not connected here, so each relayed
 * callback is dropped.
 */
public class PluginHuaweiPlatformsService {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onDeletedMessages() {
    }

    public void onMessageSent(String msgId) {
    }

    public void onSendError(String msgId, Exception exception) {
    }

    public void onNewToken(String token) {
    }

    public void onTokenError(Exception exception) {
    }
}
