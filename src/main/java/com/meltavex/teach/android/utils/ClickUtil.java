package com.meltavex.teach.android.utils;

import android.os.SystemClock;

/**
 * Guards against repeated taps: a tap that follows the previous accepted one too closely counts
 * as fast and is to be ignored by the caller.
 */
public class ClickUtil {
    private static long lastClickTime;

    /** True when less than 500 ms passed since the last accepted tap. */
    public static boolean isFastDoubleClick() {
        return isFast(500);
    }

    /** True when less than 1000 ms passed since the last accepted tap. */
    public static boolean isFastClick() {
        return isFast(1000);
    }

    private static synchronized boolean isFast(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
