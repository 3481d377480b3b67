/*
 * Tells repeated taps apart using three process-wide timestamps, one per check, read and updated
 * under the class lock. The checks do not share state, and elapsedRealtime keeps them correct
 * across wall-clock changes.
 */
package com.norlario.android.utilslibrary;

import android.os.SystemClock;

/**
 * @description: 防止重复点击
 */
public class ClickUtils {

    private static final long FAST_CLICK_MS = 500;
    private static final long FAST_DOUBLE_CLICK_MS = 1000;

    private static long lastClickTime;
    private static long lastDoubleClickTime;
    private static long lastIntervalTime;

    /** 距上次点击不足 500ms 时返回 true */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // The first call never counts, and every call records its time, so taps at 1000, 1300 and
        // 1900 ms give false, true, false.
        boolean fast = lastClickTime != 0 && now - lastClickTime < FAST_CLICK_MS;
        lastClickTime = now;
        return fast;
    }

    /** 距上次点击不足 1s 时返回 true */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastDoubleClickTime != 0 && now - lastDoubleClickTime < FAST_DOUBLE_CLICK_MS;
        lastDoubleClickTime = now;
        return fast;
    }

    /**
     * 连按判断（如按两次退出）：本次与上次调用间隔在 interval 毫秒内时返回 true，否则记下本次时间并返回 false
     */
    public static synchronized boolean isIntervalPassed(int interval) {
        long now = SystemClock.elapsedRealtime();
        if (lastIntervalTime != 0 && now - lastIntervalTime < interval) {
            // Clearing the time after a match makes the next press start a new pair instead of
            // matching again.
            lastIntervalTime = 0;
            return true;
        }
        lastIntervalTime = now;
        return false;
    }
}
