/*
 * Keeps the push on/off choice as one boolean in the default MMKV instance; stop and restart write
 * it and isPushStopped reads it.
 */
package com.belbevik.core.util;

import com.tencent.mmkv.MMKV;

/**
 * MobPush 推送开关（设置页“推送”开关）。开关状态保存在 MMKV，重启应用后保持。
 * 推送 SDK 本身没有可用的推送通道，这里只记录用户的选择。
 */
public class MobPushUtil {

    /**
     * All three methods share this key, so renaming it loses choices already stored.
     */
    private static final String KEY_PUSH_STOPPED = "mob_push_stopped";

    /**
     * 停止推送
     */
    public static void stopMobPush() {
        MMKV.defaultMMKV().encode(KEY_PUSH_STOPPED, true);
    }

    /**
     * 恢复推送
     */
    public static void restartMobPush() {
        MMKV.defaultMMKV().encode(KEY_PUSH_STOPPED, false);
    }

    /**
     * 推送是否已停止；从未设置过时为 false
     */
    public static boolean isPushStopped() {
        return MMKV.defaultMMKV().decodeBool(KEY_PUSH_STOPPED, false);
    }
}
