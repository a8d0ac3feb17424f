// Stand-in for the MobTech SDK (com.mob: MobSDK, MobPush), written from this app's calls; not the library's code.
package com.mob.pushsdk;

/** Single-value asynchronous answer. */
public interface MobPushCallback<T> {

    void onCallback(T value);
}
