/*
 * Exposes JPush stop, resume and stopped-state checks through the JpushProvider contract. Each
 * call passes the Context stored by init to JPushInterface, so init must run before the other
 * methods.
 */
package com.belbevik.sd.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.belbevik.component_users.JpushProvider;

public class JpushProviderImpl implements JpushProvider {
    private Context context;

    @Override
    public void stopJgPush() {
        JPushInterface.stopPush(context);
    }

    @Override
    public void restartJgPush() {
        // Resumes only when push is currently stopped, so calling this while push is already
        // running does nothing.
        if (JPushInterface.isPushStopped(context)) {
            JPushInterface.resumePush(context);
        }
    }

    @Override
    public boolean isPushStopped() {
        return JPushInterface.isPushStopped(context);
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
