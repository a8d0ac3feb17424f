/*
 * An ARouter provider contract for stopping, restarting and checking the stopped state of push.
 */
package com.belbevik.component_users;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface JpushProvider extends IProvider {
    void stopJgPush();

    boolean isPushStopped();

    void restartJgPush();
}
