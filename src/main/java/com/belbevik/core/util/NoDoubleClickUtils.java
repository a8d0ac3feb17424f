package com.belbevik.core.util;

import android.os.SystemClock;

/**
 * 全局防重复点击判断：距上一次被接受的点击不足 SPACE_TIME 时视为重复点击。
 */
public class NoDoubleClickUtils {

    /**
     * 两次有效点击的最小间隔（毫秒）
     */
    private static final int SPACE_TIME = 1000;

    // Time of the last accepted click; -1 until the first one. Shared by every caller.
    private static long lastClickTime = -1;

    /**
     * Returns true for a call inside the interval after the last accepted one. A rejected call
     * does not move the window, so steady tapping still lets one call through per interval.
     */
    public static synchronized boolean isDoubleClick() {
        long currentTime = SystemClock.elapsedRealtime();
        if (lastClickTime >= 0 && currentTime - lastClickTime < SPACE_TIME) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }
}
