package com.belbevik.core.util;

/**
 * MobPush 注册 id 的回调（BaseApp.getMobRegistrationId）。没有 id 时收到空字符串。
 */
public interface MobRegisterIdListener {

    void callback(String registerID);
}
