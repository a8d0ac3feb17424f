/*
 * Receives Huawei HMS push callbacks and hands each one to JPush's Huawei plugin service, so that
 * JPush can handle messages, delivery results and tokens that arrive through HMS.
 */
package com.belbevik.sd.jpush;

import cn.jpush.android.service.PluginHuaweiPlatformsService;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

public class MyHwPushService extends HmsMessageService {
    /**
     * One plugin instance is created with this service and reused for every callback it forwards.
     */
    final PluginHuaweiPlatformsService service = new PluginHuaweiPlatformsService();

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Unlike the other callbacks, this one skips the base implementation and passes the
        // message only to the plugin.
        service.onMessageReceived(message);
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
        service.onDeletedMessages();
    }

    @Override
    public void onMessageSent(String msgId) {
        super.onMessageSent(msgId);
        service.onMessageSent(msgId);
    }

    @Override
    public void onSendError(String msgId, Exception exception) {
        super.onSendError(msgId, exception);
        service.onSendError(msgId, exception);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // A new HMS token goes to the plugin after the base class has seen it, so JPush gets the
        // current token.
        service.onNewToken(token);
    }

    @Override
    public void onTokenError(Exception exception) {
        super.onTokenError(exception);
        service.onTokenError(exception);
    }
}
