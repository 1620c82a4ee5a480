/*
 * Shows a live countdown. setTime stores the target and runs one tick at once; each tick formats
 * the time left and reposts itself a second later until nothing is left.
 */
package com.meltavex.teach.android.view.count;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view that counts down to a moment (setTime, in ms) once a second, showing the time left
 * as "d hh:mm:ss" and "00:00:00" once it has passed.
 */
public class ChronoscopeTextView extends TextView {
    private long target;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = target - System.currentTimeMillis();
            setText(format(left));
            if (left > 0) {
                postDelayed(this, 1000);
            }
        }
    };

    public ChronoscopeTextView(Context context) {
        super(context);
    }

    public ChronoscopeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTime(long time) {
        target = time;
        // Drops any pending tick first, so repeated calls never run two tick chains at once.
        removeCallbacks(tick);
        tick.run();
    }

    static String format(long millis) {
        // For example, 90061000 ms gives s = 90061, which is 1 day and 01:01:01, shown as "1
        // 01:01:01". A negative value clamps to 0 and shows 00:00:00.
        long s = Math.max(0, millis / 1000);
        String hms = String.format("%02d:%02d:%02d", s / 3600 % 24, s / 60 % 60, s % 60);
        return s >= 86400 ? (s / 86400) + " " + hms : hms;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
