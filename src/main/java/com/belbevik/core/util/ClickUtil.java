package com.belbevik.core.util;

import android.os.SystemClock;

public class ClickUtil {

    // the minimum number of clicks to be triggered，要触发的最小点击数
    private final static int COUNTS = 3;
    // timing duration (ms)，计时时长ms（即在这个规定的时间内点了多少次）
    private final static long DURATION = 3 * 1000;

    // the length of the mHints array is the number of clicks to be triggered
    // 数组的长度就是触发的点击数
    private static long[] times = new long[COUNTS];

    /**
     * Callback when the click listener is triggered
     *
     * @param l
     */
    public static void openWebDebug(OnContinueClickListener l) {
        // watch data from right to left to determine whether the two values in it are less than the specified duration
        // 堆数据从右边往左边看 判断里面的两个值是否小于规定的时长
        // move on the keys of the array
        // 数组的key往左移做准备
        System.arraycopy(times, 1, times, 0, times.length - 1);
        // get the current click time
        // 获取当前的点击时间
        times[times.length - 1] = SystemClock.uptimeMillis();
        // determine the length of time
        // 判断时长 数组最右边的减左边的 也就是总时长
        if (times[times.length - 1] - times[0] <= DURATION) {
            // success
            // 成功
            l.onClick();
        }
    }

    public interface OnContinueClickListener {
        /**
         * Callback when the click listener is triggered
         * 点击监听器触发时回调
         */
        void onClick();
    }
}
