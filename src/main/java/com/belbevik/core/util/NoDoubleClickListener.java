package com.belbevik.core.util;

import android.os.SystemClock;
import android.view.View;

/**
 * 防重复点击的点击监听：同一个监听在 MIN_CLICK_DELAY_TIME 内的再次点击被忽略，
 * 只有被接受的点击才会调用 onNoDoubleClick。
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    /**
     * 两次有效点击的最小间隔（毫秒）
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;

    // Time of the last accepted click; -1 until the first one.
    private long lastClickTime = -1;

    @Override
    public void onClick(View v) {
        long currentTime = SystemClock.elapsedRealtime();
        // The first click always passes; later ones only once the interval has gone by.
        if (lastClickTime < 0 || currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
